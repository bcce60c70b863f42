package com.galnotra.changepriceandprint3.price.priceprint.ui;

import com.galnotra.TestShop;

import org.junit.After;
import org.junit.Before;

import devices.DeviceLog;
import shopserver.ShopServer;

/** The screens' tests: the shop-server stand-in running, the printer log empty. */
public abstract class ShopScreenTest {
    protected ShopServer server;

    @Before
    public void startShop() throws Exception {
        server = TestShop.start();
        DeviceLog.clear();
    }

    @After
    public void stopShop() {
        server.stop();
        DeviceLog.clear();
    }
}
