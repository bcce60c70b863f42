/*
 * Holds one static String constant, API_KEY, in a class that cannot be instantiated.
 */
package com.galnotra.module_sales;

public final class VerifactuConfig {

    private VerifactuConfig() {
        // Prevent instantiation
    }

    public static final String API_KEY = "YOUR_VERIFACTU_API_KEY";
}
