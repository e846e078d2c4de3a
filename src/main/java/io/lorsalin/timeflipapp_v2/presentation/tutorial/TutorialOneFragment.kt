/*
 * Tutorial page that inflates fragment_tutorial_one; its onShown hook and onResume override add
 * nothing.
 */
package io.lorsalin.timeflipapp_v2.presentation.tutorial

import io.lorsalin.timeflipapp_v2.R

class TutorialOneFragment : TutorialFragment() {

    override fun onShown() {
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_tutorial_one
    }

    override fun onResume() {
        super.onResume()
    }
}
