package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

/** Stand-in for the notification builder that NotificationReceiver calls: hands on to NotificationCompat.Builder. */
public class f {

    public static class d {
        /** The notification's sound settings, copied onto the one that c() builds. */
        public Notification Q = new Notification();
        /** The intent sent when the notification is tapped. */
        public PendingIntent f_3;
        private final NotificationCompat.Builder builder;

        public d(Context context, String channelId) {
            builder = new NotificationCompat.Builder(context, channelId);
        }

        public d a(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        public d a(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        public d b(CharSequence text) {
            builder.setContentText(text);
            return this;
        }

        /** Cancels the notification when it is tapped. */
        public d a() {
            builder.setAutoCancel(true);
            return this;
        }

        public d a(b_2 style) {
            builder.setStyle(style.style);
            return this;
        }

        public Notification c() {
            Notification notification = builder.setContentIntent(f_3).build();
            notification.sound = Q.sound;
            notification.audioStreamType = Q.audioStreamType;
            notification.audioAttributes = Q.audioAttributes;
            return notification;
        }
    }

    /** The big-text style. */
    public static class b_2 {
        final NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();

        public b_2 a(CharSequence text) {
            style.bigText(text);
            return this;
        }
    }
}
