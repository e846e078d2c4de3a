/*
 * Contract with a single cancel action that takes no arguments.
 */
package app.domain.firmware;

public interface NotificationCanceller {
    void cancel();
}
