/*
 * Single Function1 implementation that routes its one argument to a fixed static call chosen by
 * caseId: cases 0 to 2 run MessageDbDao queries against an SQLite connection, case 3 logs a
 * Throwable, and cases 4 onward forward to helpers on Stripe SDK classes. The argument is cast to
 * the type the chosen case expects, so the creator must pair each case number with matching input,
 * or invoke throws ClassCastException. The object holds no state besides caseId, so one instance
 * per case can be reused.
 */
package app.message.store;

import android.content.Context;

import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.navigation.NavArgumentBuilder;
import androidx.sqlite.SQLiteConnection;

import com.stripe.android.attestation.AttestationViewModel;
import com.stripe.android.challenge.confirmation.IntentConfirmationChallengeUIKt;
import com.stripe.android.challenge.confirmation.IntentConfirmationChallengeWebView;
import com.stripe.android.challenge.passive.PassiveChallengeViewModel;
import com.stripe.android.challenge.passive.warmer.activity.PassiveChallengeWarmerViewModel;
import com.stripe.android.common.coroutines.CoalescingOrchestrator;
import com.stripe.android.customersheet.CustomerSheetViewAction;
import com.stripe.android.customersheet.ui.CustomerSheetScreenKt;
import com.stripe.android.link.LinkAccountUpdate;
import com.stripe.android.link.LinkControllerInteractor;
import com.stripe.android.link.LinkScreen;
import com.stripe.android.link.RealLinkConfigurationCoordinator;
import com.stripe.android.link.injection.LinkComponent;
import com.stripe.android.link.model.LinkAccount;
import com.stripe.android.model.parsers.ConsumerSessionLookupJsonParser;
import com.stripe.android.model.parsers.ConsumerSessionRefreshJsonParser;
import com.stripe.android.networking.StripeApiRepository;

import kotlin.jvm.functions.Function1;

import logging.ErrorLogger;

import json.JsonSettings;

import common.ErrorConstants;
import common.UnitValue;

public final class ScreenFunctionDispatcher implements Function1 {
    /**
     * Fixed at construction; it alone decides which branch invoke takes.
     */
    public final int caseId;

    public ScreenFunctionDispatcher(int i) {
        this.caseId = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.caseId) {
            case 0:
                // Cases 0 to 2 need an open SQLiteConnection and return the query result
                // unchanged.
                return MessageDbDao.queryMissedAll((SQLiteConnection) obj);
            case 1:
                return MessageDbDao.queryLatestMessagesAndroid11((SQLiteConnection) obj);
            case 2:
                return MessageDbDao.queryLatestMessages((SQLiteConnection) obj);
            case 3:
                // Logging gives no result of its own, so this branch returns UnitValue.VALUE to
                // satisfy the Function1 return type.
                ErrorLogger.INSTANCE.error((Throwable) obj);
                return UnitValue.VALUE;
            case 4:
                // Cases 4 to 28 are pure forwarding: the argument is cast and the helper's return
                // value is passed back as it is.
                return AttestationViewModel.a((CreationExtras) obj);
            case 5:
                return IntentConfirmationChallengeUIKt.d((Context) obj);
            case 6:
                return IntentConfirmationChallengeUIKt.b((IntentConfirmationChallengeWebView) obj);
            case 7:
                return PassiveChallengeViewModel.a((CreationExtras) obj);
            case 8:
                return PassiveChallengeWarmerViewModel.b((CreationExtras) obj);
            case 9:
                return CoalescingOrchestrator.a(obj);
            case 10:
                return CustomerSheetScreenKt.e((CustomerSheetViewAction) obj);
            case 11:
                // Cases 11 and 12 take the same State type, so swapping their numbers would still
                // compile and run but would call a different helper.
                return LinkControllerInteractor.r((LinkControllerInteractor.State) obj);
            case 12:
                return LinkControllerInteractor.e((LinkControllerInteractor.State) obj);
            case 13:
                return LinkControllerInteractor.p((LinkAccountUpdate.Value) obj);
            case 14:
                return LinkControllerInteractor.h((LinkAccount) obj);
            case 15:
                // Cases 15 to 17 each hand the same NavArgumentBuilder argument to a different
                // helper.
                return LinkScreen.UpdateCard.b((NavArgumentBuilder) obj);
            case 16:
                return LinkScreen.UpdateCard.c((NavArgumentBuilder) obj);
            case 17:
                return LinkScreen.UpdateCard.d((NavArgumentBuilder) obj);
            case 18:
                return RealLinkConfigurationCoordinator.a((LinkComponent) obj);
            case 19:
                return RealLinkConfigurationCoordinator.b((LinkAccount) obj);
            case 20:
                return RealLinkConfigurationCoordinator.c((LinkAccountUpdate.Value) obj);
            case 21:
                return ConsumerSessionLookupJsonParser.a((JsonSettings) obj);
            case 22:
                return ConsumerSessionRefreshJsonParser.a((JsonSettings) obj);
            case 23:
                // Cases 23 to 28 and the default all take ErrorConstants and differ only in which
                // StripeApiRepository helper they call.
                return StripeApiRepository.B((ErrorConstants) obj);
            case 24:
                return StripeApiRepository.g((ErrorConstants) obj);
            case 25:
                return StripeApiRepository.s((ErrorConstants) obj);
            case 26:
                return StripeApiRepository.K((ErrorConstants) obj);
            case 27:
                return StripeApiRepository.D((ErrorConstants) obj);
            case 28:
                return StripeApiRepository.y((ErrorConstants) obj);
            // Every case number above 28, and any negative one, reaches this branch.
            default:
                return StripeApiRepository.d((ErrorConstants) obj);
        }
    }
}
