package io.lorsalin.timeflipapp_v2.databinding

/** The view_item_task binding under the name TaskItemView imports: the same base as ItemBindingBase. */
typealias ViewItemTaskBinding = app.databinding.ItemBindingBase
