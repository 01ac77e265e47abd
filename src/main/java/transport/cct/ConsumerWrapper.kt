/*
 * Implements several single-method callback interfaces in one class. The constructor's target
 * object does the real work, and the integer kind picks, inside accept, apply and the generic
 * onSuccess, which cast of target receives the argument. The other interface methods ignore kind
 * and forward straight to a library helper, with target cast to the type that helper expects.
 * sendRequest stands apart: it treats target as a BackendConfig, POSTs a gzipped JSON LogBatch and
 * turns the reply into an HttpResponse holding a status, an optional redirect URL and a
 * next-request delay. Target is cast without any check, so a wrapper built with a target of the
 * wrong type fails with ClassCastException.
 */
package transport.cct

import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl
import androidx.credentials.playservices.controllers.identityauth.beginsignin.CredentialProviderBeginSignInController
import androidx.credentials.playservices.controllers.identityauth.createpassword.CredentialProviderCreatePasswordController
import androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.CredentialProviderCreatePublicKeyCredentialController
import androidx.credentials.playservices.controllers.identityauth.getsigninintent.CredentialProviderGetSignInIntentController
import androidx.credentials.playservices.controllers.identitycredentials.createdigitalcredential.CreateDigitalCredentialController
import androidx.credentials.playservices.controllers.identitycredentials.createpasswordcredential.CreatePasswordCredentialController
import androidx.credentials.playservices.controllers.identitycredentials.createpublickeycredential.CreatePublicKeyCredentialController
import androidx.credentials.playservices.controllers.identitycredentials.getcredential.GetCredentialController
import androidx.credentials.playservices.controllers.identitycredentials.getdigitalcredential.CredentialProviderGetDigitalCredentialController
import androidx.navigation.NavController
import androidx.navigation.ui.NavigationUI
import androidx.room.RxRoom
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewStartUpResult
import app.result.MultiCallback
import app.clicks.SaverDispatcher
import com.google.android.material.navigation.NavigationBarView
import com.google.firebase.encoders.EncodingException
import com.zenretro.RingApplication
import com.zenretro.selectidentity.SelectIdentityActivity
import emitters.Emitter
import functions.Consumer
import functions.Mapper
import http.HttpRequest
import io.reactivex.b0_2
import io.reactivex.c0_2
import json.JsonEncoderConfig
import json.JsonEncoderContext
import logging.Logging
import model.LogBatch
import model.LogResponse
import app.sip.AppEventHandler
import app.sip.SipManager
import streams.StreamSource
import tasks.SuccessListener
import contacts.viewmodel.ActionDispatcher
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.concurrent.Callable
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

/**
 * One callback object for many call sites; [kind] selects what it does with [target].
 */
