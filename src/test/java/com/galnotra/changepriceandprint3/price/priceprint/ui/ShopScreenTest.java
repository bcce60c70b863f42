package com.galnotra.changepriceandprint3.price.priceprint.ui;

import com.galnotra.TestShop;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowMediaPlayer;

import devices.DeviceLog;
import shopserver.ShopServer;

/** The screens' tests: the shop-server stand-in running, the printer log empty, sounds that play. */
public abstract class ShopScreenTest {
    protected ShopServer server;

    @Before
    public void startShop() throws Exception {
        server = TestShop.start();
        DeviceLog.clear();
        // The sounds (raw tip, exist2, ...) play as on the device.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    @After
    public void stopShop() {
        server.stop();
        DeviceLog.clear();
    }
}
