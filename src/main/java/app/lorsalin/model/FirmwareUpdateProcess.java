/*
 * Mutable progress record for a firmware update that pairs a completion percentage with a status
 * starting at INITIAL. Both fields are updated in place and compared by value.
 */
package app.lorsalin.model;

import kotlin.jvm.internal.Intrinsics;

public final class FirmwareUpdateProcess {
    /**
     * Stays 0 until assigned; no range is enforced here.
     */
    public int percentCompleted;
    public FirmwareUpdateStatus status;

    public FirmwareUpdateProcess() {
        FirmwareUpdateStatus initial = FirmwareUpdateStatus.INITIAL;
        this.status = initial;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof FirmwareUpdateProcess) {
                FirmwareUpdateProcess process = (FirmwareUpdateProcess) other;
                if (this.percentCompleted == process.percentCompleted && Intrinsics.areEqual(this.status, process.status)) {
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
        int percent = this.percentCompleted;
        int result = percent * 31;
        FirmwareUpdateStatus currentStatus = this.status;
        int statusHash;
        if (currentStatus != null) {
            statusHash = currentStatus.hashCode();
        } else {
            statusHash = 0;
        }

        // Enum hashCode is identity-based, so this value can differ between process runs even for
        // equal objects. A percentage of 50 contributes 1550 before the status term is added.
        return result + statusHash;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("FirmwareUpdateProcess(percentCompleted=");
        builder.append(this.percentCompleted);
        builder.append(", status=");
        builder.append(this.status);
        builder.append(")");
        return builder.toString();
    }
}
