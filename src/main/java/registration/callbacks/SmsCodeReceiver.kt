/*
 * Receives SMS Retriever broadcasts and passes a code extracted from a successfully retrieved
 * message to callback, which does nothing until a caller replaces it. Statuses other than SUCCESS,
 * such as a timeout, are ignored.
 */
package registration.callbacks

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import javax.inject.Inject
import java.util.regex.Matcher
import java.util.regex.Pattern

class SmsCodeReceiver @Inject constructor() : BroadcastReceiver() {
    var callback: ((String) -> Unit) = { }
    override fun onReceive(context: Context, intent: Intent) {
        if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
            val extras = intent.extras
            val status = extras!![SmsRetriever.EXTRA_STATUS] as Status?
            when (status!!.statusCode) {
                CommonStatusCodes.SUCCESS -> {
                    val message = extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE)
                    val code = code(message)
                    if (code != null) callback(code)
                }
            }
        }
    }

    private fun code(message: String?): String? {
        message?.let{
            // Returns the first match of three digits, a hyphen and three digits, so "Code 123-456
            // expires" yields "123-456". A null message, or one without that shape, yields null
            // and no callback is made.
            val regexPattern = Pattern.compile("\\d{3}-\\d{3}")
            val matcher: Matcher = regexPattern.matcher(message)
            when {
                matcher.find() -> return matcher.group()
            }
        }
        return null
    }
}
