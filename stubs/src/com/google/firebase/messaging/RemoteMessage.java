package com.google.firebase.messaging;

/**
 * Stand-in for Firebase's received message (not the real SDK): getFrom() is the sender, and
 * getNotification() the notification part, whose getBody() is the body. A message with no body
 * carries data only, and has no notification part.
 */
public class RemoteMessage {
    private final String from;
    private final Notification notification;

    /**
     * Firebase's public constructor takes a Bundle; this package-private one takes the sender and
     * body directly.
     */
    RemoteMessage(String from, String body) {
        this.from = from;
        this.notification = body == null ? null : new Notification(body);
    }

    public String getFrom() {
        return from;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String body;

        Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }
}
