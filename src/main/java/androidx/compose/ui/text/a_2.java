/*
 * Adapts one of four AnnotatedStringKt routines to a three-argument lambda and binds a LocaleList
 * captured at construction. Each call casts the arguments to a String and two Integers and passes
 * them after the locale list.
 */
package androidx.compose.ui.text;

import androidx.compose.ui.text.intl.LocaleList;

import functions.ComposableLambda1;

public final class a_2 implements ComposableLambda1 {
    // Selects which lambda body invoke runs.
    public final int d;
    public final LocaleList e;

    public a_2(int i, LocaleList localeList) {
        this.d = i;
        this.e = localeList;
    }

    @Override // functions.ComposableLambda1
    public final Object invoke(Object first, Object second, Object third) {
        int i = this.d;
        String str = (String) first;
        // Unboxing throws NullPointerException if either integer argument is null, and any wrong
        // argument type fails the cast.
        int intValue = (Integer) second;
        int intValue2 = (Integer) third;
        switch (i) {
            case 0:
                return AnnotatedStringKt.e(this.e, str, intValue, intValue2);
            case 1:
                return AnnotatedStringKt.a(this.e, str, intValue, intValue2);
            case 2:
                return AnnotatedStringKt.d(this.e, str, intValue, intValue2);
            default:
                return AnnotatedStringKt.b(this.e, str, intValue, intValue2);
        }
    }
}
