/*
 * Holds one push notification's type, title and body as received. Instances never change, and any
 * field may be null when the message lacked that key.
 */
package com.solbenix.wdms.solbenix.view.noti;

// 푸시 알림 한 건: 목록에 저장되고 표시됨
public class Noti {
    private final String type;
    private final String title;
    private final String body;

    public Noti(String type, String title, String body) {
        this.type = type;
        this.title = title;
        this.body = body;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }
}
