package com.syrovex.fastaward;

import android.widget.TextView;

import com.syrovex.fastaward.welcom.ui.StartPagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void starts() {
        StartPagerActivity a = Robolectric.buildActivity(StartPagerActivity.class).setup().get();
        assertEquals("跳过 3", ((TextView) a.findViewById(R.id.tvSkip)).getText().toString());
    }
}
