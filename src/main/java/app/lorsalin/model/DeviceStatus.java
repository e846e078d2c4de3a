/*
 * Immutable snapshot of a device's blocked flag, pause flag and auto-pause timer in minutes, with
 * value equality over all three fields. The mask-driven copy rebuilds a status from a base status
 * plus replacement values.
 */
package app.lorsalin.model;

public final class DeviceStatus {
    public final boolean isBlocked;
    public final boolean isOnPause;
    public final int autoPauseTimerInMinutes;

    /** Copies the status; bits of {@code mask} select which values are taken from {@code status}. */
    public static DeviceStatus copy(DeviceStatus status, boolean isBlocked, boolean isOnPause, int autoPauseTimerInMinutes, int mask) {
        // Bit 1 is isBlocked, bit 2 is isOnPause and bit 4 is the timer. For mask 5 the result
        // takes isBlocked and the timer from status and isOnPause from the argument. With mask 0,
        // status is never read and may be null.
        if ((mask & 1) != 0) {
            isBlocked = status.isBlocked;
        }
        if ((mask & 2) != 0) {
            isOnPause = status.isOnPause;
        }
        if ((mask & 4) != 0) {
            autoPauseTimerInMinutes = status.autoPauseTimerInMinutes;
        }
        DeviceStatus copiedStatus = new DeviceStatus(isBlocked, isOnPause, autoPauseTimerInMinutes);
        return copiedStatus;
    }

    public DeviceStatus(boolean isBlocked, boolean isOnPause, int autoPauseTimerInMinutes) {
        this.isBlocked = isBlocked;
        this.isOnPause = isOnPause;
        this.autoPauseTimerInMinutes = autoPauseTimerInMinutes;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof DeviceStatus) {
                DeviceStatus status = (DeviceStatus) other;
                if (this.isBlocked == status.isBlocked && this.isOnPause == status.isOnPause && this.autoPauseTimerInMinutes == status.autoPauseTimerInMinutes) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int blockedHash = this.isBlocked ? 1 : 0;
        int pauseHash = this.isOnPause ? 1 : 0;

        // For isBlocked true, isOnPause false and a 10-minute timer, the hash is (1 * 31 + 0) * 31
        // + 10 = 971.
        int result = (blockedHash * 31 + pauseHash) * 31;
        int timer = this.autoPauseTimerInMinutes;
        return result + timer;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("DeviceStatus(isBlocked=");
        builder.append(this.isBlocked);
        builder.append(", isOnPause=");
        builder.append(this.isOnPause);
        builder.append(", autoPauseTimerInMinutes=");
        builder.append(this.autoPauseTimerInMinutes);
        builder.append(")");
        return builder.toString();
    }
}
