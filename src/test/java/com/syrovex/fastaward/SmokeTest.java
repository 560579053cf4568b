package com.syrovex.fastaward;

import android.app.Activity;

import com.syrovex.fastaward.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SmokeTest {
    @Test
    public void main() throws Exception {
        AppRule.server();
        Activity a = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        for (int i = 0; i < 30; i++) { AppRule.advance(100); Thread.sleep(100); }
        System.out.println("TEXTS " + AppRule.texts(a));
        AppRule.screenshot(a, new java.io.File("/tmp/main.png"));
    }
}
