/*
 * Replays one call, to ComposableLambdaImpl.q when switchId is 0 and to PaymentSheetScreenKt.n
 * otherwise. Each call passes the eight stored values, changedBits, and the Composer and Integer
 * given to invoke. Only 0 is treated specially; every other selector, negative included, takes the
 * default branch.
 */
package androidx.compose.runtime.internal;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.stripe.android.core.strings.ResolvableString;
import com.stripe.android.paymentsheet.model.MandateText;
import com.stripe.android.paymentsheet.navigation.PaymentSheetScreen;
import com.stripe.android.paymentsheet.state.WalletsProcessingState;
import com.stripe.android.paymentsheet.state.WalletsState;
import com.stripe.android.paymentsheet.ui.PaymentSheetScreenKt;
import com.stripe.android.paymentsheet.viewmodels.BaseSheetViewModel;

public final class PaymentSheetScreenLambda
implements functions.ComposableFunction2 {
    public final int switchId;
    public final Object viewModel;
    public final Object title;
    public final Object walletsState;
    public final Object processingState;
    public final Object subtitle;
    public final Object screen;
    public final Object mandateText;
    public final Object modifier;
    public final int changedBits;

    /**
     * The eight objects are stored in the order both targets take them, and changedBits comes
     * before the selector at the end.
     */
    public PaymentSheetScreenLambda(Object object, Object object2, Object object3, Object object4, Object object5, Object object6, Object object7, Object object8, int n, int n2) {
        this.switchId = n2;
        this.viewModel = object;
        this.title = object2;
        this.walletsState = object3;
        this.processingState = object4;
        this.subtitle = object5;
        this.screen = object6;
        this.mandateText = object7;
        this.modifier = object8;
        this.changedBits = n;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        switch (this.switchId) {
            default: {
                // title and subtitle are both cast to ResolvableString, so these casts would not
                // catch a constructor call that swaps them.
                return PaymentSheetScreenKt.n((BaseSheetViewModel)this.viewModel, (ResolvableString)this.title, (WalletsState)this.walletsState, (WalletsProcessingState)this.processingState, (ResolvableString)this.subtitle, (PaymentSheetScreen)this.screen, (MandateText)this.mandateText, (Modifier)this.modifier, this.changedBits, (Composer)object, (Integer)object2);
            }
            case 0: 
        }
        // When switchId is 0, only viewModel is cast, to ComposableLambdaImpl; the other seven
        // values go through as plain Objects.
        return ComposableLambdaImpl.q((ComposableLambdaImpl)this.viewModel, this.title, this.walletsState, this.processingState, this.subtitle, this.screen, this.mandateText, this.modifier, this.changedBits, (Composer)object, (Integer)object2);
    }
}
