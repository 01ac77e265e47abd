/*
 * Lets one Function1 class stand for thirty different one-argument calls, chosen by the id given
 * at construction. Case 0 logs a Throwable and returns Unit. Cases 1 to 4 cast the argument to a
 * fixed snapshot or text type before calling a helper. The remaining ids hand the argument uncast
 * to SaversKt or Savers_androidKt functions and return whatever those return.
 */
package app.clicks;

import androidx.compose.runtime.snapshots.GlobalSnapshot;
import androidx.compose.runtime.snapshots.SnapshotIdSet;
import androidx.compose.runtime.snapshots.SnapshotKt;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.AnnotatedStringKt;
import androidx.compose.ui.text.MultiParagraphKt;
import androidx.compose.ui.text.ParagraphInfo;
import androidx.compose.ui.text.SaversKt;
import androidx.compose.ui.text.Savers_androidKt;

import logging.ErrorLogger;

import com.zenretro.selectidentity.SelectIdentityActivity;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class SaverDispatcher implements Function1 {
    /**
     * Fixed at construction. Values 0 to 28 each pick their own branch, and every other value,
     * including negatives and anything from 29 up, falls to the default branch.
     */
    public final int id;

    @Override
    public final Object invoke(Object obj) {
        switch (this.id) {
            case 0: {
                // Throws ClassCastException when the argument is not a Throwable; returning
                // Unit.INSTANCE satisfies the Object return type of a Kotlin function.
                Throwable error = (Throwable) obj;
                int i = SelectIdentityActivity.$stable;
                ErrorLogger.instance.error(error);
                return Unit.INSTANCE;
            }
            case 1:
                return GlobalSnapshot.a(obj);
            case 2:
                return SnapshotKt.d((SnapshotIdSet) obj);
            case 3:
                return AnnotatedStringKt.c((AnnotatedString.Annotation) obj);
            case 4:
                return MultiParagraphKt.a((ParagraphInfo) obj);
            case 5:
                // From here through id 28 no cast is done, so a wrong argument type can only fail
                // inside the called function.
                return SaversKt.y(obj);
            case 6:
                return SaversKt.F(obj);
            case 7:
                return SaversKt.v(obj);
            case 8:
                return SaversKt.o(obj);
            case 9:
                return SaversKt.m(obj);
            case 10:
                return SaversKt.N(obj);
            case 11:
                return SaversKt.d(obj);
            case 12:
                return SaversKt.M(obj);
            case 13:
                return SaversKt.i(obj);
            case 14:
                return SaversKt.I(obj);
            case 15:
                return SaversKt.K(obj);
            case 16:
                return SaversKt.C(obj);
            case 17:
                return SaversKt.h(obj);
            case 18:
                return SaversKt.r(obj);
            case 19:
                return SaversKt.x(obj);
            case 20:
                return SaversKt.t(obj);
            case 21:
                return SaversKt.s(obj);
            case 22:
                return SaversKt.R(obj);
            case 23:
                return SaversKt.z(obj);
            case 24:
                return SaversKt.H(obj);
            case 25:
                return SaversKt.f(obj);
            case 26:
                return SaversKt.q(obj);
            case 27:
                return Savers_androidKt.e(obj);
            case 28:
                return Savers_androidKt.c(obj);
            default:
                return Savers_androidKt.a(obj);
        }
    }

    public SaverDispatcher(int i) {
        this.id = i;
    }
}
