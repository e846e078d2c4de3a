package app.ui.util

import android.content.Context
import io.lorsalin.timeflipapp_v2.data.model.DateCategory
import io.lorsalin.timeflipapp_v2.data.model.DatesBounds

/* DateBoundsProvider's and DurationFormatter's functions under the names the task statistics screen calls. */

fun datesBoundsFor(category: DateCategory): DatesBounds = DateBoundsProvider.getDatesBounds(category)

fun formatDuration(context: Context, seconds: Int): String = DurationFormatter.formatDuration(context, seconds)
