/*
 * Robolectric tests for WindowDelegate. The first checks that a delegate made for an Activity or a
 * Dialog passes feature requests, content views, lookups and titles through to that object's own
 * Window. The second reads the private static activeDelegates list by reflection to check that
 * onCreate registers a delegate only once and onDestroy removes it.
 */
package delegate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.meltedex.sffactory_mhdj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class WindowDelegateTest {

    /**
     * The activity is only created, not started or resumed.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).create().get();
    /**
     * No methods are overridden, so every callback keeps the DelegateCallback defaults.
     */
    private final DelegateCallback callback = new DelegateCallback() { };

    @Test
    public void drivesTheOwnWindowOfAnActivityOrADialog() {
        drives(WindowDelegate.create(activity, callback), activity.getWindow());
        Dialog dialog = new Dialog(activity);
        drives(WindowDelegate.create(dialog, callback), dialog.getWindow());
    }

    /**
     * requestFeature must come first, because Android rejects feature requests once content has
     * been added to a window.
     */
    private static void drives(WindowDelegate delegate, Window window) {
        assertTrue(delegate.requestFeature(Window.FEATURE_NO_TITLE));
        assertTrue(window.hasFeature(Window.FEATURE_NO_TITLE));
        TextView content = new TextView(window.getContext());
        content.setId(11);
        delegate.setContentView(content);
        TextView extra = new TextView(window.getContext());
        extra.setId(12);
        delegate.addContentView(extra, new ViewGroup.LayoutParams(10, 10));
        // Both the set view and the added view must be found through the window itself, which
        // shows that the delegate used that window and not some other one.
        assertSame(content, window.findViewById(11));
        assertSame(extra, window.findViewById(12));
        assertSame(content, delegate.findViewById(11));
        delegate.setTitle("Leo");
        assertEquals("Leo", shadowOf(window).getTitle().toString());
        // The resource id is resolved to a string, so the title equals the string looked up
        // through the window's context.
        delegate.setTitleRes(R.string.app_name);
        assertEquals(window.getContext().getString(R.string.app_name), shadowOf(window).getTitle().toString());
    }

    @Test
    public void isRegisteredOnceFromCreateToDestroy() throws Exception {
        WindowDelegate delegate = WindowDelegate.create(activity, callback);
        // A second onCreate must not add a second entry.
        delegate.onCreate();
        delegate.onCreate();
        assertEquals(1, registrations(delegate));
        delegate.onDestroy();
        assertEquals(0, registrations(delegate));
    }

    /**
     * Reflection on the name activeDelegates, so renaming that field or storing anything other
     * than WeakReferences there breaks this helper. It counts the entries whose referent is this
     * delegate; cleared references count as 0.
     */
    private static int registrations(WindowDelegate delegate) throws Exception {
        Field field = WindowDelegate.class.getDeclaredField("activeDelegates");
        field.setAccessible(true);
        int count = 0;
        for (Object ref : (Iterable<?>) field.get(null)) {
            count += ((WeakReference<?>) ref).get() == delegate ? 1 : 0;
        }
        return count;
    }
}
