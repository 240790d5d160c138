package com.meltedex.sffactory_mhdj.phone;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltedex.sffactory_mhdj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServerErrorActivityTest {

    @Test
    public void showsTheServerErrorText() {
        Activity activity = Robolectric.buildActivity(ServerErrorActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals(activity.getString(R.string.server_error), ((TextView) content.getChildAt(0)).getText().toString());
    }
}
