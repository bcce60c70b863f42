package com.galnotra.common;

/**
 * 项目常量
 */
public class Constants {

    /**
     * 存放数据
     */
    public static final String PREF_NAME = "savedata-h3";



}
