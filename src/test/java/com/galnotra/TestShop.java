package com.galnotra;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.galnotra.common.SettingsManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import shopserver.ShopServer;

/** Test helper: the shop-server stand-in on 127.0.0.1 with the app's prefs pointed at it, sounds that play. */
public final class TestShop {

    private TestShop() {
    }

    public static ShopServer start() throws Exception {
        ShopServer server = ShopServer.start(0, Paths.get("stubs/shopserver/shop-data.json"));
        Context app = RuntimeEnvironment.getApplication();
        // SettingsManager keeps the prefs of the first Application it saw; each test has a new one.
        Field preferences = SettingsManager.class.getDeclaredField("preferences");
        preferences.setAccessible(true);
        preferences.set(null, app.getSharedPreferences("savedata-h3", Context.MODE_PRIVATE));
        // The sounds (raw tip, exist2, ...) play as on the device.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        String port = String.valueOf(server.port());
        app.getSharedPreferences("savedata-h3", Context.MODE_PRIVATE).edit()
                .putString("Ip", "127.0.0.1").putString("port", port).putString("syncPort", port)
                .putString("cloud_api_url", "http://127.0.0.1:" + port).commit();
        return server;
    }

    /** Runs the main looper until the condition holds (HTTP callbacks arrive there), at most 10 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
