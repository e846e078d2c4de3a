/*
 * Checks the number picker layout's data binding with StatusViewModel. The inflated binding is a
 * PickerScreenBinding and is used here as a PickerLayoutBinding. The picker's value and the title
 * follow the model's observable fields when bindings run. Text typed into the title is written
 * back into the model.
 */
package app.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import app.report.picker.StatusViewModel;
import io.lorsalin.timeflipapp_v2.R;
import org.junit.After;
import org.junit.Test;
import org.koin.core.context.KoinContextHandler;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PickerScreenBindingTest {

    // App starts Koin for every test
    @After
    public void stopKoin() {
        KoinContextHandler.INSTANCE.stop();
    }

    @Test
    public void numberPickerLayoutIsBoundBothWaysThroughTheAppMapper() {
        Context context = RuntimeEnvironment.getApplication();
        ViewDataBinding inflated = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.fragment_number_picker, null, false);
        // The layout id yields a PickerScreenBinding, which the cast below treats as a
        // PickerLayoutBinding.
        assertTrue(inflated instanceof PickerScreenBinding);
        PickerLayoutBinding binding = (PickerLayoutBinding) inflated;

        StatusViewModel model = new StatusViewModel();
        model.getStatusText().set("Priority");
        // NumberPicker clamps its value to its range, so the maximum is raised to 10 before
        // binding, letting 3 and later 7 show.
        binding.picker.setMaxValue(10);
        model.getCounter().set(3);
        binding.setModel(model);
        binding.executePendingBindings();
        assertEquals("Priority", binding.titleView.getText().toString());
        // The title and the counter both reach the views in the same pass.
        assertEquals(3, binding.picker.getValue());

        // a later change of the observed field reaches the view on the next pass
        model.getCounter().set(7);
        binding.executePendingBindings();
        assertEquals(7, binding.picker.getValue());

        // the title is two-way: text typed into the view is written back into the model
        binding.titleView.setText("Tag");
        // The write-back happens at once, with no executePendingBindings call in this direction.
        assertEquals("Tag", model.getStatusText().get());
    }
}
