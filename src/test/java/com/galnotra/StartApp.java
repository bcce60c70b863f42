/*
 * Starts the app's launcher activity against the local shop server and dumps its screen as printed
 * text and as an image. When the tile property is set, it first dumps the home screen. It then
 * clicks the view whose text equals the tile name and builds the activity that click started.
 * Before the final dump, the main looper is drained around a short pause so that late HTTP
 * callbacks can update the screen.
 */
package com.galnotra;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): the shop-server stand-in, then the manifest's launcher activity under
 * Robolectric; prints the texts on the screen and writes start.png. -Dtile=NAME also taps that
 * home tile and shows the screen it opens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Must run before the activity is built, because it points the app's prefs at the server's
        // port.
        TestShop.start();
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The activity class is loaded by name from the manifest's launcher intent, so this
        // follows whichever activity is marked as the launcher.
        Activity screen = Robolectric.buildActivity(Activity.class.getClassLoader()
                .loadClass(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
        String tile = System.getProperty("tile");
        if (tile != null && !tile.isEmpty()) {
            show(screen);
            click(screen.getWindow().getDecorView(), tile);
            // Robolectric only records started activities, so the recorded intent is read back and
            // built by hand. When no matching view was clicked, no intent is recorded.
            Intent next = shadowOf(screen).getNextStartedActivity();
            screen = Robolectric.buildActivity(Activity.class.getClassLoader()
                    .loadClass(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        // An always-true condition idles the main looper just once. The sleep lets background HTTP
        // replies post their callbacks, and the second idle runs them.
        TestShop.waitFor(() -> true);
        Thread.sleep(500);
        TestShop.waitFor(() -> true);
        show(screen);
    }

    private static boolean click(View view, String text) {
        // Depth-first search in which the first TextView whose whole text equals the name wins.
        // The click goes to the nearest ancestor with a click listener, such as the row around a
        // tile title. If performClick returns false, the search goes on through later siblings.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            View target = view;
            while (!target.hasOnClickListeners() && target.getParent() instanceof View) target = (View) target.getParent();
            return target.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static void show(Activity screen) throws Exception {
        View root = screen.getWindow().getDecorView();
        // Exact 720x1280 measure and layout so the views have sizes before they are drawn into a
        // bitmap of the same size.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        System.out.println("== " + screen.getClass().getName());
        print(root);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Each show call overwrites start.png, so when a tile is given only the last screen is
        // kept.
        try (FileOutputStream out = new FileOutputStream("start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void print(View view) {
        // Hidden or gone views are skipped with their whole subtree, and empty texts are not
        // printed.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
