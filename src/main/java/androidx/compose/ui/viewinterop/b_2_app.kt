/*
 * Runs one of several callback bodies picked by the selector d, each casting the three captured
 * values e, f_2 and g and the incoming argument p1 to the types that its branch needs. Most
 * branches take a JwtTokenEntity as p1 and use its access token to build an API request, which is
 * returned to the caller. The other branches handle side effects and return Unit: storing a
 * default country, posting a meeting link, logging a failed send, or starting sign-in. A selector
 * paired with the wrong captured types fails with a ClassCastException at the first cast.
 */
package androidx.compose.ui.viewinterop

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import androidx.exifinterface.media.ExifInterface
import app.contacts2.IdentityViewModel
import app.functions.ChatTimelineViewModel
import app.identity2.NumberViewModel
import app.identity2.PhoneNumberViewModel
import app.message.Message
import app.payment.ClientSecretMapper
import app.payment.StripeGateway
import com.zenretro.api.data.Country
import com.zenretro.api.data.CreateIntent
import com.zenretro.api.data.EphemeralKeyResponse
import com.zenretro.api.data.Identity
import com.zenretro.api.data.JoinRoom
import com.zenretro.api.data.JwtTokenEntity
import com.zenretro.api.data.Pricing
import com.zenretro.api.data.SubscriptionNumber
import com.zenretro.api.data.VerifyCode
import com.zenretro.registration.RegistrationActivity
import formatting.CodeFormatter
import com.google.android.play.core.integrity.IntegrityTokenResponse
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.Locale
import kotlin.math.sqrt
import logging.ErrorLogger
import app.login.LoginViewModel
import meeting.MeetingLinks
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Response

/**
 * The app's kinds (15 to 23 and the default) of the merged lambda in b_2.kt, which stays left out of
 * the build (its kinds 0 to 14 call internals of the served libraries). Bodies as in that file's
 * branches of the same kind.
 */
