package com.syrovex.fastaward;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.syrovex.fastaward.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The app's start, as the README's start command runs it (not a test of its own): the stand-in
 * server starts, the launcher activity of the manifest opens as a phone would open it, the user
 * goes through the splash and the guide and visits the main tabs. Each screen's texts are
 * printed as it shows; the last screen is saved as target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    private Activity current;
    private String shown = "";

    @Test
    public void start() throws Exception {
        AppRule.server();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        open(launch);
        for (int second = 0; second < 4; second++) {
            AppRule.advance(1000);
            settle();
        }
        ViewPager guide = (ViewPager) current.findViewById(R.id.viewpager);
        if (guide != null && guide.getAdapter() != null) {
            guide.setCurrentItem(guide.getAdapter().getCount() - 1);
            settle();
            guide.getChildAt(guide.getChildCount() - 1).performClick();
            settle();
        }
        if (current instanceof MainActivity) {
            for (int tab : new int[]{R.id.bt_activity, R.id.bt_mall, R.id.bt_member, R.id.bt_mine}) {
                AppRule.outsidePager(current, tab).performClick();
                settle();
            }
        }
        File png = new File("target/start-screen.png");
        AppRule.screenshot(current, png);
        System.out.println("Screenshot of the last screen: " + png.getAbsolutePath());
    }

    private void open(Intent intent) {
        Class<? extends Activity> type = classOf(intent);
        current = Robolectric.buildActivity(type, intent).setup().visible().get();
        shown = "";
        print();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets answers arrive, follows a screen the app opens, and prints what changed. */
    private void settle() throws Exception {
        for (int i = 0; i < 15; i++) {
            AppRule.advance(100);
            Thread.sleep(40);
            Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                open(next);
            }
        }
        print();
    }

    private void print() {
        View decor = current.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1280);
        String texts = String.join(" | ", AppRule.texts(current));
        if (!texts.equals(shown)) {
            shown = texts;
            System.out.println("== " + current.getClass().getSimpleName() + ": " + texts);
        }
    }
}
