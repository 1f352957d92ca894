/*
 * Declares the server's HTTP endpoints as a Retrofit interface: Retrofit generates the
 * implementation, and each method returns an unexecuted Call that the caller runs with execute or
 * enqueue. Relative paths resolve against the base URL of the Retrofit instance that builds it.
 * That instance's converter serializes the request bodies, while the JsonObject and JsonArray
 * return types leave parsing to the caller. Availability checks, login, registration, SMS and card
 * calls take no Authorization header; every other call takes the header value as an argument and
 * sends it unchanged.
 */
package com.dravoria.csandroidx.utils.retrofit;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dravoria.csandroidx.models.CarFareWithTypesRequest;
import com.dravoria.csandroidx.models.CarFareWithTypesResponse;
import com.dravoria.csandroidx.models.CardAddRequest;
import com.dravoria.csandroidx.models.CardInfoResponse;
import com.dravoria.csandroidx.models.CompanyInfoResponse;
import com.dravoria.csandroidx.models.DriverCarsEnt;
import com.dravoria.csandroidx.models.DriverCarsRequest;
import com.dravoria.csandroidx.models.DriverFeedbackRequest;
import com.dravoria.csandroidx.models.EmailExists;
import com.dravoria.csandroidx.models.EmailExistsResponse;
import com.dravoria.csandroidx.models.ForgetPasswordRequest;
import com.dravoria.csandroidx.models.ForgetPasswordResponse;
import com.dravoria.csandroidx.models.FutureJobRequest;
import com.dravoria.csandroidx.models.GetCompanyCabsResponse;
import com.dravoria.csandroidx.models.HelpRequest;
import com.dravoria.csandroidx.models.JobBookingRequest;
import com.dravoria.csandroidx.models.JobBookingResponse;
import com.dravoria.csandroidx.models.JobCancelRequest;
import com.dravoria.csandroidx.models.JobHistoryResponse;
import com.dravoria.csandroidx.models.JobQueueModel;
import com.dravoria.csandroidx.models.OperationalAreaResponse;
import com.dravoria.csandroidx.models.PhoneAvailable;
import com.dravoria.csandroidx.models.PhoneAvailableResponse;
import com.dravoria.csandroidx.models.SendSMS;
import com.dravoria.csandroidx.models.UpdatePasswordRequest;
import com.dravoria.csandroidx.models.UpdatePasswordResponse;
import com.dravoria.csandroidx.models.UserRegisterModel;
import com.dravoria.csandroidx.models.UserRegistrationRequest;
import com.dravoria.csandroidx.models.UserRequest;
import com.dravoria.csandroidx.models.UserResetRequest;
import com.dravoria.csandroidx.models.UserResponse;
import com.dravoria.csandroidx.models.ValidateWorkingZone;
import com.dravoria.csandroidx.models.VehicleModel;
import com.dravoria.csandroidx.models.addaccount.AccountAddRequest;
import com.dravoria.csandroidx.models.apiKeys.ApiKeysRequest;
import com.dravoria.csandroidx.models.apiKeys.ApisResponse;
import com.dravoria.csandroidx.models.appVersion.versionResponse;
import com.dravoria.csandroidx.models.promo.ValidatePromoBody;
import com.dravoria.csandroidx.models.promo.ValidatePromoResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * A Call can be executed only once, so clone it to send the same request again.
 */
public interface WebService {
    @POST("IsEmailAddressAvailable")
    Call<EmailExistsResponse> CheckEmailAvailable(@Body EmailExists request);

    @POST("IsPhoneNumberAvailable")
    Call<PhoneAvailableResponse> CheckPhoneAvailable(@Body PhoneAvailable request);

    @POST("SendPassword")
    Call<ForgetPasswordResponse> ForgetPassword(@Body ForgetPasswordRequest request);

    @POST("GetApiKeys")
    Call<ApisResponse> GetApiKeys(@Body ApiKeysRequest request);

    /**
     * The int card number fills {card_num} and telephone becomes a query parameter, so
     * RemoveCard(12, t) sends DELETE StripeCustomerCard/12?telephone=t; the reply stays an untyped
     * JsonArray.
     */
    @DELETE("StripeCustomerCard/{card_num}")
    Call<JsonArray> RemoveCard(@Path("card_num") int cardNum, @Query("telephone") String telephone);

    @POST("SendRegEmail")
    Call<ForgetPasswordResponse> ResetUser(@Body UserResetRequest request);

