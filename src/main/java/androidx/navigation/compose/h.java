/*
 * Wraps one captured object as a one-argument function whose body is picked by the tag fixed at
 * construction: tag 0 passes the captured Context with the Bundle argument to
 * NavHostController_androidKt.b, and every other tag passes the captured Function1 with a
 * transition scope to NavHostKt.z.
 */
package androidx.navigation.compose;

import android.content.Context;
import android.os.Bundle;

import androidx.compose.animation.AnimatedContentTransitionScope;

import kotlin.jvm.functions.Function1;

public final class h implements Function1 {
    // Selects which captured body runs in invoke.
    public final int d;
    public final Object e;

    public h(Object captured, int classId) {
        this.d = classId;
        this.e = captured;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object argument) {
        switch (this.d) {
            case 0:
                return NavHostControllerKt__NavHostController_androidKt.b((Context) this.e, (Bundle) argument);
            default:
                return NavHostKt.z((Function1) this.e, (AnimatedContentTransitionScope) argument);
        }
    }
}
