package com.drateria.parLoans.utils;

import android.support.v4.app.Fragment;

/** The screens that HomeActivity shows, the social links and the ad settings. */
public class AdConfig {
    /**
     * None of these is assigned in this class, so each stays null until other code sets it.
     */
    public static Fragment todayTaskFragment, homeFragment, notificationFragment, paymentHistoryFragment,
            walletFragment, paymentRequestFragment, myTeamFragment, shareFragment, miscFragment, settingsFragment;

    /**
     * The grid's YouTube and Facebook icons open these, as the tests check.
     */
    public static String youtubeUrl = "https://www.youtube.com/";
    public static String facebookUrl = "https://www.facebook.com/";

    /** No ad unit is configured: an empty id loads no interstitial. */
    public static class AdUnitIds {
        public static String bannerId = "";
        public static String interstitialId = "";
    }

    public static class UserData {
        public String message;
        public String balance;
    }
}
