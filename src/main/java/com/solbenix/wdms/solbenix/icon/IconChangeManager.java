/*
 * Switches the app's launcher entry between the manifest's activity-aliases by enabling one
 * component and disabling the rest. It keeps the chosen alias so that the activity state can save
 * it.
 */
package com.solbenix.wdms.solbenix.icon;

import android.app.Activity;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.Arrays;
import java.util.List;

public class IconChangeManager {
    private static final String KEY_CURRENT_ALIAS = "currentAlias";
    private final Activity activity;
    /**
     * Null until setCurrentAlias runs; while it is null, onSaveInstanceState writes nothing.
     */
    private Alias currentAlias;

    public IconChangeManager(Activity activity) {
        this.activity = activity;
    }

    // The activity-aliases of CorpCheckActivity in the manifest, each titled with its company ID.
    public List<Alias> getAliases() {
        String packageName = activity.getPackageName();
        return Arrays.asList(
                new Alias("demo", new ComponentName(packageName, packageName + ".icon.DefaultLauncherAlias")),
                new Alias("vwgk", new ComponentName(packageName, packageName + ".icon.VwgkLauncherAlias")));
    }

    // Enables the given launcher entry and disables the others, without killing the app.
    public void setCurrentAlias(Alias alias) {
        PackageManager packageManager = activity.getPackageManager();
        // If the given alias matches none of the listed components, every alias ends up disabled.
        for (Alias other : getAliases()) {
            int state = other.getComponent().equals(alias.getComponent())
                    ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                    : PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
            // DONT_KILL_APP keeps the running process alive while the launcher picks up the
            // change.
            packageManager.setComponentEnabledSetting(other.getComponent(), state, PackageManager.DONT_KILL_APP);
        }
        currentAlias = alias;
    }

    public void onSaveInstanceState(Bundle outState) {
        if (currentAlias != null) {
            // Only the alias's class name is stored, under the currentAlias key.
            outState.putString(KEY_CURRENT_ALIAS, currentAlias.getComponent().getClassName());
        }
    }
}
