/*
 * Stores five captured values, a changed-bits int and a selector. Each invoke forwards them, with
 * the Composer and Integer it receives, to one of six composable targets. Selector 0 goes to
 * ComposableLambdaImpl.n with only the first value cast. Selectors 1 to 4 go to
 * OnrampKYCRefreshScreenKt.b, WalletScreenKt.p, UpdatePaymentMethodUIKt.i and
 * PaymentMethodRowButtonKt.j, and any other value goes to PaymentMethodRowButtonKt.a. Slot types
 * differ per route, so a constructor call must match the casts of the branch its selector picks.
 */
package androidx.compose.runtime.internal;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.stripe.android.link.LinkAppearance;
import com.stripe.android.link.onramp.ui.OnrampKYCRefreshScreenKt;
import com.stripe.android.link.onramp.ui.VerifyKYCInfo;
import com.stripe.android.link.ui.wallet.WalletScreenKt;
import com.stripe.android.link.ui.wallet.WalletUiState;
import com.stripe.android.paymentsheet.PaymentSheet;
import com.stripe.android.paymentsheet.ui.UpdatePaymentMethodUIKt;
import com.stripe.android.paymentsheet.verticalmode.PaymentMethodRowButtonKt;

import functions.ComposableAction;
import functions.ComposableLambda1;

import kotlin.jvm.functions.Function1;

public final class PaymentMethodRowLambda
implements functions.ComposableFunction2 {
    public final int switchId;
    /**
     * These are positional slots: first must be a PaddingValues for selector 4 and the default, a
     * WalletUiState for 2, a String for 3 and a LinkAppearance for 1.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    /**
     * Handed unchanged to every target, just before the Composer.
     */
    public final int changedBits;

    /**
     * The selector is the last parameter, with changedBits just before it.
     */
    public PaymentMethodRowLambda(Object object, Object object2, Object object3, Object object4, Object object5, int n, int n2) {
        this.switchId = n2;
        this.first = object;
        this.second = object2;
        this.third = object3;
        this.fourth = object4;
        this.fifth = object5;
        this.changedBits = n;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        switch (this.switchId) {
            default: {
                return PaymentMethodRowButtonKt.a((PaddingValues)this.first, (ComposableLambda1)this.second, (Modifier)this.third, (ComposableLambda1)this.fourth, (ComposableLambda1)this.fifth, this.changedBits, (Composer)object, (Integer)object2);
            }
            case 4: {
                // Uses the same slot layout as the default branch, except that fourth must be a
                // PaymentSheet.Appearance.Embedded.RowStyle.FlatWithDisclosure rather than a
                // ComposableLambda1.
                return PaymentMethodRowButtonKt.j((PaddingValues)this.first, (ComposableLambda1)this.second, (Modifier)this.third, (PaymentSheet.Appearance.Embedded.RowStyle.FlatWithDisclosure)this.fourth, (ComposableLambda1)this.fifth, this.changedBits, (Composer)object, (Integer)object2);
            }
            case 3: {
                // The first four slots must all be Strings here, and fifth is the Modifier.
                return UpdatePaymentMethodUIKt.i((String)this.first, (String)this.second, (String)this.third, (String)this.fourth, (Modifier)this.fifth, this.changedBits, (Composer)object, (Integer)object2);
            }
            case 2: {
                // second and third are Function1 callbacks, while fourth and fifth are
                // ComposableAction values.
                return WalletScreenKt.p((WalletUiState)this.first, (Function1)this.second, (Function1)this.third, (ComposableAction)this.fourth, (ComposableAction)this.fifth, this.changedBits, (Composer)object, (Integer)object2);
            }
            case 1: {
                return OnrampKYCRefreshScreenKt.b((LinkAppearance)this.first, (VerifyKYCInfo)this.second, (ComposableAction)this.third, (ComposableAction)this.fourth, (ComposableAction)this.fifth, this.changedBits, (Composer)object, (Integer)object2);
            }
            // Falls out of the switch to the return below.
            case 0: 
        }
        return ComposableLambdaImpl.n((ComposableLambdaImpl)this.first, this.second, this.third, this.fourth, this.fifth, this.changedBits, (Composer)object, (Integer)object2);
    }
}
