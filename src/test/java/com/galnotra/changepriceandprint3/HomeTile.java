/*
 * Builds a fresh StartActivity and lays its module list out at 1080x4000 so the rows exist as
 * children. It clicks every row whose title equals the name and returns the next started intent,
 * or null when no row matched.
 */
package com.galnotra.changepriceandprint3;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;

/** Test helper: taps the home tile with this name and returns the intent it starts. */
public final class HomeTile {

    private HomeTile() {
    }

    public static Intent tap(String name) {
        StartActivity home = Robolectric.buildActivity(StartActivity.class).setup().get();
        RecyclerView rv = home.findViewById(R.id.rv_modules);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 4000);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (name.contentEquals(((TextView) rv.getChildAt(i).findViewById(R.id.tv_module_title)).getText())) {
                rv.getChildAt(i).performClick();
            }
        }
        return shadowOf(home).getNextStartedActivity();
    }
}
