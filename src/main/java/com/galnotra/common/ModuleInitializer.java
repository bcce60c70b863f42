/*
 * Validates its arguments, then initializes toasts, the device type, the settings and SPUtil under
 * configName, the network helper and activation, and finally sets a flag recording success.
 */
package com.galnotra.common;

import android.content.Context;

import com.galnotra.common.active.ActivationUtils;
import com.galnotra.common.base.DeviceManager;
import com.galnotra.common.base.DeviceType;
import com.galnotra.common.network.OkGoHelper;
import com.galnotra.common.utils.SPUtil;
import com.galnotra.common.utils.ToastUtils;

/**
 * 模块初始化类
 * 1, SPUtil
 * 2, OkGoHelper
 * 3, ActivationUtils
 *
 * */
public class ModuleInitializer {

    private static boolean isInitialized = false;


    public static void init(Context context, String configName, DeviceType mDeviceType) {
        if (context == null) {
            throw new IllegalArgumentException("缺少上下文对象");
        }
        if (mDeviceType == null){
            throw new IllegalArgumentException("请指定设备");
        }
        if (configName.isEmpty()) {
            throw new IllegalArgumentException("配置文件不能为空");
        }
        ToastUtils.init(context);

        // The device type is set only while DeviceManager reports that it is not initialized.
        if(!DeviceManager.isInitialized()){
            DeviceManager.setDeviceType(mDeviceType);
        }
        SPUtil.init(configName);
        SettingsManager.init(context,configName);

        OkGoHelper.getInstance().init(context);
        ActivationUtils.init(configName);

        // This line is reached only if no earlier step threw, so a failed init leaves
        // isInitialized false.
        isInitialized = true;
    }


    public static boolean isInitialized() {
        return isInitialized;
    }




}
