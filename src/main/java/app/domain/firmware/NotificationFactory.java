package app.domain.firmware;

import v.h.b.j_2;

/**
 * Builds a notification from two texts and a flag, and shows a built one.
 */
public interface NotificationFactory {
    j_2 createNotification(String str, String str2, boolean z);

    void showNotification(int i, j_2 builder, int i2);
}
