/*
 * A single ComposableFunction2 class covers cases 0 to 28 plus a default, chosen by the stored
 * number. Cases 0 to 25 take a SaverScope and a text-related value such as an annotated string,
 * style, decoration, locale, unit, range, link annotation or text field value. They forward these
 * to SaversKt, Savers_androidKt or TextFieldValue helpers. The remaining cases take a
 * CancellationSignal and a ComposableAction and forward them to a credential provider controller
 * method. Each case casts both arguments to the types its target expects, so a number paired with
 * the wrong argument types fails with ClassCastException.
 */
package androidx.compose.ui.text;

import android.os.CancellationSignal;

import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.graphics.Shadow;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.input.TextFieldValue;
import androidx.compose.ui.text.intl.Locale;
import androidx.compose.ui.text.intl.LocaleList;
import androidx.compose.ui.text.style.BaselineShift;
import androidx.compose.ui.text.style.LineBreak;
import androidx.compose.ui.text.style.LineHeightStyle;
import androidx.compose.ui.text.style.TextDecoration;
import androidx.compose.ui.text.style.TextGeometricTransform;
import androidx.compose.ui.text.style.TextIndent;
import androidx.compose.ui.text.style.TextMotion;
import androidx.compose.ui.unit.TextUnit;
import androidx.credentials.playservices.controllers.identityauth.beginsignin.CredentialProviderBeginSignInController;
import androidx.credentials.playservices.controllers.identityauth.createpassword.CredentialProviderCreatePasswordController;
import androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.CredentialProviderCreatePublicKeyCredentialController;
import androidx.credentials.playservices.controllers.identityauth.getsigninintent.CredentialProviderGetSignInIntentController;

import java.util.List;

import functions.ComposableAction;
import functions.ComposableFunction2;

public final class e_2 implements ComposableFunction2 {
    // Selects which lambda body invoke runs.
    public final int d;

    /**
     * The number alone fixes the behavior, and no other state is captured, so instances built with
     * equal numbers act the same.
     */
    public e_2(int i) {
        this.d = i;
    }

    @Override // functions.ComposableFunction2
    public final Object invoke(Object first, Object second) {
        switch (this.d) {
            case 0:
                // Cases 0 to 21 all go to SaversKt, each with the one value type its helper
                // expects.
                return SaversKt.l((SaverScope) first, (AnnotatedString) second);
            case 1:
                return SaversKt.p((SaverScope) first, (TextDecoration) second);
            case 2:
                return SaversKt.Q((SaverScope) first, (TextGeometricTransform) second);
            case 3:
                return SaversKt.J((SaverScope) first, (TextIndent) second);
            case 4:
                return SaversKt.g((SaverScope) first, (FontWeight) second);
            case 5:
                return SaversKt.A((SaverScope) first, (LinkAnnotation.Url) second);
            case 6:
                return SaversKt.B((SaverScope) first, (BaselineShift) second);
            case 7:
                // The raw List cast checks only that the value is a List, not the types of its
                // elements.
                return SaversKt.c((SaverScope) first, (List) second);
            case 8:
                return SaversKt.E((SaverScope) first, (TextRange) second);
            case 9:
                return SaversKt.k((SaverScope) first, (Shadow) second);
            case 10:
                return SaversKt.b((SaverScope) first, (TextUnit) second);
            case 11:
                return SaversKt.j((SaverScope) first, (Offset) second);
            case 12:
                return SaversKt.O((SaverScope) first, (LocaleList) second);
            case 13:
                return SaversKt.a((SaverScope) first, (Locale) second);
            case 14:
                return SaversKt.w((SaverScope) first, (LineHeightStyle) second);
            case 15:
                // This is the nested AnnotatedString.Range type, not the TextRange of case 8.
                return SaversKt.u((SaverScope) first, (AnnotatedString.Range) second);
            case 16:
                return SaversKt.P((SaverScope) first, (LinkAnnotation.Clickable) second);
            case 17:
                return SaversKt.D((SaverScope) first, (VerbatimTtsAnnotation) second);
            case 18:
                return SaversKt.e((SaverScope) first, (UrlAnnotation) second);
            case 19:
                return SaversKt.n((SaverScope) first, (ParagraphStyle) second);
            case 20:
                return SaversKt.G((SaverScope) first, (SpanStyle) second);
            case 21:
                return SaversKt.L((SaverScope) first, (TextLinkStyles) second);
            case 22:
                // Cases 22 to 24 use the Android-specific saver helpers in Savers_androidKt.
                return Savers_androidKt.d((SaverScope) first, (PlatformParagraphStyle) second);
            case 23:
                return Savers_androidKt.b((SaverScope) first, (LineBreak) second);
            case 24:
                return Savers_androidKt.f((SaverScope) first, (TextMotion) second);
            case 25:
                // Case 25 forwards to a static method on TextFieldValue itself rather than to a
                // saver file.
                return TextFieldValue.a((SaverScope) first, (TextFieldValue) second);
            case 26:
                // From here on the first argument is a CancellationSignal rather than a
                // SaverScope, and the second is a ComposableAction.
                return CredentialProviderBeginSignInController.$r8$lambda$s7gLnk0tya07XH5YR16e_nLUe5Y((CancellationSignal) first,
                        (ComposableAction) second);
            case 27:
                return CredentialProviderCreatePasswordController.$r8$lambda$4xsE6_U8LdShzJF3hGdYEfLpzLA((CancellationSignal) first,
                        (ComposableAction) second);
            case 28:
                return CredentialProviderCreatePublicKeyCredentialController.$r8$lambda$2HjwAtxekOufSUPFX5duZGbr2_s((CancellationSignal) first,
                        (ComposableAction) second);
            default:
                // The default handles 29 and also any other unlisted number, including negatives,
                // so a bad number lands here instead of failing.
                return CredentialProviderGetSignInIntentController.$r8$lambda$2JnOX4lfJWytLDIv3mbXNALxy_g((CancellationSignal) first,
                        (ComposableAction) second);
        }
    }
}