class b_2(
    @JvmField val e: Any?,
    @JvmField val f_2: Any?,
    @JvmField val g: Any?,
    @JvmField val d: Int
) : (Any?) -> Any? {

    /**
     * The result is either the request built from the token or Unit. Casts happen inside each
     * branch, so only the chosen branch checks its types.
     */
    override fun invoke(p1: Any?): Any? {
        return when (d) {
            15 -> {
                val activity = e as IdentityViewModel
                val identity = f_2 as Identity?
                val dateString = g as String
                val resp = p1 as JwtTokenEntity

                // identity may be null here, but the `!!` throws if identity or its number is
                // null. Kind 17 requires a non-null Identity from the start.
                activity.ringFourApi.addDays(resp.accessToken, identity?.number!!, dateString)
            }
            16 -> {
                val activity = e as NumberViewModel
                val identityId = f_2 as String
                val localeToUse = g as Locale?
                // Store the country matching the locale as the default one
                val toReturn = p1 as List<Country>?
                val found = toReturn?.find { country -> localeToUse?.country.equals(country.name, ignoreCase = true) }
                // If the country list or locale is null, or no country name matches the locale's
                // country code, nothing is stored.
                found?.let { it ->
                    with(activity.sharedPreferences.edit()) {
                        // Locale.ROOT keeps the upper-casing from depending on the device's
                        // default locale.
                        putString("country", it.name.uppercase(Locale.ROOT))
                        putString(
                            "coast",
                            "${it.cost}"
                        )
                        // apply() updates the in-memory preferences at once, so
                        // loadCountrySettings below sees the new values even though the disk write
                        // happens later.
                        apply()
                    }
                }
                // This runs whether or not a country was stored.
                activity.loadCountrySettings(identityId)
                Unit
            }
            17 -> {
                val activity = e as PhoneNumberViewModel
                val identity = f_2 as Identity
                val dateString = g as String
                val resp = p1 as JwtTokenEntity

                activity.ringFourApi.addDays(resp.accessToken, identity.number!!, dateString)
            }
            18 -> {
                val activity = e as StripeGateway
                val resp = f_2 as JwtTokenEntity
                val subId = g as Pricing?
                @Suppress("UNCHECKED_CAST")
                val ephemeralResp = p1 as Response<EphemeralKeyResponse>

                // A null pricing sends id -1 in the CreateIntent.
                activity.ringFourApi.createPaymentIntentV2(resp.accessToken, CreateIntent(subId?.id ?: -1))
                    .map(ClientSecretMapper(ephemeralResp, 0))
            }
            19 -> {
                val activity = e as StripeGateway
                val resp = f_2 as JwtTokenEntity
                val subId = g as String
                @Suppress("UNCHECKED_CAST")
                val ephemeralResp = p1 as Response<EphemeralKeyResponse>

                // Unlike kind 18, this passes mode 2 to ClientSecretMapper, together with the same
                // ephemeral-key response.
                activity.ringFourApi.createSubscriptionV2(resp.accessToken, SubscriptionNumber(subId))
                    .map(ClientSecretMapper(ephemeralResp, 2))
            }
            20 -> {
                val activity = e as ChatTimelineViewModel
                val inputStream = f_2 as InputStream?
                val uuid = g as String
                val resp = p1 as JwtTokenEntity
                // Large images are downscaled to about 1.4 megapixels and rotated by their EXIF orientation
                val imageBytes: ByteArray = try {
                    val baos = ByteArrayOutputStream()
                    // use() closes the input stream after copying. A null stream copies nothing,
                    // which leaves the byte array empty.
                    inputStream.use {
                        baos.use { output ->
                            it?.copyTo(output)
                        }
                    }

                    val bytes = baos.toByteArray()
                    inputStream?.close()
                    val byteArrayInputStream = ByteArrayInputStream(bytes)
                    val exifInterface = ExifInterface(byteArrayInputStream)
                    val attribute = exifInterface.getAttributeInt(
                        ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL
                    )

                    val orientation = when (attribute) {
                        ExifInterface.ORIENTATION_ROTATE_90 -> 90f
                        ExifInterface.ORIENTATION_ROTATE_180 -> 180f
                        // Rotating by -90 gives the same result as rotating 270 degrees clockwise.
                        ExifInterface.ORIENTATION_ROTATE_270 -> -90f
                        else -> 0f
                    }
                    val options = BitmapFactory.Options()
                    // With inJustDecodeBounds set, decodeByteArray returns null and only fills
                    // outWidth and outHeight. The bitmap variable stays null until the second
                    // decode.
                    options.inJustDecodeBounds = true
                    var bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)
                    val srcKB = bytes.size / 1024
                    var resultBytes = bytes
                    // Only files over 550 KB are re-encoded. Smaller ones are uploaded byte for
                    // byte, without the EXIF rotation applied.
                    if (srcKB > 550) {
                        var inSampleSize = 1
                        // Finds the smallest sample size s where width times height divided by s
                        // squared is at most 1,400,000. For a 4000×3000 image (12 MP), s=2 gives 3
                        // MP and s=3 gives about 1.33 MP, so s ends at 3.
                        while (options.outWidth*options.outHeight * (1 / Math.pow(
                                inSampleSize.toDouble(),
                                2.0
                            )) > 1400000) {
                            inSampleSize++
                        }

                        if (inSampleSize > 1) {
                            val optionsTwo = BitmapFactory.Options()
                            // The image is decoded one step less reduced (s-1, giving 2000×1500 in
                            // the example), so the exact scaling below shrinks it to the target
                            // rather than enlarging it.
                            optionsTwo.inSampleSize = inSampleSize-1
                            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size, optionsTwo)
                            val srcSize: Double = bitmap.width.toDouble() / bitmap.height.toDouble()
                            // With aspect ratio r = width/height, the target height is
                            // sqrt(1,400,000 / r), and the width is that height times r. For
                            // 2000×1500, r is about 1.333, which gives 1024 × 1366, or about 1.4
                            // MP.
                            val scaledSize: Double = sqrt(1400000/srcSize)
                            val matrix = Matrix()
                            matrix.setRotate(orientation)
                            val scaledBitmap = Bitmap.createScaledBitmap(bitmap, (scaledSize / bitmap.height.toDouble() * bitmap.width.toDouble()).toInt(), scaledSize.toInt(), false)
                            bitmap.recycle()

                            // Rotation is applied after scaling, so a 90-degree turn swaps the
                            // final width and height.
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
                            // The output is always JPEG at quality 95, whatever the source format
                            // was.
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
                val media = imageBytes.toRequestBody("multipart/form-data".toMediaType())
                // The upload part is named "media" and uses the uuid as its file name.
                val part = MultipartBody.Part.createFormData("media", uuid, media)

                activity.api.uploadMms(resp.accessToken, part)
            }
            21 -> {
                val activity = e as ChatTimelineViewModel
                val roomName = f_2 as String
                val displayName = g as String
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
                Unit
            }
            22 -> {
                val activity = e as ChatTimelineViewModel
                val fileToSend = f_2 as Message
                val inputStream = g as InputStream?
                val toThrow = p1 as Throwable
                // The message is posted to loadingState before the error is logged.
                activity.loadingState.postValue(
                    fileToSend
                )
                inputStream?.close()
                ErrorLogger.instance.logError(toThrow)
                inputStream?.close()
                Unit
            }
            23 -> {
                val activity = e as RegistrationActivity
                val message = f_2 as String
                val phone = g as String
                val playIntegrity = p1 as IntegrityTokenResponse
                // The Play Integrity token is passed as startSignIn's second argument, between the
                // message and the phone number.
                activity.startSignIn(
                    message,
                    playIntegrity.token(),
                    phone
                )
                Unit
            }
            else -> {
                // Every selector other than 15 to 23 lands here.
                val activity = e as LoginViewModel
                val code = f_2 as String
                val dateString = g as String
                val resp = p1 as JwtTokenEntity

                // The entered code goes through CodeFormatter.format before it is sent with
                // dateString.
                activity.loginApi.verifyCode(resp.accessToken, VerifyCode(CodeFormatter.format(code), dateString))
            }
        }
    }
}
