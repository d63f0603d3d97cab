package com.drateria.parLoans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.drateria.parLoans.activitys.*;
import com.drateria.parLoans.fragments.JoinLinkFragment;
import com.drateria.parLoans.fragments.PaymentRequestFragment;
import com.drateria.parLoans.utils.mApp;
import com.google.android.gms.ads.AdView;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class ScreensTest extends AppTest {
    private ActivityController<MainActivity> shown;

    /** Taps a grid icon of the home screen and starts the MainActivity that it asks for. */
    private MainActivity tab(int index) {
        HomeActivity home = home();
        click(home, TAB_ICONS[index]);
        shown = Robolectric.buildActivity(MainActivity.class, started(home)).setup();
        return shown.get();
    }

    @Test
    public void mainActivityShowsTheTabOfTheStoredIndex() {
        Class<?>[] screens = {JoinLinkFragment.class, HomeFragment.class, TodayTaskFragment.class, WalletFragment.class,
                PaymentRequestFragment.class, PaymentHistoryFragment.class, MyTeamFragment.class};
        for (int index = 0; index < screens.length; index++) {
            assertEquals(screens[index], fragment(tab(index), android.R.id.content).getClass());
        }
    }

    @Test
    public void paymentRequestSendsTheAmountAndShowsTheNewBalance() throws Exception {
        HomeActivity home = home();
        click(home, R.id.ivReedeem105);
        View form = fragment(home, R.id.containerHome).getView();
        assertEquals("9000000001", text(form, R.id.mobedit_paytm));
        assertFalse(form.findViewById(R.id.mobedit_paytm).isEnabled());
        assertEquals("₹ 500", text(form, R.id.avlblnc));
        assertTrue(((ViewGroup) form.findViewById(R.id.rel_impression_add1)).getChildAt(0) instanceof AdView);
        assertTrue(((ViewGroup) form.findViewById(R.id.rel_impression_add2)).getChildAt(0) instanceof AdView);

        ((EditText) form.findViewById(R.id.amtedit_login)).setText("120");
        reply("success", "Request received");
        form.findViewById(R.id.sendreq).performClick();
        assertEquals("user_id=u1&name=paytm&point=120", server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8());
        await(() -> "Request received".equals(dialog()));
        assertEquals("380", mApp.getBalance());
        assertEquals("₹.380", text(form, R.id.avlblnc));
        assertEquals("380", text(home.getWindow().getDecorView(), R.id.tvHomeBalance));
        assertEquals("", text(form, R.id.amtedit_login));

        // The user leaves before the reply, which still keeps the new balance.
        ((EditText) form.findViewById(R.id.amtedit_login)).setText("80");
        server.enqueue(new MockResponse().setBodyDelay(300, TimeUnit.MILLISECONDS)
                .setBody("{\"status\":\"success\",\"message\":\"Request received\",\"balance\":\"300\"}"));
        form.findViewById(R.id.sendreq).performClick();
        home.onBackPressed();
        await(() -> "300".equals(mApp.getBalance()));
    }

    @Test
    public void paymentRequestRefusalsKeepTheAmount() throws Exception {
        View form = fragment(tab(4), android.R.id.content).getView();
        assertInsideWindow(form, R.id.sendreq);
        form.findViewById(R.id.sendreq).performClick();
        assertEquals("Please enter your amount...", toast());

        ((EditText) form.findViewById(R.id.amtedit_login)).setText("900");
        reply("fail", "The amount is above your balance");
        form.findViewById(R.id.sendreq).performClick();
        await(() -> "The amount is above your balance".equals(dialog()));
        assertEquals("900", text(form, R.id.amtedit_login));
        assertEquals("₹ 500", text(form, R.id.avlblnc));
        assertEquals("500", mApp.getBalance());

        offline();
        form.findViewById(R.id.sendreq).performClick();
        assertEquals(HomeActivityTest.NO_CONNECTION, dialog());
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void joinScreenShowsTheProfileAndOpensTheChannel() throws Exception {
        MainActivity main = tab(0);
        View join = fragment(main, android.R.id.content).getView();
        assertEquals("Name : Asha V", text(join, R.id.tvTitle));
        assertEquals("PIN No : 4411", text(join, R.id.tvMyPin));
        assertEquals("Mo. No : 9000000001", text(join, R.id.tvMobileNumber));
        assertEquals("Join and earn", text(join, R.id.tvJoinDesc));
        assertEquals(0xFF1E88E5, centre(join, R.id.ivJoinIcon)); // appicon's colour
        assertTrue(((ViewGroup) join.findViewById(R.id.rel_impression_add1)).getChildAt(0) instanceof AdView);
        assertInsideWindow(join, R.id.tvJoinLink);

        reply("success", "https://t.me/parloans");
        join.findViewById(R.id.tvJoinLink).performClick();
        assertEquals("user_id=u1", server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8());
        assertEquals("https://t.me/parloans", await(() -> started(main)).getDataString());

        reply("success", "https://t.me/parloans");
        join.findViewById(R.id.tvJoinLink).performClick();
        shown.pause().stop().destroy();
        settle();
        assertNull(started(main));
    }

    @Test
    public void joinScreenShowsTheServersIconAndSaysWhyNoLinkOpens() throws Exception {
        try (InputStream youtube = Files.newInputStream(Paths.get("src/main/res/drawable/youtube.png"))) {
            server.enqueue(new MockResponse().setBody(new Buffer().readFrom(youtube)));
        }
        prefs().edit().putString("join_icon_url", server.url("/icon.png").toString()).putString("join_description", "null").commit();
        MainActivity main = tab(0);
        View join = fragment(main, android.R.id.content).getView();
        assertEquals("", text(join, R.id.tvJoinDesc));
        assertEquals(0xFFE53935, centre(join, R.id.ivJoinIcon)); // youtube's colour
        server.takeRequest();

        reply("success", "");
        join.findViewById(R.id.tvJoinLink).performClick();
        await(() -> "Click Me Again!!!".equals(toast()));
        reply("fail", "Unknown account.");
        join.findViewById(R.id.tvJoinLink).performClick();
        await(() -> "Unknown account.".equals(toast()));
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        reply("success", "tg://resolve?domain=parloans");
        join.findViewById(R.id.tvJoinLink).performClick();
        await(() -> "No app can open tg://resolve?domain=parloans".equals(toast()));

        offline();
        join.findViewById(R.id.tvJoinLink).performClick();
        assertEquals(HomeActivityTest.NO_CONNECTION, dialog());
        assertEquals(4, server.getRequestCount());
    }

    @Test
    public void joinScreenProfilePictureIsTakenOrPickedAndStored() {
        MainActivity main = tab(0);
        ImageView picture = (ImageView) fragment(main, android.R.id.content).getView().findViewById(R.id.ivProfilePic);
        changePicture(main, picture);

        // A gallery whose provider has no file path column.
        mApp.setProfileImage("");
        picture.performClick();
        latestAlert().getListView().performItemClick(null, 1, 1);
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://photos.example/1")));
        assertNotEquals("", mApp.getProfileImage());
    }

    /** The centre pixel of what Glide put into an ImageView (getCurrent unwraps its squaring). */
    private static int centre(View root, int id) throws InterruptedException {
        ImageView image = (ImageView) root.findViewById(id);
        Drawable shown = await(() -> image.getDrawable() != null && image.getDrawable().getCurrent() instanceof GlideBitmapDrawable
                ? image.getDrawable().getCurrent() : null);
        Bitmap bitmap = ((GlideBitmapDrawable) shown).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }
}
