/*
 * Runs under Robolectric against the app's real resources. It checks that ColorStateListCache
 * returns a stateful list for a selector colour, a one-colour list for a plain colour, and the
 * matching drawable type for a bitmap resource and for a selector resource.
 */
package app.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;

import com.meltedex.sffactory_mhdj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ColorStateListCacheTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void loadsColorStateListsPlainColoursAndDrawables() {
        ColorStateList list = ColorStateListCache.getColorStateList(context, android.R.color.primary_text_dark);
        assertTrue(list.isStateful());
        // A disabled state must resolve to a colour other than the default, which shows that the
        // selector's states were kept.
        assertNotEquals(list.getDefaultColor(), list.getColorForState(new int[] {-android.R.attr.state_enabled}, 0));
        ColorStateList plain = ColorStateListCache.getColorStateList(context, android.R.color.black);
        // A plain colour resource still yields a ColorStateList, just not a stateful one, with
        // that colour as its default.
        assertFalse(plain.isStateful());
        assertEquals(Color.BLACK, plain.getDefaultColor());

        assertTrue(ColorStateListCache.getDrawable(context, R.drawable.btonok) instanceof BitmapDrawable);
        assertTrue(ColorStateListCache.getDrawable(context, R.drawable.bton_alertes_selector) instanceof StateListDrawable);
    }
}
