/*
 * Holds one app-wide string constant, PREF_NAME.
 */
package com.galnotra.changepriceandprint3.common.constants;

public class AppConstants {

    public static final String PREF_NAME = "savedata-h3";
}
