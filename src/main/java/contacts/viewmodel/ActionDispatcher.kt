/*
 * Routes a one-argument call to one of many actions picked by the integer fixed at construction,
 * so one class can serve as many different Function1 callbacks. Each branch casts the stored
 * receiver and the incoming argument to the types that branch expects. It then returns what the
 * action returns, or Unit where the action yields nothing. Branches 0 and 1 build paged LiveData
 * of contacts from a repository, 2 shows a user's credits, 20 unregisters SIP with a token, 21
 * disposes a subscription, and the rest forward to library helpers. The classId and the receiver
 * type must match when the object is built, because a mismatch only shows up as a
 * ClassCastException when invoke runs.
 */
package contacts.viewmodel

import android.content.Context
import android.widget.TextView
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.snapshots.SnapshotStateObserver
import androidx.compose.ui.text.font.FontVariation
import androidx.compose.ui.text.font.a
import androidx.compose.ui.unit.Density
import androidx.credentials.exceptions.CreateCredentialException
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.playservices.controllers.identityauth.beginsignin.CredentialProviderBeginSignInController
import androidx.credentials.playservices.controllers.identityauth.createpassword.CredentialProviderCreatePasswordController
import androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.CredentialProviderCreatePublicKeyCredentialController
import androidx.credentials.playservices.controllers.identityauth.getsigninintent.CredentialProviderGetSignInIntentController
import androidx.credentials.playservices.controllers.identitycredentials.createdigitalcredential.CreateDigitalCredentialController
import androidx.credentials.playservices.controllers.identitycredentials.createpasswordcredential.CreatePasswordCredentialController
import androidx.credentials.playservices.controllers.identitycredentials.createpublickeycredential.CreatePublicKeyCredentialController
import androidx.lifecycle.viewmodel.compose.b
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import androidx.navigation.b_2
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.internal.NavGraphImpl
import androidx.paging.Pager
import androidx.paging.liveData
import androidx.room.CoroutinesRoom
import androidx.room.DatabaseConfiguration
import androidx.room.RoomConnectionManager
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.support.AutoClosingRoomOpenHelper
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import androidx.sqlite.db.SupportSQLiteDatabase
import app.contacts3.ProviderFactory
import app.contacts3.ContactsRepository
import app.sip.SipManager
import com.zenretro.api.data.JwtTokenEntity
import com.zenretro.api.data.User
import com.zenretro.selectidentity.SelectIdentityActivity
import com.stripe.android.StripePaymentController
import com.stripe.android.core.model.parsers.StripeErrorJsonParser
import com.stripe.android.core.networking.AnalyticsRequestV2Storage
import com.stripe.android.core.networking.SendAnalyticsRequestV2Worker
import com.stripe.android.financialconnections.model.FinancialConnectionsSession
import com.stripe.android.model.StripeIntent
import com.stripe.android.paymentelement.embedded.content.DefaultEmbeddedContentHelper
import com.stripe.android.payments.bankaccount.ui.CollectBankAccountViewModel
import com.stripe.android.payments.core.authentication.threeds2.Stripe3DS2NextActionHandler
import com.stripe.android.payments.core.injection.NextActionHandlerModule
import com.stripe.android.paymentsheet.model.PaymentSelection
import com.stripe.android.paymentsheet.navigation.PaymentSheetScreen
import com.stripe.android.paymentsheet.paymentdatacollection.cvcrecollection.CvcCompletionState
import com.stripe.android.view.AuthActivityStarterHost
import dagger.Lazy
import java.util.Locale
import java.util.concurrent.Callable
import org.json.JSONObject
import io.reactivex.disposables.Disposable

// One-argument callback bound to receiver; classId selects which action runs.
class ActionDispatcher(@JvmField val receiver: Any?, @JvmField val classId: Int) : Function1<Any?, Any?> {

