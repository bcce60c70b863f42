/*
 * Static accessors for settings kept in one SharedPreferences file: server address and ports,
 * printer address, type and code, several feature switches, shop and company details, the API key
 * and the tax ID. init opens the file once, and every getter and setter uses that single handle,
 * so init must run first; ModuleInitializer calls it with its configName. Each setter writes one
 * key with apply, which updates the in-memory values at once and saves to disk in the background.
 */
package com.galnotra.common;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingsManager {
    /**
     * This is null until init runs, so any getter or setter called before then fails on it.
     */
    private static SharedPreferences preferences;

    public static void init(Context context, String configFileName) {
        // Only the first call opens a file. Later calls keep it, even when they pass a different
        // name.
        if (preferences == null) {
            // Use the provided configFileName
            preferences = context.getSharedPreferences(configFileName, Context.MODE_PRIVATE);
        }
    }

    /**
     * The key is "Ip" with a capital I. Getter and setter must use the identical string, or reads
     * return the default.
     */
    public static String getIp() {
        return preferences.getString("Ip", "");
    }

    public static void setIp(String ip) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("Ip", ip);
        editor.apply();
    }

    public static String getPort() {
        return preferences.getString("port", "");
    }

    public static void setPort(String port) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("port", port);
        editor.apply();
    }

    /**
     * Unlike the main port, which defaults to empty, the sync port falls back to "5000".
     */
    public static String getSyncPort() {
        return preferences.getString("syncPort", "5000");
    }

    public static void setSyncPort(String syncPort) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("syncPort", syncPort);
        editor.apply();
    }

    public static boolean isSalesModuleEnabled() {
        return preferences.getBoolean("salesModuleEnabled", false);
    }

    public static void setSalesModuleEnabled(boolean enabled) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("salesModuleEnabled", enabled);
        editor.apply();
    }

    public static String getRemotePrinterIp() {
        return preferences.getString("remotePrinterIp", "127.0.0.1");
    }

    public static void setRemotePrinterIp(String ip) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("remotePrinterIp", ip);
        editor.apply();
    }

    public static String getRemotePrinterPort() {
        return preferences.getString("remotePrinterPort", "58580");
    }

    public static void setRemotePrinterPort(String port) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("remotePrinterPort", port);
        editor.apply();
    }

    /**
     * Stored as an int that defaults to 0; no meaning is given to the values here.
     */
    public static int getPrinterType() {
        return preferences.getInt("printerType", 0);
    }

    public static void setPrinterType(int type) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("printerType", type);
        editor.apply();
    }

    /**
     * Defaults to "P001" when no code has been saved.
     */
    public static String getSelectedPrinterCode() {
        return preferences.getString("selectedPrinterCode", "P001");
    }

    public static void setSelectedPrinterCode(String code) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("selectedPrinterCode", code);
        editor.apply();
    }

    public static boolean isScanFloatingWindowVisible() {
        return preferences.getBoolean("scanFloatingWindowVisible", false);
    }

    public static void setScanFloatingWindowVisible(boolean visible) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("scanFloatingWindowVisible", visible);
        editor.apply();
    }

    public static boolean getSwitchJhj() {
        return preferences.getBoolean("switchJhj", false);
    }

    public static void setSwitchJhj(boolean enabled) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("switchJhj", enabled);
        editor.apply();
    }

    /**
     * Tax rate printing is the only flag here that defaults to true; the other booleans default to
     * false.
     */
    public static boolean isTaxRatePrintingEnabled() {
        return preferences.getBoolean("taxRatePrintingEnabled", true);
    }

    public static void setTaxRatePrintingEnabled(boolean enabled) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("taxRatePrintingEnabled", enabled);
        editor.apply();
    }

    public static String getShopNameCN() {
        return preferences.getString("shopNameCN", "");
    }

    public static void setShopNameCN(String shopNameCN) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("shopNameCN", shopNameCN);
        editor.apply();
    }

    public static String getShopNameES() {
        return preferences.getString("shopNameES", "");
    }

    public static void setShopNameES(String shopNameES) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("shopNameES", shopNameES);
        editor.apply();
    }

    public static String getCompany() {
        return preferences.getString("company", "");
    }

    public static void setCompany(String company) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("company", company);
        editor.apply();
    }

    public static String getStreet() {
        return preferences.getString("street", "");
    }

    public static void setStreet(String street) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("street", street);
        editor.apply();
    }

    public static String getCity() {
        return preferences.getString("city", "");
    }

    public static void setCity(String city) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("city", city);
        editor.apply();
    }

    /**
     * Returns "" when no key has been stored, so callers must treat an empty value as unset.
     */
    public static String getApiKey() {
        return preferences.getString("apiKey", "");
    }

    public static void setApiKey(String apiKey) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("apiKey", apiKey);
        editor.apply();
    }

    public static String getTaxId() {
        return preferences.getString("taxId", "");
    }

    public static void setTaxId(String taxId) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("taxId", taxId);
        editor.apply();
    }
}
