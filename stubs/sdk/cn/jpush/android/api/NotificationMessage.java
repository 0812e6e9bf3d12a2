// Stand-in for the JPush SDK (not served by any registry): a notification as handed to the receiver.
package cn.jpush.android.api;

public class NotificationMessage {
    /** The notification's extra fields as a JSON text. */
    public String notificationExtras;
}
