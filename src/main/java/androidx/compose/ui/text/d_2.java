/*
 * Wraps a MultiParagraphIntrinsics so that one of its two float-producing helpers can be called as
 * a no-argument ComposableAction, with the case number picking which one.
 */
package androidx.compose.ui.text;

import functions.ComposableAction;

public final class d_2 implements ComposableAction {
    // Selects which lambda body invoke runs.
    public final int d;
    public final MultiParagraphIntrinsics e;

    public d_2(MultiParagraphIntrinsics multiParagraphIntrinsics, int i) {
        this.d = i;
        this.e = multiParagraphIntrinsics;
    }

    @Override // functions.ComposableAction
    public final Object invoke() {
        float b;
        switch (this.d) {
            case 0:
                b = MultiParagraphIntrinsics.b(this.e);
                break;
            default:
                b = MultiParagraphIntrinsics.a(this.e);
                break;
        }
        // The float result is boxed because invoke returns Object.
        return Float.valueOf(b);
    }
}
