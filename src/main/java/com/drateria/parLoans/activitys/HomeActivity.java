/*
 * Runs the app's main screen: a grid of image buttons, a drawer list and a profile header, all
 * filled from values held in mApp. Many buttons and drawer rows swap a fragment into the content
 * container through showFragment, keep a static reference to it in AdConfig and record the choice
 * in mApp's today-task flag; several also load an interstitial ad first. Other controls start
 * separate activities, some after setting mApp's tab index, or call the backend through the
 * Retrofit service and act on the JSON status it returns. A profile photo goes through
 * openImagePicker and onActivityResult, which store it in mApp as Base64 text and show it. The
 * visibility of the button grid is the screen state that onBackPressed reads to choose between
 * returning to the grid and finishing.
 */
package com.drateria.parLoans.activitys;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import okhttp3.ResponseBody;

import com.drateria.parLoans.R;
import com.drateria.parLoans.adapters.DrawerAdapter;
import com.drateria.parLoans.api.ApiServiceFactory;
import com.drateria.parLoans.api.BaseApiService;
import com.drateria.parLoans.fragments.PaymentRequestFragment;
import com.drateria.parLoans.fragments.ShareFragment;
import com.drateria.parLoans.utils.AdConfig;
import com.drateria.parLoans.utils.AppLog;
import com.drateria.parLoans.utils.NetworkUtils;
import com.drateria.parLoans.utils.mApp;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeActivity extends AppCompatActivity {
    /**
     * Request codes passed to startActivityForResult in openImagePicker and matched in
     * onActivityResult; the two values must differ so a camera result is never read as a gallery
     * result.
     */
    private final int cameraRequestCode = 1;
    private final int galleryRequestCode = 2;
    RecyclerView.LayoutManager layoutManager;
    private BaseApiService apiService;
    private TextView nameView, referralView, mobileView, coinView;
    private CircleImageView profileImage;
    private InputStream inputStream;
    /**
     * Last picked photo, its file and its path, overwritten by each camera or gallery result in
     * onActivityResult; the gallery branch leaves the file and path null when no DATA path is
     * found.
     */
    private Bitmap photoBitmap;
    private File photoFile = null;
    private String photoPath = null;
    /**
     * Static, so it can be reached without an instance of this activity; onCreate points it at
     * this layout's balance text and fills it with the coin balance.
     */
    public static TextView balanceView;
    private TextView walletBalanceView;
    RecyclerView drawerList;

    private Toolbar toolbar;
    /**
     * The button grid. Its visibility is the screen state: GONE means a content fragment or screen
     * has replaced it, which onBackPressed checks to decide whether back returns to the grid or
     * finishes.
     */
    private RelativeLayout buttonLayout;
    public TextView titleView;
    /**
     * Passed to DrawerAdapter together with drawerIcons, so both arrays must keep the same length
     * of ten and the same order. The click handler treats position 0 as no item and positions 1 to
     * 10 as these entries in order.
     */
    String[] drawerTitles = {"Today Task", "My Pocket", "Payment Request", "Payment History", "Notification", "My Team", "Share", "Rate Us", "Telegram", "Youtube"};
    int[] drawerIcons = {R.drawable.todaywork, R.drawable.mywallet, R.drawable.ic_redeem, R.drawable.ic_history, R.drawable.ic_notification, R.drawable.myteam, R.drawable.share, R.drawable.rateus, R.drawable.telegram, R.drawable.youtube};

    /**
     * Field initializers run when the instance is constructed, before onCreate, so the drawer gets
     * the user ID and referral code as they were at that moment.
     */
    String userId = mApp.getUserId();
    String referralLabel = "Referral Code : " + mApp.getReferralCode();
    int appIconRes = R.drawable.appicon;

    /**
     * Reassigned for every grid button in onCreate and again on each tap; each startAnimation call
     * takes the instance current at that moment.
     */
    private Animation startAnimation, clickAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Retrofit service used by sendShareRequest, shareYoutube and shareTelegram, each of which
        // passes the stored auth token.
        apiService = ApiServiceFactory.getApiService();

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Marks this screen in mApp under the name Task1.
        mApp.setCurrentScreen("Task1");
        titleView = (TextView) findViewById(R.id.tvHomeTitle);
        buttonLayout = (RelativeLayout) findViewById(R.id.rlButtonView);

        // When the flag holds "1" the today-task screen was the last one chosen, so it is reopened
        // at start with the grid hidden. The today-task buttons and drawer row set the flag to
        // "1"; most other choices, and back to the grid, set it to an empty string.
        if (mApp.getTodayTaskFlag().equals("1")) {
            clearSelectedFragment();
            buttonLayout.setVisibility(View.GONE);
            titleView.setText("Today Task");
            AppLog.logDebug("msg", "Item click Today Task ");
            mApp.setTodayTaskFlag("1");
            // Kept in a static AdConfig field so clearSelectedFragment can null the reference on
            // the next switch.
            AdConfig.todayTaskFragment = new TodayTaskFragment();
            showFragment(AdConfig.todayTaskFragment);
        }

        // Shows the coin balance from mApp with a rupee sign in front.
        walletBalanceView = (TextView) findViewById(R.id.tvBalance11);
        walletBalanceView.setText("₹ " + mApp.getCoinBalance());

        ImageView homeView = (ImageView) findViewById(R.id.ivHome105);
        // Every grid button plays on_start once when the screen is built and image_click on each
        // tap.
        startAnimation = AnimationUtils.loadAnimation(this, R.anim.on_start);
        homeView.startAnimation(startAnimation);
        // Home button: shows HomeFragment with the app name as title and requests an interstitial
        // ad.
        homeView.setOnClickListener(v -> {
            AppLog.logDebug("msg", "Item click Home ");

            try {
                clickAnimation = AnimationUtils.loadAnimation(this, R.anim.image_click);
                homeView.startAnimation(clickAnimation);

                // clearSelectedFragment runs before showFragment so the back stack and the old
                // fragments are removed before the new fragment is put in.
                clearSelectedFragment();
                buttonLayout.setVisibility(View.GONE);
                titleView.setText(getResources().getString(R.string.app_name));
                mApp.setTodayTaskFlag("");
                // The ad request returns at once and the ad shows only when its load finishes, so
                // the fragment switch below does not wait for it.
                showInterstitialAd();
                AdConfig.homeFragment = new HomeFragment();
                showFragment(AdConfig.homeFragment);

            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        ImageView notificationView = (ImageView) findViewById(R.id.ivNotification105);
        startAnimation = AnimationUtils.loadAnimation(this, R.anim.on_start);
        notificationView.startAnimation(startAnimation);
        // Notification button: same steps as the home button with NotificationFragment and its own
        // title.
        notificationView.setOnClickListener(v -> {
            AppLog.logDebug("msg", "Item click Notification ");

            try {
                clickAnimation = AnimationUtils.loadAnimation(this, R.anim.image_click);
                notificationView.startAnimation(clickAnimation);

                clearSelectedFragment();
                buttonLayout.setVisibility(View.GONE);
                titleView.setText("Notification");
                mApp.setTodayTaskFlag("");
                showInterstitialAd();
                AdConfig.notificationFragment = new NotificationFragment();
                showFragment(AdConfig.notificationFragment);

            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        ImageView paymentHistoryView = (ImageView) findViewById(R.id.ivHistory105);
        startAnimation = AnimationUtils.loadAnimation(this, R.anim.on_start);
        paymentHistoryView.startAnimation(startAnimation);
        // Payment history button: same steps as the home button with PaymentHistoryFragment.
        paymentHistoryView.setOnClickListener(v -> {
            AppLog.logDebug("msg", "Item click Payment History ");

            try {
                clickAnimation = AnimationUtils.loadAnimation(this, R.anim.image_click);
                paymentHistoryView.startAnimation(clickAnimation);

                clearSelectedFragment();
                buttonLayout.setVisibility(View.GONE);
                titleView.setText("Payment History");
                mApp.setTodayTaskFlag("");
                showInterstitialAd();
                AdConfig.paymentHistoryFragment = new PaymentHistoryFragment();
                showFragment(AdConfig.paymentHistoryFragment);

            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        ImageView todayTaskView = (ImageView) findViewById(R.id.ivTask105);
        startAnimation = AnimationUtils.loadAnimation(this, R.anim.on_start);
        todayTaskView.startAnimation(startAnimation);
        // Today-task button: the only grid button that sets the flag to "1", so onCreate reopens
        // this screen next time; it requests no ad and has no try/catch.
        todayTaskView.setOnClickListener(v -> {
            clickAnimation = AnimationUtils.loadAnimation(this, R.anim.image_click);
            todayTaskView.startAnimation(clickAnimation);

            clearSelectedFragment();
            buttonLayout.setVisibility(View.GONE);
            titleView.setText("Today Task");
            AppLog.logDebug("msg", "Item click Today Task ");
            mApp.setTodayTaskFlag("1");
            AdConfig.todayTaskFragment = new TodayTaskFragment();
            showFragment(AdConfig.todayTaskFragment);
        });

        ImageView walletView = (ImageView) findViewById(R.id.ivWallet105);
        startAnimation = AnimationUtils.loadAnimation(this, R.anim.on_start);
        walletView.startAnimation(startAnimation);
        // Wallet button: shows WalletFragment without an ad.
        walletView.setOnClickListener(v -> {
            clickAnimation = AnimationUtils.loadAnimation(this, R.anim.image_click);
            walletView.startAnimation(clickAnimation);

            clearSelectedFragment();
            buttonLayout.setVisibility(View.GONE);
            titleView.setText("Wallet");
            AppLog.logDebug("msg", "Item click Wallet ");
            mApp.setTodayTaskFlag("");
            AdConfig.walletFragment = new WalletFragment();
            showFragment(AdConfig.walletFragment);
        });

        ImageView paymentRequestView = (ImageView) findViewById(R.id.ivReedeem105);
        startAnimation = AnimationUtils.loadAnimation(this, R.anim.on_start);
        paymentRequestView.startAnimation(startAnimation);
        // Payment request button: shows PaymentRequestFragment without an ad.
        paymentRequestView.setOnClickListener(v -> {
            AppLog.logDebug("msg", "Item click Paytm Request ");

            try {
                clickAnimation = AnimationUtils.loadAnimation(this, R.anim.image_click);
                paymentRequestView.startAnimation(clickAnimation);

                clearSelectedFragment();
                buttonLayout.setVisibility(View.GONE);
                mApp.setTodayTaskFlag("");
                titleView.setText("Paytm Request");

                AdConfig.paymentRequestFragment = new PaymentRequestFragment();
                showFragment(AdConfig.paymentRequestFragment);

            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        // My-team button: shows MyTeamFragment without an ad.
        ImageView myTeamView = (ImageView) findViewById(R.id.ivMyTeam105);
        startAnimation = AnimationUtils.loadAnimation(this, R.anim.on_start);
        myTeamView.startAnimation(startAnimation);
        myTeamView.setOnClickListener(v -> {
            AppLog.logDebug("msg", "Item click My Team ");

            try {
                clickAnimation = AnimationUtils.loadAnimation(this, R.anim.image_click);
                myTeamView.startAnimation(clickAnimation);

                clearSelectedFragment();
                buttonLayout.setVisibility(View.GONE);
                mApp.setTodayTaskFlag("");
                titleView.setText("My Team");

                AdConfig.myTeamFragment = new MyTeamFragment();
                showFragment(AdConfig.myTeamFragment);

            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        ImageView shareView = (ImageView) findViewById(R.id.ivShare105);
        startAnimation = AnimationUtils.loadAnimation(this, R.anim.on_start);
        shareView.startAnimation(startAnimation);
        // Share button: the grid and title change before the try block, so they change even if
        // building the fragment fails.
        shareView.setOnClickListener(v -> {
            AppLog.logDebug("msg", "Share Frag ");
            buttonLayout.setVisibility(View.GONE);
            titleView.setText("Share Raffer Code");

            try {
                clickAnimation = AnimationUtils.loadAnimation(this, R.anim.image_click);
                shareView.startAnimation(clickAnimation);

                clearSelectedFragment();
                mApp.setTodayTaskFlag("");
                AdConfig.shareFragment = new ShareFragment();
                showFragment(AdConfig.shareFragment);

            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        ImageView rateUsView = (ImageView) findViewById(R.id.ivRateUs105);
        startAnimation = AnimationUtils.loadAnimation(this, R.anim.on_start);
        rateUsView.startAnimation(startAnimation);
        // Rate-us button: opens this package's page through the store app's URI scheme. If no app
        // handles that scheme, ActivityNotFoundException switches to the store's web page.
        rateUsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickAnimation = AnimationUtils.loadAnimation(HomeActivity.this, R.anim.image_click);
                rateUsView.startAnimation(clickAnimation);

                Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
                Intent rateAppIntent = new Intent(Intent.ACTION_VIEW, uri);
                // NO_HISTORY keeps the store screen out of the history stack, and MULTIPLE_TASK
                // with NEW_DOCUMENT opens it in a task of its own, not on top of this one.
                rateAppIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                try {
                    startActivity(rateAppIntent);
                } catch (ActivityNotFoundException e) {
                    // The web fallback is a plain view intent without the task flags above.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
                }
            }
        });

        ImageView telegramView = (ImageView) findViewById(R.id.ivTelegram105);
        startAnimation = AnimationUtils.loadAnimation(this, R.anim.on_start);
        telegramView.startAnimation(startAnimation);
        // Telegram button: calls the backend only when NetworkUtils reports a connection; offline,
        // NetworkUtils asks for one and nothing else happens.
        telegramView.setOnClickListener(v -> {
            AppLog.logDebug("msg", "Telegram Join & Earn ");
            if (NetworkUtils.isConnected(this)) {
                shareTelegram();
            } else {
                NetworkUtils.requestConnection(this);
            }
        });

        ImageView youtubeView = (ImageView) findViewById(R.id.ivYoutube105);
        startAnimation = AnimationUtils.loadAnimation(this, R.anim.on_start);
        youtubeView.startAnimation(startAnimation);
        // YouTube button: same connectivity gate, then shareYoutube.
        youtubeView.setOnClickListener(v -> {
            AppLog.logDebug("msg", "Item click Youtube ");
            clickAnimation = AnimationUtils.loadAnimation(this, R.anim.image_click);
            youtubeView.startAnimation(clickAnimation);
            if (NetworkUtils.isConnected(this)) {
                shareYoutube();
            } else {
                NetworkUtils.requestConnection(this);
            }
        });

        // Assigns the static balance view and fills it from mApp.
        balanceView = (TextView) findViewById(R.id.tvHomeBalance);
        balanceView.setText("₹ " + mApp.getCoinBalance());

        drawerList = (RecyclerView) findViewById(R.id.rvDrawerList);
        // The list's own size does not change with its content, which lets RecyclerView skip
        // relayout of the list itself when items change.
        drawerList.setHasFixedSize(true);

        // Drawer click handler; for example position 4 is drawerTitles[3], Payment History. Unlike
        // the grid buttons, these branches do not call clearSelectedFragment, so only the replace
        // inside showFragment swaps the content. Position 9 starts MainActivity on tab 0, and
        // position 10 starts YoutubeActivity; neither calls the backend.
        RecyclerView.Adapter adapter = new DrawerAdapter(drawerTitles, drawerIcons, userId, referralLabel, appIconRes, (view, position) -> {
            AppLog.logDebug("msg", "Drawer Pos :- " + position);
            // Position 0 only logs.
            if (position == 0) {
                AppLog.logDebug("msg", "No item ");

            } else if (position == 1) {//Today Task Fragment
                AppLog.logDebug("msg", "Item click Today Task ");
                titleView.setText("Today Task");
                mApp.setTodayTaskFlag("1");
                AdConfig.todayTaskFragment = new TodayTaskFragment();
                showFragment(AdConfig.todayTaskFragment);
            } else if (position == 2) {//Wallet Fragment
                AppLog.logDebug("msg", "Item click Wallet ");
                titleView.setText("Wallet");
                mApp.setTodayTaskFlag("");
                AdConfig.walletFragment = new WalletFragment();
                showFragment(AdConfig.walletFragment);
            } else if (position == 3) {//Paytm Request Fragment
                AppLog.logDebug("msg", "Item click Paytm Request ");

                try {
                    mApp.setTodayTaskFlag("");
                    titleView.setText("Paytm Request");

                    AdConfig.paymentRequestFragment = new PaymentRequestFragment();
                    showFragment(AdConfig.paymentRequestFragment);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (position == 4) {//Payment History Fragment
                AppLog.logDebug("msg", "Item click Payment History ");

                try {
                    mApp.setTodayTaskFlag("");
                    showInterstitialAd();
                    titleView.setText("Payment History");
                    AdConfig.paymentHistoryFragment = new PaymentHistoryFragment();
                    showFragment(AdConfig.paymentHistoryFragment);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (position == 5) {//Notification Fragment
                AppLog.logDebug("msg", "Item click Notification ");

                try {
                    mApp.setTodayTaskFlag("");
                    showInterstitialAd();
                    titleView.setText("Notification");
                    AdConfig.notificationFragment = new NotificationFragment();
                    showFragment(AdConfig.notificationFragment);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (position == 6) {//My Team Fragment
                AppLog.logDebug("msg", "Item click My Team ");

                try {
                    mApp.setTodayTaskFlag("");
                    titleView.setText("My Team");
                    AdConfig.myTeamFragment = new MyTeamFragment();
                    showFragment(AdConfig.myTeamFragment);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (position == 7) {//Share Fragment
                AppLog.logDebug("msg", "Share Frag ");
                titleView.setText("Share Raffer Code");

                try {
                    showInterstitialAd();
                    mApp.setTodayTaskFlag("");
                    AdConfig.shareFragment = new ShareFragment();
                    showFragment(AdConfig.shareFragment);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (position == 8) {//Rate Us
                // Same store-app-then-web sequence as the rate-us grid button.
                mApp.setTodayTaskFlag("");
                AppLog.logDebug("msg", "Item click Rate Us ");
                Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
                Intent rateAppIntent = new Intent(Intent.ACTION_VIEW, uri);
                rateAppIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                try {
                    startActivity(rateAppIntent);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
                }
            } else if (position == 9) {//Telegram
                mApp.setTodayTaskFlag("");
                AppLog.logDebug("msg", "Item click Telegram ");
                try {
                    mApp.setTodayTaskFlag("");
                    // Tab index 0 is stored in mApp before MainActivity starts.
                    mApp.setTabIndex(0);
                    startActivity(new Intent(HomeActivity.this, MainActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (position == 10) {//Youtube
                AppLog.logDebug("msg", "Item click Youtube ");
                // With no YouTube URL in AdConfig the click does nothing. The URL itself is used
                // only when YoutubeActivity cannot be started.
                if (AdConfig.youtubeUrl != null) {
                    try {
                        startActivity(new Intent(HomeActivity.this, YoutubeActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    } catch (android.content.ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AdConfig.youtubeUrl)));
                    }
                }
            }
        });

        drawerList.setAdapter(adapter);
        // A vertical linear layout manager lists the drawer rows top to bottom.
        layoutManager = new LinearLayoutManager(HomeActivity.this);
        drawerList.setLayoutManager(layoutManager);

        // Loaded from assets on every onCreate and applied to the four header texts;
        // createFromAsset throws if the font file is missing, which would end onCreate here.
        Typeface typeFace = Typeface.createFromAsset(this.getAssets(), "fonts/AQUATICO-REGULAR.OTF");
        nameView = (TextView) findViewById(R.id.tvTitle);
        // Concatenating with an empty string turns a null name into the text "null" instead of
        // throwing.
        nameView.setText("" + mApp.getUserName());
        nameView.setTypeface(typeFace);

        referralView = (TextView) findViewById(R.id.tvMyPin);
        referralView.setText("Reff. Code - " + mApp.getReferralCode());
        referralView.setTypeface(typeFace);

        mobileView = (TextView) findViewById(R.id.tvMobileNumber);
        mobileView.setText("Mo. No. - " + mApp.getMobileNumber());
        mobileView.setTypeface(typeFace);

        coinView = (TextView) findViewById(R.id.tvCoin);
        coinView.setText("Total Coin - " + mApp.getCoinBalance());
        coinView.setTypeface(typeFace);

        profileImage = (CircleImageView) findViewById(R.id.ivProfilePic);
        // An empty stored string means no photo has been set. Otherwise the Base64 text is decoded
        // and shown; text that does not decode gives a null bitmap from decodeBase64Bitmap.
        if (!mApp.getProfileImage().equals("")) {
            profileImage.setImageBitmap(decodeBase64Bitmap(mApp.getProfileImage()));
        }

        profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the profile picture starts the camera or gallery choice.
                openImagePicker();
            }
        });

        // Header shortcuts: each one sets mApp's tab index before starting MainActivity, from 0
        // here through 6 for the team icon. CLEAR_TOP reuses a MainActivity already in the task
        // and clears the activities above it.
        ImageView ivTelegram = (ImageView) findViewById(R.id.ivTelegram);
        ivTelegram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    mApp.setTabIndex(0);
                    startActivity(new Intent(HomeActivity.this, MainActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    // overridePendingTransition must follow startActivity to replace the default
                    // transition with the slide animations.
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Starts ExtraTaskActivity; no tab index is set.
        ImageView ivExtraTask = (ImageView) findViewById(R.id.ivExtraTask);
        ivExtraTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    startActivity(new Intent(HomeActivity.this, ExtraTaskActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        ImageView ivDetails = (ImageView) findViewById(R.id.ivDetails);
        ivDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Tab index 1.
                    mApp.setTabIndex(1);
                    startActivity(new Intent(HomeActivity.this, MainActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        ImageView ivTodayTask = (ImageView) findViewById(R.id.ivTodayWork);
        ivTodayTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Tab index 2.
                    mApp.setTabIndex(2);
                    startActivity(new Intent(HomeActivity.this, MainActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        ImageView ivPocket = (ImageView) findViewById(R.id.ivWallet);
        ivPocket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Tab index 3.
                    mApp.setTabIndex(3);
                    startActivity(new Intent(HomeActivity.this, MainActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        ImageView ivRequest = (ImageView) findViewById(R.id.ivRequest);
        ivRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Tab index 4.
                    mApp.setTabIndex(4);
                    startActivity(new Intent(HomeActivity.this, MainActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        ImageView ivHistory = (ImageView) findViewById(R.id.ivHistory);
        ivHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Tab index 5.
                    mApp.setTabIndex(5);
                    startActivity(new Intent(HomeActivity.this, MainActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        ImageView ivMyTeam = (ImageView) findViewById(R.id.ivTeam);
        ivMyTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Tab index 6.
                    mApp.setTabIndex(6);
                    startActivity(new Intent(HomeActivity.this, MainActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        // Starts InsuranceTypeActivity with the same flags and slide animation.
        ImageView ivAutoInsurance = (ImageView) findViewById(R.id.ivAutoInsurance);
        ivAutoInsurance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    startActivity(new Intent(HomeActivity.this, InsuranceTypeActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        ImageView ivRequestCoin = (ImageView) findViewById(R.id.ivRequestCoin);
        ivRequestCoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts RequestActivity with the same flags and slide animation.
                startActivity(new Intent(HomeActivity.this, RequestActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });

        // Share icon: fetches the share message from the backend when online; otherwise
        // NetworkUtils asks for a connection.
        ImageView share = (ImageView) findViewById(R.id.ivShare);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isConnected(HomeActivity.this)) {
                    sendShareRequest();
                } else {
                    NetworkUtils.requestConnection(HomeActivity.this);
                }
            }
        });

        //Raffer and Earn
        ImageView ivRafferAndEarn = (ImageView) findViewById(R.id.ivRafferAndEarn);
        // Same path as the share icon: both call sendShareRequest.
        ivRafferAndEarn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isConnected(HomeActivity.this)) {
                    sendShareRequest();
                } else {
                    NetworkUtils.requestConnection(HomeActivity.this);
                }
            }
        });

        // Third copy of the rate-us sequence, store app first and web page second.
        ImageView rateUs = (ImageView) findViewById(R.id.ivRateus);
        rateUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
                Intent rateAppIntent = new Intent(Intent.ACTION_VIEW, uri);
                rateAppIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                try {
                    startActivity(rateAppIntent);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
                }
            }
        });

        // Facebook icon: does nothing while AdConfig has no URL. If no app handles the flagged
        // intent, the same URL is sent once more as a plain view intent.
        ImageView ivFacebook = (ImageView) findViewById(R.id.ivFacebook);
        ivFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AdConfig.facebookUrl != null) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AdConfig.facebookUrl));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                        startActivity(intent);
                    } catch (android.content.ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AdConfig.facebookUrl)));
                    }
                }
            }
        });

        // YouTube icon: same pattern with AdConfig's YouTube URL.
        ImageView ivYoutube = (ImageView) findViewById(R.id.ivYoutube);
        ivYoutube.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AdConfig.youtubeUrl != null) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AdConfig.youtubeUrl));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                        startActivity(intent);
                    } catch (android.content.ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AdConfig.youtubeUrl)));
                    }
                }
            }
        });
    }

    /**
     * Empties the fragment manager in two passes: pops each back-stack entry synchronously, then
     * removes every fragment still attached. The count is read once, so with three entries exactly
     * three pops run.
     */
    public void clearFragments() {
        int count = getSupportFragmentManager().getBackStackEntryCount();
        if (count > 0) {
            for (int j = 0; j < count; j++) {
                this.getSupportFragmentManager().popBackStackImmediate();
            }
        }
        // getFragments() is checked for null as well as for being empty.
        if (getSupportFragmentManager().getFragments() != null
                && getSupportFragmentManager().getFragments().size() > 0) {
            // The removals below are committed asynchronously, so the fragments stay in
            // getFragments() while this loop runs and its size does not shrink under the index.
            for (int j = 0; j < getSupportFragmentManager().getFragments().
                    size(); j++) {
                Fragment mFragment = getSupportFragmentManager().
                        getFragments().get(j);
                // Null slots in the list are skipped.
                if (mFragment != null)
                    getSupportFragmentManager().beginTransaction()
                            .remove(mFragment).commit();
            }
        }
    }

    /**
     * Asks the backend for the share message with the stored auth token. Retrofit on Android
     * delivers the callback on the main thread, so it can start activities and show toasts
     * directly.
     */
    private void sendShareRequest() {
        Call<ResponseBody> shareRequest = apiService.shareRequest(mApp.getAuthToken());
        shareRequest.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        // string() reads the whole body and closes it, so the body can be read
                        // only this once.
                        JSONObject objResponse = new JSONObject(response.body().string());
                        // Three outcomes by status: success opens a text chooser with the message;
                        // session_expired reads the message and shows nothing; any other status
                        // shows the message as a toast. A missing status or message key throws
                        // JSONException, which is only logged.
                        if (objResponse.getString("status").equals("success")) {
                            String shareMessage = objResponse.getString("message");
                            AppLog.logDebug("msg", "shareResp() - share_message :- " + shareMessage);
                            try {
                                Intent sendIntent = new Intent();
                                sendIntent.setAction(Intent.ACTION_SEND);
                                sendIntent.setType("text/plain");
                                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Paisa Pay");
                                sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                                // createChooser shows the app picker on every share instead of a
                                // remembered default.
                                startActivity(Intent.createChooser(sendIntent, "choose one"));
                            } catch (Exception e) {
                            }
                        } else if (objResponse.getString("status").equals("session_expired")) {
                            String message = objResponse.getString("message");
                        } else {
                            String message = objResponse.getString("message");
                            Toast.makeText(HomeActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A non-2xx HTTP status is only logged; the user sees nothing.
                    AppLog.logDebug("msg", "shareRequest Resp FAIL ");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                AppLog.logInfo("msg", "onFailure: ERROR > " + t.toString());
            }
        });
    }

    /**
     * Replaces whatever is in R.id.containerHome with the given fragment. Every screen switch in
     * this activity goes through here, so only one content fragment is shown at a time. The
     * transaction is not added to the back stack; back navigation is handled in onBackPressed
     * instead. The button grid is hidden here, which tells onBackPressed that a screen is
     * showing.
     */
    public void showFragment(Fragment fragment) {
        buttonLayout.setVisibility(View.GONE);
        this.getSupportFragmentManager().beginTransaction().replace(R.id.containerHome, fragment).commit();
    }

    /**
     * Builds a new InterstitialAd on each call and shows it as soon as it loads, so the ad can
     * appear after the fragment it accompanies is already on screen. The device ID from resources
     * is marked as a test device.
     */
    private void showInterstitialAd() {
        try {
            AdRequest adRequest = new AdRequest.Builder().addTestDevice(getResources().getString(R.string.devise_test_id)).build();

            final InterstitialAd interstitialAd = new InterstitialAd(HomeActivity.this);
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // isLoaded is checked again before show.
                    if (interstitialAd.isLoaded())
                        interstitialAd.show();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }
            });

            // No load is requested when the configured unit ID is empty; any exception while
            // building or loading is only logged.
            interstitialAd.setAdUnitId(AdConfig.AdUnitIds.interstitialId);
            if (!interstitialAd.getAdUnitId().equals("")) {
                interstitialAd.loadAd(adRequest);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes the Base64 text to bytes and the bytes to a bitmap. Returns null when the text is
     * not valid Base64, since the exception is caught, or when the bytes are not an image, since
     * decodeByteArray then returns null.
     */
    public Bitmap decodeBase64Bitmap(String strBase64) {
        Bitmap decodedBitmap = null;
        try {
            byte[] decodedBytes = Base64.decode(strBase64, Base64.DEFAULT);
            decodedBitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
        } catch (Exception e) {
            e.getMessage();
        }
        return decodedBitmap;
    }

    /**
     * Asks PackageManager whether this package holds CAMERA; that call reports the state without
     * prompting the user, so when it is not held only a toast appears. When held, a three-item
     * dialog starts either camera capture or a gallery pick for a result, or closes.
     */
    private void openImagePicker() {
        try {
            int permissionCheck = HomeActivity.this.getPackageManager().checkPermission(Manifest.permission.CAMERA, HomeActivity.this.getPackageName());
            if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                final CharSequence[] dialogOptions = {"Take Photo", "Choose From Gallery", "Cancel"};
                final AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
                builder.setTitle("Select Option");
                builder.setItems(dialogOptions, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        // The chosen row is matched by its label, so these strings must match
                        // dialogOptions exactly.
                        if (dialogOptions[item].equals("Take Photo")) {
                            dialog.dismiss();
                            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // With no EXTRA_OUTPUT the camera returns only a small thumbnail
                            // bitmap in the "data" extra, which the camera branch of
                            // onActivityResult reads.
                            startActivityForResult(cameraIntent, cameraRequestCode);
                        } else if (dialogOptions[item].equals("Choose From Gallery")) {
                            dialog.dismiss();
                            // Picks from the external images collection; the result's data URI is
                            // read in onActivityResult.
                            Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(galleryIntent, galleryRequestCode);
                        } else if (dialogOptions[item].equals("Cancel")) {
                            dialog.dismiss();
                        }
                    }
                });
                builder.show();

            } else {
                // Permission not held: only a toast is shown.
                Toast.makeText(HomeActivity.this, "Camera Permission error 1", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(HomeActivity.this, "Camera Permission error 2", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent returnImageData) {
        // Both branches end the same way: the bitmap is stored in mApp as PNG Base64 through
        // encodeBitmapToBase64 and shown by decoding that stored text, so the picture matches what
        // mApp holds.
        super.onActivityResult(requestCode, resultCode, returnImageData);
        inputStream = null;
        if (requestCode == cameraRequestCode) {
            try {
                // When no data or extras come back, the outer catch ends this branch before
                // anything is stored.
                photoBitmap = (Bitmap) returnImageData.getExtras().get("data");
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                // The JPEG at quality 50 is used only for the file copy written below; mApp gets
                // PNG text.
                photoBitmap.compress(Bitmap.CompressFormat.JPEG, 50, bytes);
                AppLog.logInfo("Activity", "Pick from Camera::>>> ");

                // The file is named IMG_ followed by the yyyyMMdd_HHmmss timestamp and .jpg; two
                // captures in the same second share a name and the second write overwrites the
                // first.
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
                // The file goes into a folder named after the app on external storage. An
                // IOException while creating or writing it is logged, and the profile image is
                // still stored.
                photoFile = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name), "IMG_" + timeStamp + ".jpg");
                try {
                    photoFile.createNewFile();
                    // try-with-resources closes the stream even when the write throws.
                    try (FileOutputStream fo = new FileOutputStream(photoFile)) {
                        fo.write(bytes.toByteArray());
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                photoPath = photoFile.getAbsolutePath();
                // The profile image is saved in mApp first and then read back for display.
                mApp.setProfileImage(encodeBitmapToBase64(photoBitmap));
                profileImage.setImageBitmap(decodeBase64Bitmap(mApp.getProfileImage()));

                AppLog.logDebug("msg", "bitmap 1: " + photoBitmap);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == galleryRequestCode && returnImageData != null) {
            // The gallery returns no data when the pick is cancelled
            Uri selectedImage = returnImageData.getData();
            try {
                // Loads the full-size image from the content resolver; an unreadable URI throws
                // and the catch leaves the stored image unchanged.
                photoBitmap = MediaStore.Images.Media.getBitmap(HomeActivity.this.getContentResolver(), selectedImage);
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                photoBitmap.compress(Bitmap.CompressFormat.JPEG, 50, bytes);
                AppLog.logInfo("Activity", "Pick from Gallery::>>> ");

                // Looks up the file path through the DATA column. A provider without one gives a
                // null path and no file, and the profile image is still saved.
                photoPath = getRealPathFromUri(selectedImage);
                photoFile = photoPath == null ? null : new File(photoPath);
                mApp.setProfileImage(encodeBitmapToBase64(photoBitmap));
                profileImage.setImageBitmap(decodeBase64Bitmap(mApp.getProfileImage()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the MediaStore DATA column of the URI's first row, or null when the provider has no
     * such column or row.
     */
    public String getRealPathFromUri(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        // managedQuery ties the cursor to this activity's lifecycle, so it is not closed here.
        Cursor cursor = managedQuery(contentUri, proj, null, null, null);
        int column_index = cursor == null ? -1 : cursor.getColumnIndex(MediaStore.Images.Media.DATA);
        // The conditions run in order: a missing column, index -1, stops before moveToFirst; an
        // empty result makes moveToFirst false; both give null.
        return column_index >= 0 && cursor.moveToFirst() ? cursor.getString(column_index) : null;
    }

    /**
     * PNG is lossless and ignores the quality value 100, so the Base64 text reproduces the bitmap
     * exactly and can be much larger than the JPEG bytes.
     */
    public String encodeBitmapToBase64(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
    }

    /**
     * With the grid hidden, back shows the grid again, clears the fragments and resets the title
     * and flag instead of leaving; with the grid visible it finishes the activity. The today-task
     * screen opened by onCreate also counts as hidden, so the first back from it returns to the
     * grid.
     */
    @Override
    public void onBackPressed() {
        if (buttonLayout.getVisibility() == View.GONE) {
            buttonLayout.setVisibility(View.VISIBLE);
            clearSelectedFragment();
            titleView.setText(getResources().getString(R.string.app_name));
            mApp.setTodayTaskFlag("");
        } else {
            try {
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Empties the fragment manager through clearFragments, then nulls one static AdConfig
     * reference, checked in the order listed. For example, after grid Wallet then grid
     * Notification, the second tap nulls walletFragment, leaving only notificationFragment set.
     */
    public void clearSelectedFragment() {
        clearFragments();
        // Only the first non-null fragment reference is cleared
        if (AdConfig.todayTaskFragment != null) {
            AdConfig.todayTaskFragment = null;
        } else if (AdConfig.paymentRequestFragment != null) {
            AdConfig.paymentRequestFragment = null;
        } else if (AdConfig.paymentHistoryFragment != null) {
            AdConfig.paymentHistoryFragment = null;
        } else if (AdConfig.miscFragment != null) {
            AdConfig.miscFragment = null;
        } else if (AdConfig.shareFragment != null) {
            AdConfig.shareFragment = null;
        } else if (AdConfig.walletFragment != null) {
            AdConfig.walletFragment = null;
        } else if (AdConfig.notificationFragment != null) {
            AdConfig.notificationFragment = null;
        } else if (AdConfig.myTeamFragment != null) {
            AdConfig.myTeamFragment = null;
        } else if (AdConfig.settingsFragment != null)
            AdConfig.settingsFragment = null;
        else if (AdConfig.homeFragment != null) {
            AdConfig.homeFragment = null;
        }
    }

    /**
     * Shows a toast, then asks the backend for a YouTube message. On success the message is stored
     * in mApp and YoutubeWebviewActivity is started; any other status shows the message as a
     * toast.
     */
    private void shareYoutube() {
        Toast.makeText(this, "Subscribe and get Daily updates on youtube", Toast.LENGTH_LONG).show();
        Call<ResponseBody> youtubeSubscribe = apiService.shareYoutube(mApp.getAuthToken());
        youtubeSubscribe.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        JSONObject objResponse = new JSONObject(response.body().string());
                        if (objResponse.getString("status").equals("success")) {
                            String youtubeMessage = objResponse.getString("message");
                            AppLog.logDebug("msg", "shareYoutube()  YoutubeSubscribe MSG :- " + youtubeMessage);
                            // Stored before startActivity, so the value is already in mApp when
                            // YoutubeWebviewActivity starts.
                            mApp.setYoutubeMessage(youtubeMessage);
                            startActivity(new Intent(HomeActivity.this, YoutubeWebviewActivity.class)
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                        } else {
                            String message = objResponse.getString("message");
                            Toast.makeText(HomeActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A non-2xx HTTP status is only logged.
                    AppLog.logDebug("msg", "shareRequest Resp FAIL ");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                AppLog.logInfo("msg", "onFailure: ERROR > " + t.toString());
            }
        });
    }

    /**
     * Shows a toast, then asks the backend for a Telegram link, which arrives in the message field
     * of a success response. Other statuses show that message as a toast; a non-2xx status or a
     * network failure is only logged.
     */
    private void shareTelegram() {
        Toast.makeText(this, "Join with telegram channel...", Toast.LENGTH_LONG).show();
        Call<ResponseBody> telegramSubscribe = apiService.shareTelegram(mApp.getAuthToken());
        telegramSubscribe.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        JSONObject objResponse = new JSONObject(response.body().string());
                        if (objResponse.getString("status").equals("success")) {
                            String telegramLink = objResponse.getString("message");
                            AppLog.logDebug("msg", "shareTelegramResp()  TelgramSubscribe MSG :- " + telegramLink);
                            // An empty link gets a toast instead of an intent.
                            if (telegramLink.equals("")) {
                                Toast.makeText(HomeActivity.this, "Link not available yet!!!", Toast.LENGTH_SHORT).show();
                            } else {
                                try {
                                    // Uri.parse does not check the link, so any text is handed to
                                    // ACTION_VIEW; when no app can open it, the catch shows a
                                    // toast with the link.
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(telegramLink)));
                                } catch (android.content.ActivityNotFoundException anfe) {
                                    Toast.makeText(HomeActivity.this, "No app can open " + telegramLink, Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            String message = objResponse.getString("message");
                            Toast.makeText(HomeActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    AppLog.logDebug("msg", "shareRequest Resp FAIL ");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                AppLog.logInfo("msg", "onFailure: ERROR > " + t.toString());
            }
        });
    }

}
