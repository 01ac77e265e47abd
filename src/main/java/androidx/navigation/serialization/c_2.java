/*
 * A three-argument callback holding two bound objects, target and payload, whose meaning depends
 * on id. They are a route argument map and builder, a mutex and its owner, a mutex and a waiter,
 * or a spannable and a span style function.
 */
package androidx.navigation.serialization;

import android.text.Spannable;

import androidx.compose.ui.text.SpanStyle;
import androidx.compose.ui.text.platform.extensions.SpannableExtensions_androidKt;
import androidx.navigation.NavType;

import core.UnitValue;

import function.ComposableLambda1;
import function.SpanStyleFunction;

import java.util.Map;

import locks.LockWaiter;
import locks.Mutex;

public final class c_2 implements ComposableLambda1 {
    @Override
    public final Object invoke(Object first, Object second, Object third) {
        // Id 0 and the default return whatever the called helper returns. Ids 1 and 2 return
        // UnitValue.INSTANCE, and id 1 ignores all three call arguments.
        return switch (id) {
            case 0 ->
                RouteSerializerKt.a((Map) target, (RouteBuilder) payload, (Integer) first, (String) second, (NavType) third);
            case 1 -> {
                ((Mutex) target).unlock(payload);
                yield UnitValue.INSTANCE;
            }
            case 2 -> {
                Mutex mutex = (Mutex) target;
                LockWaiter waiter = (LockWaiter) payload;
                // Records the waiter's owner in Mutex.OWNER first and then unlocks with that same
                // owner, so both steps use one owner value taken from the waiter.
                Mutex.OWNER.set(mutex, waiter.owner);
                mutex.unlock(waiter.owner);
                yield UnitValue.INSTANCE;
            }
            default ->
                SpannableExtensions_androidKt.a((Spannable) target, (SpanStyleFunction) payload, (SpanStyle) first, (Integer) second, (Integer) third);
        };
    }

    public c_2(int id, Object target, Object payload) {
        this.id = id;
        this.target = target;
        this.payload = payload;
    }

    public final int id;
    public final Object target;
    public final Object payload;
}
