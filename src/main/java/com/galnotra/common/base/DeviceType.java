package com.galnotra.common.base;

/**
 * 设备类型：S60 与 K60 手持机
 */
public enum DeviceType {
    S60,
    K60
}
