package com.drateria.parLoans.utils;

import android.app.Application;
import android.content.SharedPreferences;

/**
 * The signed-in user's values, kept in one SharedPreferences file; sign-in, which is not in this
 * code, writes the keys that have no setter here.
 */
public class mApp {
    public static final String PREFS = "parLoans";
    /**
     * This is null until App.onCreate runs, so any getter or setter called before then throws
     * NullPointerException.
     */
    private static SharedPreferences prefs;

    /**
     * The application (the manifest's android:name). It is nested because the framework's
     * ContextWrapper holds a hidden int getUserId(), which the static getUserId() below may not hide.
     */
    public static class App extends Application {
        @Override
        public void onCreate() {
            super.onCreate();
            // AppTest opens the same file by the literal name, so renaming PREFS breaks the tests.
            prefs = getSharedPreferences(PREFS, MODE_PRIVATE);
        }
    }

    private static String get(String key) {
        // An unset key reads as an empty string.
        return prefs.getString(key, "");
    }

    private static void set(String key, String value) {
        // apply writes to disk in the background, but get sees the new value at once.
        prefs.edit().putString(key, value).apply();
    }

    public static String getUserId() { return get("user_id"); }

    public static String getReferralCode() { return get("referral_code"); }

    public static String getUserName() { return get("user_name"); }

    public static String getName() { return get("name"); }

    public static String getPin() { return get("pin"); }

    public static String getMobileNumber() { return get("mobile_number"); }

    public static String getCoinBalance() { return get("coin_balance"); }

    public static String getAuthToken() { return get("auth_token"); }

    public static String getJoinIconUrl() { return get("join_icon_url"); }

    public static String getJoinDescription() { return get("join_description"); }

    public static String getBalance() { return get("balance"); }

    public static void setBalance(String balance) { set("balance", balance); }

    public static String getProfileImage() { return get("profile_image"); }

    public static void setProfileImage(String image) { set("profile_image", image); }

    public static String getTodayTaskFlag() { return get("today_task_flag"); }

    public static void setTodayTaskFlag(String flag) { set("today_task_flag", flag); }

    public static void setCurrentScreen(String screen) { set("current_screen", screen); }

    public static String getYoutubeMessage() { return get("youtube_message"); }

    public static void setYoutubeMessage(String message) { set("youtube_message", message); }

    /**
     * An unset index gives 0, the first tab.
     */
    public static int getTabIndex() { return prefs.getInt("tab_index", 0); }

    public static void setTabIndex(int index) { prefs.edit().putInt("tab_index", index).apply(); }
}
