/*
 * Click handler for the tracking screen's feedback button that asks the system to compose an email
 * to the support address, with a fixed subject and an empty body. If no app can handle the
 * request, a short message is shown instead of letting the exception escape the click.
 */
package app.tracking.button;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.ble2.AppUtils;

import io.lorsalin.timeflipapp_v2.R;
import io.lorsalin.timeflipapp_v2.presentation.tracking.TrackingFragment;

import androidx.appcompat.app.AppCompatActivity;

public final class FeedbackEmailClickListener implements View.OnClickListener {
    public final TrackingFragment fragment;

    public FeedbackEmailClickListener(TrackingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View it) {
        Fragment f = this.fragment;
        Intent intent = new Intent("android.intent.action.SENDTO");
        // A SENDTO intent with a bare mailto: URI limits the choice to email apps, and the EMAIL
        // extra must be a String array of recipients.
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra("android.intent.extra.EMAIL", new String[]{f.getString(R.string.feedback_support_email)});
        intent.putExtra("android.intent.extra.SUBJECT", f.getString(R.string.feedback_title));
        intent.putExtra("android.intent.extra.TEXT", "");
        try {
            f.startActivity(intent);
        } catch (ActivityNotFoundException exception) {
            // findActivity can yield null, for example when the fragment has no activity, and then
            // no message is shown.
            AppCompatActivity activity = AppUtils.findActivity(f.getActivity());
            if (activity != null) {
                AppUtils.showMessage(activity, R.string.msg_no_default_mail_app, null, 2);
            }
        }
    }
}
