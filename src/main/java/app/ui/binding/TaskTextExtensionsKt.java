/*
 * Binding setter that shows a Task in a TextView through TextViewStyler, passing its name, tag and
 * its billable, pomodoro and high-priority flags; a null task clears the text.
 */
package app.ui.binding;

import android.widget.TextView;

import io.lorsalin.timeflipapp_v2.domain.models.Task;

import app.ui.util.TextViewStyler;
import kotlin.jvm.internal.Intrinsics;

public final class TaskTextExtensionsKt {
   public static final void bindTask(TextView textView, Task task) {
      Intrinsics.checkNotNullParameter(textView, "textView");
      if (task != null) {
         TextViewStyler.setStyledText(textView, task.getName(), task.getTag(), task.isBillable(), task.isPomodoro(), task.isHighPriority(), true);
      } else {
         textView.setText("");
      }

   }
}
