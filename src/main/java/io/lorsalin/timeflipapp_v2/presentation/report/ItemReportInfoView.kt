package io.lorsalin.timeflipapp_v2.presentation.report

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.View.MeasureSpec
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import io.lorsalin.timeflipapp_v2.R
import android.widget.ImageView

/**
 * A report row whose bar width shows this task's share of the total.
 */
class ItemReportInfoView(context: Context, attributeSet: AttributeSet?) :
    ConstraintLayout(context, attributeSet, 0) {

    var totalCount = 0
    var taskCount = 0
    @JvmField var hasIcon = false

    /** The report adapter's names for the total ([totalCount]) and this task's count ([taskCount]). */
    @JvmField var maxDuration = 0
    @JvmField var duration = 0

    private val scaleImageView: ImageView
        get() = findViewById<ImageView>(R.id.scaleImageView)!!

    /** A view of the row's layout by its id (the report adapter looks its views up by this name). */
    fun findCachedViewById(id: Int): View? = findViewById(id)

    init {
        LayoutInflater.from(context).inflate(R.layout.view_item_report_info, this, true)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        totalCount = maxDuration
        taskCount = duration

        // The cast only holds while the bar's parent in the inflated layout is a LinearLayout.
        val p = (scaleImageView.layoutParams as LinearLayout.LayoutParams)

        val iconSpace = if (hasIcon) {
            resources.getDimension(R.dimen.report_task_icon_size) +
                    resources.getDimension(R.dimen.report_task_icon_margin_start)
        } else
            0f

        // This is everything in the row except the bar: the count text, its end margin, the icon
        // if any, and the bar's own margins.
        val availableWidth = width
            .minus(resources.getDimension(R.dimen.report_task_count_text_width))
            .minus(resources.getDimension(R.dimen.report_task_count_text_margin_end))
            .minus(iconSpace)
            .minus(p.marginStart)
            .minus(p.marginEnd)

        // Bar width is the task's share of the total, scaled to the free space
        scaleImageView.layoutParams.width = (1.0f * taskCount / totalCount * availableWidth).toInt()

        // The bar width is set before the parent measures, so the children are measured at the new
        // width. The 1.0f forces float division, for example 3 of 12 tasks at 400px gives a 100px
        // bar.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

}