    /**
     * Nothing is checked before the casts. The receiver and obj must already have the types of the
     * chosen branch. Any classId outside 0 to 28, negative or larger, falls into the else branch,
     * which casts the receiver to PaymentSheetScreen.CvcRecollection.
     */
    override fun invoke(obj: Any?): Any? {
        return when (classId) {
            0 -> {
                // ContactsViewModel.contacts creates this branch inside switchMap with itself as
                // the receiver, so obj is each new value of its messages LiveData. A null obj
                // passes the String? cast unchanged, while a non-String value throws
                // ClassCastException.
                val contactsViewModel = receiver as ContactsViewModel
                // The query string is the search box's phrase: the server lists the company
                // contacts that match it (all of them for an empty phrase).
                val phoneNumber = obj as String?
                val repository = contactsViewModel.contactsRepository
                // A new Pager is built on every call, so each new phrase gets its own LiveData,
                // and switchMap stops observing the previous one. ProviderFactory receives the
                // repository, the constant 0 and the phrase as they stand.
                Pager(ContactsRepository.pagingConfig(), pagingSourceFactory = ProviderFactory(repository, 0, phoneNumber)).liveData
            }
            1 -> {
                val contactSearchViewModel = receiver as ContactSearchViewModel
                // The receiver must be a ContactSearchViewModel, and only its repository is used.
                val phoneNumber2 = obj as String?
                val repository2 = contactSearchViewModel.contactsRepository
                // Null and empty phrases are treated alike. For example, null or "" builds
                // ProviderFactory(repository2, 1) with no phrase, while "ann" builds the b_2
                // source with 4, the repository, false and "ann".
                if (phoneNumber2 == null || phoneNumber2.length == 0) {
                    Pager(ContactsRepository.pagingConfig(), pagingSourceFactory = ProviderFactory(repository2, 1)).liveData
                } else {
                    Pager(ContactsRepository.pagingConfig(), pagingSourceFactory = b_2(4, repository2, false, phoneNumber2)).liveData
                }
            }
            2 -> {
                val selectIdentityActivity = receiver as SelectIdentityActivity
                (selectIdentityActivity.binding.creditsText as TextView).setText((obj as User).credits.toString())
                // Returning Unit gives the Function1 contract a value; branch 21 does the same.
                Unit
            }
            // Branches 3 to 19 pass the cast receiver and argument straight to library helpers and
            // return their result unchanged.
            3 -> SnapshotStateObserver.c(receiver as SnapshotStateObserver, obj)
            4 -> a(receiver as Density, obj as FontVariation.Setting)
            5 -> CredentialProviderBeginSignInController.`$r8$lambda$Kaw0gHj_DZL9mHvo8F5OH9G13lg`(receiver as CredentialProviderBeginSignInController, obj as GetCredentialException)
            6 -> CredentialProviderCreatePasswordController.`$r8$lambda$dG61krnOpNU8yDd_7HmRAO5Cw5s`(receiver as CredentialProviderCreatePasswordController, obj as CreateCredentialException)
            7 -> CredentialProviderCreatePublicKeyCredentialController.`$r8$lambda$_DOYgvV302yoLFAQmvweLGzh0f8`(receiver as CredentialProviderCreatePublicKeyCredentialController, obj as CreateCredentialException)
            8 -> CredentialProviderGetSignInIntentController.`$r8$lambda$dLxNKnQqoASPS7__Q4717ihVyag`(receiver as CredentialProviderGetSignInIntentController, obj as GetCredentialException)
            9 -> CreateDigitalCredentialController.`$r8$lambda$rga2cxlXeRWkItvs7cNWzi13zf4`(receiver as CreateDigitalCredentialController, obj as CreateCredentialException)
            10 -> CreatePasswordCredentialController.`$r8$lambda$YDhFzjNy9NBWiLm0kln8k3TttYY`(receiver as CreatePasswordCredentialController, obj as CreateCredentialException)
            11 -> CreatePublicKeyCredentialController.`$r8$lambda$ObdFZZ3D_CJFqKkg7sDONVZu9P0`(receiver as CreatePublicKeyCredentialController, obj as CreateCredentialException)
            12 -> b(receiver as Saver<*, *>, obj as MutableState<*>)
            13 -> FragmentNavigator.i(receiver as FragmentNavigator, obj as NavBackStackEntry)
            // This is the one branch whose receiver is passed without a cast, so the receiver type
            // is not checked at this step.
            14 -> NavGraphImpl.b(receiver, obj as NavDestination)
            15 -> CoroutinesRoom.a(receiver as Callable<*>, obj as SQLiteConnection)
            16 -> RoomConnectionManager.a(receiver as RoomConnectionManager, obj as SupportSQLiteDatabase)
            17 -> RoomDatabase.c(receiver as RoomDatabase, obj as DatabaseConfiguration)
            18 -> RoomSQLiteQuery.a(receiver as RoomSQLiteQuery, obj as SQLiteStatement)
            // Here the receiver is a Locale rather than an instance of the class that owns the
            // helper.
            19 -> AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.k(receiver as Locale, obj as SupportSQLiteDatabase)
            20 -> {
                val sipManager = receiver as SipManager
                val it = obj as JwtTokenEntity
                // The token comes from the JwtTokenEntity passed in at call time, not from any
                // stored state, and the result of unregisterSip is returned as it is.
                sipManager.api.unregisterSip(it.accessToken)
            }
            21 -> {
                (receiver as Disposable).dispose()
                Unit
            }
            // Branches 22 to 28 and the else branch forward to payment library helpers in the same
            // way, with no extra handling of the result.
            22 -> StripePaymentController.a(receiver as StripePaymentController, obj as AuthActivityStarterHost)
            // In branches 23, 24, 26 and 28 the receiver is a plain value (JSONObject, storage,
            // session or Lazy), not the helper's owning class, so whoever builds the dispatcher
            // must supply that exact type.
            23 -> StripeErrorJsonParser.a(receiver as JSONObject, obj as String)
            24 -> SendAnalyticsRequestV2Worker.a(receiver as AnalyticsRequestV2Storage, obj as Context)
            25 -> DefaultEmbeddedContentHelper.g(receiver as DefaultEmbeddedContentHelper, obj as PaymentSelection)
            26 -> CollectBankAccountViewModel.a(receiver as FinancialConnectionsSession, obj as StripeIntent)
            27 -> Stripe3DS2NextActionHandler.a(receiver as Stripe3DS2NextActionHandler, obj as AuthActivityStarterHost)
            28 -> NextActionHandlerModule.b(receiver as Lazy<*>, obj as AuthActivityStarterHost)
            else -> PaymentSheetScreen.CvcRecollection.a(receiver as PaymentSheetScreen.CvcRecollection, obj as CvcCompletionState)
        }
    }
}
