/*
 * Shows the user's name, PIN and mobile number from mApp, a join icon and description, an optional
 * banner ad, and a round profile picture kept in mApp as a Base64 string. Tapping the picture
 * opens a dialog whose camera or gallery choice comes back through onActivityResult. That method
 * compresses the picture, writes or locates a file for it, stores it in mApp as PNG Base64, and
 * reloads the view from that stored string. Tapping the link layout calls shareTelegram and opens
 * the returned link with an ACTION_VIEW intent.
 */
package com.drateria.parLoans.fragments;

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
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.drateria.parLoans.R;
import com.drateria.parLoans.api.ApiServiceFactory;
import com.drateria.parLoans.api.BaseApiService;
import com.drateria.parLoans.utils.AdConfig;
import com.drateria.parLoans.utils.AppLog;
import com.drateria.parLoans.utils.NetworkUtils;
import com.drateria.parLoans.utils.mApp;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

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

import me.grantland.widget.AutofitTextView;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JoinLinkFragment extends Fragment {
    private RelativeLayout linkLayout;
    private AutofitTextView descriptionView;
    private TextView nameView, pinView, mobileView;
    private CircleImageView profileImage;
    private View rootView;
    private BaseApiService apiService;
    /**
     * Holds the last link from a successful shareTelegram reply; it stays empty until one arrives.
     */
    private String telegramLink = "";
    /**
     * File and path of the last captured or picked picture; a gallery pick from a provider without
     * a _data column leaves both null.
     */
    private File imageFile = null;
    private Bitmap bitmap;
    private InputStream inputStream;
    private String imagePath = null;
    /**
     * onActivityResult uses these request codes to tell camera and gallery results apart; results
     * with any other code are ignored.
     */
    private final int cameraRequestCode = 1;
    private final int galleryRequestCode = 2;
    private AdView adView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_join_link, container, false);
        this.apiService = ApiServiceFactory.getApiService();

        // Loaded from the app's assets on every view creation and applied to all three info lines.
        Typeface typeFace = Typeface.createFromAsset(getActivity().getAssets(), "fonts/AQUATICO-REGULAR.OTF");
        this.nameView = this.rootView.findViewById(R.id.tvTitle);
        this.nameView.setText("Name : " + mApp.getName());
        this.nameView.setTypeface(typeFace);
        this.pinView = this.rootView.findViewById(R.id.tvMyPin);
        this.pinView.setText("PIN No : " + mApp.getPin());
        this.pinView.setTypeface(typeFace);
        this.mobileView = this.rootView.findViewById(R.id.tvMobileNumber);
        this.mobileView.setText("Mo. No : " + mApp.getMobileNumber());
        this.mobileView.setTypeface(typeFace);
        // The text "null" falls back to the bundled app icon; any other value is handed to Glide
        // as a URL.
        if (mApp.getJoinIconUrl().equals("null")) {
            Glide.with(getActivity()).load(R.drawable.appicon).into((ImageView) this.rootView.findViewById(R.id.ivJoinIcon));
        } else {
            Glide.with(getActivity()).load(mApp.getJoinIconUrl()).into((ImageView) this.rootView.findViewById(R.id.ivJoinIcon));
        }

        // Without a network the banner is simply not created; no dialog is shown here.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // The request registers a test device id read from resources, so that device receives
            // test ads.
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice(getResources().getString(R.string.devise_test_id))
                    .build();

            this.adView = new AdView(getActivity());
            this.adView.setAdSize(AdSize.BANNER);
            this.adView.setAdUnitId(AdConfig.AdUnitIds.bannerId);
            ((RelativeLayout) this.rootView.findViewById(R.id.rel_impression_add1)).addView(this.adView);
            this.adView.loadAd(adRequest);
        }

        this.profileImage = this.rootView.findViewById(R.id.ivProfilePic);
        // An empty string means no picture was ever stored, and the layout's default image stays.
        if (!mApp.getProfileImage().equals("")) {
            profileImage.setImageBitmap(decodeBase64(mApp.getProfileImage()));
        }

        this.profileImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showImageSourceDialog();
            }
        });

        this.descriptionView = this.rootView.findViewById(R.id.tvJoinDesc);
        // The text "null" is shown as an empty description rather than printed.
        if (mApp.getJoinDescription().equals("null")) {
            descriptionView.setText("");
        } else {
            descriptionView.setText(mApp.getJoinDescription());
        }
        this.linkLayout = this.rootView.findViewById(R.id.tvJoinLink);
        this.linkLayout.setOnClickListener(v -> {
            // Connectivity is rechecked at tap time, since it may have changed after the view was
            // built.
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                openTelegramChannel();
            } else {
                NetworkUtils.showNoInternetDialog(getActivity());
            }
        });

        return this.rootView;
    }

    /**
     * Returns null if the input cannot be decoded or is not an image, and setImageBitmap(null)
     * clears the view.
     */
    public Bitmap decodeBase64(String response) {
        Bitmap decodedBitmap = null;
        try {
            // Base64.DEFAULT decoding ignores the line breaks that encodeToBase64 inserts, so
            // strings stored by this class round-trip.
            byte[] decodedBytes = Base64.decode(response, Base64.DEFAULT);
            decodedBitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);

        } catch (Exception e) {
            // The message is read and dropped, so a bad input yields a null bitmap with no log
            // entry.
            e.getMessage();
        }
        return decodedBitmap;
    }

    private void showImageSourceDialog() {
        try {
            PackageManager pm = getActivity().getPackageManager();
            // The permission is only checked, never requested; if it is not granted, a toast
            // appears and neither camera nor gallery can be reached from here.
            if (pm.checkPermission(Manifest.permission.CAMERA, getActivity().getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                final CharSequence[] items = new CharSequence[]{"Take Photo", "Choose From Gallery", "Cancel"};
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("Select Option");
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        // Items are matched by their label text, so changing a label in the items
                        // array needs the matching branch changed too.
                        if (items[item].equals("Take Photo")) {
                            dialog.dismiss();
                            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            startActivityForResult(takePictureIntent, cameraRequestCode);
                        } else if (items[item].equals("Choose From Gallery")) {
                            dialog.dismiss();
                            Intent pickPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(pickPhoto, galleryRequestCode);
                        } else if (items[item].equals("Cancel")) {
                            dialog.dismiss();
                        }
                    }
                });
                builder.show();
                return;
            }
            // Reached only when the camera permission check fails, since the granted path returns
            // above.
            Toast.makeText(getActivity(), "Camera Permission error 1", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(getActivity(), "Camera Permission error 2", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reset before every result; neither branch below assigns it.
        inputStream = null;
        // resultCode is not consulted in either branch.
        if (requestCode == cameraRequestCode) {
            try {
                // The camera returns only a small bitmap in the "data" extra. If data or its
                // extras are null, this throws inside the try and ends in the catch below, so the
                // stored picture stays as it was.
                bitmap = (Bitmap) data.getExtras().get("data");
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                // JPEG quality 50 is used only for the file written below; mApp gets a separate
                // PNG encoding.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bytes);
                AppLog.error("Activity", "Pick from Camera::>>> ");
                // The pattern gives names such as IMG_ followed by eight date digits, an
                // underscore and six time digits, so files differ per second.
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
                imageFile = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name), "IMG_" + timeStamp + ".jpg");
                try {
                    // If the app-named folder does not exist, this throws IOException, which is
                    // printed below; the path is still recorded and the picture is still stored in
                    // mApp.
                    imageFile.createNewFile();
                    try (FileOutputStream fo = new FileOutputStream(imageFile)) {
                        fo.write(bytes.toByteArray());
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                imagePath = imageFile.getAbsolutePath();
                // The view is refreshed by decoding the stored string rather than the bitmap, so
                // what appears is exactly what onCreateView will load next time.
                mApp.setProfileImage(encodeToBase64(bitmap));
                profileImage.setImageBitmap(decodeBase64(mApp.getProfileImage()));
                AppLog.debug("msg", "bitmap 1: " + bitmap);
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        } else if (requestCode != galleryRequestCode) {
            // Results for request codes this fragment did not issue are ignored.
            return;
        } else {
            // A gallery pick that returns no intent, as on cancel, leaves everything unchanged.
            if (data == null) {
                return;
            }
            Uri selectedImage = data.getData();
            try {
                // Loads the full picture from the content resolver; a read failure ends in the
                // catch below and leaves the stored picture as it was.
                bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), selectedImage);
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bytes);
                AppLog.error("Activity", "Pick from Gallery::>>> ");
                // The path comes from the MediaStore "_data" column. A provider without one gives a
                // null path and no file, and the picture is still stored.
                imagePath = getPathFromUri(selectedImage);
                imageFile = imagePath == null ? null : new File(imagePath);
                mApp.setProfileImage(encodeToBase64(bitmap));
                profileImage.setImageBitmap(decodeBase64(mApp.getProfileImage()));
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }

    }

    /**
     * Reads the first row's "_data" column for the URI, or null when the provider has no such
     * column or row.
     */
    public String getPathFromUri(Uri contentUri) {
        String[] proj = new String[]{MediaStore.Images.Media.DATA};
        Cursor cursor = getActivity().managedQuery(contentUri, proj, null, null, null);
        // getColumnIndex returns -1 for an absent column, so this one check covers both a null
        // cursor and a provider without _data.
        int column_index = cursor == null ? -1 : cursor.getColumnIndex(MediaStore.Images.Media.DATA);
        return column_index >= 0 && cursor.moveToFirst() ? cursor.getString(column_index) : null;
    }

    public String encodeToBase64(Bitmap image) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // PNG is lossless and ignores the quality value, so the stored string can be much larger
        // than the JPEG file written for camera shots.
        image.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        // DEFAULT inserts line breaks into the output; decodeBase64 accepts them.
        return Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
    }

    private void openTelegramChannel() {
        // The toast appears before the request is sent, whatever its outcome.
        Toast.makeText(getActivity(), "Wait for JOIN CHANNEL Button...Click on it to earn money.", Toast.LENGTH_LONG).show();
        this.apiService.shareTelegram(mApp.getUserId()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A reply that arrives after the user left the screen has no activity to show in.
                if (getActivity() == null) {
                    return;
                }
                if (response.isSuccessful()) {
                    try {

                        // The body can be read only once, so it is parsed straight into a
                        // JSONObject.
                        JSONObject jObj = new JSONObject(response.body().string());

                        // On success the message field carries the link itself; any other status
                        // shows that field as a toast.
                        if (jObj.getString("status").equals("success")) {
                            telegramLink = jObj.getString("message");
                            AppLog.debug("msg", "shareTelegramResp()  TelgramSubscribe MSG :- " + telegramLink);
                            // An empty link asks the user to tap again; no retry is made
                            // automatically.
                            if (telegramLink.equals("")) {
                                Toast.makeText(getActivity(), "Click Me Again!!!", Toast.LENGTH_SHORT).show();
                            } else {
                                try {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(telegramLink)));
                                } catch (ActivityNotFoundException e) {
                                    // Without a handler for the link's scheme, the link text is
                                    // shown instead of crashing.
                                    Toast.makeText(getActivity(), "No app can open " + telegramLink, Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            String msg = jObj.getString("message");
                            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A non-2xx reply is only logged; the user sees nothing beyond the earlier
                    // toast.
                    AppLog.debug("msg", "shareRequest Resp FAIL ");
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network failures are only logged, with no message to the user.
                AppLog.error("msg", "onFailure: ERROR > " + t.toString());
            }
        });

    }
}
