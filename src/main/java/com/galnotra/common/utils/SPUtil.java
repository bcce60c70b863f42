/*
 * Stores app settings and login state in one SharedPreferences file whose name is set by init.
 * Most accessors go through getPreferences, which throws until init has run; getBaseUrl and
 * clearLoginInfo use the file name directly instead. Login state is the token, user id and
 * employee name, which saveLoginInfo writes together and clearLoginInfo removes together.
 */
package com.galnotra.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 通用SharedPreferences工具类
 */
public class SPUtil {
	/**
	 * The key spelling is part of the stored data; renaming it would leave values already saved
	 * under the old key unread.
	 */
	public static final String KEY_DISTANCE = "distence";
	private static final String KEY_TOKEN = "token";
	private static final String KEY_REMIN = "remin";
	public static final String KEY_UNWIND_PAPER_LEN = "unwind_paper_len"; // 退纸长度
	private static final String KEY_USER_ID = "user_id";
	private static final String KEY_EMPLOYEE_NAME = "employee_name";

	/**
	 * Null until init is called; it is static, so it applies to every Context passed in.
	 */
	private static String prefsName;

	/**
	 * 初始化方法，使用前需先调用
	 *
	 * @param preferencesName SharedPreferences 文件名称
	 */
	public static void init(String preferencesName) {
		prefsName = preferencesName;
	}

	private static SharedPreferences getPreferences(Context context) {
		if (prefsName == null) {
			throw new IllegalStateException("SharedPreferencesUtil 未初始化，请先调用 init() 方法");
		}
		return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
	}

	/**
	 * Stores an empty user id alongside the token and name.
	 */
	public static void saveLoginInfo(Context context, String token, String employeeName) {
		saveLoginInfo(context,token,"",employeeName);
	}

	/**
	 * Each key is written with its own editor and apply, so these are three separate commits
	 * rather than one.
	 */
	public static void saveLoginInfo(Context context, String token, String userId, String employeeName) {
		getPreferences(context).edit().putString(KEY_TOKEN, token).apply();
		getPreferences(context).edit().putString(KEY_USER_ID, userId).apply();
		getPreferences(context).edit().putString(KEY_EMPLOYEE_NAME, employeeName).apply();
	}

	public static void saveToken(Context context, String token) {
		getPreferences(context).edit().putString(KEY_TOKEN, token).apply();
	}

	public static String getToken(Context context) {
		// Defaults to an empty string, not null, when no token is stored.
		return getPreferences(context).getString(KEY_TOKEN, "");
	}

	public static void saveUserId(Context context, int userId) {
		// Stored as text, so getUserId returns the decimal string; for example, 42 comes back as
		// "42".
		getPreferences(context).edit().putString(KEY_USER_ID, String.valueOf(userId)).apply();
	}

	public static String getUserId(Context context) {
		// Null when no id was stored, unlike getToken's empty-string default.
		return getPreferences(context).getString(KEY_USER_ID, null);
	}

	public static void saveEmployeeName(Context context, String employeeName) {
		getPreferences(context).edit().putString(KEY_EMPLOYEE_NAME, employeeName).apply();
	}

	public static String getEmployeeName(Context context) {
		return getPreferences(context).getString(KEY_EMPLOYEE_NAME, null);
	}

	public static String getBaseUrl(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		// Ip and port are read under keys not written in this class; a missing value leaves its
		// part of the URL empty.
		return "http://" + sharedPreferences.getString("Ip", "") + ":" + sharedPreferences.getString("port", "");
	}

	public static void saveRemin(Context context, boolean remin) {
		getPreferences(context).edit().putBoolean(KEY_REMIN, remin).apply();
	}

	public static boolean getRemin(Context context) {
		// Defaults to true when never saved.
		return getPreferences(context).getBoolean(KEY_REMIN, true);
	}

	public static void saveDistance(Context context, String distance) {
		getPreferences(context).edit().putString(KEY_DISTANCE, distance).apply();
	}

	public static String getDistance(Context context) {
		// The distance is kept as a string, with "6" as the default when unset.
		return getPreferences(context).getString(KEY_DISTANCE, "6");
	}

	public static void saveUnwindPaperLen(Context context, int length) {
		getPreferences(context).edit().putInt(KEY_UNWIND_PAPER_LEN, length).apply();
	}

	public static int getUnwindPaperLen(Context context) {
		// Defaults to 60 when no length has been saved.
		return getPreferences(context).getInt(KEY_UNWIND_PAPER_LEN, 60);
	}

	public static void clearLoginInfo(Context context) {
		// Removes all three login keys in one editor with a single apply, so
		// getLoggedInUserOrDefault reports logged out afterwards.
		SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
		editor.remove(KEY_TOKEN);
		editor.remove(KEY_USER_ID);
		editor.remove(KEY_EMPLOYEE_NAME);
		editor.apply();
	}
}
