/*
 * Packs six unrelated three-argument bodies into one class: route argument handling, two Stripe
 * interactor updates, building a mutex unlock callback, releasing a lock, and forwarding a
 * throwable to a callback. The single target field is cast differently for each id, so the
 * constructor's caller must pair id and target correctly.
 */
package androidx.navigation.serialization;

import androidx.navigation.NavType;

import com.stripe.android.paymentsheet.model.PaymentMethodIncentive;
import com.stripe.android.paymentsheet.state.WalletsState;
import com.stripe.android.paymentsheet.verticalmode.DefaultPaymentMethodVerticalLayoutInteractor;
import com.stripe.android.paymentsheet.verticalmode.DefaultVerticalModeFormInteractor;

import core.UnitValue;

import function.ComposableLambda1;

import java.util.List;

import kotlin.jvm.functions.Function1;

import locks.LockHandle;

// Shared three-argument function class; the id selects which body runs.
public final class b_2 implements ComposableLambda1 {
    @Override
    public final Object invoke(Object first, Object second, Object third) {
        // Ids 4 and 5 return UnitValue.INSTANCE after their side effect, because the interface
        // must return an object. Id 5, and any higher id, passes only first to the callback and
        // ignores second and third.
        return switch (id) {
            case 0 ->
                RouteSerializerKt.d((RouteBuilder) target, (Integer) first, (String) second, (NavType) third);
            case 1 ->
                DefaultPaymentMethodVerticalLayoutInteractor.i((DefaultPaymentMethodVerticalLayoutInteractor) target, (List) first, (WalletsState) second, (PaymentMethodIncentive) third);
            case 2 ->
                DefaultVerticalModeFormInteractor.a((DefaultVerticalModeFormInteractor) target, (Boolean) first, (PaymentMethodIncentive) second, (Boolean) third);
            // Builds a c_2 with id 1, so invoking it later unlocks target as a Mutex with second
            // as the owner. First and third are dropped.
            case 3 ->
                new c_2(1, target, second);
            case 4 -> {
                ((LockHandle) target).release();
                yield UnitValue.INSTANCE;
            }
            default -> {
                ((Function1) target).invoke((Throwable) first);
                yield UnitValue.INSTANCE;
            }
        };
    }

    public b_2(Object target, int id) {
        this.id = id;
        this.target = target;
    }

    public final int id;
    public final Object target;
}
