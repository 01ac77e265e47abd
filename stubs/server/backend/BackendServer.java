/*
 * Its GraphQL socket keeps only part of graphql-transport-ws: one subscription per socket,
 * whatever query it names, and no close for a repeated connection_init, a reused id or an unknown
 * message type, where the protocol closes with 4429, 4409 and 4400. Its payment replies only take
 * the form of Stripe's ids and client secrets (pi_…_secret_…, seti_…, ek_test_…), and none of them
 * is created at Stripe, so Stripe's own SDK could not confirm one.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.MultipartReader;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * Stand-in for the app's backend (RingFourApi, LoginFacebookGoogleApi and the GraphQL endpoint
 * under /apiv3), which can't be had here. A small HTTP server on OkHttp's MockWebServer that does
 * the work in memory, per instance: accounts, e-mail sign-in codes and phone verification codes
 * (generated and written to its log, never fixed), access and refresh tokens that every call
 * checks, profile, numbers and labels, blocked callers, countries, areas and prices, messages and
 * MMS uploads (stored and served back), company contacts, SIP credentials, meetings, push tokens
 * and the ids that the billing stand-in needs (a payment completes only when a test calls
 * {@link #confirmPayments}). Social sign-in
 * (Facebook, Google, Microsoft) is refused: no provider can check those tokens here.
 * WebSocket upgrades are handed to the listener set with {@link #onWebSocket} (the GraphQL
 * subscriptions are served that way).
 * Start: {@code BackendServer.main} (port argument, default 8080), or {@code start()} in a test.
 */
public final class BackendServer extends Dispatcher {

    static final long TOKEN_LIFETIME_MS = TimeUnit.HOURS.toMillis(1);
    /** Company contacts per page: the app's page size, as its paging ends on a shorter page. */
    static final int PAGE = 25;

    final MockWebServer web = new MockWebServer();
    final Gson gson = new Gson();
    final SecureRandom random = new SecureRandom();
    /** Every code and message the server "sent", in order: "to|text". */
    final List<String> outbox = Collections.synchronizedList(new ArrayList<>());

    final Map<String, Account> accounts = new LinkedHashMap<>();
    final Map<String, Session> sessions = new HashMap<>();
    final Map<String, Account> refreshTokens = new HashMap<>();
    final Map<String, Object[]> signInCodes = new HashMap<>();
    final Map<String, Account> numberOwners = new HashMap<>();
    final Map<String, byte[]> media = new HashMap<>();
    final Map<String, String> mediaTypes = new HashMap<>();
    final Map<String, int[]> rooms = new HashMap<>();
    final Map<String, List<Object[]>> areas = new LinkedHashMap<>();
    final Map<String, WebSocketListener> sockets = new HashMap<>();
    /** Sockets signed in on the GraphQL endpoint: socket -> {account, OnMobileCall subscription id or null}. */
    final Map<WebSocket, Object[]> callSockets = new HashMap<>();
    long nextId = 1;

    static final class Session {
        final Account account;
        final long created;
        Session(Account account, long created) { this.account = account; this.created = created; }
    }

    static final class Account {
        long id;
        String email, country = "us", firstName = "", lastName = "", city = "", address = "",
                postcode = "", language = "", business = "", apiKey, customerId, phone, phoneCode,
                pickedNumber, onboarding = "TELL_ABOUT_YOU";
        boolean isBusiness, enterprise;
        int credits = 10, lastMessageId, smsSent, callEventsSent;
        long trialStart;
        final Map<String, JsonObject> numbers = new LinkedHashMap<>();
        final Map<String, Set<String>> blocked = new HashMap<>();
        final List<JsonObject> messages = new ArrayList<>();
        final List<JsonObject> contacts = new ArrayList<>();
        final List<String> pushTokens = new ArrayList<>();
        final List<JsonObject> events = new ArrayList<>();
        /** Calls to this account's numbers that placeCall placed (the OnMobileCall event of each). */
        final List<JsonObject> calls = new ArrayList<>();
        JsonObject sip;
        /** Intents and subscriptions created and not yet paid: client secret -> what paying gives. */
        final Map<String, Runnable> unpaid = new LinkedHashMap<>();
    }

    /** Thrown by a handler to answer with an HTTP error. */
    static final class HttpError extends RuntimeException {
        final int code;
        HttpError(int code, String message) { super(message); this.code = code; }
    }

    public BackendServer() {
        web.setDispatcher(this);
        // country code, calling code, cost; then its areas: city, state, code
        country("us", "1", 10, "New York", "NY", 212, "Los Angeles", "CA", 213, "Chicago", "IL", 312,
                "San Francisco", "CA", 415, "Miami", "FL", 305);
        country("ca", "1", 10, "Toronto", "ON", 416, "Vancouver", "BC", 604);
        country("pr", "1", 10, "San Juan", null, 787);
        country("gb", "44", 15, "London", null, 20, "Manchester", null, 161);
        country("au", "61", 15, "Sydney", "NSW", 2, "Melbourne", "VIC", 3);
        country("be", "32", 15, "Brussels", null, 2);
        country("fr", "33", 15, "Paris", null, 1);
        country("at", "43", 15, "Vienna", null, 1);
        sockets.put("/apiv3/graphql", new CallEvents());
    }

    private void country(String code, String callingCode, int cost, Object... rows) {
        List<Object[]> list = new ArrayList<>();
        list.add(new Object[]{callingCode, cost});
        for (int i = 0; i < rows.length; i += 3) {
            // city, state, area code, cost, inventory
            list.add(new Object[]{rows[i], rows[i + 1], rows[i + 2], cost, 50});
        }
        areas.put(code, list);
    }

    public BackendServer start(int port) throws IOException {
        web.start(java.net.InetAddress.getByName("127.0.0.1"), port);
        log("backend stand-in listening on " + baseUrl());
        return this;
    }

    public void stop() throws IOException {
        web.shutdown();
    }

