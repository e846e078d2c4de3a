/*
 * Stand-in for Room's cursor helpers under the shrunk name the first commit's DAOs call
 * (androidx.room.util.CursorUtil): each member hands on to the served Room.
 */
package v.t;

import android.database.Cursor;

import androidx.room.util.CursorUtil;

public final class a {
  private a() {
  }

  /** CursorUtil.getColumnIndex: the column's index, or -1 when the cursor has no such column. */
  public static int d(Cursor c, String name) {
    return CursorUtil.getColumnIndex(c, name);
  }

  /** CursorUtil.getColumnIndexOrThrow: the column's index; throws when the cursor lacks it. */
  public static int e(Cursor c, String name) {
    return CursorUtil.getColumnIndexOrThrow(c, name);
  }
}
