/*
 * Runs the app's Retrofit interfaces against a local BackendServer that is started before each
 * test and stopped after it. One helper signs a user in by e-mail, taking the one-time code from
 * the server's record of what it sent. Another takes a phone number with the resulting bearer
 * token. The tests build on these helpers to cover token refresh, refused tokens, a picture
 * message passed between two users, and the credit cost of numbers.
 */
package com.zenretro.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.injection.NetworkModule;
import backend.BackendServer;
import com.zenretro.api.data.EmailSignUp;
import com.zenretro.api.data.Identity;
import com.zenretro.api.data.JwtTokenEntity;
import com.zenretro.api.data.Message;
import com.zenretro.api.data.Messages;
import com.zenretro.api.data.NumberDetails;
import com.zenretro.api.data.RefreshToken;
import com.zenretro.api.data.RegistrationData;
import com.zenretro.api.data.SendMessage;
import com.zenretro.api.data.UploadResponce;
import java.util.Collections;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import start.AppStart;

/** The app's Retrofit interfaces, built by its NetworkModule, against the backend stand-in. */
public class BackendApiTest {
    private BackendServer server;
    private LoginFacebookGoogleApi login;
    private RingFourApi api;

    @Before
    public void start() throws Exception {
        AppStart.startServer();
        server = AppStart.server;
        NetworkModule module = new NetworkModule();
        // The interfaces come from the app's own NetworkModule, so the test exercises the same
        // Gson and OkHttp set-up as the app.
        Retrofit retrofit = module.provideRetrofit(module.provideGson(), module.provideOkHttpClient());
        login = module.provideLoginFacebookGoogleApi(retrofit);
        api = module.provideRingFourApi(retrofit);
    }

    @After
    public void stop() throws Exception {
        AppStart.stopServer();
    }

    /** E-mail sign-in with the code the server sent; the code works once. */
    private JwtTokenEntity signIn(String email) {
        RegistrationData data = new RegistrationData("device", "us", "", "", false, email, "PLAY_INTEGRITY");
        assertEquals(200, login.signInWithMail("idfa", "en", data).blockingGet().code());
        // The code comes from the server's record of the last message sent to this address, not
        // from a mailbox.
        String code = server.lastCodeSentTo(email);
        assertNotNull(code);
        Response<EmailSignUp> reply = login.verifyDeepLink(code).blockingGet();
        assertEquals(200, reply.code());
        assertEquals(email, reply.body().getProfile().getEmail());
        // Reusing the same code gives 401, so each signIn call needs a fresh code from its own
        // sign-in request.
        assertEquals(401, login.verifyDeepLink(code).blockingGet().code());
        return reply.body().getAuthToken();
    }

    private static String bearer(JwtTokenEntity token) {
        return "Bearer " + token.getAccessToken();
    }

    @Test
    public void signInWithTheSentCodeThenRefresh() {
        JwtTokenEntity token = signIn("ann@example.org");
        // A first sign-in for an address marks the user as new, with the onboarding step the test
        // expects.
        assertEquals(Boolean.TRUE, token.getNewUser());
        assertEquals("TELL_ABOUT_YOU", token.getOnboarding());
        assertEquals("ann@example.org", api.getProfile(bearer(token)).blockingGet().body().getProfile().getEmail());

        JwtTokenEntity renewed = login.refreshToken(new RefreshToken(token.getRefreshToken())).blockingGet().body();
        // A refresh issues a different access token, and the next line shows that the new token is
        // accepted.
        assertNotEquals(token.getAccessToken(), renewed.getAccessToken());
        assertEquals(200, api.getNumbers(bearer(renewed)).blockingGet().code());
        // a refresh token is spent once used
        assertEquals(401, login.refreshToken(new RefreshToken(token.getRefreshToken())).blockingGet().code());
        assertEquals(401, login.verifyDeepLink("000000").blockingGet().code());
    }

    @Test
    public void aWrongTokenIsRefused() {
        signIn("bob@example.org");
        assertEquals(401, api.getProfile("Bearer wrong").blockingGet().code());
        try {
            // Calls typed as Response return a 401 as a value. Here the 401 surfaces instead as an
            // HttpException thrown from blockingGet, and fail() catches the case where none is
            // thrown.
            api.deleteNumber("Bearer wrong", "+12125550000").blockingGet();
            fail();
        } catch (HttpException e) {
            assertEquals(401, e.code());
        }
    }

    @Test
    public void messageRoundTripWithPicture() throws Exception {
        JwtTokenEntity ann = signIn("ann@example.org");
        JwtTokenEntity bob = signIn("bob@example.org");
        Identity annNumber = number(ann);
        Identity bobNumber = number(bob);

        byte[] picture = {1, 2, 3, 4};
        MultipartBody.Part part = MultipartBody.Part.createFormData("media", "pic.jpg",
                RequestBody.create(picture, MediaType.get("image/jpeg")));
        UploadResponce upload = api.uploadMms(bearer(ann), part).blockingGet().body();
        // The upload URL is fetched with a bare OkHttpClient and no bearer header, and it must
        // return the same four bytes.
        byte[] served = new OkHttpClient().newCall(new Request.Builder().url(upload.getUrl()).build())
                .execute().body().bytes();
        assertArrayEquals(picture, served);

        SendMessage text = new SendMessage(annNumber.getNumber(), bobNumber.getNumber(), "hello",
                Collections.singletonList(upload.getUrl()));
        Message sent = api.sendTextMessages(bearer(ann), text).blockingGet().body().getMessages().get(0);
        // The sender's copy comes back as outgoing; the receiver's copy, below, comes back as
        // incoming with the same media URL.
        assertEquals(Boolean.FALSE, sent.is_incoming());

        Messages inbox = api.getTextMessages(bearer(bob)).blockingGet().body();
        Message received = inbox.getMessages().get(0);
        assertEquals("hello", received.getMessage());
        assertEquals(annNumber.getNumber(), received.getFrom());
        assertEquals(upload.getUrl(), received.getMediaUrl());
        assertEquals(Boolean.TRUE, received.is_incoming());

        // The message is deleted by its id as a string; afterwards the inbox is empty.
        api.deleteMessage(bearer(bob), String.valueOf(received.getIdentry())).blockingGet();
        assertTrue(api.getTextMessages(bearer(bob)).blockingGet().body().getMessages().isEmpty());
        // sending from a number that isn't the sender's is refused
        SendMessage forged = new SendMessage(bobNumber.getNumber(), annNumber.getNumber(), "x", null);
        assertEquals(404, api.sendTextMessages(bearer(ann), forged).blockingGet().code());
    }

    @Test
    public void numbersCostCredits() {
        JwtTokenEntity token = signIn("cy@example.org");
        number(token);
        // After taking one number the balance is 0, so the second request below has no credits to
        // spend.
        assertEquals(0, api.getProfile(bearer(token)).blockingGet().body().getUser().getCredits());
        // refused with 400, which the app reads as "not enough credits"
        assertEquals(400, api.generateNumber(bearer(token), "us", "212").blockingGet().code());
        // The refused request adds no identity: only the first number is listed.
        assertEquals(1, api.getNumbers(bearer(token)).blockingGet().body().getIdentities().size());
    }

    private Identity number(JwtTokenEntity token) {
        Response<NumberDetails> reply = api.generateNumber(bearer(token), "us", "212").blockingGet();
        assertEquals(200, reply.code());
        // Country us and area code 212 yield a number that starts with 1 followed by the area
        // code.
        assertTrue(reply.body().getIdentity().getNumber().startsWith("1212"));
        return reply.body().getIdentity();
    }
}