    /** The base URL to give the app (its zenretro.baseUrl setting), ending in a slash. */
    public String baseUrl() {
        return "http://127.0.0.1:" + web.getPort() + "/";
    }

    /** WebSocket upgrades on this path (e.g. "/apiv3/graphql") go to the listener. */
    public synchronized void onWebSocket(String path, WebSocketListener listener) {
        sockets.put(path, listener);
    }

    /** The push tokens that the account of this e-mail address registered (POST /apiv3/push/fcm). */
    public synchronized List<String> pushTokensOf(String email) {
        for (Account a : accounts.values()) if (email.equals(a.email)) return new ArrayList<>(a.pushTokens);
        return Collections.emptyList();
    }

    /** How many call events the OnMobileCall subscriptions of this e-mail's account were sent. */
    public synchronized int callEventsSentTo(String email) {
        for (Account a : accounts.values()) if (email.equals(a.email)) return a.callEventsSent;
        return 0;
    }

    /**
     * Stands in for the telephony side: a call from {@code from} rings at the account that owns
     * {@code to}; its OnMobileCall event goes to that account's open subscriptions. Returns the
     * event (from, to, uuid, event_type).
     */
    public synchronized JsonObject placeCall(String from, String to) {
        Account a = numberOwners.get(to);
        if (a == null) throw new IllegalArgumentException("no account owns " + to);
        JsonObject call = obj("from", from);
        call.addProperty("to", to);
        call.addProperty("uuid", UUID.randomUUID().toString());
        call.addProperty("event_type", "incoming");
        a.calls.add(call);
        for (Map.Entry<WebSocket, Object[]> e : callSockets.entrySet()) {
            if (e.getValue()[0] == a && e.getValue()[1] != null) sendCall(e.getKey(), (String) e.getValue()[1], call);
        }
        return call;
    }

    private void sendCall(WebSocket socket, String id, JsonObject call) {
        JsonObject data = new JsonObject();
        data.add("mobileCall", call);
        JsonObject payload = new JsonObject();
        payload.add("data", data);
        JsonObject next = obj("id", id);
        next.addProperty("type", "next");
        next.add("payload", payload);
        socket.send(next.toString());
        Account a = (Account) callSockets.get(socket)[0];
        a.callEventsSent++;
        log("call event to " + a.email + ": " + call);
    }

    /**
     * The GraphQL endpoint's websocket (graphql-transport-ws, as the app's Apollo client speaks
     * it): connection_init carries the access token as payload.authToken, then "subscribe" opens
     * OnMobileCall, which gets the account's calls so far and each call placed later.
     */
    final class CallEvents extends WebSocketListener {
        @Override
        public void onMessage(WebSocket socket, String text) {
            JsonObject m = JsonParser.parseString(text).getAsJsonObject();
            synchronized (BackendServer.this) {
                Object[] signedIn = callSockets.get(socket);
                // A type not listed here is ignored and the socket stays open, whereas
                // graphql-transport-ws closes it with 4400.
                switch (opt(m, "type", "")) {
                    // A second connection_init just signs the socket in again, where the protocol
                    // closes with 4429; nor is a socket that never sends connection_init closed
                    // with 4408.
                    case "connection_init": {
                        JsonObject payload = m.has("payload") && m.get("payload").isJsonObject() ? m.getAsJsonObject("payload") : new JsonObject();
                        Session s = sessions.get(opt(payload, "authToken", ""));
                        if (s == null) {
                            socket.close(4403, "Forbidden");
                            return;
                        }
                        callSockets.put(socket, new Object[]{s.account, null});
                        socket.send("{\"type\":\"connection_ack\"}");
                        return;
                    }
                    case "ping":
                        socket.send("{\"type\":\"pong\"}");
                        return;
                    case "subscribe":
                        if (signedIn == null) {
                            socket.close(4401, "Unauthorized");
                            return;
                        }
                        // Each subscribe replaces the socket's single subscription id and its
                        // query is not read, so any subscription gets the OnMobileCall events; the
                        // protocol keeps each id apart and closes with 4409 on an id already in
                        // use.
                        signedIn[1] = str(m, "id");
                        for (JsonObject call : ((Account) signedIn[0]).calls) sendCall(socket, (String) signedIn[1], call);
                        return;
                    case "complete":
                        if (signedIn != null) signedIn[1] = null;
                        return;
                }
            }
        }

        @Override
        public void onClosing(WebSocket socket, int code, String reason) {
            synchronized (BackendServer.this) { callSockets.remove(socket); }
            socket.close(code, null);
        }

        @Override
        public void onFailure(WebSocket socket, Throwable t, okhttp3.Response response) {
            synchronized (BackendServer.this) { callSockets.remove(socket); }
        }
    }

    /**
     * Stands in for the billing service's notice that a payment went through; only a test calls it,
     * after its own call made the billing stand-in answer completed. Pays every open intent and
     * subscription of this account (credits added, subscription activated, a trial ended) and returns
     * how many.
     */
    public synchronized int confirmPayments(String email) {
        int paid = 0;
        for (Account a : accounts.values()) {
            if (!email.equals(a.email)) continue;
            for (Runnable pay : a.unpaid.values()) pay.run();
            // a payment ends the trial: onboarding is completed
            if (!a.unpaid.isEmpty() && "TRIAL".equals(a.onboarding)) a.onboarding = "COMPLETED";
            paid += a.unpaid.size();
            a.unpaid.clear();
        }
        return paid;
    }

    /**
     * Stands in for the company's administrator, who adds this account to the company's
     * organization (only a test calls it): its profile and tokens then say enterprise.
     */
    public synchronized void makeEnterprise(String email) {
        for (Account a : accounts.values()) if (email.equals(a.email)) a.enterprise = true;
    }

    /** The last text that the server sent to this e-mail address or phone number, from its log. */
    public String lastTextSentTo(String address) {
        synchronized (outbox) {
            for (int i = outbox.size() - 1; i >= 0; i--) {
                String[] entry = outbox.get(i).split("\\|", 2);
                if (entry[0].equals(address)) return entry[1];
            }
        }
        return null;
    }