class ConsumerWrapper(
    val target: Any,
    val kind: Int
) :
    Consumer,
    InputConnectionCompat.OnCommitContentListener,
    SuccessListener,
    NavigationBarView.OnItemSelectedListener,
    b0_2,
    WebViewCompat.WebViewStartUpCallback,
    Mapper {
    /**
     * Errors while opening the connection map to status 500, and errors while writing the body map
     * to 400, both with no URL and a delay of 0. Failures after the body is sent, such as reading
     * the status, propagate as IOException. A 200 reply yields its parsed nextRequestMillis, a
     * 301, 302 or 307 yields the Location URL, and any other status is returned as is with delay
     * 0.
     */
    @Throws(IOException::class)
    fun sendRequest(request: HttpRequest): HttpResponse {
        // The cast ties this method to wrappers whose target is a BackendConfig, and kind plays no
        // part.
        val backendConfig = this.target as BackendConfig
        val url = request.url as URL
        val tag = Logging.getTag("CctTransportBackend")
        // Priority 4 is Log.INFO, so the URL is logged only when info logging is enabled for this
        // tag.
        if (Log.isLoggable(tag, 4)) {
            Log.i(tag, String.format("Making request to: %s", *arrayOf(url)))
        }
        // openConnection does not connect yet; the connection is made when the output stream is
        // first requested inside the try block, which is why connect failures surface there.
        val requestMethod = url.openConnection() as HttpURLConnection
        // The connect timeout is fixed at 30,000 ms (30 s), while the read timeout comes from the
        // backend config.
        requestMethod.connectTimeout = 30000
        requestMethod.readTimeout = backendConfig.readTimeout
        requestMethod.doOutput = true
        // Redirects are not followed automatically, so a 301, 302 or 307 can be handed back to the
        // caller together with its Location below.
        requestMethod.instanceFollowRedirects = false
        requestMethod.requestMethod = "POST"
        requestMethod.setRequestProperty(
            "User-Agent", String.format(
                "datatransport/%s android/", *arrayOf("3.3.0")
            )
        )
        // The body is always gzip-compressed JSON. Gzip is also offered for the reply, which is
        // decompressed below only when the server echoes that encoding.
        requestMethod.setRequestProperty("Content-Encoding", "gzip")
        requestMethod.setRequestProperty("Content-Type", "application/json")
        requestMethod.setRequestProperty("Accept-Encoding", "gzip")
        // The API key header is sent only when the request carries a non-null key.
        val str = request.apiKey as String?
        if (str != null) {
            requestMethod.setRequestProperty("X-Goog-Api-Key", str)
        }
        try {
            // The nested use blocks close the gzip stream before the raw output stream, which
            // writes the gzip trailer so the server receives a complete compressed body.
            requestMethod.outputStream.use { outputStream ->
                GZIPOutputStream(outputStream).use { gZIPOutputStream ->
                    val dataEncoder: MultiCallback = backendConfig.dataEncoder
                    val body = request.body as LogBatch
                    val writer = BufferedWriter(OutputStreamWriter(gZIPOutputStream))
                    val config = dataEncoder.jsonConfig as JsonEncoderConfig
                    // The encoder context is rebuilt for each request from the config's object and
                    // value encoders, fallback encoder and null-skipping flag, and it writes
                    // straight into the compressing writer.
                    val context = JsonEncoderContext(
                        writer,
                        config.objectEncoders,
                        config.valueEncoders,
                        config.fallbackEncoder,
                        config.ignoreNullValues
                    )
                    context.add(body)
                    context.close()
                    // Flushing pushes any JSON still buffered in the writer into the gzip stream
                    // before the use blocks close it; without it the tail of the body could be
                    // lost.
                    context.jsonWriter.flush()
                }
            }
        } catch (e: ConnectException) {
            // ConnectException and UnknownHostException are subclasses of IOException, so they
            // must be caught before the general IOException clause, or they would be reported as
            // 400 instead of 500.
            Logging.error(
                "CctTransportBackend",
                "Couldn't open connection, returning with 500",
                e
            )
            return HttpResponse(500, null, 0L)
        } catch (e: UnknownHostException) {
            Logging.error(
                "CctTransportBackend",
                "Couldn't open connection, returning with 500",
                e
            )
            return HttpResponse(500, null, 0L)
        } catch (e: EncodingException) {
            Logging.error(
                "CctTransportBackend",
                "Couldn't encode request, returning with 400",
                e
            )
            return HttpResponse(400, null, 0L)
        } catch (e: IOException) {
            // Any other I/O failure while writing the body, including a connection dropped
            // mid-upload, is reported as 400.
            Logging.error(
                "CctTransportBackend",
                "Couldn't encode request, returning with 400",
                e
            )
            return HttpResponse(400, null, 0L)
        }
        // Reading the status code waits for the server's reply; an IOException here is not caught
        // and leaves the method.
        val responseCode = requestMethod.responseCode
        val integer = responseCode
        val tag2 = Logging.getTag("CctTransportBackend")
        if (Log.isLoggable(tag2, 4)) {
            Log.i(tag2, String.format("Status Code: %d", *arrayOf(integer)))
        }
        Logging.debug(
            "CctTransportBackend",
            "Content-Type: %s",
            requestMethod.getHeaderField("Content-Type")
        )
        Logging.debug(
            "CctTransportBackend",
            "Content-Encoding: %s",
            requestMethod.getHeaderField("Content-Encoding")
        )
        // For example, a 307 whose Location header names another host returns HttpResponse(307,
        // thatUrl, 0), so the caller can retry there.
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            return HttpResponse(
                responseCode,
                URL(requestMethod.getHeaderField("Location")),
                0L
            )
        }
        // Any other non-200 status, such as 404 or 503, comes back with no URL and delay 0, and
        // the response body is never read.
        if (responseCode != 200) {
            return HttpResponse(responseCode, null, 0L)
        }
        val inputStream = requestMethod.inputStream
        inputStream.use {
            // The reply is decompressed only when Content-Encoding is exactly "gzip"; otherwise
            // the raw stream is parsed.
            val inputStream2 = if ("gzip" == requestMethod.getHeaderField("Content-Encoding")) {
                GZIPInputStream(inputStream)
            } else {
                inputStream
            }
            inputStream2.use {
                // Only nextRequestMillis is taken from the parsed LogResponse, and it becomes the
                // third HttpResponse field.
                val nextRequestMillis: Long = LogResponse.parse(
                    BufferedReader(
                        InputStreamReader(
                            inputStream2
                        )
                    )
                ).nextRequestMillis
                return HttpResponse(responseCode, null, nextRequestMillis)
            }
        }
    }

    /**
     * Routes the consumed value by kind: 1 goes to an ActionDispatcher, 2 to a SaverDispatcher,
     * and 19, 21 and 23 to an AppEventHandler. Every other kind, including unlisted ones, goes to
     * target cast as androidx.navigation.f. The cast throws ClassCastException if the wrapper was
     * built with a target of another type for its kind.
     */
    override fun accept(o: Any?) {
        val kind = this.kind
        val target = this.target
        // The unused static reads below force the owning class to initialize.
        when (kind) {
            1 -> {
                val dispatcher = target as ActionDispatcher
                val flags: Int = SelectIdentityActivity.DEFAULT_FLAGS
                dispatcher.invoke(o)
                return
            }
            2 -> {
                val dispatcher = target as SaverDispatcher
                val flags: Int = SelectIdentityActivity.DEFAULT_FLAGS
                dispatcher.invoke(o)
                return
            }
            19, 21, 23 -> {
                val handler = target as AppEventHandler
                val flags: Int = RingApplication.DEFAULT_FLAGS
                handler.invoke(o)
                return
            }
            20, 22, 24 -> {
                val a1: androidx.navigation.f = target as androidx.navigation.f
                val flags: Int = RingApplication.DEFAULT_FLAGS
                a1.invoke(o)
                return
            }
            27, 28 -> {
                val a1: androidx.navigation.f = target as androidx.navigation.f
                val flags: Int = SipManager.DEFAULT_FLAGS
                a1.invoke(o)
                return
            }
            else -> {
                (target as androidx.navigation.f).invoke(o)
                return
            }
        }
    }

    /**
     * Kind 25 treats the result of target's invoke as a StreamSource. Any other kind treats target
     * as an ActionDispatcher and casts its result to c0_2. Both casts throw if invoke returns a
     * different type.
     */
    override fun apply(o: Any): Any {
        val kind = this.kind
        val target = this.target
        when (kind) {
            25 -> {
                val a1: androidx.navigation.f = target as androidx.navigation.f
                val flags: Int = RingApplication.DEFAULT_FLAGS
                return a1.invoke(o) as StreamSource
            }
            else -> {
                val dispatcher = target as ActionDispatcher
                val flags: Int = SipManager.DEFAULT_FLAGS
                return dispatcher.invoke(o) as c0_2
            }
        }
    }

    /**
     * Ignores kind and hands target, cast to Callable, together with the emitter to
     * RxRoom.Companion.c.
     */
    override fun c(emitter: Emitter) {
        RxRoom.Companion.c(this.target as Callable<*>, emitter)
    }

    override fun onCommitContent(
        inputContentInfoCompat: InputContentInfoCompat,
        i: Int,
        bundle: Bundle?
    ): Boolean {
        // Ignores kind; target must be the View the content is committed to, and the helper's
        // boolean result is returned unchanged.
        return InputConnectionCompat.a(this.target as View, inputContentInfoCompat, i, bundle)
    }

    override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
        // Ignores kind and requires target to be a NavController. The returned boolean is what the
        // navigation bar uses to decide whether to show the item as selected.
        return NavigationUI.e(this.target as NavController, menuItem)
    }

    override fun onSuccess(webViewStartUpResult: WebViewStartUpResult?) {
        // Ignores kind; the start-up result, possibly null, is forwarded along with target cast to
        // the callback type.
        WebViewCompat.c(this.target as WebViewCompat.WebViewStartUpCallback, webViewStartUpResult)
    }

    /**
     * Picks one credential-provider handler by kind, 4 through 14, each paired with its own target
     * type; any other kind goes to the digital-credential getter's handler. The result o is passed
     * along untouched, so its expected type is whatever the chosen handler accepts.
     */
    override fun onSuccess(o: Any?) {
        when (kind) {
            4 -> {
                CredentialProviderPlayServicesImpl.`$r8$lambda$J32sPMz85cxGkBJwfxnJCAq067Q`(
                    target as androidx.credentials.playservices.b_2,
                    o
                )
                return
            }
            5 -> {
                CredentialProviderPlayServicesImpl.`$r8$lambda$ghKlOJ2C3_eb2a7qz75wiFvx2qs`(
                    target as androidx.credentials.playservices.d_2,
                    o
                )
                return
            }
            6 -> {
                CredentialProviderPlayServicesImpl.`$r8$lambda$7ZFGKvilATWIY5wUZ9wYqBrHTpU`(
                    target as androidx.credentials.playservices.i,
                    o
                )
                return
            }
            // Kinds 7 to 10 route to handlers in the identityauth controllers, while 11 to 14 and
            // the default route to handlers in the identitycredentials controllers.
            7 -> {
                CredentialProviderBeginSignInController.`$r8$lambda$OJPgnoQm8XZElsyKcngt3KMi2cw`(
                    target as androidx.credentials.playservices.controllers.identityauth.beginsignin.a_2,
                    o
                )
                return
            }
            8 -> {
                CredentialProviderCreatePasswordController.`$r8$lambda$1vYwTJAh_DaWqGbAGbH1PKCb8Iw`(
                    target as androidx.credentials.playservices.controllers.identityauth.createpassword.b_2,
                    o
                )
                return
            }
            9 -> {
                CredentialProviderCreatePublicKeyCredentialController.`$r8$lambda$fVwqgWq1nIlK156_L_l3SrT2cVY`(
                    target as androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.b_2,
                    o
                )
                return
            }
            10 -> {
                CredentialProviderGetSignInIntentController.`$r8$lambda$21NoDOAhFWcAHQsVBZ3r00la6Hc`(
                    target as androidx.credentials.playservices.controllers.identityauth.getsigninintent.c_2,
                    o
                )
                return
            }
            11 -> {
                CreateDigitalCredentialController.`$r8$lambda$PAvCp98DnSMPN_PAzGh6nyO6gOQ`(
                    target as androidx.credentials.playservices.controllers.identitycredentials.createdigitalcredential.a_2,
                    o
                )
                return
            }
            12 -> {
                CreatePasswordCredentialController.`$r8$lambda$IKz6zJeMlqGyEu7kBMPA5JdXVE4`(
                    target as androidx.credentials.playservices.controllers.identitycredentials.createpasswordcredential.a_2,
                    o
                )
                return
            }
            13 -> {
                CreatePublicKeyCredentialController.`$r8$lambda$e613CcXJ6TEnsbz_m_GuRuqaJgU`(
                    target as androidx.credentials.playservices.controllers.identitycredentials.createpublickeycredential.d_2,
                    o
                )
                return
            }
            14 -> {
                GetCredentialController.`$r8$lambda$lpJF6PIn2LL_Nif2d2D_uELSD0Y`(
                    target as androidx.credentials.playservices.controllers.identitycredentials.getcredential.a_2,
                    o
                )
                return
            }
            else -> {
                // Unlisted kinds land here rather than being rejected, so a wrong kind shows up as
                // a ClassCastException on this cast.
                CredentialProviderGetDigitalCredentialController.`$r8$lambda$nSVfv0HxhuRGFIDYxCIM1v0SQMk`(
                    target as androidx.credentials.playservices.controllers.identitycredentials.getdigitalcredential.a_2,
                    o
                )
                return
            }
        }
    }
}
