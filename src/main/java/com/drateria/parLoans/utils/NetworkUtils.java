/*
 * Checks connectivity and shows simple alert dialogs. isConnected is an alias of
 * isNetworkAvailable, and requestConnection is an alias of showNoInternetDialog.
 */
package com.drateria.parLoans.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AlertDialog;

public class NetworkUtils {
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network (null) counts as offline. Otherwise the network must report itself
        // connected, not merely connecting.
        return info != null && info.isConnected();
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static void showNoInternetDialog(Context context) {
        // The OK button has a null listener, so it only dismisses the dialog. The support
        // AlertDialog needs a context with an AppCompat theme.
        new AlertDialog.Builder(context)
                .setTitle("No Internet Connection")
                .setMessage("Please connect to the internet and try again.")
                .setPositiveButton("OK", null)
                .show();
    }

    public static void requestConnection(Context context) {
        showNoInternetDialog(context);
    }

    public static void showErrorDialog(Context context, String message) {
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton("OK", null).show();
    }
}
