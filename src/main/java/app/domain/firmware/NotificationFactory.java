/*
 * Contract for building a notification builder from two strings and a flag, and for showing a
 * builder given two integer values.
 */
package app.domain.firmware;

import androidx.core.app.NotificationCompat;

public interface NotificationFactory {
    NotificationCompat.Builder createNotification(String str, String str2, boolean z);

    void showNotification(int i, NotificationCompat.Builder builder, int i2);
}
