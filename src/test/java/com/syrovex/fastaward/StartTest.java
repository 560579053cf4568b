/*
 * Starts the app as the launcher does: the manifest's launch intent is resolved and built into
 * StartPagerActivity, and Robolectric's clock is stepped through AppRule.advance to run the splash
 * countdown. The "news" flag in the "config" preferences decides where the countdown ends. When
 * the flag is missing, the guide shows; when it is false, MainActivity follows. nextStarted reads
 * the started queue, so each test can check which screen, if any, came next.
 */
package com.syrovex.fastaward;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.syrovex.fastaward.activity.MainActivity;
import com.syrovex.fastaward.welcom.ui.StartPagerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The app's start: the launcher of the manifest, the splash countdown, the guide on a first
 * launch and the way on to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private Application app;

    @Before
    public void setUp() {
        // Called only for its setup; the returned server is not kept here.
        AppRule.server();
        app = RuntimeEnvironment.getApplication();
    }

    private StartPagerActivity launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails early if the manifest's launcher is not the splash screen.
        assertEquals(StartPagerActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(StartPagerActivity.class, intent).setup().get();
    }

    private Intent nextStarted() {
        return Shadows.shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void launcherShowsSplashCountingDownThenGuideOnFirstLaunch() {
        assertTrue(app instanceof AppContext);
        StartPagerActivity splash = launch();
        TextView skip = (TextView) splash.findViewById(R.id.tvSkip);
        // The countdown starts at 3 and drops by one each second.
        assertEquals("跳过 3", skip.getText().toString());
        AppRule.advance(1000);
        assertEquals("跳过 2", skip.getText().toString());
        AppRule.advance(1000);
        assertEquals("跳过 1", skip.getText().toString());
        AppRule.advance(1000);
        // On a first launch the guide's entry shows instead of moving on, and no activity is
        // started.
        assertTrue(splash.findViewById(R.id.start_pager_into).isShown());
        assertFalse(splash.isFinishing());
        assertNull(nextStarted());
    }

    @Test
    public void laterLaunchGoesOnToMainWhenTheCountdownEnds() {
        // commit writes synchronously, so the flag is in place before the splash reads it.
        app.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putBoolean("news", false).commit();
        StartPagerActivity splash = launch();
        AppRule.advance(3000);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void skipOpensMainOnceAndMarksTheGuideSeen() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<StartPagerActivity> controller = Robolectric.buildActivity(StartPagerActivity.class, intent).setup();
        controller.get().findViewById(R.id.tvSkip).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(app.getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean("news", true));
        assertTrue(controller.get().isFinishing());
        // Destroying the skipped splash and then running past the countdown checks that the timer
        // does not start MainActivity a second time.
        controller.pause().stop().destroy();
        AppRule.advance(3000);
        assertNull(nextStarted());
    }
}
