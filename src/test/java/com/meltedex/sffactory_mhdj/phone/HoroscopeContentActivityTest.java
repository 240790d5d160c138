package com.meltedex.sffactory_mhdj.phone;

import static com.meltedex.sffactory_mhdj.Backend.await;
import static com.meltedex.sffactory_mhdj.Backend.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.TextView;

import com.meltedex.sffactory_mhdj.Backend;
import com.meltedex.sffactory_mhdj.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HoroscopeContentActivityTest {

    @Rule
    public final Backend backend = new Backend();

    @Test
    public void showsThreeDaysOfTheSign() {
        prefs().edit().putString("lang", "en").putInt("lastSign", 4).commit();
        HoroscopeContentActivity activity = Robolectric.buildActivity(HoroscopeContentActivity.class).setup().get();
        await(() -> activity.contents != null && prefs().contains("interstitiel_days"));

        assertEquals(3, activity.pager.getAdapter().getCount());
        assertEquals("Today", ((Button) activity.findViewById(R.id.tabToday)).getText().toString());
        assertEquals("Tomorrow", ((Button) activity.findViewById(R.id.tabTomorrow)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.labelTitle)).getText().length() > 0);
        assertTrue(prefs().getBoolean("interstitiel", false));
        assertEquals(3, prefs().getInt("interstitiel_days", 0));
    }
}
