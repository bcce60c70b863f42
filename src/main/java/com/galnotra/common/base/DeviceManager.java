/*
 * Keeps the device type in one static field shared by the whole process.
 */
package com.galnotra.common.base;

/**
 * 当前设备类型，由 ModuleInitializer 设置一次
 */
public class DeviceManager {

    private static DeviceType deviceType;

    public static boolean isInitialized() {
        // False until setDeviceType has been called with a non-null type.
        return deviceType != null;
    }

    public static void setDeviceType(DeviceType type) {
        deviceType = type;
    }

    public static DeviceType getDeviceType() {
        return deviceType;
    }
}
