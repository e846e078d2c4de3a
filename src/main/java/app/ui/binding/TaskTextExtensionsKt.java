package app.ui.binding;

import android.widget.TextView;

import io.lorsalin.timeflipapp_v2.domain.models.Task;

import app.ui.util.TextViewStyler;
import o.x.c.k;

public final class TaskTextExtensionsKt {
   public static final void bindTask(TextView textView, Task task) {
      k.e(textView, "textView");
      // A null task writes an empty string, so no earlier task's text stays shown.
      if (task != null) {
         TextViewStyler.setStyledText(textView, task.getName(), task.getTag(), task.isBillable(), task.isPomodoro(), task.isHighPriority(), true);
      } else {
         textView.setText("");
      }

   }
}
