/*
 * Declares the Retrofit HTTP endpoints for a signed-in user: profile, phone numbers with labels,
 * pause and block settings, SIP, text and MMS messages, Stripe keys, payments and subscriptions,
 * pricing, push tokens, company contacts, meetings, voicemail and event collection. Every method
 * takes the Authorization header value as its first argument. Most calls wrap the body in
 * Response, so non-2xx replies arrive as values to inspect. The calls typed with a bare body
 * report non-2xx replies through the RxJava error path instead: deleteNumber, deleteMessage,
 * getUnlimitedActivatePrices, getCompanyContacts, deleteContact, getTranscript, getVoiceMail and
 * both subscription-create calls.
 */
package com.zenretro.api;

import com.zenretro.api.data.Added;
import com.zenretro.api.data.Areas;
import com.zenretro.api.data.BlockedNumbers;
import com.zenretro.api.data.CompanyContacts;
import com.zenretro.api.data.CompanyContactsItem;
import com.zenretro.api.data.CompanyContactsLookup;
import com.zenretro.api.data.Countries;
import com.zenretro.api.data.CreateIntent;
import com.zenretro.api.data.CreateRoom;
import com.zenretro.api.data.CreateRoomNumber;
import com.zenretro.api.data.EphemeralKeyResponse;
import com.zenretro.api.data.Identities;
import com.zenretro.api.data.IntentResponce;
import com.zenretro.api.data.JoinNameRoom;
import com.zenretro.api.data.JoinRoom;
import com.zenretro.api.data.Messages;
import com.zenretro.api.data.NumberDetails;
import com.zenretro.api.data.PriceData;
import com.zenretro.api.data.Profile;
import com.zenretro.api.data.ProfileAddress;
import com.zenretro.api.data.RefreshPushToken;
import com.zenretro.api.data.SendEvent;
import com.zenretro.api.data.SendMessage;
import com.zenretro.api.data.SetupIntentResponse;
import com.zenretro.api.data.Sip;
import com.zenretro.api.data.StatusAccepted;
import com.zenretro.api.data.StatusOk;
import com.zenretro.api.data.StripeApiVersion;
import com.zenretro.api.data.SubscriptionNumber;
import com.zenretro.api.data.SubscriptionResponse;
import com.zenretro.api.data.UnlimitedActivatePrices;
import com.zenretro.api.data.UpdateLabel;
import com.zenretro.api.data.UploadResponce;
import com.zenretro.api.data.VoiceMail;
import com.zenretro.api.data.VoiceMailTranscript;

