/*
 * Binding setter that passes the switched state to a TaskMenuSwitchView; a null view throws before
 * anything is set.
 */
package app.ui.binding;

import io.lorsalin.timeflipapp_v2.presentation.tasks.task.TaskMenuSwitchView;

import kotlin.jvm.internal.Intrinsics;

public final class TaskMenuExtensionsKt {
   public static final void bindSwitched(TaskMenuSwitchView view, boolean switched) {
      Intrinsics.checkNotNullParameter(view, "view");
      view.setSwitched(switched);
   }
}
