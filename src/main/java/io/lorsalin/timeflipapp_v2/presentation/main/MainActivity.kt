package io.lorsalin.timeflipapp_v2.presentation.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.viewpager.widget.ViewPager
import app.base.activity.BaseDeviceActivity
import app.databinding.MainActivityBinding
import app.auth2.AuthService
import app.prefs.LorsaLinStorage
import app.sync.TaskSyncCallback
import app.ui.main.BottomNavScrollListener
import app.ui.main.ConnectivityViewModel
import app.ui.main.KeyboardHidingTabListener
import app.ui.main.MainPagerAdapter
import app.ui.main.TokenListener
import app.ui.util.KeyboardHeightPopup
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import io.lorsalin.timeflipapp_v2.R
import io.lorsalin.timeflipapp_v2.presentation.update.UpdateActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The main screen: the bottom navigation over the tracking, report, tasks and settings pages.
 * Written from what its callers expect of it (start, binding, refresh, sync, messaging token).
 */
class MainActivity : BaseDeviceActivity() {

    companion object {
        const val EXTRA_SHOW_UPDATE_SCREEN = "show.update.screen"

        fun start(context: Context, showUpdateScreen: Boolean, flags: Int? = null) {
            val intent = Intent(context, MainActivity::class.java)
            intent.putExtra(EXTRA_SHOW_UPDATE_SCREEN, showUpdateScreen)
            flags?.let { intent.addFlags(it) }
            context.startActivity(intent)
        }

        @JvmStatic
        fun bindingOf(activity: MainActivity) = activity.binding
    }

    lateinit var binding: MainActivityBinding
    val viewModel: ConnectivityViewModel by viewModel()

    private val taskSyncCallback: TaskSyncCallback by inject()

    /** The delegate TokenListener reads (the name Kotlin gives a `by inject()` property's field). */
    @JvmField
    val `authService$delegate`: Lazy<AuthService> = inject()

    /** Where TokenListener keeps the messaging token (the slot MessageService.onNewToken writes). */
    val settings: LorsaLinStorage
        get() = deviceStorage

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main)
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = this
        binding.navigation.addItems(
            listOf(
                AHBottomNavigationItem(R.string.main_tab_tracking, R.drawable.ic_lorsalin, R.color.cool_grey),
                AHBottomNavigationItem(R.string.main_tab_report, R.drawable.ic_lorsalin, R.color.cool_grey),
                AHBottomNavigationItem(R.string.main_tab_tasks, R.drawable.ic_lorsalin, R.color.cool_grey),
                AHBottomNavigationItem(R.string.main_tab_settings, R.drawable.ic_lorsalin, R.color.cool_grey)
            )
        )
        // every tab shows its title (their icons are one placeholder)
        binding.navigation.titleState = AHBottomNavigation.TitleState.ALWAYS_SHOW
        binding.pager.adapter = MainPagerAdapter(supportFragmentManager)
        // the page shown selects its tab (without calling the tab listener back)
        binding.pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = binding.navigation.setCurrentItem(position, false)
        })
        binding.navigation.setOnTabSelectedListener(KeyboardHidingTabListener(this))
        retrieveFirebaseMessageToken()
        // The pairing screen's firmware dialog sends the user here to update the cube
        if (intent.getBooleanExtra(EXTRA_SHOW_UPDATE_SCREEN, false)) {
            startActivity(Intent(this, UpdateActivity::class.java))
        }
    }

    /** Registers this install's messaging token with the server and keeps it (TokenListener). */
    private fun retrieveFirebaseMessageToken() {
        FirebaseInstanceId.getInstance().instanceId.addOnCompleteListener(TokenListener<InstanceIdResult>(this))
    }

    // Slides the bottom navigation away while the soft keyboard is open
    private var keyboardPopup: KeyboardHeightPopup? = null

    override fun onResume() {
        super.onResume()
        keyboardPopup = KeyboardHeightPopup(this).also {
            it.setObserver(BottomNavScrollListener(this))
            it.show()
        }
    }

    override fun onPause() {
        super.onPause()
        keyboardPopup?.destroy()
        keyboardPopup = null
    }

    override fun onConnecting() {
        viewModel.setConnected(false)
    }

    override fun onNotConnected() {
        super.onNotConnected()
        viewModel.setConnected(false)
    }

    override fun onDataSynced() {
        viewModel.setConnected(true)
        doSync()
    }

    // The sync runs off the main thread (Room and the network refuse it); a failed one waits for the next
    fun doSync() = launch(Dispatchers.IO) { runCatching { taskSyncCallback.onSyncStarted() } }

    fun refresh() {
        viewModel.initialized = false
    }

    class RefreshCallback(@JvmField val activity: MainActivity) {
        fun refresh() = activity.refresh()
    }
}
