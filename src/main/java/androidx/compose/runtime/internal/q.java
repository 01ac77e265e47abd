/*
 * Each instance fixes a selector, six captured values and one flag word. invoke casts the six
 * captures to the types of one of four static targets, appends the flag word, the composer and the
 * unboxed changed int, and returns the target's result. The targets are a generic lambda call, an
 * account content composable, the sign-up form and the embedded form activity UI.
 */
package androidx.compose.runtime.internal;

import androidx.compose.runtime.Composer;

import com.stripe.android.link.model.LinkAccount;
import com.stripe.android.link.ui.LinkContentKt;
import com.stripe.android.link.ui.signup.SignUpScreenKt;
import com.stripe.android.link.ui.signup.SignUpScreenState;
import com.stripe.android.paymentelement.embedded.form.FormActivityStateHelper;
import com.stripe.android.paymentelement.embedded.form.FormActivityUIKt;
import com.stripe.android.paymentsheet.analytics.EventReporter;
import com.stripe.android.paymentsheet.verticalmode.DefaultVerticalModeFormInteractor;
import com.stripe.android.uicore.elements.PhoneNumberController;
import com.stripe.android.uicore.elements.TextFieldController;

import functions.ComposableAction;
import functions.ComposableFunction2;

import kotlin.jvm.functions.Function1;

// Composable callback that forwards its captured arguments to one of several composables, chosen by switchId.
public final class q implements ComposableFunction2 {

    /**
     * Values 0, 1 and 2 select explicit branches. Any other value, negative ones too, runs the
     * FormActivityUIKt branch.
     */
    public final int   switchId;
    /**
     * Every branch reads the six captures in order. In branch 0 only capture1 is cast, and the
     * other five are passed as raw Objects.
     */
    public final Object capture1;
    public final Object capture2;
    public final Object capture3;
    public final Object capture4;
    public final Object capture5;
    public final Object capture6;
    public final int changedFlags;

    public q(
          Object functionToInvoke,
          Object capture2,
          Object capture3,
          Object capture4,
          Object capture5,
          Object capture6,
          int changedFlags,
          int switchId
    ) {
        this.switchId = switchId;
        this.capture1 = functionToInvoke;
        this.capture2 = capture2;
        this.capture3 = capture3;
        this.capture4 = capture4;
        this.capture5 = capture5;
        this.capture6 = capture6;
        this.changedFlags = changedFlags;
    }

    /**
     * In every branch, a null changedObj fails at the Integer unboxing with NullPointerException,
     * and a non-Composer composerObj fails its cast, both before the target is called.
     */
    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        return switch ( switchId ) {
            case 0 -> {
                ComposableLambdaImpl lambda = (ComposableLambdaImpl) this.capture1;
                Composer $composer = (Composer) composerObj;
                int $changed = (int) (Integer) changedObj;
                yield ComposableLambdaImpl.g( lambda, this.capture2, this.capture3, this.capture4, this.capture5, this.capture6, changedFlags, $composer, $changed );
            }
            case 1 -> {
                LinkAccount linkAccount = (LinkAccount) this.capture1;
                Function1 navigate = (Function1) this.capture2;
                Function1 clearErrorMessages = (Function1) this.capture3;
                Function1 p3 = (Function1) this.capture4;
                Function1 p4 = (Function1) this.capture5;
                ComposableAction onEnterOrDasboard = (ComposableAction) this.capture6;
                Composer $composer = (Composer) composerObj;
                int $changed = (int) (Integer) changedObj;
                yield LinkContentKt.g( linkAccount, navigate, clearErrorMessages, p3, p4, onEnterOrDasboard, changedFlags, $composer, $changed );
            }
            case 2 -> {
                // TextFieldController appears in both capture1 and capture3, so the casts cannot
                // tell those two controllers apart. Only their position decides which parameter
                // each one fills.
                TextFieldController emailController = (TextFieldController) this.capture1;
                PhoneNumberController phoneNumberController = (PhoneNumberController) this.capture2;
                TextFieldController nameController = (TextFieldController) this.capture3;
                SignUpScreenState state = (SignUpScreenState) this.capture4;
                ComposableAction termsText = (ComposableAction) this.capture5;
                Function1 p5 = (Function1) this.capture6;
                Composer $composer = (Composer) composerObj;
                int $changed = (int) (Integer) changedObj;
                yield SignUpScreenKt.q( emailController, phoneNumberController, nameController, state, termsText, p5, changedFlags, $composer, $changed );
            }
            default -> {
                DefaultVerticalModeFormInteractor formInteractor = (DefaultVerticalModeFormInteractor) this.capture1;
                EventReporter eventReporter = (EventReporter) this.capture2;
                ComposableAction onDismissSuccessState = (ComposableAction) this.capture3;
                ComposableAction State = (ComposableAction) this.capture4;
                // capture5 must be the nested FormActivityStateHelper.State type, unlike the
                // ComposableAction captures around it. The local named State holds capture4 and is
                // a ComposableAction, not this type.
                FormActivityStateHelper.State formUIState = (FormActivityStateHelper.State) this.capture5;
                ComposableAction onCloseIn = (ComposableAction) this.capture6;
                Composer $composer = (Composer) composerObj;
                int $changed = (int) (Integer) changedObj;
                yield FormActivityUIKt.f( formInteractor, eventReporter, onDismissSuccessState, State, formUIState, onCloseIn, changedFlags, $composer, $changed );
            }
        };
    }
}