import io.reactivex.Maybe;
import io.reactivex.Single;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface RingFourApi {

    @GET("/apiv3/user")
    Single<Response<Profile>> getProfile(@Header("Authorization") String authorization);

    /**
     * Shares the path with getProfile and deleteProfile, so the HTTP method picks the action; the
     * reply is parsed as Profile.
     */
    @PUT("/apiv3/user")
    Single<Response<Profile>> setUserAddress(@Header("Authorization") String authorization, @Body ProfileAddress address);

    @DELETE("/apiv3/user")
    Single<Response<StatusOk>> deleteProfile(@Header("Authorization") String authorization);

    @GET("/apiv3/number/android")
    Single<Response<Identities>> getNumbers(@Header("Authorization") String authorization);

    @DELETE("/apiv3/number")
    Single<StatusOk> deleteNumber(@Header("Authorization") String authorization, @Query("num") String number);

    /**
     * A POST with no body; the number is chosen from the country and area codes sent in the query
     * string.
     */
    @POST("/apiv3/number")
    Single<Response<NumberDetails>> generateNumber(@Header("Authorization") String authorization, @Query("countrycode") String countryCode,
                                                @Query("areacode") String areaCode);

    /** Pauses (do not disturb) or resumes the number given in num; the number's "paused" follows. */
    @PUT("/apiv3/number/paused")
    Single<Response<StatusOk>> setPaused(@Header("Authorization") String authorization, @Query("num") String number,
                                         @Query("paused") boolean paused);

    /**
     * The country code is a query value, so an empty or null value changes what is sent.
     */
    @GET("/apiv3/offer/region")
    Single<Response<Areas>> getAreas(@Header("Authorization") String authorization,@Query("country") String country);

    /**
     * Shares /apiv3/number with deleteNumber and generateNumber, so the HTTP method selects the
     * action; number and label both go in the query string and are URL-encoded by Retrofit.
     */
    @PUT("/apiv3/number")
    Single<Response<UpdateLabel>> updateLabel(@Header("Authorization") String authorization,
                                           @Query("num") String number, @Query("label") String label);

    @GET("/apiv3/sip")
    Single<Response<Sip>> getSip(@Header("Authorization") String authorization);

    /**
     * Uses the same path as getSip and differs only in method, which is how the server tells
     * reading from unregistering.
     */
    @DELETE("/apiv3/sip")
    Single<Response<StatusOk>> unregisterSip(@Header("Authorization") String authorization);

    /**
     * Both message calls return Maybe rather than Single, so callers subscribe to a different reactive
     * type here.
     */
    @GET("/apiv3/message")
    Maybe<Response<Messages>> getTextMessages(@Header("Authorization") String authorization);

    @POST("/apiv3/message")
    Maybe<Response<Messages>> sendTextMessages(@Header("Authorization") String authorization, @Body SendMessage body);

    /**
     * Deletion is keyed by last_message_id in the query; the bare StatusOk type means failures
     * surface through onError, not as a Response.
     */
    @DELETE("/apiv3/message")
    Single<StatusOk> deleteMessage(@Header("Authorization") String authorization,
                                @Query("last_message_id") String lastMessageId);

    /**
     * Multipart upload; the single MultipartBody.Part must already hold the part headers and content.
     */
    @POST("/apiv3/message/upload")
    @Multipart
    Single<Response<UploadResponce>> uploadMms(@Header("Authorization") String authorization, @Part MultipartBody.Part body);

    /**
     * Reply is the raw body type ResponseBody, passed through without mapping; getEphemeralKeyV2 returns a
     * typed EphemeralKeyResponse instead.
     */
    @POST("/apiv3/stripe/ephemeral/key")
    Single<Response<ResponseBody>> getEphemeralKey(@Header("Authorization") String authorization, @Body StripeApiVersion body);

    /**
     * Takes the same StripeApiVersion body as getEphemeralKey, but the reply is bound to a model
     * class.
     */
    @POST("/apiv3/stripe/ephemeral/key/v2")
    Single<Response<EphemeralKeyResponse>> getEphemeralKeyV2(@Header("Authorization") String authorization, @Body StripeApiVersion body);

    /**
     * The day count is sent as a String query value, so callers must format it themselves.
     */
    @PUT("/apiv3/offer/number/credits")
    Single<Response<Added>> addDays(@Header("Authorization") String authorization, @Query("num") String number,
                                 @Query("days") String days);


    @GET("/apiv3/offer/pricing")
    Single<Response<PriceData>> getPrice(@Header("Authorization") String authorization);

    /** What making each of the user's numbers unlimited for a week or a month costs. */
    @GET("/apiv3/offer/unlimited")
    Single<UnlimitedActivatePrices> getUnlimitedActivatePrices(@Header("Authorization") String authorization);

    @GET("/apiv3/offer/country")
    Single<Response<Countries>> getCountries(@Header("Authorization") String authorization);

    @POST("/apiv3/stripe/payment/create")
    Single<Response<IntentResponce>> createPaymentIntent(@Header("Authorization") String authorization, @Body CreateIntent body);

    /**
     * Same body and reply types as createPaymentIntent; only the path selects the v2 handling.
     */
    @POST("/apiv3/stripe/payment/create/v2")
    Single<Response<IntentResponce>> createPaymentIntentV2(@Header("Authorization") String authorization, @Body CreateIntent body);

    /**
     * The v2 call returns a bare SubscriptionResponse while the v1 call returns raw ResponseBody, so
     * callers of each must handle errors differently.
     */
    @POST("/apiv3/stripe/subscription/create/v2")
    Single<SubscriptionResponse> createSubscriptionV2(@Header("Authorization") String authorization, @Body SubscriptionNumber body);

    @POST("/apiv3/stripe/subscription/create")
    Single<ResponseBody> createSubscribtion(@Header("Authorization") String authorization, @Body SubscriptionNumber body);

    @HTTP(method = "DELETE", path = "/apiv3/stripe/subscription/delete", hasBody = true)
    Single<Response<ResponseBody>> deleteSubscribtion(@Header("Authorization") String authorization, @Body SubscriptionNumber body);

    /**
     * Blocked callers are listed per number, chosen by the num query value.
     */
    @GET("/apiv3/number/blocked")
    Single<Response<BlockedNumbers>> getBlockedNumbers(@Header("Authorization") String authorization,@Query("num") String number);

    /**
     * One call both blocks and unblocks: block true or false, together with the caller, sets the
     * state for number num.
     */
    @POST("/apiv3/number/blocked")
    Single<Response<Added>> setBlock(@Header("Authorization") String authorization, @Query("num") String number,
                                  @Query("block") boolean block, @Query("caller") String caller);

    @POST("/apiv3/stripe/create/setup/intent")
    Single<Response<SetupIntentResponse>> createSetupIntent(@Header("Authorization") String authorization);

    /** Fire-and-forget call made when an incoming-call push arrives; its answer is not read. */
    @GET("/apiv3/push/dryrun")
    Single<Response<StatusOk>> sendDryRun(@Header("Authorization") String authorization);

    /**
     * Sends the new push token in a RefreshPushToken body and only reads back a StatusOk status.
     */
    @POST("/apiv3/push/fcm")
    Single<Response<StatusOk>> updateToken(@Header("Authorization") String authorization, @Body RefreshPushToken body);

    /**
     * Paged by an integer offset plus a search string; because offset is a primitive int it is
     * always sent, while a null search is left out of the query.
     */
    @GET("/apiv3/contact")
    Single<CompanyContacts> getCompanyContacts(@Header("Authorization") String authorization, @Query("offset") int offset, @Query("search") String search);

    /**
     * A POST lookup with a body, not a GET, so the lookup criteria travel as JSON rather than in
     * the URL.
     */
    @POST("/apiv3/contacts/lookup")
    Single<Response<CompanyContacts>> lookupCompanyContact(@Header("Authorization") String authorization, @Body CompanyContactsLookup body);

    /**
     * The reply is typed Object, so no model class is bound to it and callers receive whatever the
     * converter produces.
     */
    @POST("/apiv3/contact")
    Single<Response<Object>> addContact(@Header("Authorization") String authorization, @Body CompanyContactsItem body);

    @PUT("/apiv3/contact")
    Single<Response<Object>> editContact(@Header("Authorization") String authorization, @Body CompanyContactsItem contactItem);

    /**
     * Deletion is keyed by the number query value, and the bare Object result sends HTTP failures
     * to onError.
     */
    @DELETE("/apiv3/contact")
    Single<Object> deleteContact(@Header("Authorization") String authorization, @Query("number") String number);

    /**
     * Creates a meeting room from a CreateRoomNumber body and returns the room details as
     * CreateRoom.
     */
    @POST("/apiv3/meeting/create")
    Single<Response<CreateRoom>> createRoom(@Header("Authorization") String authorization, @Body CreateRoomNumber body);

    /**
     * Joining sends the room and display name in a JoinNameRoom body and returns JoinRoom.
     */
    @POST("/apiv3/meeting/join")
    Single<Response<JoinRoom>> joinRoom(@Header("Authorization") String authorization, @Body JoinNameRoom body);


    /**
     * Only acknowledges the transcript request with StatusAccepted; the transcript text is not
     * part of this reply.
     */
    @POST("/apiv3/voicemail/transcript")
    Single<StatusAccepted> getTranscript(@Header("Authorization") String authorization, @Body VoiceMailTranscript body);

    /**
     * The voicemail is chosen by file name in the voicemail_file query, and failures surface
     * through onError.
     */
    @GET("/apiv3/voicemail")
    Single<VoiceMail> getVoiceMail(@Header("Authorization") String authorization, @Query("voicemail_file") String fileName);

    /**
     * The header parameter is named auth here but still fills the same Authorization header as
     * every other call.
     */
    @POST("/apiv3/data/collect")
    Single<Response<Object>> sendEvent(@Header("Authorization") String auth, @Body SendEvent body);
}
