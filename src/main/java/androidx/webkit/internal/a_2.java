/*
 * Collects static one-line wrappers. Each passes its arguments to a single Android or java.time
 * call: paint font variation settings, ISO date text, UTC conversion, account visibility, receiver
 * registration with an export flag, clipping out a rectangle, or autofill importance. The methods
 * share no state and need no call order.
 */
package androidx.webkit.internal;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.text.TextPaint;
import android.view.View;

import com.google.android.material.textfield.TextInputLayout;
import com.microsoft.identity.client.CurrentTaskBrowserTabActivity;
import com.microsoft.identity.common.internal.providers.oauth2.CurrentTaskAuthorizationActivity;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

public abstract class a_2 {

    public static void A(String fontVariationSettings, TextPaint paint){
        paint.setFontVariationSettings(fontVariationSettings);
    }

    public static String e(LocalDateTime date){
        // ISO_LOCAL_DATE prints only year, month and day, so the time of day in the value is
        // dropped from the text.
        return date.format(DateTimeFormatter.ISO_LOCAL_DATE);
    }

    public static OffsetDateTime i(Instant instant){
        // Offset zero keeps the same instant, and the result's date and time fields read as UTC
        // wall-clock time.
        return instant.atOffset(ZoneOffset.UTC);
    }

    public static void l(AccountManager accountManager, Account account, String packageName){
        accountManager.setAccountVisibility(account, packageName, AccountManager.VISIBILITY_VISIBLE);
    }

    /**
     * Регистрирует BroadcastReceiver с флагом RECEIVER_EXPORTED.
     */
    public static void n(Context context,
            BroadcastReceiver receiver, IntentFilter filter) {
        // With this flag, senders from other apps are not blocked, so the filter alone limits
        // which broadcasts arrive.
        context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
    }

    public static void o(Canvas canvas, RectF rectF){
        // Later drawing on this canvas skips the area inside rectF until the clip is restored.
        canvas.clipOutRect(rectF);
    }
    public static void t(TextInputLayout textInputLayout){
        textInputLayout.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_YES);
    }

    /**
     * RECEIVER_NOT_EXPORTED: receiver не принимает broadcast'ы от других приложений.
     */
    public static void u(CurrentTaskBrowserTabActivity activity, BroadcastReceiver receiver, IntentFilter filter) {
        activity.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    /** RECEIVER_NOT_EXPORTED: receiver не принимает broadcast'ы от других приложений. */
    public static void v(CurrentTaskAuthorizationActivity activity, BroadcastReceiver receiver, IntentFilter filter) {
        activity.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }
}
