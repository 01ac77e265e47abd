/*
 * Static helpers, also callable from Java through @JvmStatic, that turn small integer codes into
 * strings or checked values, plus a few builders for strings, lists and key-value stores. Each
 * code mapping starts at 1; most throw NullPointerException for any unlisted value, while
 * dataSectionName and jsonTokenName return the text null instead. isValidMatch checks a matched
 * number with the kd types, and toRequestCode offsets a code.
 */
package app.util2

import i2.b1_2
import kotlin.jvm.internal.Intrinsics
import org.conscrypt.OpenSSLProvider
import org.json.JSONException
import org.json.JSONObject
import p1.g0_2
import com.zenretro.functions.k0_2

// Small shared helpers for request codes, parameter names and string building.
object ParamUtils {
    @JvmStatic
    fun toRequestCode(value: Int): Int {
        // The result is c0.i.b(value) plus g0_2.j, read after b1_2.e() has run; Int addition wraps
        // on overflow.
        b1_2.e()
        val offset = g0_2.j
        return c0.i.b(value) + offset
    }

    // Checks a matched number and, where the format asks for it, its national prefix.
    @JvmStatic
    fun isValidMatch(leniency: Int, number: kd.k, candidate: CharSequence, util: kd.f, matcher: kd.d_2): Boolean {
        // Both tests must pass or the result is false.
        if (util.p(number) && kd.d_2.a(number, candidate.toString(), util)) {
            // Only when o is 4 can the result depend on the national prefix rule; every other
            // value returns true here.
            if (number.o == 4) {
                val metadata: kd.h? = util.g(util.l(number.e))
                if (metadata != null) {
                    val format: kd.g? = util.a(kd.f.i(number), metadata.m0)
                    if (format != null && format.h.length > 0 && !format.i) {
                        val prefixRule: String = format.h
                        // Only a non-empty h, with i false, that kd.f.D does not fully match hands
                        // the decision to util.r; the other paths return true.
                        if (prefixRule.length != 0 && !kd.f.D.matcher(prefixRule).matches()) {
                            val rawDigits = kd.f.t(number.m, false).toString()
                            return util.r(StringBuilder(rawDigits), metadata, null)
                        }
                    }
                }
            }
            return true
        }
        return false
    }

    @JvmStatic
    fun requireKnownValue(value: Int): Int {
        // Values 1 to 4 come back unchanged; 0 or 5 throw NullPointerException.
        return when (value) {
            1 -> 1
            2 -> 2
            3 -> 3
            4 -> 4
            else -> throw NullPointerException()
        }
    }

    @JvmStatic
    fun isGreaterThanThree(value: Int): Boolean {
        return when (value) {
            // Accepts only 1 to 5, so 6 throws instead of returning true.
            1, 2, 3 -> false
            4, 5 -> true
            else -> throw NullPointerException()
        }
    }

    @JvmStatic
    fun audienceParameterValue(value: Int): String? {
        return when (value) {
            // Unlike audienceName, value 1 gives a null reference, not a string.
            1 -> null
            2 -> "only_me"
            3 -> "friends"
            4 -> "everyone"
            else -> throw NullPointerException()
        }
    }

    @JvmStatic
    fun customDataFieldName(value: Int): String {
        // Values 1 to 17 map to names, e.g. 15 gives order_id; 18 throws.
        return when (value) {
            1 -> "value"
            2 -> "event_time"
            3 -> "event_name"
            4 -> "content_ids"
            5 -> "contents"
            6 -> "content_type"
            7 -> "description"
            8 -> "level"
            9 -> "max_rating_value"
            10 -> "num_items"
            11 -> "payment_info_available"
            12 -> "registration_method"
            13 -> "search_string"
            14 -> "success"
            15 -> "order_id"
            16 -> "ad_type"
            17 -> "currency"
            else -> throw NullPointerException()
        }
    }

    @JvmStatic
    fun appEventFieldName(value: Int): String {
        // Same 1 to 17 range as customDataFieldName, e.g. 7 gives advertiser_tracking_enabled.
        return when (value) {
            1 -> "anon_id"
            2 -> "fb_login_id"
            3 -> "madid"
            4 -> "page_id"
            5 -> "page_scoped_user_id"
            6 -> "ud"
            7 -> "advertiser_tracking_enabled"
            8 -> "application_tracking_enabled"
            9 -> "consider_views"
            10 -> "device_token"
            11 -> "extInfo"
            12 -> "include_dwell_data"
            13 -> "include_video_data"
            14 -> "install_referrer"
            15 -> "installer_package"
            16 -> "receipt_data"
            17 -> "url_schemes"
            else -> throw NullPointerException()
        }
    }

