package com.google.firebase.messaging;

/**
 * Stand-in for Firebase's received message (not the real SDK): a() is the sender, and b() the
 * notification part, whose a() is the body. A message with no body carries data only, and has no
 * notification part.
 */
public class a {
    private final String from;
    private final Notification notification;

    a(String from, String body) {
        this.from = from;
        this.notification = body == null ? null : new Notification(body);
    }

    public String a() {
        return from;
    }

    public Notification b() {
        return notification;
    }

    public static class Notification {
        private final String body;

        Notification(String body) {
            this.body = body;
        }

        public String a() {
            return body;
        }
    }
}
