package app.ui.util

import android.widget.TextView

/** TextViewStyler.setStyledText in the extension form the task preview (TaskView) calls. */
fun TextView.setStyledText(
    description: String, tag: String?, billable: Boolean, pomodoro: Boolean, priority: Boolean, whiteIcon: Boolean
) = TextViewStyler.setStyledText(this, description, tag, billable, pomodoro, priority, whiteIcon)
