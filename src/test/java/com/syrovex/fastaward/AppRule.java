package com.syrovex.fastaward;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrovex.fastaward.activity.MainActivity;
import com.syrovex.fastaward.api.ApiRequest;
import com.syrovex.fastaward.api.ApiSubscriber;
import com.syrovex.fastaward.stub.ApiServer;
import com.syrovex.fastaward.utils.AppPrefs;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * Test support: the stand-in server, started once on a free port before the app's API client
 * reads its address, waiting for the app while its requests are answered, and following the
 * screens that it opens.
 */
public final class AppRule {

    private static ApiServer server;

    private AppRule() {
    }

    public static synchronized ApiServer server() {
        if (server == null) {
            try {
                server = new ApiServer(0).start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("fastaward.api.url", "http://localhost:" + server.port() + "/");
        }
        return server;
    }

    /** Signs the phone in through the app's own requests, with the code the server texted. */
    public static void signIn(ApiServer server, String phone) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        final boolean[] done = new boolean[1];
        ApiRequest.sendSmsCode(params, new ApiSubscriber<Object>(RuntimeEnvironment.getApplication()) {
            @Override
            public void onNext(Object o) {
                done[0] = true;
            }
        });
        await(() -> done[0]);
        params.put("code", server.lastSmsCode(phone));
        params.put("deviceId", "test");
        ApiRequest.signIn(params, new ApiSubscriber<Object>(RuntimeEnvironment.getApplication()));
        await(() -> !AppPrefs.getToken().isEmpty());
        AppPrefs.setPhoneNumber(phone);
    }

    /** The screens that next opened, so that those the app finishes are destroyed as the system would. */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * Opens the screen that the app started next, as the system would, and checks its class;
     * requests without a screen of the app (the system's permission dialog) are passed over.
     */
    public static <T extends Activity> T next(Class<T> type) {
        final Intent[] started = new Intent[1];
        try {
            await(() -> {
                Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (intent != null && intent.getComponent() != null) {
                    started[0] = intent;
                }
                return started[0] != null;
            });
        } catch (AssertionError e) {
            throw new AssertionError("Expected " + type.getSimpleName() + " to start, nothing did");
        }
        // Handed over through a parcel, as the system does, so the screens share no extras.
        Parcel parcel = Parcel.obtain();
        started[0].writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent intent = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("Expected " + type.getSimpleName() + " to start, got " + intent);
        }
        for (ActivityController<?> controller : new ArrayList<>(opened)) {
            if (controller.get().isFinishing()) {
                controller.pause().stop().destroy();
                opened.remove(controller);
            }
        }
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup().visible();
        opened.add(controller);
        return controller.get();
    }

    /** Opens the screen for the item with the id ("data_id"), as the lists do. */
    public static <T extends Activity> T open(Class<T> type, String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("data_id", id);
        return Robolectric.buildActivity(type, intent).setup().visible().get();
    }

    /** A tap; the main looper then runs, as ButterKnife's click debouncing waits for it. */
    public static void click(View view) {
        view.performClick();
        advance(0);
    }

    /** Opens the main screen as the splash does, and taps an entry of its mine tab. */
    public static MainActivity mineEntry(int id) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        click(outsidePager(main, R.id.bt_mine));
        click(main.findViewById(id));
        return main;
    }

    /** The newest dialog of the type that is showing, waiting for it. */
    public static <T extends Dialog> T dialog(Class<T> type) {
        final List<T> found = new ArrayList<>();
        await(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (type.isInstance(dialog) && dialog.isShowing()) {
                    found.add(0, type.cast(dialog));
                }
            }
            return !found.isEmpty();
        });
        return found.get(0);
    }

    /** Waits until the screen shows the text, in sight or scrolled away. */
    public static void awaitText(Activity activity, String text) {
        try {
            await(() -> allTexts(activity).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError("No \"" + text + "\" in " + allTexts(activity));
        }
    }

    /** Waits until the latest toast shows the text. */
    public static void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Runs the main looper until the condition holds, letting network answers arrive. */
    public static void await(Callable<Boolean> condition) {
        long deadline = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > deadline) {
                    throw new AssertionError("Timed out waiting");
                }
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Moves the app's clock on, running what falls due. */
    public static void advance(long millis) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    /** The view with the id that is not on a page of a ViewPager (a tab of the bottom bar). */
    public static View outsidePager(Activity activity, int id) {
        return find(activity.getWindow().getDecorView(), id);
    }

    private static View find(View view, int id) {
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup && !(view instanceof android.support.v4.view.ViewPager)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Draws the screen into a PNG file. */
    public static void screenshot(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The texts the screen shows, in view order. */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts that a view and its children show, in view order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    /** The row of a list at the position, scrolled into view, waiting for it. */
    public static View row(RecyclerView list, int position) {
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        list.scrollToPosition(position);
        advance(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The row of the list that shows the text, waiting for it. */
    public static View row(View list, String text) {
        await(() -> withText(list, text) != null);
        View view = withText(list, text);
        while (view.getParent() != list) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The view showing the text, under the root, or null. */
    public static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The newest popup that the app showed, waiting for one to show. */
    public static View popup() {
        await(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        android.widget.PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup.getContentView();
    }

    /** The texts of the shown views, scrolled out of sight or not. */
    public static List<String> allTexts(Activity activity) {
        return allTexts(activity.getWindow().getDecorView());
    }

    /** The texts that a view and its shown children hold, scrolled out of sight or not. */
    public static List<String> allTexts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out, false);
        return out;
    }

    private static void collect(View view, List<String> out) {
        collect(view, out, true);
    }

    private static void collect(View view, List<String> out, boolean onScreen) {
        if (!view.isShown() || (onScreen && !view.getGlobalVisibleRect(new Rect()))) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out, onScreen);
            }
        }
    }
}