    @JvmStatic
    @Throws(JSONException::class)
    fun getCheckedString(value: String?, expression: String?, json: JSONObject, name: String?, resultExpression: String?): String {
        // A null value throws NullPointerException saying expression must not be null; getString
        // then throws JSONException when name is missing.
        Intrinsics.checkNotNullExpressionValue(value, expression)
        val string = json.getString(name)
        Intrinsics.checkNotNullExpressionValue(string, resultExpression)
        return string
    }

    @JvmStatic
    fun prefixed(builder: StringBuilder?, prefix: String?): String {
        // A null builder is appended as the text null; e.g. builder 42 with prefix id= gives
        // id=42.
        return StringBuilder(prefix).append(builder as Any?).toString()
    }

    @JvmStatic
    fun prefixedElement(element: k0_2?, prefix: String?): String {
        return StringBuilder(prefix).append(element).toString()
    }

    @JvmStatic
    fun putEntriesAndStartBuilder(provider: OpenSSLProvider, key: String?, value: String?, otherKey: String?, otherValue: String?): StringBuilder {
        // Both pairs are stored before the fresh empty builder is returned; if otherKey equals
        // key, otherValue replaces value.
        provider.put(key, value)
        provider.put(otherKey, otherValue)
        return StringBuilder()
    }

    @JvmStatic
    fun putAndStartList(key: Int, map: HashMap<Int, ArrayList<String?>>, list: ArrayList<String?>, capacity: Int, first: String?): ArrayList<String?> {
        // Stores list under key, replacing any earlier list, then returns a new list holding first
        // for the caller to keep filling; a negative capacity throws IllegalArgumentException.
        map.put(key, list)
        val next = ArrayList<String?>(capacity)
        next.add(first)
        return next
    }

    @JvmStatic
    fun singleEntryMap(key: String, value: String): Map<String, String> {
        return mapOf(Pair(key, value))
    }

    // A value of 0 stands for a missing non-null parameter.
    @JvmStatic
    fun checkParameterPresent(value: Int, paramName: String?) {
        // Only 0 triggers Kotlin's null-parameter failure naming paramName; any other value
        // returns quietly.
        if (value == 0) {
            Intrinsics.checkNotNullParameter(null, paramName)
        }
    }

    @JvmStatic
    fun appendAndPut(builder: StringBuilder, first: String?, second: String?, provider: OpenSSLProvider, key: String?) {
        // Anything already in builder stays in front of first and second in the stored value.
        builder.append(first)
        builder.append(second)
        provider.put(key, builder.toString())
    }

    @JvmStatic
    fun codeChallengeMethodName(value: Int): String {
        return when (value) {
            1 -> "S256"
            2 -> "PLAIN"
            else -> throw NullPointerException()
        }
    }

    @JvmStatic
    fun audienceName(value: Int): String {
        return when (value) {
            // Value 1 gives the string NONE here, where audienceParameterValue returns null.
            1 -> "NONE"
            2 -> "ONLY_ME"
            3 -> "FRIENDS"
            4 -> "EVERYONE"
            else -> throw NullPointerException()
        }
    }

    @JvmStatic
    fun dataSectionName(value: Int): String {
        return when (value) {
            // Unknown values give the four-letter text null, not a null reference and no
            // exception.
            1 -> "USER_DATA"
            2 -> "APP_DATA"
            3 -> "CUSTOM_DATA"
            4 -> "CUSTOM_EVENTS"
            else -> "null"
        }
    }

    @JvmStatic
    fun jsonTokenName(value: Int): String {
        // Ten tokens, 1 to 10; 0 or 11 give the text null.
        return when (value) {
            1 -> "BEGIN_ARRAY"
            2 -> "END_ARRAY"
            3 -> "BEGIN_OBJECT"
            4 -> "END_OBJECT"
            5 -> "NAME"
            6 -> "STRING"
            7 -> "NUMBER"
            8 -> "BOOLEAN"
            9 -> "NULL"
            10 -> "END_DOCUMENT"
            else -> "null"
        }
    }
}
