/*
 * Static helpers that each make one typed Android platform call: they read credential-service
 * results and errors from Intent extras, read Serializable values from a Parcel limited to one
 * type, read a HashMap from a Bundle, and return ordinals of ICU DateFormat.HourCycle constants.
 * No state is kept, so the methods can be called in any order. The class-typed Intent, Parcel and
 * Bundle overloads used here exist only from API 33, and HourCycle only from API 31, so callers
 * must check the SDK level first.
 */
package androidx.core.text.util;

import android.content.Intent;
import android.icu.text.DateFormat;
import android.os.Bundle;
import android.os.Parcel;

import com.microsoft.identity.client.IAccount;
import com.microsoft.identity.nativeauth.NativeAuthPublicClientApplicationConfiguration;

import java.io.Serializable;
import java.util.HashMap;

public abstract class b_2 {

    /**
     * Each of these extra readers looks up one fixed key with the caller's class, and returns null
     * when the Intent carries no extra under that key.
     */
    public static Object z(Intent intent, Class clazz) {
        return intent.getParcelableExtra(
                "android.service.credentials.extra.BEGIN_GET_CREDENTIAL_RESPONSE", clazz);
    }

    public static Object B(Intent intent, Class clazz) {
        return intent.getParcelableExtra(
                "android.service.credentials.extra.CREATE_CREDENTIAL_EXCEPTION", clazz);
    }

    public static Object k(Intent intent, Class clazz) {
        return intent.getParcelableExtra(
                "android.service.credentials.extra.CREATE_CREDENTIAL_RESPONSE", clazz);
    }

    public static Object D(Intent intent, Class clazz) {
        return intent.getParcelableExtra(
                "android.service.credentials.extra.GET_CREDENTIAL_EXCEPTION", clazz);
    }

    public static Object v(Intent intent, Class clazz) {
        return intent.getParcelableExtra(
                "android.service.credentials.extra.GET_CREDENTIAL_RESPONSE", clazz);
    }

    /**
     * These return positions in HourCycle's declaration order, so ints can stand in for the enum;
     * for example HOUR_CYCLE_11 is declared first and gives 0.
     */
    public static int b() {
        return DateFormat.HourCycle.HOUR_CYCLE_11.ordinal();
    }

    public static int t() {
        return DateFormat.HourCycle.HOUR_CYCLE_12.ordinal();
    }

    public static int x() {
        return DateFormat.HourCycle.HOUR_CYCLE_23.ordinal();
    }

    public static int A() {
        return DateFormat.HourCycle.HOUR_CYCLE_24.ordinal();
    }

    /**
     * The class argument makes readSerializable reject an object of any other type with
     * BadParcelableException instead of returning it.
     */
    public static Object l(Parcel parcel, ClassLoader classLoader) {
        return parcel.readSerializable(classLoader, IAccount.class);
    }

    public static Object w(
            Parcel parcel, ClassLoader classLoader) {
        return parcel.readSerializable(classLoader, NativeAuthPublicClientApplicationConfiguration.class);
    }

    /**
     * Yields null if the key is absent; asking for HashMap.class keeps a value of another type
     * from being handed back.
     */
    public static Serializable j(Bundle bundle) {
        return bundle.getSerializable("otel_context_carrier", HashMap.class);
    }
}
