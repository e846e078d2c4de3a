package io.lorsalin.timeflipapp_v2.presentation.tutorial

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import app.databinding.TutorialBinding
import app.client.core.prefs.PreferenceStorage
import app.ui.tutorial.TutorialNextClickListener
import app.ui.tutorial.TutorialPageChangeListener
import app.ui.tutorial.TutorialPagerAdapter
import io.lorsalin.timeflipapp_v2.R
import io.lorsalin.timeflipapp_v2.presentation.connection.ConnectDeviceActivity
import io.lorsalin.timeflipapp_v2.presentation.main.MainActivity
import kotlinx.android.synthetic.main.activity_tutorial.*
import org.koin.android.ext.android.inject
import java.io.Serializable

class TutorialActivity : AppCompatActivity() {

    lateinit var binding: TutorialBinding

    private val preferences: PreferenceStorage by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_tutorial)

        tutorialViewPager.adapter = TutorialPagerAdapter(supportFragmentManager)

        pageIndicator.setViewPager(tutorialViewPager)

        tutorialViewPager.addOnPageChangeListener(TutorialPageChangeListener(this@TutorialActivity))

        // A missing extra defaults to true, so a launch without "key.from.login" follows the
        // post-login route.
        val fromLogin = intent.getBooleanExtra("key.from.login", true)

        // Skip and "got it" share one exit, so leaving early has the same effect as finishing the
        // last page.
        skipButton.setOnClickListener { finishTutorial(this, fromLogin) }

        continueButton.setOnClickListener(TutorialNextClickListener(this))

        gotItButton.setOnClickListener { finishTutorial(this, fromLogin) }
    }

    companion object {
        /**
         * Only the login flow clears high priority and opens the next screen; in every case this
         * activity finishes itself.
         */
        private fun finishTutorial(activity: TutorialActivity, fromLogin: Boolean) {
            if (fromLogin) {
                activity.preferences.setHighPriority(false)
                if (activity.preferences.isConnected())  {
                    // Puts the key with a null value, so hasExtra reports it while reading it
                    // yields null.
                    activity.startActivity(Intent(activity, MainActivity::class.java).apply { putExtra("show.update.screen", null as Serializable?) })
                } else {
                    activity.startActivity(Intent(activity, ConnectDeviceActivity::class.java))
                }
            }
            activity.finish()
        }
    }
}
