/*
 * Shows the stored mobile number (read-only) and balance from mApp, two banner ads and an amount
 * field whose send button posts a savePaytmRequest. A success reply carries the new balance, which
 * is written to mApp, to HomeActivity's static balance view and to this screen; a dialog, an
 * interstitial ad and a cleared field follow. A failure reply's message is shown in a dialog.
 */
package com.drateria.parLoans.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drateria.parLoans.R;
import com.drateria.parLoans.activitys.HomeActivity;
import com.drateria.parLoans.api.ApiServiceFactory;
import com.drateria.parLoans.api.BaseApiService;
import com.drateria.parLoans.utils.AdConfig;
import com.drateria.parLoans.utils.AppLog;
import com.drateria.parLoans.utils.NetworkUtils;
import com.drateria.parLoans.utils.mApp;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaymentRequestFragment extends Fragment {

    private EditText amountInput;
    TextView mobileView, balanceView;
    Button sendButton;
    private View rootView;
    BaseApiService apiService;
    private AdView adView1, adView2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.custom_payment_request, container, false);
        this.apiService = ApiServiceFactory.getApiService();
        this.sendButton = this.rootView.findViewById(R.id.sendreq);
        this.mobileView = this.rootView.findViewById(R.id.mobedit_paytm);
        this.amountInput = this.rootView.findViewById(R.id.amtedit_login);
        // The number comes from mApp and cannot be edited here; only the amount is user input.
        this.mobileView.setEnabled(false);
        this.mobileView.setText(mApp.getMobileNumber());
        this.balanceView = this.rootView.findViewById(R.id.avlblnc);
        // Shown with a "₹ " prefix here, while a successful reply rewrites it with "₹." instead.
        this.balanceView.setText("₹ " + mApp.getBalance());
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // One request object is reused for both banners.
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice(getResources().getString(R.string.devise_test_id))
                    .build();

            this.adView1 = new AdView(getActivity());
            this.adView1.setAdSize(AdSize.BANNER);
            this.adView1.setAdUnitId(AdConfig.AdUnitIds.bannerId);
            ((RelativeLayout) this.rootView.findViewById(R.id.rel_impression_add1)).addView(this.adView1);
            this.adView1.loadAd(adRequest);

            this.adView2 = new AdView(getActivity());
            this.adView2.setAdSize(AdSize.BANNER);
            this.adView2.setAdUnitId(AdConfig.AdUnitIds.bannerId);
            ((RelativeLayout) this.rootView.findViewById(R.id.rel_impression_add2)).addView(this.adView2);
            this.adView2.loadAd(adRequest);
        } else {
            // Without a network, no ads are created and the dialog appears as soon as the screen
            // opens.
            NetworkUtils.showNoInternetDialog(getActivity());
        }
        this.sendButton.setOnClickListener(v -> {

            String amount = amountInput.getText().toString();
            // Only an empty field is rejected; whitespace or non-numeric text is sent as typed.
            if (amount.equals("")) {
                Toast.makeText(getActivity(), "Please enter your amount...", Toast.LENGTH_SHORT).show();
            } else if (NetworkUtils.isNetworkAvailable(getActivity())) {
                Toast.makeText(getActivity(), "Please Wait until response...", Toast.LENGTH_SHORT).show();
                // The fixed target "paytm" travels in the name field.
                sendPaytmRequest(mApp.getUserId(), "paytm", amount);
            } else {
                NetworkUtils.showNoInternetDialog(getActivity());
            }
        });
        return this.rootView;
    }

    /**
     * Called only after a success reply, so a failed request keeps the typed amount for another
     * try.
     */
    private void clearAmount() {
        this.amountInput.getText().clear();
    }

    /**
     * Maps id to user_id, target to name and amount to point on the wire.
     */
    private void sendPaytmRequest(String id, String target, String amount) {
        this.apiService.savePaytmRequest(id, target, amount).enqueue(new Callback<ResponseBody>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        JSONObject jObj = new JSONObject(response.body().string());
                        // Used only as a holder for the message and balance read from this reply.
                        AdConfig.UserData user = new AdConfig.UserData();
                        if (jObj.getString("status").equals("success")) {
                            user.message = jObj.getString("message");
                            AppLog.debug("msg", "saveDomesticRequest -  msg :- " + user.message);
                            // A success reply without a balance key throws JSONException, which is
                            // printed below, and no balance is updated.
                            user.balance = jObj.getString("balance");
                            AppLog.debug("msg", "saveDomesticRequest -  balance :- " + user.balance);
                            mApp.setBalance(user.balance);
                            // Writes through HomeActivity's static view field, so it must be set
                            // before this reply arrives.
                            HomeActivity.balanceView.setText(user.balance);
                            balanceView.setText("₹." + mApp.getBalance());
                            AppLog.debug("msg", "balanceTransferRequestResp() - BalanceTransferRequest balance :- " + user.balance);
                            // A reply that arrives after the user left the screen keeps only the
                            // new balance.
                            if (getActivity() == null) {
                                return;
                            }
                            NetworkUtils.showErrorDialog(getActivity(), user.message);
                            // Order after success: the reply message appears in a dialog, an
                            // interstitial is requested, and the amount field is cleared.
                            loadInterstitialAd();
                            clearAmount();
                        } else {
                            String errorMessage = jObj.getString("message");
                            AppLog.debug("msg", "fail - error_message :- " + jObj.getString("message"));
                            if (getActivity() == null) {
                                return;
                            }
                            NetworkUtils.showErrorDialog(getActivity(), errorMessage);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A non-2xx reply is only logged, and the user gets no dialog.
                    AppLog.debug("msg", "balanceRequestResp() Resp FAIL ");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Transport failures are only logged; the typed amount stays in the field.
                AppLog.error("msg", "onFailure: ERROR > " + t.toString());
            }
        });
    }

    private void loadInterstitialAd() {
        try {
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice(getResources().getString(R.string.devise_test_id))
                    .build();

            // A new interstitial is created for each successful request; nothing keeps it after
            // this method returns except its own listener.
            InterstitialAd interstitialAd = new InterstitialAd(getActivity());
            interstitialAd.setAdListener(new AdListener() {

                @Override
                public void onAdLoaded() {
                    // Shows the ad as soon as it finishes loading, with no later user action
                    // needed.
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    }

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
                public void onAdFailedToLoad(int errorCode) {
                    // Code to be executed when an ad request fails.
                    super.onAdFailedToLoad(errorCode);
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }
            });
            interstitialAd.setAdUnitId(AdConfig.AdUnitIds.interstitialId);
            // An empty unit id skips loading, so no ad is shown.
            if (!interstitialAd.getAdUnitId().equals("")) {
                interstitialAd.loadAd(adRequest);
            }
        } catch (Exception e) {
            // Any exception while building or loading the ad is printed and swallowed, so ad
            // problems never undo the balance update above.
            e.printStackTrace();
        }
    }

}