    /**
     * The same SendSMS type serves as both the request body and the decoded response.
     */
    @POST("SendRegSMS")
    Call<SendSMS> SendSMS(@Body SendSMS request);

    /**
     * The Authorization value is sent exactly as passed, so any scheme prefix must already be part
     * of the string.
     */
    @POST("UpdatePassword")
    Call<UpdatePasswordResponse> UpdatePassword(@Body UpdatePasswordRequest request, @Header("Authorization") String authorization);

    @POST("Account/Login")
    Call<UserResponse> UserLogin(@Body UserRequest request);

    @POST("Account/Register")
    Call<UserRegisterModel> UserRegistration(@Body UserRegistrationRequest request);

    @POST("CheckOperationArea")
    Call<OperationalAreaResponse> ValidateWorkingZone(@Body ValidateWorkingZone request, @Header("Authorization") String authorization);

    /**
     * POSTs to the same StripeCustomerCard path that RemoveCard and getAllCards address with
     * DELETE and GET.
     */
    @POST("StripeCustomerCard")
    Call<JsonObject> addCard(@Body CardAddRequest request);

    @POST("GetAccountCustomerUser")
    Call<JsonObject> addCompanyAccount(@Body AccountAddRequest request, @Header("Authorization") String authorization);

    @POST("CalculateFareWithVehicleTypes")
    Call<CarFareWithTypesResponse> calculateFare(@Body CarFareWithTypesRequest request, @Header("Authorization") String authorization);

    /**
     * cancelJob and sendDriverFeedback both decode their replies into PhoneAvailableResponse.
     */
    @POST("CancelJob")
    Call<PhoneAvailableResponse> cancelJob(@Body JobCancelRequest request, @Header("Authorization") String authorization);

    @POST("UpdateCustomerComplain")
    Call<JobHistoryResponse> custComplain(@Body HelpRequest request, @Header("Authorization") String authorization);

    /**
     * Fills the path segment that RemoveCard uses for a card number with a company id instead, so
     * getAllCards(7, t) requests GET StripeCustomerCard/7?telephone=t.
     */
    @GET("StripeCustomerCard/{company_id}")
    Call<JsonArray> getAllCards(@Path("company_id") int companyId, @Query("telephone") String telephone);

    /**
     * These GET calls send nothing but the Authorization header, so the header is their only
     * input.
     */
    @GET("GetVehicleTypeFromCompany")
    Call<VehicleModel> getAllVehicles(@Header("Authorization") String authorization);

    @GET("GetAppVersionFromCompany")
    Call<versionResponse> getAppVersion(@Header("Authorization") String authorization);

    @GET("GetCabsCompany")
    Call<GetCompanyCabsResponse> getCabsCompany(@Header("Authorization") String authorization);

    @GET("ShowCardPayment")
    Call<CardInfoResponse> getCardInfo(@Header("Authorization") String authorization);

    @GET("GetCompanyInfo")
    Call<CompanyInfoResponse> getCompanyInfo(@Header("Authorization") String authorization);

    @POST("GetFutureJobs")
    Call<JobHistoryResponse> getFutureJobs(@Body FutureJobRequest request, @Header("Authorization") String authorization);

    @POST("JobsInQueue")
    Call<JobQueueModel> getJobsInQueue(@Header("Authorization") String authorization);

    @POST("AllCompanyCabsNearWithSeatingV2")
    Call<DriverCarsEnt> getNearCabs(@Body DriverCarsRequest request, @Header("Authorization") String authorization);

    @POST("CabsBookingPost")
    Call<JobBookingResponse> jobBook(@Body JobBookingRequest request, @Header("Authorization") String authorization);

    /**
     * Both jobHistory overloads hit GetJobsHistory: this one sends a JobCancelRequest body, the
     * next sends only the header with an empty body, and Java picks between them by argument
     * count.
     */
    @POST("GetJobsHistory")
    Call<JobHistoryResponse> jobHistory(@Body JobCancelRequest request, @Header("Authorization") String authorization);

    @POST("GetJobsHistory")
    Call<JobHistoryResponse> jobHistory(@Header("Authorization") String authorization);

    @POST("UpdateCustomerFeedback")
    Call<PhoneAvailableResponse> sendDriverFeedback(@Body DriverFeedbackRequest request, @Header("Authorization") String authorization);

    @POST("PromoCodeValidation")
    Call<ValidatePromoResponse> validatePromoCode(@Body ValidatePromoBody request, @Header("Authorization") String authorization);
}
