/*
 * Drives HomeActivity through its entry points using the profile and mock server from AppTest. It
 * covers the start screen and drawer contents, header icons and drawer rows that swap fragments in
 * containerHome, and grid icons that start other activities. It also covers the rate, share,
 * Telegram and YouTube actions, the profile picture and the back key. assertScreen checks the home
 * title, the stored today-task flag, the grid's visibility and the fragment in the container
 * together. Network tests queue one reply per expected request and compare request counts, to show
 * that an offline tap sends nothing.
 */
package com.drateria.parLoans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.drateria.parLoans.activitys.*;
import com.drateria.parLoans.fragments.PaymentRequestFragment;
import com.drateria.parLoans.fragments.ShareFragment;
import com.drateria.parLoans.utils.AdConfig;
import com.drateria.parLoans.utils.mApp;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class HomeActivityTest extends AppTest {
    /**
     * The text of NetworkUtils.showNoInternetDialog, which every offline case expects as the
     * dialog message.
     */
    static final String NO_CONNECTION = "Please connect to the internet and try again.";

    @Test
    public void startShowsTheStoredProfileAndTheDrawer() {
        // A stored picture 6 pixels wide lets the width check below prove the image was decoded
        // from prefs and not taken from a default drawable.
        prefs().edit().putString("profile_image", base64(Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888))).commit();
        HomeActivity activity = home();
        View screen = activity.getWindow().getDecorView();

        assertEquals("Asha", text(screen, R.id.tvTitle));
        assertEquals("Reff. Code - REF1", text(screen, R.id.tvMyPin));
        assertEquals("Mo. No. - 9000000001", text(screen, R.id.tvMobileNumber));
        assertEquals("Total Coin - 120", text(screen, R.id.tvCoin));
        // Both balance views show the coin balance of 120, not the stored balance of 500.
        assertEquals("₹ 120", text(screen, R.id.tvHomeBalance));
        assertEquals("₹ 120", text(screen, R.id.tvBalance11));
        assertEquals(6, bitmapWidth(((ImageView) activity.findViewById(R.id.ivProfilePic)).getDrawable()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rlButtonView).getVisibility());

        RecyclerView drawer = (RecyclerView) activity.findViewById(R.id.rvDrawerList);
        // 11 items are 1 header plus 10 rows, and the header's title is the user id "u1".
        // findViewHolderForAdapterPosition returns null for an item that is not laid out, so all
        // 11 must be on screen.
        assertEquals(11, drawer.getAdapter().getItemCount());
        StringBuilder rows = new StringBuilder();
        for (int position = 0; position < 11; position++) {
            rows.append(text(drawer.findViewHolderForAdapterPosition(position).itemView, R.id.tvDrawerTitle)).append('|');
        }
        // getChildAt(0) is the header only while the drawer is scrolled to its top.
        assertEquals("Referral Code : REF1", text(drawer.getChildAt(0), R.id.tvDrawerSubtitle));
        assertEquals("u1|Today Task|My Pocket|Payment Request|Payment History|Notification|My Team|Share|Rate Us|Telegram|Youtube|",
                rows.toString());
    }

    @Test
    public void storedTodayTaskFlagReopensTodayTask() {
        // Flag "1" saved before start makes the activity open Today Task directly, with the grid
        // hidden.
        prefs().edit().putString("today_task_flag", "1").commit();
        assertScreen(home(), "Today Task", "1", TodayTaskFragment.class, View.GONE);
    }

    @Test
    public void headerIconsShowTheirScreens() {
        HomeActivity activity = home();
        Object[][] icons = {{R.id.ivHome105, "ParLoans", "", HomeFragment.class},
                {R.id.ivNotification105, "Notification", "", NotificationFragment.class},
                {R.id.ivHistory105, "Payment History", "", PaymentHistoryFragment.class},
                {R.id.ivTask105, "Today Task", "1", TodayTaskFragment.class},
                {R.id.ivWallet105, "Wallet", "", WalletFragment.class},
                {R.id.ivReedeem105, "Paytm Request", "", PaymentRequestFragment.class},
                {R.id.ivMyTeam105, "My Team", "", MyTeamFragment.class},
                {R.id.ivShare105, "Share Raffer Code", "", ShareFragment.class}};
        for (Object[] icon : icons) {
            // Back first leaves the previous icon's screen, so each icon is tapped from the home
            // grid.
            activity.onBackPressed();
            click(activity, (Integer) icon[0]);
            // Only Today Task expects flag "1". The next screen expects "" again, so switching
            // away from Today Task clears the flag.
            assertScreen(activity, (String) icon[1], (String) icon[2], (Class<?>) icon[3], View.GONE);
        }
    }

    @Test
    public void backLeavesTheScreenThenTheApp() {
        HomeActivity activity = home();
        click(activity, R.id.ivTask105);
        activity.onBackPressed();
        // The back press's fragment pop runs on the main looper, so the test idles before
        // checking. A null screen means containerHome is empty and the grid is back.
        shadowOf(Looper.getMainLooper()).idle();
        assertScreen(activity, "ParLoans", "", null, View.VISIBLE);
        // The first back only pops the screen. A second back, with no screen left, finishes the
        // activity.
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void drawerRowsOpenTheirScreens() {
        HomeActivity activity = home();
        Object[][] rows = {{1, "Today Task", "1", TodayTaskFragment.class}, {2, "Wallet", "", WalletFragment.class},
                {3, "Paytm Request", "", PaymentRequestFragment.class}, {4, "Payment History", "", PaymentHistoryFragment.class},
                {5, "Notification", "", NotificationFragment.class}, {6, "My Team", "", MyTeamFragment.class},
                {7, "Share Raffer Code", "", ShareFragment.class}};
        for (Object[] row : rows) {
            // The rows are tapped one after another without back, so each screen replaces the one
            // before it.
            drawerRow(activity, (Integer) row[0]);
            assertScreen(activity, (String) row[1], (String) row[2], (Class<?>) row[3], View.GONE);
        }
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        // Tab index 5 is set first, so the check after row 9 proves that the row resets the index
        // to 0 rather than keeping a stale value.
        mApp.setTabIndex(5);
        drawerRow(activity, 9);
        assertEquals(MainActivity.class.getName(), started(activity).getComponent().getClassName());
        assertEquals(0, mApp.getTabIndex());
        // Row 10 starts YoutubeActivity, which loads AdConfig.youtubeUrl. The header YouTube icon
        // goes through the server instead.
        drawerRow(activity, 10);
        assertEquals(YoutubeActivity.class.getName(), started(activity).getComponent().getClassName());
    }

    @Test
    public void gridIconsOpenTheirScreens() {
        HomeActivity activity = home();
        for (int tab = 0; tab < TAB_ICONS.length; tab++) {
            click(activity, TAB_ICONS[tab]);
            assertEquals(MainActivity.class.getName(), started(activity).getComponent().getClassName());
            // Each grid icon saves its own index before starting MainActivity, following TAB_ICONS
            // order.
            assertEquals(tab, mApp.getTabIndex());
        }
        Object[][] screens = {{R.id.ivExtraTask, ExtraTaskActivity.class}, {R.id.ivAutoInsurance, InsuranceTypeActivity.class},
                {R.id.ivRequestCoin, RequestActivity.class}};
        for (Object[] screen : screens) {
            click(activity, (Integer) screen[0]);
            assertEquals(((Class<?>) screen[1]).getName(), started(activity).getComponent().getClassName());
        }
        click(activity, R.id.ivFacebook);
        assertEquals(AdConfig.facebookUrl, started(activity).getDataString());
        click(activity, R.id.ivYoutube);
        assertEquals(AdConfig.youtubeUrl, started(activity).getDataString());
    }

    @Test
    public void rateUsOpensTheMarketOrElseTheWebPage() {
        HomeActivity activity = home();
        // On pass 0 Robolectric treats every intent as resolvable, so the market address is used.
        // Then checkActivities(true) makes unresolved intents fail and only the web address gets a
        // resolver, so pass 1 must fall back to it. Within each pass, all three rate entries must
        // give the same address.
        for (int pass = 0; pass < 2; pass++) {
            click(activity, R.id.ivRateus);
            String rated = started(activity).getDataString();
            click(activity, R.id.ivRateUs105);
            assertEquals(rated, started(activity).getDataString());
            drawerRow(activity, 8);
            assertEquals(rated, started(activity).getDataString());
            assertEquals(pass == 0 ? "market://details?id=com.drateria.parLoans"
                    : "http://play.google.com/store/apps/details?id=com.drateria.parLoans", rated);
            // Then nothing answers market: addresses, and a browser answers web ones.
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
            shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=com.drateria.parLoans")), new ResolveInfo());
        }
    }

    @Test
    public void shareSendsTheTokenAndSharesTheServersMessage() throws Exception {
        HomeActivity activity = home();
        for (int id : new int[]{R.id.ivShare, R.id.ivRafferAndEarn}) {
            // One reply is queued per tap because MockWebServer answers requests in queue order.
            reply("success", "Use my code REF1");
            click(activity, id);
            RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
            assertEquals("/shareApp/", request.getPath());
            // The form field is named user_id but carries the auth token "tok1", not the user id
            // "u1".
            assertEquals("user_id=tok1", request.getBody().readUtf8());
            // The chooser starts only after the reply is handled on the main looper, so it is
            // polled for.
            Intent chooser = await(() -> started(activity));
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            assertEquals("Use my code REF1", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        }
    }

    @Test
    public void shareShowsOtherStatusesButNotAnExpiredSessionAndNeedsAConnection() throws Exception {
        HomeActivity activity = home();
        reply("session_expired", "Sign in again");
        click(activity, R.id.ivShare);
        // An expired session produces neither a toast nor an intent, so there is nothing to poll
        // for and settle just waits out the reply.
        settle();
        assertNull(toast());
        assertNull(started(activity));
        reply("fail", "Sharing is closed");
        click(activity, R.id.ivRafferAndEarn);
        await(() -> "Sharing is closed".equals(toast()));

        offline();
        click(activity, R.id.ivShare);
        assertEquals(NO_CONNECTION, dialog());
        // The offline tap shows the dialog and sends nothing, so the count stays at the 2 earlier
        // requests.
        assertEquals(2, server.getRequestCount());
    }

    @Test
    public void telegramOpensTheLinkOrSaysWhyNot() throws Exception {
        HomeActivity activity = home();
        reply("success", "https://t.me/parloans");
        click(activity, R.id.ivTelegram105);
        assertEquals("user_id=tok1", server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8());
        assertEquals("https://t.me/parloans", await(() -> started(activity)).getDataString());
        // A success reply with an empty message gives a toast instead of opening a link.
        reply("success", "");
        click(activity, R.id.ivTelegram105);
        await(() -> "Link not available yet!!!".equals(toast()));
        reply("fail", "No channel");
        click(activity, R.id.ivTelegram105);
        await(() -> "No channel".equals(toast()));
        // From here on, unresolved intents fail, so a tg: address that no app handles ends in the
        // "No app can open" toast with the address appended.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        reply("success", "tg://resolve?domain=parloans");
        click(activity, R.id.ivTelegram105);
        await(() -> "No app can open tg://resolve?domain=parloans".equals(toast()));

        offline();
        click(activity, R.id.ivTelegram105);
        assertEquals(NO_CONNECTION, dialog());
        // Four replies were consumed; the offline tap adds no request.
        assertEquals(4, server.getRequestCount());
    }

    @Test
    public void youtubeStoresTheAddressAndLoadsIt() throws Exception {
        HomeActivity activity = home();
        reply("success", "https://www.youtube.com/@parloans");
        click(activity, R.id.ivYoutube105);
        assertEquals("/shareYoutube/", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        Intent intent = await(() -> started(activity));
        // By the time the started intent is seen, the reply's address is already stored in mApp.
        assertEquals("https://www.youtube.com/@parloans", mApp.getYoutubeMessage());
        // The started intent is replayed into YoutubeWebviewActivity, which takes its address from
        // mApp rather than from the intent.
        YoutubeWebviewActivity page = Robolectric.buildActivity(YoutubeWebviewActivity.class, intent).setup().get();
        // The WebView is the content frame's only child because setContentView was given the
        // WebView directly.
        WebView web = (WebView) ((android.view.ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://www.youtube.com/@parloans", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void profilePictureIsTakenOrPickedAndStored() {
        HomeActivity activity = home();
        changePicture(activity, (ImageView) activity.findViewById(R.id.ivProfilePic));
    }

    @Test
    public void profilePictureNeedsTheCameraGrant() {
        withoutCameraGrant();
        HomeActivity activity = home();
        click(activity, R.id.ivProfilePic);
        // Without the grant, the tap gives this toast and no Select Option dialog.
        assertEquals("Camera Permission error 1", toast());
        assertNull(dialog());
    }

    private static void drawerRow(HomeActivity activity, int position) {
        RecyclerView drawer = (RecyclerView) activity.findViewById(R.id.rvDrawerList);
        drawer.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Idling runs the fragment transaction or activity start that the row's tap posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertScreen(HomeActivity activity, String title, String flag, Class<?> screen, int grid) {
        assertEquals(title, ((TextView) activity.findViewById(R.id.tvHomeTitle)).getText().toString());
        // An unwritten flag reads as "", since mApp's getter defaults to "".
        assertEquals(flag, mApp.getTodayTaskFlag());
        assertEquals(grid, activity.findViewById(R.id.rlButtonView).getVisibility());
        Object shown = fragment(activity, R.id.containerHome);
        // An expected class of null means containerHome holds no fragment, as on the home grid.
        assertEquals(screen, shown == null ? null : shown.getClass());
    }
}
