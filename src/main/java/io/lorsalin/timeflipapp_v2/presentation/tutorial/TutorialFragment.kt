/*
 * Base for the tutorial pages. The view is inflated from whatever layout the subclass returns in
 * getLayoutId. Every resume then calls the overridable onShown hook, which is empty by default.
 */
package io.lorsalin.timeflipapp_v2.presentation.tutorial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

abstract class TutorialFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false)
    }

    @LayoutRes
    abstract fun getLayoutId(): Int

    // Fragment lifecycle callback; lets the page react when it is shown
    override fun onResume() {
        super.onResume()
        onShown()
    }

    open fun onShown() {
    }
}
