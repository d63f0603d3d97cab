/*
 * Declares the Retrofit endpoints the app calls. Each path resolves against the base URL given to
 * RetrofitClient, and each method returns the raw ResponseBody, so every caller reads and parses
 * the reply itself, as the fragments do with JSONObject. Most methods are form-encoded POSTs whose
 * wire keys come from the @Field annotations; two are plain GETs with no parameters. A method only
 * builds a Call, and nothing is sent until the caller runs enqueue or execute.
 */
package com.drateria.parLoans.api;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface BaseApiService{

    @FormUrlEncoded
    @POST("LonTouchD/")
    retrofit2.Call<ResponseBody> SPCLKData(@Field("LonTouchs") String spgTouchs,
                                          @Field("LonVieD") String spgVieD,
                                          @Field("LonimpD") String spgimpD,
                                          @Field("user_id") String spgUserId);

    /**
     * The keys are not in the same order as the parameter names suggest: the first argument is
     * sent as Lon_s2ig and the second as user_id, so callers must pass values in this exact order.
     */
    @FormUrlEncoded
    @POST("LoanimpD/")
    retrofit2.Call<ResponseBody> SPIMPData(@Field("Lon_s2ig") String spgTouchs,
                                          @Field("user_id") String spgUserId,
                                          @Field("Lon_sig4") String spgVieD,
                                          @Field("Lon1_sig") String spgimpD);


    /**
     * Here user_id is the third argument, unlike SPCLKData where it is the fourth.
     */
    @FormUrlEncoded
    @POST("LoanVTD/")
    retrofit2.Call<ResponseBody> SPVDOData(@Field("losnIniD") String spgTouchD1,
                                         @Field("lonInisD") String spgTouch,
                                         @Field("user_id") String spgUserId,
                                         @Field("lonIsniD") String spgInstS);

    /**
     * None of this endpoint's seven fields is user_id.
     */
    @FormUrlEncoded
    @POST("lonIniD/")
    retrofit2.Call<ResponseBody> SPData(@Field("LoanimpDL") String spgTouchDL,
                                        @Field("LoanimpOD") String spgTouchD,
                                        @Field("LoanimapD") String spgOpen,
                                        @Field("LoaninmpD") String spgInstD,
                                        @Field("LoaniimpD") String spgiInBtnD,
                                        @Field("LoanmimpD") String spgmiDocD,
                                        @Field("LoadnimpD") String spgdInstS);

    /**
     * Five fields, with user_id third; the first, second, fourth and fifth keys differ only in
     * letter order, so a typo here would send a different key.
     */
    @FormUrlEncoded
    @POST("LonInsD/")
    retrofit2.Call<ResponseBody> SPINTData(@Field("Lon_LogIns") String loan_log,
                                       @Field("LonIns_Log") String loanIns_log,
                                       @Field("user_id") String user_id,
                                       @Field("LoInsn_Log") String loInsn_log,
                                       @Field("Lon_LInsog") String lon_lInsog);

    /**
     * Three fields and no user_id.
     */
    @FormUrlEncoded
    @POST("Lon_Log/")
    retrofit2.Call<ResponseBody> inData(@Field("LonTouchD1") String spgTouch1D,
                                       @Field("Lon1TouchD") String spgTouchD,
                                       @Field("LonTouch1D") String spgTouchD1);

    /**
     * Seven fields and no user_id; each key differs from the others only by one letter.
     */
    @FormUrlEncoded
    @POST("Lon_sig/")
    retrofit2.Call<ResponseBody> upData(@Field("LonInssD") String spgInssD,
                                      @Field("LonInnsD") String spgInnsD,
                                      @Field("LonnInsD") String spgnInsD,
                                      @Field("LonIinsD") String spgIinsD,
                                      @Field("LoonInsD") String spgoInsD,
                                      @Field("LlonInsD") String spglInsD,
                                      @Field("LonInsDD") String spginsDD);





    /**
     * The amount goes as form text, so the caller formats the number.
     */
    @FormUrlEncoded
    @POST("saveDailyScratchCard/")
    retrofit2.Call<ResponseBody> saveDailyScratchCard(@Field("user_id") String user_id,
                                                     @Field("amount") String amount);

    /**
     * This path is shared with balanceTransferRequest below, which posts more fields to the same
     * endpoint.
     */
    @FormUrlEncoded
    @POST("saveDomesticRequest/")
    retrofit2.Call<ResponseBody> saveDomesticRequest(@Field("user_id") String user_id,
                                                    @Field("name") String name,
                                                    @Field("point") String point,
                                                    @Field("amount") String amount);
    /**
     * PaymentRequestFragment passes the literal "paytm" as name and the amount the user typed as
     * point.
     */
    @FormUrlEncoded
    @POST("savePaytmRequest/")
    retrofit2.Call<ResponseBody> savePaytmRequest(@Field("user_id") String user_id,
                                                 @Field("name") String name,
                                                 @Field("point") String point);
    /**
     * The version code is sent as a string field, so callers convert it first.
     */
    @FormUrlEncoded
    @POST("menu/")
    retrofit2.Call<ResponseBody> menuRequest(@Field("user_id") String user_id,
                                            @Field("version_code") String version_code);
    @FormUrlEncoded
    @POST("shareApp/")
    retrofit2.Call<ResponseBody> shareRequest(@Field("user_id") String user_id);

    /**
     * Same single user_id body as shareRequest; only the path differs.
     */
    @FormUrlEncoded
    @POST("shareYoutube/")
    retrofit2.Call<ResponseBody> shareYoutube(@Field("user_id") String user_id);

    /**
     * JoinLinkFragment reads status and message from this reply and treats message as the link to
     * open.
     */
    @FormUrlEncoded
    @POST("shareTelegram/")
    retrofit2.Call<ResponseBody> shareTelegram(@Field("user_id") String user_id);

    /**
     * The name field picks which configuration the server returns for this user.
     */
    @FormUrlEncoded
    @POST("getClickConfigs/")
    retrofit2.Call<ResponseBody> getClickConfigs(@Field("user_id") String user_id,
                                                @Field("name") String name);

    /**
     * Posts to the same saveDomesticRequest path as saveDomesticRequest, adding account, currency
     * and charge fields, so the server can tell the two apart only by the body.
     */
    @FormUrlEncoded
    @POST("saveDomesticRequest/")
    retrofit2.Call<ResponseBody> balanceTransferRequest(@Field("user_id") String user_id,
                                                       @Field("name") String name,
                                                       @Field("account_id") String account_id,
                                                       @Field("amount") String amount,
                                                       @Field("currency") String currency,
                                                       @Field("point") String point,
                                                       @Field("charge_amount") String charge_amount,
                                                       @Field("charge") String charge,
                                                       @Field("charge_type") String charge_type);

    /**
     * The Java name differs from the path: this calls getDomesticHistory.
     */
    @FormUrlEncoded
    @POST("getDomesticHistory/")
    retrofit2.Call<ResponseBody> balanceHistory(@Field("user_id") String user_id);

    /**
     * Despite its name, this calls getCharges.
     */
    @FormUrlEncoded
    @POST("getCharges/")
    retrofit2.Call<ResponseBody> balanceRequest(@Field("user_id") String user_id);

    @GET("getSpinPointList")
    retrofit2.Call<ResponseBody> getSpinPointList();

    /**
     * Unlike most POSTs here, this path has no trailing slash.
     */
    @FormUrlEncoded
    @POST("getScratchCardList")
    retrofit2.Call<ResponseBody> getScratchCardList(@Field("user_id") String user_id);

    /**
     * Parameterless GET, like getSpinPointList.
     */
    @GET("getGiftVoucherList")
    retrofit2.Call<ResponseBody> getGiftVoucherList();

    /**
     * The path keeps its lower-case spelling; the server route must match it letter for letter.
     */
    @FormUrlEncoded
    @POST("getInsurancepolicy/")
    retrofit2.Call<ResponseBody> getInsurancepolicy(@Field("user_id") String user_id);

    @FormUrlEncoded
    @POST("getwalletinfo/")
    retrofit2.Call<ResponseBody> getWalletInfo(@Field("user_id") String user_id);

    /**
     * Only the user id is sent; the reply is returned unparsed like every other method here.
     */
    @FormUrlEncoded
    @POST("getnetworkinfo/")
    retrofit2.Call<ResponseBody> getNetworkInfo(@Field("user_id") String user_id);

    /**
     * Takes a name field alongside user_id, like getClickConfigs.
     */
    @FormUrlEncoded
    @POST("getTask/")
    retrofit2.Call<ResponseBody> getTask(@Field("user_id") String user_id,
                                        @Field("name") String name);

    @FormUrlEncoded
    @POST("getTaskData/")
    retrofit2.Call<ResponseBody> getTaskData(@Field("user_id") String user_id);

    /**
     * Sends only user_id; any date selection is left to the server.
     */
    @FormUrlEncoded
    @POST("getTaskDataBydate/")
    retrofit2.Call<ResponseBody> getTaskDataBydate(@Field("user_id") String user_id);

    /**
     * The Java name differs from the path getFaq.
     */
    @FormUrlEncoded
    @POST("getFaq/")
    retrofit2.Call<ResponseBody> getFAQDetails(@Field("user_id") String user_id);
}
