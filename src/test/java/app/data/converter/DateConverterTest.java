/*
 * Checks that DateConverter round trips a date to whole seconds, that empty and null inputs give
 * null, and that the app's string resources load under Robolectric.
 */
package app.data.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import io.lorsalin.timeflipapp_v2.R;
import java.util.Date;
import org.junit.After;
import org.junit.Test;
import org.koin.core.context.KoinContextHandler;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DateConverterTest {

    // App starts Koin for every test
    @After
    public void stopKoin() {
        KoinContextHandler.INSTANCE.stop();
    }

    @Test
    public void formatAndParseRoundTripToWholeSeconds() {
        Date date = new Date(1_600_000_123_456L);
        String text = DateConverter.formatDate(date);
        // The formatted text keeps no milliseconds, so 1_600_000_123_456 parses back as
        // 1_600_000_123_000, losing 456.
        assertEquals(1_600_000_123_000L, DateConverter.parseDate(text).getTime());
        // An empty string parses to null and a null date formats to null, instead of either call
        // throwing.
        assertNull(DateConverter.parseDate(""));
        assertNull(DateConverter.formatDate(null));
        // the app's resources are loaded from the resource apk
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("Time Tracker", context.getString(R.string.app_name));
    }
}
