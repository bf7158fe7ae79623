/*
 * Declares the Retrofit endpoints of the delivery backend, each as a relative path resolved
 * against the base URL the Retrofit instance is built with. Calls that need the user pass a token
 * string as the Authorization header. Form calls send their parameters through a field map, and
 * the two multipart calls send text parts plus one attachment. Nearly every method returns an
 * RxJava Single that emits the parsed response model once or signals an error; downloadFile
 * instead returns a raw Call.
 */
package com.app.figeitdelivery.api;

import com.app.figeitdelivery.model.CountRes;
import com.app.figeitdelivery.model.IncentivePlanListRes;
import com.app.figeitdelivery.model.IncentiveRes;
import com.app.figeitdelivery.model.LoginRes;
import com.app.figeitdelivery.model.NotificationRes;
import com.app.figeitdelivery.model.OrderDetailsRes;
import com.app.figeitdelivery.model.OrderRes;
import com.app.figeitdelivery.model.ReadNotificationResponse;
import com.app.figeitdelivery.model.ResModel;

import io.reactivex.Single;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ApiService {

    /**
     * Login, OTP verification, OTP resend and username recovery carry no Authorization header, so
     * they can be called before any token is held; login answers with a plain ResModel, while
     * verify_otp answers with a LoginRes.
     */
    @POST("login_process")
    @FormUrlEncoded
    Single<ResModel> login(@FieldMap Map<String, String> fields);

    @GET("view_profile")
    @Headers({"Accept: application/json"})
    Single<LoginRes> view_profile(@Header("Authorization") String token);

    @POST("verify_login_process_otp")
    @FormUrlEncoded
    Single<LoginRes> verify_otp(@FieldMap Map<String, String> fields);

    @POST("resend_otp")
    @FormUrlEncoded
    Single<ResModel> resend_otp(@FieldMap Map<String, String> fields);

    /**
     * The page number travels in the URL query string while the filter fields go in the form body;
     * a null page is left out of the query by Retrofit.
     */
    @POST("my_orders")
    @FormUrlEncoded
    Single<OrderRes> my_orders(@Header("Authorization") String token, @FieldMap Map<String, String> fields,
                               @Query("page") Integer page);

    @POST("my_orders_detail")
    @FormUrlEncoded
    Single<OrderDetailsRes> my_orders_detail(@Header("Authorization") String token, @FieldMap Map<String, String> fields);

    @POST("change_order_status")
    @FormUrlEncoded
    Single<ResModel> change_order_status(@Header("Authorization") String token, @FieldMap Map<String, String> fields);

    /**
     * Takes no parameters besides the token, so the server can only identify the caller from the
     * Authorization header.
     */
    @POST("profile_counts")
    Single<CountRes> profile_counts(@Header("Authorization") String token);

    @POST("logout_process")
    Single<ResModel> logout(@Header("Authorization") String token);

    @GET("get_notifications")
    Single<NotificationRes> get_notifications(@Header("Authorization") String token, @Query("page") Integer page);

    @POST("mark_notification_read")
    @FormUrlEncoded
    Single<ReadNotificationResponse> mark_notification_read(@Header("Authorization") String token, @FieldMap Map<String, String> fields);

    @POST("forget_username")
    @FormUrlEncoded
    Single<ResModel> forgot_username_code(@FieldMap Map<String, String> fields);

    /**
     * Each PartMap entry becomes a part named by its map key, while attach is sent as a prebuilt
     * part that carries its own name and file name.
     */
    @Multipart
    @POST("update_profile")
    Single<LoginRes> update_profile(@Header("Authorization") String token, @PartMap Map<String, RequestBody> parts,
                                    @Part MultipartBody.Part attach);

    @POST("sent_verification_code")
    @FormUrlEncoded
    Single<ResModel> sent_verification_code(@Header("Authorization") String token, @FieldMap Map<String, String> fields);

    @Multipart
    @POST("check_verification_code")
    Single<ResModel> check_verification_code(@Header("Authorization") String token,
                                             @PartMap Map<String, RequestBody> parts,
                                             @Part MultipartBody.Part attach);


    @POST("change_order_status_replacement")
    @FormUrlEncoded
    Single<ResModel> change_order_status_replacement(@Header("Authorization") String token, @FieldMap Map<String, String> fields);

    @POST("store_delayed")
    @FormUrlEncoded
    Single<ResModel> store_delayed(@Header("Authorization") String token, @FieldMap Map<String, String> fields);

    @GET("")
    Call<ResponseBody> downloadFile(@Url String fileUrl);

    @GET("get_incentive_details")
    Single<IncentiveRes> get_incentive_res(@Header("Authorization") String authHeader);

    @GET("get_incentive_plans")
    Single<IncentivePlanListRes> getIncentivePlanList(@Header("Authorization") String authHeader);

    @POST("request_for_incentive_plan_change")
    @FormUrlEncoded
    Single<ResModel> send_request_for_insentive(@Header("Authorization") String token, @FieldMap Map<String, String> fields);

}
