/*
 * Holds a device's id and firmware version string as a serializable value object that is compared
 * and hashed by both fields. It also derives a bare version number by stripping the firmware
 * prefix.
 */
package app.lorsalin.model;

import java.io.Serializable;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class DeviceInfo implements Serializable {
    public String id;
    public String firmwareVersion;

    /**
     * Removes every case-sensitive occurrence of "FW_v", so "FW_v1.4" becomes "1.4"; a string
     * without the prefix is returned unchanged.
     */
    public final String getVersionNumber() {
        return StringsKt.replace(firmwareVersion, "FW_v", "", false);
    }

    public DeviceInfo(String id, String firmwareVersion) {
        // Both arguments are checked for null before assignment, so a new instance never starts
        // with a null field.
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(firmwareVersion, "firmwareVersion");
        this.id = id;
        this.firmwareVersion = firmwareVersion;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof DeviceInfo) {
                DeviceInfo info = (DeviceInfo) other;
                if (Intrinsics.areEqual(this.id, info.id) && Intrinsics.areEqual(this.firmwareVersion, info.firmwareVersion)) {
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
        // Null-safe because the public fields can be reassigned after construction; a null field
        // contributes 0 to the hash.
        String value = this.id;
        int versionHash = 0;
        int idHash = value != null ? value.hashCode() : 0;
        value = this.firmwareVersion;
        if (value != null) {
            versionHash = value.hashCode();
        }

        return idHash * 31 + versionHash;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("DeviceInfo(id=");
        builder.append(this.id);
        builder.append(", firmwareVersion=");
        builder.append(this.firmwareVersion);
        builder.append(")");
        return builder.toString();
    }
}
