/*
 * Replays one of three composable calls using seven stored values, changedBits, and the Composer
 * and Integer passed to invoke. switchId 1 calls VerificationBodyKt.b, 0 calls
 * ComposableLambdaImpl.c with only the first value cast, and any other value calls
 * PaymentSheetScreenKt.h. Each field is a positional slot whose name matches the switchId 1 route;
 * the other routes read it as a different type.
 */
package androidx.compose.runtime.internal;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.focus.FocusManager;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.platform.SoftwareKeyboardController;

import com.stripe.android.core.strings.ResolvableString;
import com.stripe.android.link.ui.verification.VerificationBodyKt;
import com.stripe.android.link.ui.verification.VerificationViewState;
import com.stripe.android.paymentsheet.model.MandateText;
import com.stripe.android.paymentsheet.navigation.PaymentSheetScreen;
import com.stripe.android.paymentsheet.state.WalletsProcessingState;
import com.stripe.android.paymentsheet.state.WalletsState;
import com.stripe.android.paymentsheet.ui.PaymentSheetScreenKt;
import com.stripe.android.paymentsheet.viewmodels.BaseSheetViewModel;

import functions.ComposableAction;

public final class VerificationBodyLambda
implements functions.ComposableFunction2 {
    public final int switchId;
    /**
     * In the default branch this slot must hold a BaseSheetViewModel. Each other field likewise
     * takes the type its position has in PaymentSheetScreenKt.h.
     */
    public final Object viewState;
    public final Object focusManager;
    public final Object keyboardController;
    public final Object focusRequester;
    public final Object onAction;
    public final Object context;
    public final Object onDone;
    public final int changedBits;

    /**
     * changedBits comes before the selector among the trailing ints.
     */
    public VerificationBodyLambda(Object object, Object object2, Object object3, Object object4, Object object5, Object object6, Object object7, int n, int n2) {
        this.switchId = n2;
        this.viewState = object;
        this.focusManager = object2;
        this.keyboardController = object3;
        this.focusRequester = object4;
        this.onAction = object5;
        this.context = object6;
        this.onDone = object7;
        this.changedBits = n;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        switch (this.switchId) {
            default: {
                // The slots are cast in order to BaseSheetViewModel, ResolvableString,
                // WalletsState, WalletsProcessingState, ResolvableString, PaymentSheetScreen and
                // MandateText. Unlike the PaymentSheetScreenKt.n call in PaymentSheetScreenLambda,
                // no Modifier is passed.
                return PaymentSheetScreenKt.h((BaseSheetViewModel)this.viewState, (ResolvableString)this.focusManager, (WalletsState)this.keyboardController, (WalletsProcessingState)this.focusRequester, (ResolvableString)this.onAction, (PaymentSheetScreen)this.context, (MandateText)this.onDone, this.changedBits, (Composer)object, (Integer)object2);
            }
            case 1: {
                // The only route where each field is cast to the type its name suggests, from
                // VerificationViewState through the two ComposableAction callbacks.
                return VerificationBodyKt.b((VerificationViewState)this.viewState, (FocusManager)this.focusManager, (SoftwareKeyboardController)this.keyboardController, (FocusRequester)this.focusRequester, (ComposableAction)this.onAction, (Context)this.context, (ComposableAction)this.onDone, this.changedBits, (Composer)object, (Integer)object2);
            }
            // The empty case 0 exits the switch to reach the return below.
            case 0: 
        }
        return ComposableLambdaImpl.c((ComposableLambdaImpl)this.viewState, this.focusManager, this.keyboardController, this.focusRequester, this.onAction, this.context, this.onDone, this.changedBits, (Composer)object, (Integer)object2);
    }
}
