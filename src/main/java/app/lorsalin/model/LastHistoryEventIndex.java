/*
 * Decodes a device history event index from raw bytes into one int, which is also used for
 * equality and as the hash.
 */
package app.lorsalin.model;

import java.nio.ByteBuffer;

import kotlin.jvm.internal.Intrinsics;

public final class LastHistoryEventIndex {
    public final int id;

    public LastHistoryEventIndex(byte[] bytes) {
        Intrinsics.checkNotNullParameter(bytes, "bytes");
        // Reads bytes 0 to 3 big-endian, which is ByteBuffer's default order, so 00 00 01 02 gives
        // 258. Later bytes are ignored, and an array shorter than four bytes makes wrap throw
        // IndexOutOfBoundsException.
        ByteBuffer bb = ByteBuffer.wrap(bytes, 0, 4);
        Intrinsics.checkNotNullExpressionValue(bb, "ByteBuffer.wrap(bytes, 0, 4)");
        int id = bb.getInt();
        this.id = id;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof LastHistoryEventIndex) {
                LastHistoryEventIndex index = (LastHistoryEventIndex) other;
                if (this.id == index.id) {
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
        return this.id;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("LastHistoryEventIndex(id=");
        builder.append(this.id);
        builder.append(")");
        return builder.toString();
    }
}
