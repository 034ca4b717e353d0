package com.solbenix.wdms.solbenix.icon;

import android.content.ComponentName;

/**
 * A launcher entry: the company ID it is titled with and its activity-alias in the manifest.
 */
public class Alias {
    private final String title;
    private final ComponentName component;

    public Alias(String title, ComponentName component) {
        this.title = title;
        this.component = component;
    }

    public String getTitle() {
        return title;
    }

    public ComponentName getComponent() {
        return component;
    }
}
