/*
 * Declares the Retrofit HTTP endpoints that turn a Facebook, Google or Microsoft access token, an
 * email sign-in or a refresh token into a server session, and then step through onboarding. The
 * three provider token calls, signInWithMail and refreshToken send no Authorization header. The
 * provider and email calls put idfa and language in the query string, with RegistrationData as the
 * body. The logout, profile and onboarding calls need a caller-built Authorization value. Six of
 * the ten onboarding calls reply with a NewState body.
 */
package com.zenretro.api;

import com.zenretro.api.data.BusinessInfo;
import com.zenretro.api.data.EmailSignUp;
import com.zenretro.api.data.JwtTokenEntity;
import com.zenretro.api.data.NewState;
import com.zenretro.api.data.RefreshToken;
import com.zenretro.api.data.RegistrationData;
import com.zenretro.api.data.SendCode;
import com.zenretro.api.data.StatusOk;
import com.zenretro.api.data.TrialInfo;
import com.zenretro.api.data.UserInfo;
import com.zenretro.api.data.VerifyCode;

import io.reactivex.Single;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

/**
 * Retrofit endpoints for social, email and refresh sign-in and the onboarding steps; every call
 * returns a Single wrapping the Retrofit Response, so non-2xx replies reach the caller as Response
 * objects.
 */
public interface LoginFacebookGoogleApi {
    @GET("/apiv3/auth/logout")
    Single<Response<StatusOk>> logOut(@Header("Authorization") String authorization);

    /**
     * Sends only the Authorization header to the auth profile path and parses the reply as
     * EmailSignUp.
     */
    @GET("/apiv3/auth/profile")
    Single<Response<EmailSignUp>> verifyDeepLink(@Header("Authorization") String authorization);

    @POST("/apiv3/auth/facebook/token")
    Single<Response<JwtTokenEntity>> getJwtTokenFaceBook(@Query("access_token") String facebookAccessToken,
                                                      @Query("idfa") String idfa, @Query("language") String lang,
                                                      @Body RegistrationData body);

    @POST("/apiv3/auth/google/token/id")
    Single<Response<JwtTokenEntity>> getJwtTokenGoogle(@Query("access_token") String googleAccessToken,
                                                    @Query("idfa") String idfa, @Query("language") String lang,
                                                    @Body RegistrationData body);

    /**
     * The token goes out under the same access_token query key as the Facebook and Google calls,
     * so only the path tells the server which provider issued it.
     */
    @POST("/apiv3/auth/microsoft/token")
    Single<Response<JwtTokenEntity>> getJwtTokenMicrosoft(@Query("access_token") String googleAccessToken,
                                                    @Query("idfa") String idfa, @Query("language") String lang,
                                                    @Body RegistrationData body);

    /**
     * Unlike the token calls, the reply is typed String, not JwtTokenEntity, so the client's
     * converters must be able to produce a String body.
     */
    @POST("/apiv3/auth/email/mobile")
    Single<Response<String>> signInWithMail(@Query("idfa") String idfa, @Query("language") String lang,
                                         @Body RegistrationData body);

    /**
     * The refresh credentials travel only in the RefreshToken body, since this call carries no
     * Authorization header.
     */
    @POST("/apiv3/auth/token")
    Single<Response<JwtTokenEntity>> refreshToken(@Body RefreshToken body);

    /**
     * GET and POST share this path: the SendCode read here is the same type that confirmNumber
     * later posts back.
     */
    @GET("/apiv3/onboarding/number")
    Single<Response<SendCode>> newNumber(@Header("Authorization") String authorization);

    @PUT("/apiv3/onboarding/user")
    Single<Response<NewState>> userInfo(@Header("Authorization") String authorization, @Body UserInfo userInfo);

    /**
     * The business name goes in the query string, so Retrofit URL-encodes it, while the other
     * details go in the BusinessInfo body.
     */
    @PUT("/apiv3/onboarding/business")
    Single<Response<NewState>> companyInfo(@Header("Authorization") String authorization, @Query("businessName") String name,
                                        @Body BusinessInfo body);

    @POST("/apiv3/onboarding/number")
    Single<Response<NewState>> confirmNumber(@Header("Authorization") String authorization, @Body SendCode info);

    /**
     * A POST with no body; country and area codes travel only as query parameters.
     */
    @POST("/apiv3/onboarding/number/pick")
    Single<Response<NewState>> confirmPickup(@Header("Authorization") String authorization, @Query("countrycode") String countryCode,
                                         @Query("areacode") String areaCode);

    /**
     * A PUT with no body, so the Authorization header alone tells the server whose onboarding to
     * advance.
     */
    @PUT("/apiv3/onboarding")
    Single<Response<NewState>> getNextStep(@Header("Authorization") String authorization);

    @POST("/apiv3/onboarding/code/send")
    Single<Response<StatusOk>> sendCode(@Header("Authorization") String authorization, @Body SendCode body);

    @GET("/apiv3/onboarding/trial")
    Single<Response<TrialInfo>> getTrialInfo(@Header("Authorization") String authorization, @Query("number") String number);

    @POST("/apiv3/onboarding/number/verify")
    Single<Response<NewState>> verifyCode(@Header("Authorization") String authorization, @Body VerifyCode body);

    /**
     * Takes the same SendCode body type as sendCode and gets the same StatusOk reply, differing
     * only in path.
     */
    @POST("/apiv3/onboarding/code/resend")
    Single<Response<StatusOk>> resendCode(@Header("Authorization") String authorization, @Body SendCode body);
}
