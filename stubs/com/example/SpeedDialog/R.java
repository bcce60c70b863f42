// Stands in for the SpeedDialog library's resource class: the one colour the app takes from it,
// colorPrimary, which is the app's own primary colour here.
package com.example.SpeedDialog;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int colorPrimary = com.galnotra.changepriceandprint3.R.color.colorPrimary;

        private color() {
        }
    }
}
