/*
 * Base for the Robolectric tests. Before each test it writes a signed-in profile into the
 * SharedPreferences file that mApp reads and starts a MockWebServer, then shuts the server down
 * afterwards. Helpers start HomeActivity, queue JSON replies, cut the network and pump the main
 * looper until answers from other threads land. Other helpers read views, toasts, dialogs and
 * started intents through Robolectric shadows. changePicture runs the whole camera-then-gallery
 * flow on any activity and image view.
 */
package com.drateria.parLoans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drateria.parLoans.activitys.HomeActivity;
import com.drateria.parLoans.utils.mApp;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A signed-in profile, and the API server as a MockWebServer on AppConfig.BASE_URL's port. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
public abstract class AppTest {
    /** The grid icons that open MainActivity, in the order of its tab index. */
    protected static final int[] TAB_ICONS = {R.id.ivTelegram, R.id.ivDetails, R.id.ivTodayWork, R.id.ivWallet, R.id.ivRequest,
            R.id.ivHistory, R.id.ivTeam};

    /**
     * JUnit makes a new test instance for every test, so each test gets its own server, released
     * by stopServer.
     */
    protected final MockWebServer server = new MockWebServer();

    @Before
    public void signIn() throws Exception {
        // commit() writes synchronously, so the profile is in place before any activity reads it.
        // Requests send "tok1" as user_id, and the home screen shows coin_balance 120 as its
        // balance.
        prefs().edit()
                .putString("user_id", "u1").putString("auth_token", "tok1").putString("user_name", "Asha")
                .putString("name", "Asha V").putString("pin", "4411").putString("referral_code", "REF1")
                .putString("mobile_number", "9000000001").putString("coin_balance", "120").putString("balance", "500")
                .putString("join_icon_url", "null").putString("join_description", "Join and earn").commit();
        // The port must match AppConfig.BASE_URL, because the app addresses the server there. If
        // the port is already taken, start throws.
        server.start(8080);
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    protected HomeActivity home() {
        // setup() runs create, start, postCreate, resume and visible, so the returned activity is
        // on screen with its views laid out.
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    protected void reply(String status, String message) {
        // Every reply also carries balance "380". status and message are pasted in unescaped, so
        // they must not contain quotes or backslashes.
        server.enqueue(new MockResponse().setBody("{\"status\":\"" + status + "\",\"message\":\"" + message + "\",\"balance\":\"380\"}"));
    }

    protected static void offline() {
        // With no active network, NetworkUtils.isNetworkAvailable returns false.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
    }

    /**
     * Runs the main looper until value gives something other than null or false, and returns it:
     * Retrofit answers on the main looper from OkHttp's threads, Glide from its own.
     */
    protected static <T> T await(Supplier<T> value) throws InterruptedException {
        // Up to 500 rounds of idle plus a 10 ms sleep, about 5 seconds in all. Other threads post
        // their results while this thread sleeps, and the next idle runs those posts.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T found = value.get();
            // Boolean.FALSE is treated like null so that a predicate, such as an equality check on
            // the toast, can be polled. TRUE or any non-null object ends the wait.
            if (found != null && !Boolean.FALSE.equals(found)) return found;
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    /** Lets a reply that should change nothing arrive, after its request has reached the server. */
    protected void settle() throws InterruptedException {
        // Waiting for the request first proves the call went out. The 30 rounds of 10 ms then give
        // the answer about 300 ms to come back and be handled, because nothing observable marks
        // its arrival.
        assertNotNull(server.takeRequest(5, TimeUnit.SECONDS));
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    protected static SharedPreferences prefs() {
        // Same file name as mApp.PREFS, so values written here are exactly what mApp's getters
        // return.
        return RuntimeEnvironment.getApplication().getSharedPreferences("parLoans", Context.MODE_PRIVATE);
    }

    protected static Fragment fragment(FragmentActivity activity, int containerId) {
        return activity.getSupportFragmentManager().findFragmentById(containerId);
    }

    protected static int bitmapWidth(Drawable drawable) {
        return ((BitmapDrawable) drawable).getBitmap().getWidth();
    }

    /**
     * The profile picture job, on the home screen or the join screen: a tap offers Select Option;
     * a camera photo, then a gallery pick, is stored as Base64 in mApp and shown.
     */
    protected static void changePicture(FragmentActivity activity, ImageView picture) {
        picture.performClick();
        AlertDialog options = latestAlert();
        assertEquals("Select Option", text(options.getWindow().getDecorView(), android.support.v7.appcompat.R.id.alertTitle));
        // Item 0 is the camera option. The fake result carries a 5 by 3 bitmap under the "data"
        // extra, so both the stored bytes and the shown drawable must decode to width 5.
        options.getListView().performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(5, 3, Bitmap.Config.ARGB_8888)));
        byte[] stored = Base64.decode(mApp.getProfileImage(), Base64.DEFAULT);
        assertEquals(5, BitmapFactory.decodeByteArray(stored, 0, stored.length).getWidth());
        assertEquals(5, bitmapWidth(picture.getDrawable()));

        picture.performClick();
        // Item 1 is the gallery option. Inserting a MediaStore row gives a real content Uri to
        // hand back as the picked image.
        latestAlert().getListView().performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DISPLAY_NAME, "picked.png");
        row.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        Uri picked = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
        // photo rebuilds the camera-era string from its decoded bytes, so the next check shows
        // that the gallery pick replaced it.
        String photo = Base64.encodeToString(stored, Base64.DEFAULT);
        assertNotEquals(photo, mApp.getProfileImage());
        stored = Base64.decode(mApp.getProfileImage(), Base64.DEFAULT);
        // The width is compared with whatever the new stored bytes decode to, so the check holds
        // for any image the picked Uri yields.
        assertEquals(BitmapFactory.decodeByteArray(stored, 0, stored.length).getWidth(), bitmapWidth(picture.getDrawable()));
    }

    /** Without the install-time CAMERA grant, a tap on the picture only says so. */
    protected static void withoutCameraGrant() {
        // This clears every declared permission of the package, not only CAMERA.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.drateria.parLoans").requestedPermissions = new String[0];
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs whatever the click posted to the main looper, such as fragment transactions,
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Asserts that a view is laid out with a height above 0 and inside its window, not pushed below it. */
    protected static void assertInsideWindow(View root, int id) {
        View view = root.findViewById(id);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // A height of 0 means the view was never laid out or is collapsed. Its bottom edge must
        // also stay within the root view: for example, a top of 700 plus a height of 120 gives
        // 820, which fails in an 800-pixel root.
        assertTrue(view.getHeight() > 0 && at[1] + view.getHeight() <= view.getRootView().getHeight());
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The message of the latest dialog, or null when none is showing. */
    protected static String dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed dialog stays the latest dialog, so isShowing is checked as well. The text is
        // read from android.R.id.message, which AlertDialog fills from setMessage.
        return dialog == null || !dialog.isShowing() ? null : text(dialog.getWindow().getDecorView(), android.R.id.message);
    }

    protected static Intent started(Activity activity) {
        // Each call pops the next recorded started intent and returns null when none is left,
        // which is what await polls on.
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static String base64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the bitmap decodes back with the same dimensions.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }

    protected static AlertDialog latestAlert() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }
}
