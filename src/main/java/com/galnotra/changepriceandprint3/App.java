package com.galnotra.changepriceandprint3;

import android.app.Application;

import com.galnotra.common.ModuleInitializer;
import com.galnotra.common.base.DeviceType;
import com.lzy.okgo.OkGo;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ModuleInitializer.init(this, "savedata-h3", DeviceType.S60);
        OkGo.getInstance().init(this);
    }
}
