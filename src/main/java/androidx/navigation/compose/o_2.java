/*
 * Adapts a transition lambda by capturing a navigator, two transition functions and a mutable
 * state. On each call it passes them, together with the incoming AnimatedContentTransitionScope,
 * to NavHostKt.C under tag 0 or to NavHostKt.b under any other tag.
 */
package androidx.navigation.compose;

import androidx.compose.animation.AnimatedContentTransitionScope;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function1;

public final class o_2 implements Function1 {
    // Selects which transition body runs in invoke.
    public final int d;
    public final ComposeNavigator e;
    public final Function1 f;
    public final Function1 g;
    public final MutableState h;

    public o_2(ComposeNavigator composeNavigator, Function1 firstTransition, Function1 secondTransition, MutableState mutableState, int classId) {
        this.d = classId;
        this.e = composeNavigator;
        this.f = firstTransition;
        this.g = secondTransition;
        this.h = mutableState;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object argument) {
        switch (this.d) {
            case 0: {
                MutableState mutableState = this.h;
                // The argument must be an AnimatedContentTransitionScope; every call passes the
                // same navigator, the same functions and the same MutableState instance.
                AnimatedContentTransitionScope scope = (AnimatedContentTransitionScope) argument;
                return NavHostKt.C(this.e, this.f, this.g, mutableState, scope);
            }
            default: {
                MutableState mutableState = this.h;
                AnimatedContentTransitionScope scope = (AnimatedContentTransitionScope) argument;
                return NavHostKt.b(this.e, this.f, this.g, mutableState, scope);
            }
        }
    }
}
