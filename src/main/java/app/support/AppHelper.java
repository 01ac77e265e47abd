/*
 * Groups small helpers behind several callback interfaces: a data-URL decoder, a main-thread
 * check, a CharSequence conversion, a SHA-256 digest factory, a provider of new instances, a task
 * that yields true, and a stack-trace trimmer. Each constructor records an integer type code, for
 * example 6 and 5 for the two typed constructors, but none of the methods here read it. The static
 * helpers need no instance.
 */
package app.support;

import android.os.Looper;
import android.util.Base64;

import action.ActionCallback;

import app.contacts.MessageListener;
import app.json.JsonMapper;
import app.service.Provider2;

import callback.Callback;

import com.google.android.gms.tasks.Task;
import com.zenretro.message.NewMessageActivity;

import digest.DigestWrapper;

import factory.ObjectFactory;

import handler.DefaultHandler;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Objects;

import messaging.MessageUser;

import predicate.Predicate2;

import provider.ValueProvider;

import serializer.ValueSerializer;

import stacktrace.StackTraceTrimmer;

import tasks.LoginViewModel;
import tasks.Tasks2;

import units.UnitValue;

public final class AppHelper implements Callback, LoginViewModel, MessageListener, Provider2, StackTraceTrimmer, ObjectFactory, Predicate2 {
    public final int type;

    public AppHelper(int type, Object obj, Object obj2) {
        this.type = type;
    }

    public AppHelper(int type) {
        this.type = type;
    }

    public AppHelper(MessageUser messageUser, ValueProvider valueProvider, ValueSerializer valueSerializer) {
        this.type = 6;
        new JsonMapper(valueProvider, valueSerializer, new ActionCallback(new DefaultHandler()));
    }

    public AppHelper(com.stripe.android.ui.core.elements.s element) {
        this.type = 5;
    }

    /**
     * Takes a string that starts with data:image and whose part before the first comma ends in
     * ;base64. It returns a stream over the decoded bytes after that comma. Any other shape throws
     * IllegalArgumentException.
     */
    public static ByteArrayInputStream decodeDataUrl(String str) {
        if (!str.startsWith("data:image")) {
            throw new IllegalArgumentException("Not a valid image data URL.");
        }
        // 44 is the char code of a comma, and the first comma splits the header from the payload.
        int indexOf = str.indexOf(44);
        if (indexOf == -1) {
            throw new IllegalArgumentException("Missing comma in data URL.");
        }
        if (str.substring(0, indexOf).endsWith(";base64")) {
            // Flag 0 is Base64.DEFAULT. Malformed base64 makes Base64.decode throw
            // IllegalArgumentException.
            return new ByteArrayInputStream(Base64.decode(str.substring(indexOf + 1), 0));
        }
        throw new IllegalArgumentException("Not a base64 image data URL.");
    }

    public static final boolean isMainThread() {
        // True only on the main thread. A thread without a Looper gets null here and so returns
        // false.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static final CharSequence toCharSequence(Object obj) {
        Objects.requireNonNull(obj);
        // A CharSequence is returned as it is, and any other object goes through toString. A null
        // input throws NullPointerException first.
        return obj instanceof CharSequence ? (CharSequence) obj : obj.toString();
    }

    @Override
    public final Object create() {
        try {
            // Each call gives a new digest. The checked NoSuchAlgorithmException is wrapped in a
            // RuntimeException, so callers need not handle it.
            return new DigestWrapper(MessageDigest.getInstance("SHA-256"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public final Object provide() {
        // Each call returns a new instance with type code 8.
        return new AppHelper(8);
    }

    @Override
    public final void reset() {
        int stableFlags = NewMessageActivity.stable;
        UnitValue unitValue = UnitValue.INSTANCE;
    }

    @Override
    public final Task signalDone(Object obj) {
        // The argument is cast to Void, so any non-null argument throws ClassCastException. The
        // result passed on is always Boolean.TRUE.
        Void ignored = (Void) obj;
        return Tasks2.forResult(Boolean.TRUE);
    }

    @Override
    public final boolean test(Object obj) {
        throw null;
    }

    // Keeps only the first and last 512 frames of traces longer than 1024 frames.
    @Override
    public final StackTraceElement[] trimStackTrace(StackTraceElement[] stackTraceElementArr) {
        if (stackTraceElementArr.length <= 1024) {
            // The same array is returned, not a copy.
            return stackTraceElementArr;
        }
        StackTraceElement[] stackTraceElementArr2 = new StackTraceElement[1024];
        System.arraycopy(stackTraceElementArr, 0, stackTraceElementArr2, 0, 512);
        // The tail copy starts at length minus 512. For example, a trace of 2000 frames keeps
        // indices 0 to 511 and 1488 to 1999, which land at 0 to 511 and 512 to 1023 of the result.
        System.arraycopy(stackTraceElementArr, stackTraceElementArr.length - 512, stackTraceElementArr2, 512, 512);
        return stackTraceElementArr2;
    }
}
