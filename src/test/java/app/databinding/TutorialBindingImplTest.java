package app.databinding;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.view.View;
import androidx.databinding.DataBindingUtil;
import io.lorsalin.timeflipapp_v2.R;
import org.junit.After;
import org.junit.Test;
import org.koin.core.context.KoinContextHandler;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TutorialBindingImplTest {

    // App starts Koin for every test
    @After
    public void stopKoin() {
        KoinContextHandler.INSTANCE.stop();
    }

    @Test
    public void lastPageHidesNextAndSkipAndShowsTheFinishButton() {
        TutorialBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(RuntimeEnvironment.getApplication()), R.layout.activity_tutorial, null, false);
        binding.setHidden(false);
        binding.executePendingBindings();
        assertEquals(View.VISIBLE, binding.nextButton.getVisibility());
        assertEquals(View.GONE, binding.prevButton.getVisibility());

        binding.setHidden(true);
        binding.executePendingBindings();
        assertEquals(View.INVISIBLE, binding.nextButton.getVisibility());
        assertEquals(View.INVISIBLE, binding.skipButton.getVisibility());
        assertEquals(View.VISIBLE, binding.prevButton.getVisibility());
    }
}
