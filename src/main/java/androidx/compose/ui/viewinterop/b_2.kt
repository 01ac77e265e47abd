/*
 * Bundles many single-argument callbacks into one function class. Each instance holds up to three
 * captured values and an integer selector. When invoke runs, it casts those values to the types
 * its branch expects and passes them, with the incoming argument, to one routine. Selectors 0 to
 * 14 forward to Compose, lifecycle, navigation, Room/SQLite and Stripe helpers. The remaining
 * branches run app steps for identities, numbers, payments, chat media, meeting links,
 * registration and login. The captured values must match the selector, because a mismatch fails
 * with a ClassCastException at the first cast.
 */
package androidx.compose.ui.viewinterop

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.view.View

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistryOwner
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.exifinterface.media.ExifInterface
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.compose.LifecycleEffectKt
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope
import androidx.lifecycle.compose.LifecycleStartStopEffectScope
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import androidx.navigation.fragment.FragmentNavigator
import androidx.room.support.AutoClosingRoomOpenHelper
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.db.SupportSQLiteDatabase

import app.functions.ChatTimelineViewModel

import com.zenretro.api.data.Country
import com.zenretro.api.data.CreateIntent
import com.zenretro.api.data.Identity
import com.zenretro.api.data.JoinRoom
import com.zenretro.api.data.JwtTokenEntity
import com.zenretro.api.data.Pricing
import com.zenretro.api.data.SubscriptionNumber
import com.zenretro.api.data.VerifyCode
import com.zenretro.registration.RegistrationActivity
import com.stripe.android.ConfirmStripeIntentParamsFactory
import com.stripe.android.core.Logger
import com.stripe.android.googlepaylauncher.GooglePayEnvironment
import com.stripe.android.googlepaylauncher.injection.GooglePayLauncherModule
import com.stripe.android.lpmfoundations.paymentmethod.PaymentMethodMetadata
import com.stripe.android.paymentelement.confirmation.intent.ConfirmationTokenConfirmationInterceptor
import com.stripe.android.paymentelement.confirmation.intent.IntentConfirmationModule
import com.stripe.android.payments.core.analytics.ErrorReporter
import com.stripe.android.payments.paymentlauncher.StripePaymentLauncherAssistedFactory
import com.stripe.android.paymentsheet.paymentdatacollection.ach.USBankAccountEmittersKt
import com.stripe.android.paymentsheet.paymentdatacollection.ach.USBankAccountFormArguments
import com.stripe.android.paymentsheet.paymentdatacollection.ach.USBankAccountFormViewModel
import com.stripe.android.paymentsheet.ui.DefaultAddPaymentMethodInteractor
import com.stripe.android.paymentsheet.verticalmode.BankFormInteractor
import com.stripe.android.paymentsheet.viewmodels.BaseSheetViewModel
import com.stripe.android.ui.core.elements.menu.MenuKt

import app.message.store.MessageDbDao

import formatting.CodeFormatter

import app.contacts2.IdentityViewModel

import integrity.TokenResponse

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.Locale

import javax.inject.Provider

import kotlin.jvm.internal.m0_2
import kotlin.math.sqrt

import logging.ErrorLogger

import login.LoginViewModel

import meeting.MeetingLinks

import app.message.Message2

import app.identity2.NumberViewModel
import app.identity2.PhoneNumberViewModel

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

import app.payment.ClientSecretMapper
import app.payment.StripeGateway

import retrofit2.Response

