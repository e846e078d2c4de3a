/*
 * Shows the check-your-email step inside AuthActivity and shares AuthViewModel with it through
 * sharedViewModel. The resend button is wired to CheckEmailClickListener. After that, the view
 * model's emailResent and loggedInEvent flags drive two observers bound to this view's lifecycle.
 * A resent mail is reported through successMessage, which the activity displays. A finished login
 * leaves the auth flow for the tutorial or for device connection, depending on the stored sync
 * state.
 */
package io.lorsalin.timeflipapp_v2.presentation.auth

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.mobile.core.databinding.CheckEmailBinding
import app.prefs.LorsaLinStorage as UserStorage
import app.auth.AuthViewModel
import app.auth.CheckEmailClickListener
import app.ble2.AppUtils
import io.lorsalin.timeflipapp_v2.R
import io.lorsalin.timeflipapp_v2.presentation.connection.ConnectDeviceActivity
import io.lorsalin.timeflipapp_v2.presentation.tutorial.TutorialActivity
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class CheckEmailFragment : Fragment() {

    companion object {
        /**
         * Request code passed when TutorialActivity is started from the login path.
         */
        const val DEFAULT_REQUEST = 0
    }

    private lateinit var binding: CheckEmailBinding
    private val userPreferences: UserStorage by inject()
    val viewModel: AuthViewModel by sharedViewModel()

    /**
     * A true emailResent value posts the "sent" text through the shared successMessage rather
     * than showing it directly.
     */
    private val messageObserver = Observer<Boolean> {
        if (it == true) {
            viewModel.successMessage.value = resources.getString(R.string.auth_message_send)
        }
    }

    /**
     * After login, a user whose storage reports synced goes to TutorialActivity with the
     * from-login flag set, and any other user goes to ConnectDeviceActivity. The host activity is
     * finished in both cases, so Back cannot return to the auth screens.
     */
    private val navigationObserver = Observer<Boolean> {
        if (it == true) {
            activity?.run {
                if (userPreferences.isSynced()) {
                    val intent = Intent(this, TutorialActivity::class.java)
                    intent.putExtra("key.from.login", true)
                    this@CheckEmailFragment.startActivityForResult(intent, DEFAULT_REQUEST)
                } else {
                    ConnectDeviceActivity.start(this)
                }
                finish()
            }
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        binding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_check_email, container, false)
        binding.viewModel = viewModel
        return binding.root
    }

    /**
     * Removes the two observers registered in onViewCreated, so a later view of this fragment
     * holds only its own observers.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.emailResent.removeObserver(messageObserver)
        viewModel.loggedInEvent.removeObserver(navigationObserver)
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * The safe call leaves the resend button without a listener if the layout has no
     * resendEmailButton. Observing with viewLifecycleOwner ties delivery to this view instead of
     * to the fragment's longer lifetime.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppUtils.setupToolbar(
            this,
            binding.toolbar,
            null,
            true
        )
        binding.root.findViewById<Button>(R.id.resendEmailButton)
                ?.setOnClickListener(CheckEmailClickListener(this))
        viewModel.emailResent.observe(viewLifecycleOwner, messageObserver)
        viewModel.loggedInEvent.observe(viewLifecycleOwner, navigationObserver)
    }
}
