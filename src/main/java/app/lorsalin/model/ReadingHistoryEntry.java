/*
 * Parses one history record from bytes into an id, side, flip time, duration and prior id, or
 * builds an entry from given values. All fields are final and compared by value. An entry with id
 * 0 and side 0 prints as an ending marker that shows only its prior id.
 */
package app.lorsalin.model;

import java.nio.ByteBuffer;

import app.ble2.AppUtils;

import kotlin.ranges.IntRange;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * The layout:
 * ---------------------
 * | id            4   |
 * ---------------------
 * | side          1   |
 * ---------------------
 * | flip time     8   |  (seconds)
 * ---------------------
 * | duration      4   |
 * ---------------------
 * | prior_id      3   |  (only when present)
 * ---------------------
 */
public final class ReadingHistoryEntry {
    public final int id;
    public final int sideId;
    /**
     * Holds milliseconds when built from bytes, since the raw seconds are multiplied by 1000; the
     * value constructor stores whatever it is given.
     */
    public final long flipTime;
    public final int duration;
    /**
     * Is 0 when the byte record has no trailing prior-id bytes.
     */
    public final int prevId;

    @Override
    public String toString() {
        boolean engFlag;
        StringBuilder builder;
        if (this.id == 0 && this.sideId == 0) {
            engFlag = true;
        } else {
            engFlag = false;
        }

        if (engFlag) {
            builder = new StringBuilder();
            builder.append("[ending, prevId: ");
            builder.append(this.prevId);
            builder.append(']');
            return builder.toString();
        } else {
            builder = new StringBuilder();
            builder.append("[id: ");
            builder.append(this.id);
            builder.append(", sideId: ");
            builder.append(this.sideId);
            builder.append(", flipTime: ");
            builder.append(this.flipTime);
            builder.append(", duration: ");
            builder.append(this.duration);
            builder.append(", prevId: ");
            builder.append(this.prevId);
            builder.append(']');
            return builder.toString();
        }
    }

    public ReadingHistoryEntry(int id, int sideId, long flipTime, int duration, int prevId) {
        this.id = id;
        this.sideId = sideId;
        this.flipTime = flipTime;
        this.duration = duration;
        this.prevId = prevId;
    }

    public ReadingHistoryEntry(byte[] bytes) {
        Intrinsics.checkNotNullParameter(bytes, "bytes");
        // All multi-byte fields are big-endian. wrap sets the position to the given offset, so
        // each getInt or getLong reads from that offset. The array needs at least 17 bytes, or a
        // wrap call throws IndexOutOfBoundsException.
        ByteBuffer bb = ByteBuffer.wrap(bytes, 0, 4);
        Intrinsics.checkNotNullExpressionValue(bb, "ByteBuffer.wrap(bytes, 0, 4)");
        int id = bb.getInt();
        // The byte is sign-extended when stored as an int, so a side byte of 0xFF becomes -1.
        byte sideId = bytes[4];
        bb = ByteBuffer.wrap(bytes, 5, 8);
        Intrinsics.checkNotNullExpressionValue(bb, "ByteBuffer.wrap(bytes, 5, 8)");
        // For example, a stored value of 90 seconds becomes 90000.
        long flipTime = ((long) 1000) * bb.getLong();
        bb = ByteBuffer.wrap(bytes, 13, 4);
        Intrinsics.checkNotNullExpressionValue(bb, "ByteBuffer.wrap(bytes, 13, 4)");
        int duration = bb.getInt();
        int prevId = 0;
        // Only arrays longer than 17 bytes carry a prior id, read from indices 17 through 19
        // inclusive.
        if (bytes.length > 17) {
            // three-byte value, padded with a leading zero byte to read it as an int
            IntRange indices = new IntRange(17, 19);
            // Prefixing a zero byte gives four big-endian bytes, so 00 01 00 yields 0x00000100 =
            // 256. The result stays within 0 to 16777215.
            bb = ByteBuffer.wrap(CollectionsKt.toByteArray(CollectionsKt.plus(AppUtils.listOf(Byte.valueOf((byte) 0)), AppUtils.slice(bytes, indices))));
            Intrinsics.checkNotNullExpressionValue(bb, "ByteBuffer.wrap((listOf(\u2026(indices)).toByteArray())");
            prevId = bb.getInt();
        }

        this.id = id;
        this.sideId = sideId;
        this.flipTime = flipTime;
        this.duration = duration;
        this.prevId = prevId;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ReadingHistoryEntry) {
                ReadingHistoryEntry entry = (ReadingHistoryEntry) other;
                if (this.id == entry.id
                        && this.sideId == entry.sideId
                        && this.flipTime == entry.flipTime
                        && this.duration == entry.duration
                        && this.prevId == entry.prevId) {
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
        int idHash = this.id;
        int sideHash = this.sideId;
        long time = this.flipTime;
        // Folds the 64-bit time into 32 bits by XOR-ing its high and low halves, as Long.hashCode
        // does.
        int timeHash = (int) (time ^ time >>> 32);
        return ((((idHash * 31 + sideHash) * 31 + timeHash) * 31 + this.duration) * 31) + this.prevId;
    }
}