// Runs one of several captured callbacks, chosen by [d].
class b_2(
    @JvmField val e: Any?,
    @JvmField val f_2: Any?,
    @JvmField val g: Any?,
    @JvmField val d: Int
) : (Any?) -> Any? {

    /**
     * Reorders the arguments so the error reporter lands in e, the logger in f_2 and the context
     * in g, and fixes the selector at 9, which is the layout branch 9 casts back.
     */
    constructor(context: Context, logger: Logger, errorReporter: ErrorReporter) : this(errorReporter, logger, context, 9)

    /**
     * Stores the function in e and the owners in f_2 and g, matching the layout of branches 3 and
     * 4; the object passed as scopeOwner must also be the effect scope type the chosen branch
     * casts g to.
     */
    constructor(owner: LifecycleOwner, scopeOwner: LifecycleOwner, function: Function1<*, *>, selector: Int) :
        this(function, owner, scopeOwner, selector)

    /**
     * Returns whatever the branch's routine returns, or Unit where a branch ends with it
     * explicitly; p1 may be null only where its branch casts it to a nullable type.
     */
    override fun invoke(p1: Any?): Any? {
        return when (d) {
            0 -> {
                val firstArg = e as Function1<*, *>
                val secondArg = f_2 as Fragment
                val thirdArg = g as Context
                // The incoming argument is treated as the View being bound.
                AndroidViewBindingKt.d(firstArg, secondArg, thirdArg, p1 as View)
            }
            1 -> {
                val firstArg = e as Function1<*, *>
                val secondArg = f_2 as m0_2
                val thirdArg = g as MediatorLiveData<*>
                // Only this branch passes the incoming argument on without a cast.
                Transformations.a(firstArg, secondArg, thirdArg, p1)
            }
            2 -> {
                val firstArg = e as LifecycleOwner
                val secondArg = f_2 as Lifecycle.Event
                val thirdArg = g as State<*>
                // The lifecycle event and the state are passed with the DisposableEffectScope that
                // p1 supplies.
                LifecycleEffectKt.o(firstArg, secondArg, thirdArg, p1 as DisposableEffectScope)
            }
            3 -> {
                val firstArg = e as Function1<*, *>
                val secondArg = f_2 as LifecycleOwner
                val thirdArg = g as LifecycleStartStopEffectScope
                // The order differs from storage: the owner and the start/stop scope go first and
                // the function goes last.
                LifecycleEffectKt.p(secondArg, thirdArg, firstArg, p1 as DisposableEffectScope)
            }
            4 -> {
                val firstArg = e as Function1<*, *>
                val secondArg = f_2 as LifecycleOwner
                val thirdArg = g as LifecycleResumePauseEffectScope
                // Same reordering as branch 3, but with the resume/pause scope.
                LifecycleEffectKt.l(secondArg, thirdArg, firstArg, p1 as DisposableEffectScope)
            }
            5 -> {
                val firstArg = e as Navigator<*>
                // The options, the extras and the back-stack entry in p1 may all be null.
                val secondArg = f_2 as NavOptions?
                val thirdArg = g as Navigator.Extras?
                Navigator.b(firstArg, secondArg, thirdArg, p1 as NavBackStackEntry?)
            }
            6 -> {
                val firstArg = e as FragmentNavigator
                val secondArg = f_2 as Fragment
                val thirdArg = g as NavBackStackEntry
                // The lifecycle owner arrives as p1, and the fragment and entry were captured.
                FragmentNavigator.e(firstArg, secondArg, thirdArg, p1 as LifecycleOwner)
            }
            7 -> {
                val firstArg = e as String
                val secondArg = f_2 as String
                val thirdArg = g as Array<Any?>
                // Two captured strings and the captured argument array are passed along with the
                // database supplied by p1.
                AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.l(firstArg, secondArg, thirdArg, p1 as SupportSQLiteDatabase)
            }
            8 -> {
                val firstArg = e as String
                val secondArg = f_2 as String
                val thirdArg = g as String
                // Three captured strings are passed with the SQLite connection given as p1.
                MessageDbDao.executeStatement(firstArg, secondArg, thirdArg, p1 as SQLiteConnection)
            }
            9 -> {
                val firstArg = e as ErrorReporter
                val secondArg = f_2 as Logger
                val thirdArg = g as Context
                // The context is stored third but passed first; the environment in p1 may be null.
                GooglePayLauncherModule.a(thirdArg, firstArg, secondArg, p1 as GooglePayEnvironment?)
            }
            10 -> {
                val firstArg = e as String
                val secondArg = f_2 as String
                val thirdArg = g as ConfirmationTokenConfirmationInterceptor
                // The interceptor is passed alongside the two strings and the params factory from
                // p1.
                ConfirmationTokenConfirmationInterceptor.a(firstArg, secondArg, thirdArg, p1 as ConfirmStripeIntentParamsFactory<*>)
            }
            11 -> {
                val firstArg = e as StripePaymentLauncherAssistedFactory
                val secondArg = f_2 as Int?
                val thirdArg = g as Provider<*>
                // The captured Int may be null; the launcher comes in as p1.
                IntentConfirmationModule.Companion.a(firstArg, secondArg, thirdArg, p1 as ActivityResultLauncher<*>)
            }
            12 -> {
                val firstArg = e as USBankAccountFormViewModel
                val secondArg = f_2 as ActivityResultRegistryOwner
                val thirdArg = g as USBankAccountFormArguments
                // The view model, registry owner and form arguments are combined with the effect
                // scope from p1.
                USBankAccountEmittersKt.a(firstArg, secondArg, thirdArg, p1 as DisposableEffectScope)
            }
            13 -> {
                val firstArg = e as BaseSheetViewModel
                val secondArg = f_2 as PaymentMethodMetadata
                val thirdArg = g as BankFormInteractor
                // The string from p1 is the last argument.
                DefaultAddPaymentMethodInteractor.Companion.a(firstArg, secondArg, thirdArg, p1 as String)
            }
            14 -> {
                val firstArg = e as MutableState<*>
                val secondArg = f_2 as State<*>
                val thirdArg = g as State<*>
                // The three states are passed with the graphics layer scope from p1.
                MenuKt.b(firstArg, secondArg, thirdArg, p1 as GraphicsLayerScope)
            }
            15 -> {
                val activity = e as IdentityViewModel
                val identity = f_2 as Identity?
                val dateString = g as String
                val resp = p1 as JwtTokenEntity

                // Throws a NullPointerException when the identity or its number is null; the
                // result of addDays is returned as is.
                activity.ringFourApi.addDays(resp.accessToken, identity?.number!!, dateString)
            }
            16 -> {
                val activity = e as NumberViewModel
                val identityId = f_2 as String
                // The locale may be null, and then no country matches.
                val localeToUse = g as Locale?
                // Store the country matching the locale as the default one
                val toReturn = p1 as List<Country>?
                val found = toReturn?.find { country -> localeToUse?.country.equals(country.name, ignoreCase = true) }
                // A country matches when the locale's country code equals its name, ignoring case:
                // a locale country "US" matches a country named "us". With a null list or no
                // match, preferences are left unchanged.
                found?.let { it ->
                    with(activity.sharedPreferences.edit()) {
                        // Upper-casing with Locale.ROOT keeps the stored name independent of the
                        // device's default locale.
                        putString("country", it.name.uppercase(Locale.ROOT))
                        // The cost is stored as its string form under this key.
                        putString(
                            "coast",
                            "${it.cost}"
                        )
                        // apply commits the edit in the background, without waiting for the write.
                        apply()
                    }
                }
                // Numbers are loaded whether or not a country was stored.
                activity.loadNumbers(identityId)
                Unit
            }
            17 -> {
                val activity = e as PhoneNumberViewModel
                val identity = f_2 as Identity
                val dateString = g as String
                val resp = p1 as JwtTokenEntity

                // Here the identity is non-null, but a null number still throws a
                // NullPointerException.
                activity.ringFourApi.addDays(resp.accessToken, identity.number!!, dateString)
            }
            18 -> {
                val activity = e as StripeGateway
                val resp = f_2 as JwtTokenEntity
                val subId = g as Pricing?
                val ephemeralResp = p1 as Response<*>

                // With no pricing, the id sent is -1; the call's result is mapped through
                // ClientSecretMapper with the response from p1 and the mode 0.
                activity.ringFourApi.createPaymentIntentV2(resp.accessToken, CreateIntent(subId?.id ?: -1))
                    .map(ClientSecretMapper(ephemeralResp, 0))
            }
            19 -> {
                val activity = e as StripeGateway
                val resp = f_2 as JwtTokenEntity
                val subId = g as String
                val ephemeralResp = p1 as Response<*>

                // Same flow as branch 18, but creates a subscription from the captured string and
                // maps with mode 2.
                activity.ringFourApi.createSubscriptionV2(resp.accessToken, SubscriptionNumber(subId))
                    .map(ClientSecretMapper(ephemeralResp, 2))
            }
            20 -> {
                val activity = e as ChatTimelineViewModel
                // The stream may be null; it is read completely into memory before any decoding.
                val inputStream = f_2 as InputStream?
                val uuid = g as String
                val resp = p1 as JwtTokenEntity
                // Large images are downscaled to about 1.4 megapixels and rotated by their EXIF orientation
                val imageBytes: ByteArray = try {
                    val baos = ByteArrayOutputStream()
                    // use closes the input stream after copying; a null stream leaves the buffer
                    // empty.
                    inputStream.use {
                        baos.use { output ->
                            it?.copyTo(output)
                        }
                    }

                    val bytes = baos.toByteArray()
                    inputStream?.close()
                    val byteArrayInputStream = ByteArrayInputStream(bytes)
                    // EXIF is read from an in-memory copy, so the original stream never has to be
                    // read twice.
                    val exifInterface = ExifInterface(byteArrayInputStream)
                    val attribute = exifInterface.getAttributeInt(
                        ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL
                    )

                    // ROTATE_270 maps to -90 degrees, which is the same turn; flips, transposes
                    // and missing tags give 0.
                    val orientation = when (attribute) {
                        ExifInterface.ORIENTATION_ROTATE_90 -> 90f
                        ExifInterface.ORIENTATION_ROTATE_180 -> 180f
                        ExifInterface.ORIENTATION_ROTATE_270 -> -90f
                        else -> 0f
                    }
                    val options = BitmapFactory.Options()
                    // Bounds-only decoding fills outWidth and outHeight without allocating pixels,
                    // so the bitmap returned here is null.
                    options.inJustDecodeBounds = true
                    var bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)
                    // Integer division means a file must reach 551 KB (564224 bytes) before it is
                    // processed; smaller files are sent unchanged, with no rotation.
                    val srcKB = bytes.size / 1024
                    var resultBytes = bytes
                    if (srcKB > 550) {
                        var inSampleSize = 1
                        // Finds the smallest n where width × height / n² is at most 1.4 million.
                        // For 4000×3000 (12M pixels), n=2 gives 3M and n=3 gives about 1.33M, so n
                        // ends at 3.
                        while (options.outWidth*options.outHeight * (1 / Math.pow(
                                inSampleSize.toDouble(),
                                2.0
                            )) > 1400000) {
                            inSampleSize++
                        }

                        // If the image is already at most 1.4 million pixels, n stays 1 and the
                        // original bytes are kept.
                        if (inSampleSize > 1) {
                            val optionsTwo = BitmapFactory.Options()
                            // Decoding uses n-1 (2 in the example above). This gives an image
                            // still larger than the target, for example 2000×1500, which the exact
                            // scaling below then shrinks.
                            optionsTwo.inSampleSize = inSampleSize-1
                            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size, optionsTwo)
                            // This holds the width-to-height ratio r, about 1.333 for 2000×1500.
                            val srcSize: Double = bitmap.width.toDouble() / bitmap.height.toDouble()
                            // Target height is sqrt(1.4M / r); for r ≈ 1.333 that is
                            // sqrt(1,050,000) ≈ 1024.7.
                            val scaledSize: Double = sqrt(1400000/srcSize)
                            val matrix = Matrix()
                            matrix.setRotate(orientation)
                            // Width is height × r: 1024.7 / 1500 × 2000 ≈ 1366, giving 1366×1024,
                            // about 1.4M pixels; filtering is off.
                            val scaledBitmap = Bitmap.createScaledBitmap(bitmap, (scaledSize / bitmap.height.toDouble() * bitmap.width.toDouble()).toInt(), scaledSize.toInt(), false)
                            // The sampled bitmap is freed as soon as the scaled copy exists.
                            bitmap.recycle()

                            // The rotation is applied while copying; for 90 degrees the output's
                            // width and height swap.
                            bitmap = Bitmap.createBitmap(
                                scaledBitmap,
                                0,
                                0,
                                scaledBitmap.width,
                                scaledBitmap.height,
                                matrix,
                                false
                            )
                            scaledBitmap.recycle()
                            val baosOne = ByteArrayOutputStream()
                            // Processed images are always re-encoded as JPEG at quality 95.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, baosOne)

                            resultBytes = baosOne.toByteArray()
                            bitmap.recycle()
                        }
                    }
                    resultBytes
                } catch (ioException: IOException) {
                    // On an IOException nothing is uploaded and the error is passed on to the caller.
                    throw ioException
                }
                // The bytes, processed or original, become the body of a multipart part.
                val media = imageBytes.toRequestBody("multipart/form-data".toMediaType())
                // The part uses the form field "media", with the captured uuid as its file name.
                val part = MultipartBody.Part.createFormData("media", uuid, media)

                // Returns the upload call built from the access token and the part.
                activity.api.uploadMms(resp.accessToken, part)
            }
            21 -> {
                val activity = e as ChatTimelineViewModel
                val roomName = f_2 as String
                val displayName = g as String
                // A null response yields a MeetingLinks with a null token.
                val resp = p1 as JoinRoom?

                activity.toastEvents.postValue(
                    Pair(
                        MeetingLinks(
                            resp?.token,
                            roomName,
                            displayName
                        ), false
                    )
                )
                // The link is posted with false as the pair's second value.
                Unit
            }
            22 -> {
                val activity = e as ChatTimelineViewModel
                val fileToSend = f_2 as Message2
                val inputStream = g as InputStream?
                val toThrow = p1 as Throwable
                // On failure, the message being sent is posted to loadingState.
                activity.loadingState.postValue(
                    fileToSend
                )
                inputStream?.close()
                // The throwable from p1 is logged through the shared ErrorLogger instance.
                ErrorLogger.instance.logError(toThrow)
                inputStream?.close()
                Unit
            }
            23 -> {
                val activity = e as RegistrationActivity
                val message = f_2 as String
                val phone = g as String
                val playIntegrity = p1 as TokenResponse
                // The integrity token is placed between the message and the phone number.
                activity.startSignIn(
                    message,
                    playIntegrity.token(),
                    phone
                )
                Unit
            }
            else -> {
                // Any selector not listed, including negative values or values above 23, falls
                // through to this login verification.
                val activity = e as LoginViewModel
                val code = f_2 as String
                val dateString = g as String
                val resp = p1 as JwtTokenEntity

                // The code passes through CodeFormatter.format before it is sent with the date
                // string and the access token.
                activity.loginApi.verifyCode(resp.accessToken, VerifyCode(CodeFormatter.format(code), dateString))
            }
        }
    }
}
