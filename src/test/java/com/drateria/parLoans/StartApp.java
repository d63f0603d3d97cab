package com.drateria.parLoans;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drateria.parLoans.activitys.HomeActivity;
import com.drateria.parLoans.utils.mApp;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start, not a test: launches HomeActivity under Robolectric, signed in as an account of the
 * API server stand-in's data (-Daccount=, default u1001). Sign-in is not in this code, so this
 * writes mApp's keys as sign-in would. It prints the home screen and saves target/home.png.
 * Run: mvn test -Dtest=StartApp, after java stubs/server/ApiServer.java.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {
    @Test
    public void start() throws Exception {
        Properties data = new Properties();
        try (InputStreamReader in = new InputStreamReader(new FileInputStream("stubs/server/accounts.properties"), StandardCharsets.UTF_8)) {
            data.load(in);
        }
        String id = System.getProperty("account", "u1001");
        String[] account = data.getProperty("account." + id).split(",");
        RuntimeEnvironment.getApplication().getSharedPreferences(mApp.PREFS, 0).edit()
                .putString("user_id", id).putString("auth_token", account[0]).putString("referral_code", account[1])
                .putString("balance", account[2]).putString("coin_balance", account[2])
                .putString("user_name", account[3]).putString("name", account[3]).putString("mobile_number", account[4])
                .commit();

        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        print(screen);
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/home.png");
    }

    private static void print(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