    /** The last code that the server sent to this e-mail address or phone number, from its log. */
    public String lastCodeSentTo(String address) {
        // every text that the server sends carries a code
        String text = lastTextSentTo(address);
        if (text == null) return null;
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("code (\\d{3}-?\\d{3})").matcher(text);
        return m.find() ? m.group(1) : null;
    }

    void send(String to, String text) {
        outbox.add(to + "|" + text);
        log("sent to " + to + ": " + text);
    }

    static void log(String line) {
        System.out.println("[backend] " + line);
    }

    // ---- dispatch

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        String path = url.encodedPath();
        String route = request.getMethod() + " " + path;
        try {
            if ("websocket".equalsIgnoreCase(request.getHeader("Upgrade"))) {
                WebSocketListener listener = sockets.get(path);
                if (listener == null) throw new HttpError(404, "no websocket on " + path);
                return new MockResponse().withWebSocketUpgrade(listener);
            }
            if (route.startsWith("GET /apiv3/media/")) return mediaFile(path.substring("/apiv3/media/".length()));
            Object reply = route(route, url, request);
            return json(200, reply instanceof JsonElement ? (JsonElement) reply : gson.toJsonTree(reply));
        } catch (HttpError e) {
            JsonObject body = new JsonObject();
            body.addProperty("message", e.getMessage());
            return json(e.code, body);
        } catch (RuntimeException e) {
            log("failed " + route + ": " + e);
            JsonObject body = new JsonObject();
            body.addProperty("message", "bad request: " + e.getMessage());
            return json(400, body);
        }
    }

    private Object route(String route, HttpUrl url, RecordedRequest request) {
        switch (route) {
            // sign-in and onboarding (LoginFacebookGoogleApi)
            case "POST /apiv3/auth/email/mobile": return emailSignIn(body(request));
            case "GET /apiv3/auth/profile": return verifySignInCode(request.getHeader("Authorization"));
            case "POST /apiv3/auth/facebook/token":
            case "POST /apiv3/auth/google/token/id":
            case "POST /apiv3/auth/microsoft/token":
                throw new HttpError(401, "provider tokens can't be verified by this server");
            case "POST /apiv3/auth/token": return refresh(body(request));
            case "GET /apiv3/auth/logout": return logout(request);
        }
        Account a = auth(request);
        JsonObject body = request.getBodySize() > 0 && isJson(request) ? body(request) : new JsonObject();
        switch (route) {
            case "GET /apiv3/onboarding/number": {
                a.pickedNumber = freeNumber(a.country, firstArea(a.country));
                return obj("number", a.pickedNumber);
            }
            case "POST /apiv3/onboarding/number": {
                String number = str(body, "number");
                if (!number.equals(a.pickedNumber)) throw new HttpError(409, "number not offered");
                addNumber(a, number, a.country, 0);
                return step(a, "NUMBER_VERIFICATION");
            }
            case "POST /apiv3/onboarding/number/pick": {
                // the app shows the picked number, then goes on to the step answered here; an
                // area code that the country lacks (the app may send its calling code) picks its first area
                String country = query(url, "countrycode").toLowerCase(Locale.ROOT);
                String areaCode = query(url, "areacode");
                int area = areaCode.matches("\\d+") && hasArea(country, Integer.parseInt(areaCode))
                        ? Integer.parseInt(areaCode) : firstArea(country);
                a.country = country;
                addNumber(a, freeNumber(country, area), country, area);
                return step(a, "NUMBER_VERIFICATION");
            }
            case "PUT /apiv3/onboarding/user":
                a.firstName = str(body, "firstName");
                a.lastName = str(body, "lastName");
                return step(a, a.isBusiness ? "TELL_ABOUT_COMPANY" : "GET_NUMBER");
            case "PUT /apiv3/onboarding/business":
                a.business = query(url, "businessName");
                a.address = str(body, "address");
                a.city = str(body, "city");
                a.postcode = str(body, "postalCode");
                return step(a, "GET_NUMBER");
            case "PUT /apiv3/onboarding": return step(a, a.onboarding);
            case "POST /apiv3/onboarding/code/send":
            case "POST /apiv3/onboarding/code/resend": {
                a.phone = str(body, "number");
                a.phoneCode = code();
                // written as the app's SMS reader reads it, ddd-ddd
                send(a.phone, "Your verification code " + a.phoneCode.substring(0, 3) + "-" + a.phoneCode.substring(3));
                return ok();
            }
            case "POST /apiv3/onboarding/number/verify": {
                if (a.phoneCode == null || !a.phoneCode.equals(str(body, "code").replace("-", "")))
                    throw new HttpError(400, "wrong code");
                a.phoneCode = null;
                a.trialStart = System.currentTimeMillis();
                return step(a, "TRIAL");
            }
            case "GET /apiv3/onboarding/trial": return trial(a, query(url, "number"));

            // profile, numbers, areas, prices (RingFourApi)
            case "GET /apiv3/user": return profile(a);
            case "PUT /apiv3/user":
                a.firstName = str(body, "firstName");
                a.lastName = str(body, "lastName");
                a.country = opt(body, "country", a.country);
                a.city = opt(body, "city", a.city);
                a.address = str(body, "address");
                a.postcode = opt(body, "postcode", a.postcode);
                a.language = opt(body, "language", a.language);
                return profile(a);
            case "DELETE /apiv3/user":
                accounts.remove(a.email);
                sessions.values().removeIf(s -> s.account == a);
                refreshTokens.values().removeIf(x -> x == a);
                numberOwners.values().removeIf(x -> x == a);
                return ok();
            case "GET /apiv3/number/android": {
                JsonObject reply = envelope("numbers");
                JsonArray list = new JsonArray();
                a.numbers.values().forEach(list::add);
                reply.add("numbers", list);
                return reply;
            }
            case "POST /apiv3/number": {
                String country = query(url, "countrycode").toLowerCase(Locale.ROOT);
                // "random" (no area chosen) takes the first of the country's areas with numbers left
                int areaCode = "random".equals(query(url, "areacode")) ? randomArea(country)
                        : Integer.parseInt(query(url, "areacode"));
                int cost = (int) area(country, areaCode)[3];
                // the app reads 400 as "not enough credits"
                if (a.credits < cost) throw new HttpError(400, "not enough credits");
                a.credits -= cost;
                JsonObject identity = addNumber(a, freeNumber(country, areaCode), country, areaCode);
                JsonObject reply = envelope("number");
                reply.add("user", user(a));
                reply.add("number", identity);
                return reply;
            }
            case "PUT /apiv3/number": {
                JsonObject identity = owned(a, query(url, "num"));
                identity.addProperty("label", query(url, "label"));
                JsonObject reply = envelope("label");
                reply.addProperty("name", identity.get("number").getAsString());
                return reply;
            }
            case "PUT /apiv3/number/paused": {
                owned(a, query(url, "num")).addProperty("paused", Boolean.parseBoolean(query(url, "paused")));
                return ok();
            }
            case "DELETE /apiv3/number": {
                owned(a, query(url, "num"));
                a.numbers.remove(query(url, "num"));
                numberOwners.remove(query(url, "num"));
                return ok();
            }
            case "GET /apiv3/offer/region": {
                JsonArray list = new JsonArray();
                List<Object[]> rows = areas.get(query(url, "country").toLowerCase(Locale.ROOT));
                if (rows == null) throw new HttpError(404, "unknown country");
                for (Object[] row : rows.subList(1, rows.size())) {
                    JsonObject area = obj("city", row[0]);
                    area.addProperty("state", (String) row[1]);
                    area.addProperty("code", (Integer) row[2]);
                    area.addProperty("cost", (Integer) row[3]);
                    area.addProperty("inventory", (Integer) row[4]);
                    list.add(area);
                }
                JsonObject reply = new JsonObject();
                reply.add("areacodes", list);
                return reply;
            }
            case "GET /apiv3/offer/country": {
                JsonObject reply = envelope("countries");
                JsonArray list = new JsonArray();
                areas.forEach((code, rows) -> {
                    JsonObject c = obj("name", code);
                    c.addProperty("cost", (Integer) rows.get(0)[1]);
                    list.add(c);
                });
                reply.add("countrycodes", list);
                return reply;
            }
            case "GET /apiv3/offer/pricing": {
                JsonObject reply = envelope("pricing");
                JsonArray list = new JsonArray();
                list.add(offer(1, 10, "4.99", "Starter"));
                list.add(offer(2, 30, "9.99", "Standard"));
                list.add(offer(3, 100, "24.99", "Pro"));
                reply.add("pricing", list);
                return reply;
            }
            case "GET /apiv3/offer/unlimited": {
                // each number can go unlimited for a week at its subscription cost, or a month at three times it
                JsonArray list = new JsonArray();
                for (JsonObject n : a.numbers.values()) {
                    list.add(unlimited(n, "upgrade_unlimited_week", 1));
                    list.add(unlimited(n, "upgrade_unlimited_month", 3));
                }
                JsonObject reply = new JsonObject();
                reply.add("unlimActivatePrices", list);
                return reply;
            }
            case "PUT /apiv3/offer/number/credits": {
                JsonObject identity = owned(a, query(url, "num"));
                int days = Integer.parseInt(query(url, "days"));
                // what the number details offer: 7 days for the number's weeklyCost, 30 days for three times it
                int weekly = identity.get("weeklyCost").getAsInt();
                int cost = days == 7 ? weekly : days == 30 ? 3 * weekly : 0;
                if (cost == 0) throw new HttpError(400, "no offer for " + days + " days");
                if (a.credits < cost) throw new HttpError(400, "not enough credits");
                a.credits -= cost;
                long expire = Math.max(System.currentTimeMillis(), parseDate(identity.get("dateExpire").getAsString()));
                identity.addProperty("dateExpire", date(expire + TimeUnit.DAYS.toMillis(days)));
                return added(a);
            }
            case "GET /apiv3/number/blocked": {
                owned(a, query(url, "num"));
                JsonArray list = new JsonArray();
                for (String caller : a.blocked.getOrDefault(query(url, "num"), Collections.emptySet()))
                    list.add(obj("number", caller));
                JsonObject reply = new JsonObject();
                reply.add("blocked", list);
                return reply;
            }
            case "POST /apiv3/number/blocked": {
                owned(a, query(url, "num"));
                Set<String> set = a.blocked.computeIfAbsent(query(url, "num"), k -> new LinkedHashSet<>());
                if (Boolean.parseBoolean(query(url, "block"))) set.add(query(url, "caller"));
                else set.remove(query(url, "caller"));
                return added(a);
            }

            // messages and uploads
            case "GET /apiv3/message": return messages(a, a.messages);
            case "POST /apiv3/message": return messages(a, Collections.singletonList(sendMessage(a, body)));
            case "DELETE /apiv3/message": {
                long last = Long.parseLong(query(url, "last_message_id"));
                a.messages.removeIf(m -> m.get("identry").getAsLong() <= last);
                return ok();
            }
            case "POST /apiv3/message/upload": return upload(request);

            // SIP, meetings, voicemail, push, events
            case "GET /apiv3/push/dryrun": return ok();
            case "GET /apiv3/sip": {
                if (a.sip == null) a.sip = sip(a);
                JsonObject reply = envelope("sip");
                reply.add("sip", a.sip);
                reply.add("user", user(a));
                return reply;
            }
            case "DELETE /apiv3/sip":
                a.sip = null;
                return ok();
            case "POST /apiv3/meeting/create": {
                String room = "room-" + hex(6);
                rooms.put(room, new int[]{1});
                JsonObject reply = obj("identity", str(body, "number"));
                reply.addProperty("room", room);
                reply.addProperty("timestamp", date(System.currentTimeMillis()));
                reply.addProperty("token", hex(16));
                // the app joins by the text after "/#/" of the link (ChatTimelineViewModel.joinRoom)
                reply.addProperty("url", baseUrl() + "meeting/#/" + room);
                reply.addProperty("credits", a.credits);
                return reply;
            }
            case "POST /apiv3/meeting/join": {
                int[] participants = rooms.get(str(body, "room"));
                if (participants == null) throw new HttpError(404, "no such room");
                participants[0]++;
                JsonObject reply = obj("identity", a.email);
                reply.addProperty("token", hex(16));
                reply.addProperty("timestamp", date(System.currentTimeMillis()));
                reply.addProperty("participants", participants[0]);
                return reply;
            }
            case "POST /apiv3/voicemail/transcript":
            case "GET /apiv3/voicemail":
                // no call ever leaves a voicemail on this server
                throw new HttpError(404, "no such voicemail");
            case "POST /apiv3/push/fcm":
                a.pushTokens.add(str(body, "devicetoken"));
                return ok();
            case "POST /apiv3/data/collect":
                a.events.add(body);
                return new JsonObject();

            // company contacts
            case "GET /apiv3/contact": {
                String search = url.queryParameter("search");
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject c : a.contacts) if (search == null || matches(c, search)) found.add(c);
                int offset = Math.min(Integer.parseInt(query(url, "offset")), found.size());
                JsonArray page = new JsonArray();
                found.subList(offset, Math.min(offset + PAGE, found.size())).forEach(page::add);
                return page;
            }
            case "POST /apiv3/contacts/lookup": {
                JsonArray list = new JsonArray();
                for (JsonElement n : body.getAsJsonArray("numbers")) {
                    JsonObject c = contact(a, n.getAsString());
                    if (c != null) list.add(c);
                }
                return list;
            }
            case "POST /apiv3/contact":
                if (contact(a, str(body, "number")) != null) throw new HttpError(409, "contact exists");
                a.contacts.add(body);
                return body;
            case "PUT /apiv3/contact": {
                JsonObject c = contact(a, str(body, "number"));
                if (c == null) throw new HttpError(404, "no such contact");
                a.contacts.set(a.contacts.indexOf(c), body);
                return body;
            }
            case "DELETE /apiv3/contact": {
                JsonObject c = contact(a, query(url, "number"));
                if (c == null) throw new HttpError(404, "no such contact");
                a.contacts.remove(c);
                return ok();
            }

            // ids for the billing stand-in; nothing is ever charged here
            case "POST /apiv3/stripe/ephemeral/key": {
                // Stripe's ephemeral keys also carry created, expires and livemode; this reply has
                // only id, object, secret and associated_objects, and Stripe knows none of these
                // values.
                JsonObject reply = obj("id", "ephkey_" + hex(12));
                reply.addProperty("object", "ephemeral_key");
                reply.addProperty("secret", "ek_test_" + hex(16));
                JsonArray objects = new JsonArray();
                JsonObject customer = obj("type", "customer");
                customer.addProperty("id", customer(a));
                objects.add(customer);
                reply.add("associated_objects", objects);
                return reply;
            }
            case "POST /apiv3/stripe/ephemeral/key/v2": {
                JsonObject reply = obj("secret", "ek_test_" + hex(16));
                reply.addProperty("customer", customer(a));
                reply.addProperty("timestamp", date(System.currentTimeMillis()));
                return reply;
            }
            case "POST /apiv3/stripe/payment/create":
            case "POST /apiv3/stripe/payment/create/v2": {
                int offerId = body.get("offerId").getAsInt();
                if (offerId < 1 || offerId > 3) throw new HttpError(404, "no such offer");
                String id = "pi_" + hex(12), secret = id + "_secret_" + hex(8);
                int credits = offerId == 1 ? 10 : offerId == 2 ? 30 : 100;
                a.unpaid.put(secret, () -> a.credits += credits);
                JsonObject reply = obj("id", id);
                reply.addProperty("payment_intent_client_secret", secret);
                reply.addProperty("timestamp", date(System.currentTimeMillis()));
                return reply;
            }
            case "POST /apiv3/stripe/subscription/create":
            case "POST /apiv3/stripe/subscription/create/v2": {
                JsonObject number = owned(a, str(body, "number"));
                String secret = "seti_" + hex(12) + "_secret_" + hex(8);
                number.addProperty("subscriptionStatus", "incomplete");
                a.unpaid.put(secret, () -> number.addProperty("subscriptionStatus", "activated"));
                JsonObject reply = obj("message", "requires_payment_method");
                reply.addProperty("client_secret", secret);
                reply.addProperty("timestamp", date(System.currentTimeMillis()));
                return reply;
            }
            case "DELETE /apiv3/stripe/subscription/delete":
                owned(a, str(body, "number")).addProperty("subscriptionStatus", "canceled");
                return ok();
            case "POST /apiv3/stripe/create/setup/intent": {
                customer(a);
                JsonObject reply = obj("secret", "seti_" + hex(12) + "_secret_" + hex(8));
                reply.addProperty("timestamp", date(System.currentTimeMillis()));
                return reply;
            }
        }
        throw new HttpError(404, "no route " + route);
    }

    // ---- sign-in and tokens

    private Object emailSignIn(JsonObject body) {
        String email = str(body, "email").trim().toLowerCase(Locale.ROOT);
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new HttpError(400, "invalid e-mail address");
        String code = code();
        signInCodes.put(code, new Object[]{email, System.currentTimeMillis(),
                body.has("business") && body.get("business").getAsBoolean(), opt(body, "country", "us")});
        // the link is the app's own deep link (LoginViewModel.extractToken reads its token)
        send(email, "Your sign-in code " + code + ", link https://www.app.example/token?token=" + code);
        return "CHECK_EMAIL";
    }

    private Object verifySignInCode(String authorization) {
        Object[] entry = signInCodes.remove(bearer(authorization));
        if (entry == null || System.currentTimeMillis() - (Long) entry[1] > TimeUnit.MINUTES.toMillis(15))
            throw new HttpError(401, "invalid or expired sign-in code");
        String email = (String) entry[0];
        Account a = accounts.get(email);
        boolean newUser = a == null;
        if (newUser) {
            a = new Account();
            a.id = nextId++;
            a.email = email;
            a.isBusiness = (Boolean) entry[2];
            a.country = ((String) entry[3]).toLowerCase(Locale.ROOT);
            a.apiKey = hex(16);
            accounts.put(email, a);
        }
        JsonObject reply = new JsonObject();
        reply.add("authToken", token(a, newUser));
        JsonObject profile = obj("api_key", a.apiKey);
        profile.addProperty("country", a.country);
        profile.addProperty("credits", a.credits);
        profile.addProperty("email", a.email);
        profile.addProperty("enterprise", a.enterprise);
        profile.addProperty("firstName", a.firstName);
        profile.addProperty("fr_accepted", false);
        profile.addProperty("lastMessageId", a.lastMessageId);
        profile.addProperty("lastName", a.lastName);
        profile.addProperty("name", name(a));
        profile.addProperty("onboarding", a.onboarding);
        profile.addProperty("onboarding_percent", percent(a.onboarding));
        reply.add("profile", profile);
        return reply;
    }

    private JsonObject token(Account a, boolean newUser) {
        String access = hex(24);
        String refresh = hex(24);
        long now = System.currentTimeMillis();
        sessions.put(access, new Session(a, now));
        refreshTokens.put(refresh, a);
        JsonObject t = obj("access_token", access);
        t.addProperty("expiresIn", TOKEN_LIFETIME_MS);
        t.addProperty("created", date(now));
        t.addProperty("refresh_token", refresh);
        t.addProperty("newUser", newUser);
        t.addProperty("giveCredits", newUser);
        t.addProperty("onboarding", a.onboarding);
        t.addProperty("onboarding_percent", percent(a.onboarding));
        t.add("cannyToken", JsonNull.INSTANCE);
        t.addProperty("enterprise", a.enterprise);
        t.addProperty("timestamp", date(now));
        return t;
    }

    private Object refresh(JsonObject body) {
        Account a = refreshTokens.remove(str(body, "refresh_token"));
        if (a == null) throw new HttpError(401, "invalid refresh token");
        return token(a, false);
    }

    private Object logout(RecordedRequest request) {
        Account a = auth(request);
        sessions.remove(bearer(request.getHeader("Authorization")));
        refreshTokens.values().removeIf(x -> x == a);
        return ok();
    }

    private Account auth(RecordedRequest request) {
        Session s = sessions.get(bearer(request.getHeader("Authorization")));
        if (s == null) throw new HttpError(401, "unauthorized");
        if (System.currentTimeMillis() - s.created > TOKEN_LIFETIME_MS) {
            sessions.values().remove(s);
            throw new HttpError(401, "token expired");
        }
        return s.account;
    }

    private static String bearer(String header) {
        if (header == null) return "";
        // A header without the Bearer scheme is taken whole as the token, where RFC 6750 expects
        // "Bearer " before it.
        return header.startsWith("Bearer ") ? header.substring(7).trim() : header.trim();
    }

    // ---- onboarding, profile, numbers

    private static final String[] STEPS = {"TELL_ABOUT_YOU", "TELL_ABOUT_COMPANY", "GET_NUMBER",
            "SHOW_PICKED_NUMBER", "NUMBER_VERIFICATION", "TRIAL"};

    private static int percent(String step) {
        for (int i = 0; i < STEPS.length; i++) if (STEPS[i].equals(step)) return i * 100 / (STEPS.length - 1);
        return 100;
    }

    private JsonObject step(Account a, String step) {
        a.onboarding = step;
        JsonObject state = obj("step", step);
        state.addProperty("number", a.numbers.isEmpty() ? null : a.numbers.keySet().iterator().next());
        state.addProperty("percent", percent(step));
        return state;
    }

    private JsonObject trial(Account a, String number) {
        long days = a.trialStart == 0 ? 0 : (System.currentTimeMillis() - a.trialStart) / TimeUnit.DAYS.toMillis(1);
        JsonObject t = new JsonObject();
        t.addProperty("daysRemaining", a.trialStart == 0 ? 0 : Math.max(0, 7 - days));
        t.addProperty("daysTotal", 7);
        t.addProperty("leftCalls", 20);
        t.addProperty("leftSms", Math.max(0, 20 - a.smsSent));
        t.addProperty("limitCalls", 20);
        t.addProperty("limitSms", 20);
        t.addProperty("number", number != null ? number : a.numbers.isEmpty() ? null : a.numbers.keySet().iterator().next());
        return t;
    }

    private JsonObject profile(Account a) {
        JsonObject reply = envelope("profile");
        JsonObject main = obj("birthdate", "");
        main.addProperty("country", a.country);
        main.addProperty("api_key", a.apiKey);
        main.addProperty("email", a.email);
        main.addProperty("firstName", a.firstName);
        main.addProperty("gender", "");
        main.addProperty("lastName", a.lastName);
        main.addProperty("postcode", a.postcode);
        main.add("organization_id", JsonNull.INSTANCE);
        main.addProperty("onboarding", a.onboarding);
        main.addProperty("onboarding_percent", percent(a.onboarding));
        main.addProperty("enterprise", a.enterprise);
        reply.add("profile", main);
        reply.add("user", user(a));
        if ("TRIAL".equals(a.onboarding)) reply.add("trial", trial(a, null));
        return reply;
    }

    private JsonObject user(Account a) {
        JsonObject u = new JsonObject();
        int incoming = 0;
        for (JsonObject m : a.messages) if (m.get("is_incoming").getAsBoolean()) incoming++;
        u.addProperty("badge", incoming);
        u.addProperty("credits", a.credits);
        u.addProperty("lastMessageId", a.lastMessageId);
        u.addProperty("name", name(a));
        return u;
    }

    private JsonObject added(Account a) {
        JsonObject reply = new JsonObject();
        reply.add("user", user(a));
        return reply;
    }

    private static String name(Account a) {
        return (a.firstName + " " + a.lastName).trim();
    }

    private int firstArea(String country) {
        List<Object[]> rows = areas.get(country);
        if (rows == null) throw new HttpError(404, "unknown country");
        return (Integer) rows.get(1)[2];
    }

    private boolean hasArea(String country, int code) {
        List<Object[]> rows = areas.get(country);
        if (rows != null) for (Object[] row : rows.subList(1, rows.size())) if ((Integer) row[2] == code) return true;
        return false;
    }

    private Object[] area(String country, int code) {
        List<Object[]> rows = areas.get(country);
        if (rows != null) for (Object[] row : rows.subList(1, rows.size())) if ((Integer) row[2] == code) return row;
        throw new HttpError(404, "unknown area " + country + " " + code);
    }

    private int randomArea(String country) {
        List<Object[]> rows = areas.get(country);
        if (rows != null) for (Object[] row : rows.subList(1, rows.size())) if ((Integer) row[4] > 0) return (Integer) row[2];
        throw new HttpError(404, "no areas in " + country);
    }

    private String freeNumber(String country, int areaCode) {
        Object[] row = area(country, areaCode);
        if ((Integer) row[4] <= 0) throw new HttpError(409, "no numbers left in this area");
        // digits without "+", as the app keeps numbers (it adds the "+" to show them)
        String prefix = "" + areas.get(country).get(0)[0] + areaCode;
        String number;
        do {
            number = prefix + (1000000 + random.nextInt(9000000));
        } while (numberOwners.containsKey(number));
        return number;
    }

    private JsonObject addNumber(Account a, String number, String country, int areaCode) {
        if (numberOwners.containsKey(number)) throw new HttpError(409, "number taken");
        Object[] row = area(country, areaCode == 0 ? firstArea(country) : areaCode);
        row[4] = (Integer) row[4] - 1;
        long now = System.currentTimeMillis();
        JsonObject n = obj("number", number);
        n.addProperty("subscriptionCurrency", "usd");
        n.add("label", JsonNull.INSTANCE);
        n.addProperty("paused", false);
        n.addProperty("dateActivated", date(now));
        n.addProperty("dateActivatedTime", now);
        n.addProperty("dateExpire", date(now + TimeUnit.DAYS.toMillis(7)));
        n.addProperty("code", String.valueOf(row[2]));
        n.addProperty("order", a.numbers.size());
        n.addProperty("weeklyCost", (Integer) row[3]);
        n.addProperty("activated", true);
        n.addProperty("country", country);
        n.addProperty("subscriptionStatus", "none");
        n.addProperty("subscriptionCost", (Integer) row[3]);
        // the number's name as the backend keeps it, Base64-encoded (the app decodes it)
        n.addProperty("contactName", java.util.Base64.getEncoder().encodeToString(name(a).getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        a.numbers.put(number, n);
        numberOwners.put(number, a);
        return n;
    }

    private JsonObject owned(Account a, String number) {
        JsonObject n = a.numbers.get(number);
        if (n == null) throw new HttpError(404, "not your number: " + number);
        return n;
    }

    private JsonObject sip(Account a) {
        String host = web.getHostName();
        JsonObject s = new JsonObject();
        s.addProperty("connectAtStartup", true);
        s.addProperty("connectIfNoNumber", false);
        s.addProperty("disconnectAtKeepalive", false);
        s.addProperty("domain", host);
        s.addProperty("expire", 3600);
        s.addProperty("getsipinfoRefresh", "3600");
        s.addProperty("iceEnabled", false);
        s.addProperty("keepActiveInBackground", true);
        s.addProperty("port", 5060);
        s.addProperty("server", host);
        s.addProperty("sippassword", hex(10));
        s.addProperty("sipproxy", host);
        s.addProperty("sipuser", "u" + a.id);
        s.addProperty("stunServer", "");
        s.addProperty("tlsEnabled", false);
        s.addProperty("transport", "udp");
        return s;
    }

    private String customer(Account a) {
        if (a.customerId == null) a.customerId = "cus_" + hex(10);
        return a.customerId;
    }

    private JsonObject offer(int id, int credits, String price, String name) {
        JsonObject o = new JsonObject();
        o.addProperty("autoRenew", false);
        o.addProperty("credits", credits);
        o.addProperty("currency", "usd");
        o.addProperty("earnings", price);
        o.addProperty("id", id);
        o.addProperty("price", price);
        o.addProperty("productDescription", credits + " credits");
        o.addProperty("productName", name);
        o.addProperty("tier", name.toLowerCase(Locale.ROOT));
        o.add("label", JsonNull.INSTANCE);
        return o;
    }

    private JsonObject unlimited(JsonObject number, String product, int times) {
        JsonObject o = obj("number", number.get("number").getAsString());
        o.addProperty("product", product);
        o.addProperty("cost", number.get("subscriptionCost").getAsDouble() * times);
        o.addProperty("currency", number.get("subscriptionCurrency").getAsString());
        return o;
    }

    // ---- messages and uploads

    private JsonObject sendMessage(Account a, JsonObject body) {
        String from = str(body, "from");
        String to = str(body, "to");
        JsonObject own = owned(a, from);
        // a call's log entry ("type": "CALL") stays the caller's call: no text is counted or delivered
        String type = opt(body, "type", null);
        if (type == null && "TRIAL".equals(a.onboarding) && a.smsSent >= 20) throw new HttpError(402, "trial SMS limit reached");
        String text = opt(body, "message", "");
        JsonArray mediaUrls = body.has("mediaUrls") && body.get("mediaUrls").isJsonArray() ? body.getAsJsonArray("mediaUrls") : new JsonArray();
        String mediaUrl = mediaUrls.size() > 0 ? mediaUrls.get(0).getAsString() : null;
        JsonObject sent = message(a, from, to, text, mediaUrl, false, own);
        if (type != null) {
            sent.addProperty("type", type);
            return sent;
        }
        a.smsSent++;
        Account receiver = numberOwners.get(to);
        if (receiver != null) {
            boolean blocked = receiver.blocked.getOrDefault(to, Collections.emptySet()).contains(from);
            JsonObject in = message(receiver, from, to, text, mediaUrl, true, receiver.numbers.get(to));
            in.addProperty("callerBlocked", blocked);
        }
        return sent;
    }

    private JsonObject message(Account a, String from, String to, String text, String mediaUrl, boolean incoming, JsonObject own) {
        long now = System.currentTimeMillis();
        JsonObject m = obj("uuid", UUID.randomUUID().toString());
        m.addProperty("callerBlocked", false);
        m.addProperty("callbackEnabled", true);
        m.add("label", own.get("label"));
        m.addProperty("type", mediaUrl == null ? "SMS" : "MMS");
        m.addProperty("message", text);
        m.addProperty("mediaUrl", mediaUrl);
        m.addProperty("identry", ++a.lastMessageId);
        m.addProperty("from", from);
        m.addProperty("to", to);
        m.addProperty("receivedOn", date(now));
        m.addProperty("receivedOnTime", String.valueOf(now));
        m.addProperty("hasVoicemail", false);
        m.addProperty("is_incoming", incoming);
        m.addProperty("status", incoming ? "received" : "delivered");
        m.add("duration", JsonNull.INSTANCE);
        m.addProperty("durationTime", 0);
        a.messages.add(m);
        return m;
    }

    private JsonObject messages(Account a, List<JsonObject> list) {
        JsonObject reply = envelope("messages");
        reply.add("user", user(a));
        JsonArray array = new JsonArray();
        list.forEach(array::add);
        reply.add("historyAndVoicemail", array);
        reply.addProperty("timestamp", date(System.currentTimeMillis()));
        return reply;
    }

    private Object upload(RecordedRequest request) {
        String type = request.getHeader("Content-Type");
        if (type == null || !type.contains("boundary=")) throw new HttpError(400, "multipart body expected");
        String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        try (MultipartReader reader = new MultipartReader(request.getBody(), boundary)) {
            MultipartReader.Part part = reader.nextPart();
            if (part == null) throw new HttpError(400, "no part");
            String disposition = part.headers().get("Content-Disposition");
            String filename = disposition != null && disposition.contains("filename=\"")
                    ? disposition.replaceAll(".*filename=\"([^\"]*)\".*", "$1") : hex(8);
            String id = hex(12);
            media.put(id, part.body().readByteArray());
            String partType = part.headers().get("Content-Type");
            mediaTypes.put(id, partType != null ? partType : "application/octet-stream");
            JsonObject reply = obj("url", baseUrl() + "apiv3/media/" + id);
            reply.addProperty("filename", filename);
            reply.addProperty("timestamp", date(System.currentTimeMillis()));
            return reply;
        } catch (IOException e) {
            throw new HttpError(400, "unreadable multipart body");
        }
    }

    private MockResponse mediaFile(String id) {
        byte[] bytes = media.get(id);
        if (bytes == null) throw new HttpError(404, "no such file");
        return new MockResponse().setHeader("Content-Type", mediaTypes.get(id)).setBody(new Buffer().write(bytes));
    }

    // ---- contacts

    private static JsonObject contact(Account a, String number) {
        for (JsonObject c : a.contacts) if (number.equals(opt(c, "number", null))) return c;
        return null;
    }

    private static boolean matches(JsonObject c, String search) {
        String s = search.toLowerCase(Locale.ROOT);
        for (String key : new String[]{"company", "firstName", "lastName", "number"}) {
            String v = opt(c, key, null);
            if (v != null && v.toLowerCase(Locale.ROOT).contains(s)) return true;
        }
        return false;
    }

    // ---- helpers

    private JsonObject body(RecordedRequest request) {
        String text = request.getBody().clone().readUtf8();
        return text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
    }

    private static boolean isJson(RecordedRequest request) {
        String type = request.getHeader("Content-Type");
        return type != null && type.contains("json");
    }

    private static String query(HttpUrl url, String name) {
        String v = url.queryParameter(name);
        if (v == null) throw new HttpError(400, "missing " + name);
        return v;
    }

    private static String str(JsonObject o, String key) {
        String v = opt(o, key, null);
        if (v == null) throw new HttpError(400, "missing " + key);
        return v;
    }

    private static String opt(JsonObject o, String key, String fallback) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) return fallback;
        return o.get(key).getAsString();
    }

    private static JsonObject obj(String key, Object value) {
        JsonObject o = new JsonObject();
        if (value == null) o.add(key, JsonNull.INSTANCE);
        else o.addProperty(key, value.toString());
        return o;
    }

    private static JsonObject envelope(String type) {
        JsonObject o = obj("type", type);
        o.add("action", new JsonObject());
        return o;
    }

    private static JsonObject ok() {
        return envelope("ok");
    }

    private String code() {
        return String.valueOf(100000 + random.nextInt(900000));
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    private static SimpleDateFormat format() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT);
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        return f;
    }

    static String date(long ms) {
        return format().format(new Date(ms));
    }

    static long parseDate(String s) {
        try {
            return format().parse(s).getTime();
        } catch (java.text.ParseException e) {
            throw new HttpError(400, "bad date " + s);
        }
    }

    private static MockResponse json(int code, JsonElement body) {
        return new MockResponse().setResponseCode(code)
                .setHeader("Content-Type", "application/json; charset=utf-8").setBody(body.toString());
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = new BackendServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        log("point the app at it with -D" + "zenretro.baseUrl=" + server.baseUrl());
    }
}
