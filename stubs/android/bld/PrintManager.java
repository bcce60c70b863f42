// Stands in for the S60 platform's print service handle (android.bld.PrintManager); the app only
// asks for it to learn whether the terminal has a printer, and this stand-in terminal has one.
package android.bld;

import android.content.Context;

public class PrintManager {
    private static final PrintManager INSTANCE = new PrintManager();

    public static PrintManager getDefaultInstance(Context context) {
        return INSTANCE;
    }
}
