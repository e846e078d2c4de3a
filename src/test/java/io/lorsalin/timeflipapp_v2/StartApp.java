/*
 * Launches the app under Robolectric with real graphics and reports what its first screen shows.
 * start runs an ApiServer, points Koin's api_base_url at it and stops it in finally, whatever the
 * launch does. startLauncher resolves the launcher activity from the package manager, sets it up
 * and idles the main looper. It then draws the decor view into a bitmap, saves it as a PNG and
 * prints every visible non-empty text through printTexts.
 */
package io.lorsalin.timeflipapp_v2;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.server.ApiServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.koin.core.context.KoinContextHandler;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app under Robolectric as a device would: the Application the manifest names, then the
 * launcher activity resumed and the main looper idle. The screen is written to target/screens/ as
 * PNG and its visible texts are printed. The stand-in server (stubs/host) answers the app's calls.
 * Run it with the start command of the README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    // App starts Koin for every test
    @After
    public void stopKoin() {
        // The Application starts Koin when each test starts, so it is stopped here for the next
        // one to start it again.
        KoinContextHandler.INSTANCE.stop();
    }

    @Test
    public void start() throws Exception {
        ApiServer server = new ApiServer(0).start();
        // Set before the launcher activity is built, so the app's calls go to this server.
        KoinContextHandler.INSTANCE.get().setProperty("api_base_url", server.baseUrl());
        try {
            startLauncher();
        } finally {
            server.stop();
        }
    }

    private void startLauncher() throws Exception {
        // Restricting the query to the app's package keeps other installed launcher activities out
        // of the list.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0);
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        // With no launcher activity, the run reports it and returns without failing.
        if (launchers.isEmpty()) {
            System.out.println("The manifest names no launcher activity yet.");
            return;
        }
        // Only the first match is launched, and it must be an Activity subclass or asSubclass
        // throws.
        Class<? extends Activity> launcher = Class.forName(launchers.get(0).activityInfo.name)
                .asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and visible, with the main
        // intent as its intent.
        Activity activity = Robolectric.buildActivity(launcher, main).setup().get();
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; NATIVE graphics mode lets draw produce
        // real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // The path is relative, so the PNG lands under the working directory of the test run.
        dir.mkdirs();
        File png = new File(dir, launcher.getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + launcher.getName() + " -> " + png);
        printTexts(root);
    }

    /**
     * Walks the view tree depth-first, skipping a view and its whole subtree if it is not shown.
     * It prints non-empty text from any TextView, which includes subclasses such as buttons and
     * edit fields.
     */
    private static void printTexts(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) System.out.println("  text: " + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
