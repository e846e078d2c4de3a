/*
 * Runs the tutorial as pages in a ViewPager, with a circle indicator and skip, next and got-it
 * buttons. onCreate must set the content view through data binding before anything else, because
 * the button getters read binding. The view getters also look their views up again on every read.
 * Skip and got-it both call finishTutorial. When the launching intent's "key.from.login" flag is
 * true, finishTutorial calls setHighPriority(false) on the injected preference storage. It then
 * opens MainActivity if that storage reports a connection, and ConnectDeviceActivity if not. The
 * tutorial finishes in every case.
 */
package io.lorsalin.timeflipapp_v2.presentation.tutorial

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import app.databinding.TutorialBinding
import app.prefs.LorsaLinStorage as PreferenceStorage
import app.ui.tutorial.TutorialNextClickListener
import app.ui.tutorial.TutorialPageChangeListener
import app.ui.tutorial.TutorialPagerAdapter
import io.lorsalin.timeflipapp_v2.R
import io.lorsalin.timeflipapp_v2.presentation.connection.ConnectDeviceActivity
import io.lorsalin.timeflipapp_v2.presentation.main.MainActivity
import android.view.View
import android.widget.Button
import androidx.viewpager.widget.ViewPager
import me.relex.circleindicator.CircleIndicator
import org.koin.android.ext.android.inject
import java.io.Serializable

class TutorialActivity : AppCompatActivity() {

    /**
     * Set in onCreate; reading it or any button getter earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: TutorialBinding

    /**
     * Koin resolves this lazily on first use, which happens only inside finishTutorial.
     */
    private val preferences: PreferenceStorage by inject()

    // The layout's views under the names the screen uses
    private val tutorialViewPager: ViewPager get() = findViewById<ViewPager>(R.id.tutorialViewPager)!!
    /**
     * The !! throws NullPointerException if the current layout has no view with this id.
     */
    private val pageIndicator: CircleIndicator get() = findViewById<CircleIndicator>(R.id.pageIndicator)!!
    private val skipButton: Button get() = binding.skipButton
    private val continueButton: Button get() = binding.nextButton
    private val gotItButton: Button get() = binding.prevButton

    fun findCachedView(id: Int): View? = findViewById(id)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_tutorial)

        // Pages come from TutorialPagerAdapter, backed by this activity's supportFragmentManager.
        tutorialViewPager.adapter = TutorialPagerAdapter(supportFragmentManager)

        // Attached after the adapter is set, so the indicator can read the page count from the
        // pager.
        pageIndicator.setViewPager(tutorialViewPager)

        tutorialViewPager.addOnPageChangeListener(TutorialPageChangeListener(this@TutorialActivity))

        // Defaults to true, so a launch without the extra routes onward like a post-login launch.
        // Only an explicit false makes the buttons just close the tutorial.
        val fromLogin = intent.getBooleanExtra("key.from.login", true)

        skipButton.setOnClickListener { finishTutorial(this, fromLogin) }

        continueButton.setOnClickListener(TutorialNextClickListener(this))

        gotItButton.setOnClickListener { finishTutorial(this, fromLogin) }
    }

    companion object {
        private fun finishTutorial(activity: TutorialActivity, fromLogin: Boolean) {
            if (fromLogin) {
                activity.preferences.setHighPriority(false)
                if (activity.preferences.isConnected())  {
                    // The key is present in the extras but carries a null value.
                    activity.startActivity(Intent(activity, MainActivity::class.java).apply { putExtra("show.update.screen", null as Serializable?) })
                } else {
                    activity.startActivity(Intent(activity, ConnectDeviceActivity::class.java))
                }
            }
            // Runs after any startActivity, so the tutorial does not stay on the back stack.
            activity.finish()
        }
    }
}
