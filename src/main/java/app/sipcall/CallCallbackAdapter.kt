/*
 * Forwards calls from many callback interfaces to one target object, whose type must match what
 * the called method and kind expect, or the cast throws ClassCastException. accept and apply pick
 * the target type by kind, and onSuccess picks between two credential controllers. onRefresh
 * reloads a chat timeline's messages. decorate, execute, initialize and proceed hand their
 * arguments to HttpCore bootstrap, shutdown, TLS and filter-chain code whatever the kind.
 */
package app.sipcall

import androidx.credentials.playservices.controllers.blockstore.createrestorecredential.CredentialProviderCreateRestoreCredentialController
import androidx.credentials.playservices.controllers.blockstore.getrestorecredential.CredentialProviderGetRestoreCredentialController
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.account.AccountAction
import app.api.ResponseMapper
import app.identity.IdentityLiveDataFunction
import app.newnumber.ui.AreaSelectionHandler
import app.newnumber.ui.ActionFunction
import app.newnumber.ui.CountriesLoader
import app.newnumber.ui.NumberDetailsHandler
import com.zenretro.chat.ChatTimeline
import org.apache.hc.core5.function.Callback
import org.apache.hc.core5.function.Decorator
import org.apache.hc.core5.http.ClassicHttpRequest
import org.apache.hc.core5.http.HttpException
import org.apache.hc.core5.http.impl.bootstrap.AsyncServerBootstrap
import org.apache.hc.core5.http.io.HttpFilterChain
import org.apache.hc.core5.http.io.support.HttpServerFilterChainElement
import org.apache.hc.core5.http.nio.AsyncServerExchangeHandler
import org.apache.hc.core5.http.nio.command.ShutdownCommand
import org.apache.hc.core5.http.nio.ssl.BasicClientTlsStrategy
import org.apache.hc.core5.http.protocol.HttpContext
import org.apache.hc.core5.net.NamedEndpoint
import org.apache.hc.core5.reactor.Command
import org.apache.hc.core5.reactor.IOSession
import org.apache.hc.core5.reactor.ssl.SSLSessionInitializer
import td.g
import td.o_2
import l5.g as L5G
import og.n0_2
import javax.net.ssl.SSLEngine
import java.io.IOException

/** Adapts [target] to the callback interfaces below; [kind] selects the call made. */
class CallCallbackAdapter(
    private val target: Any?,
    private val kind: Int
) : g<Any?>, L5G<Any?>, SwipeRefreshLayout.OnRefreshListener, o_2<Any?, Any?>, n0_2,
    Decorator<AsyncServerExchangeHandler>, HttpFilterChain, Callback<IOSession>, SSLSessionInitializer {

    /**
     * Each kind runs exactly one function and drops its result; kinds without a case here (11, 12,
     * 15, 17, 18 and any above 22) go to ActionFunction. So an adapter built with kind 17 would
     * cast target to ActionFunction if accept were called on it.
     */
    override fun accept(t: Any?) {
        when (kind) {
            0 -> (target as ResponseMapper).invoke(t)
            1 -> (target as ResponseMapper).invoke(t)
            2 -> (target as com.stripe.android.link.d_2).invoke(t)
            3 -> (target as CallActionFunction).invoke(t)
            4 -> (target as CallEventFunction).invoke(t)
            5 -> (target as ResponseMapper).invoke(t)
            6 -> (target as com.stripe.android.paymentelement.confirmation.intent.b_2).invoke(t)
            7 -> (target as CallEventFunction).invoke(t)
            8 -> (target as ResponseMapper).invoke(t)
            9 -> (target as IdentityLiveDataFunction).invoke(t)
            10 -> (target as ResponseMapper).invoke(t)
            13 -> (target as ResponseMapper).invoke(t)
            14 -> (target as ResponseMapper).invoke(t)
            16 -> (target as AreaSelectionHandler).invoke(t)
            19 -> (target as CountriesLoader).invoke(t)
            20 -> (target as NumberDetailsHandler).invoke(t)
            21 -> (target as ResponseMapper).invoke(t)
            22 -> (target as NumberDetailsHandler).invoke(t)
            else -> (target as ActionFunction).invoke(t)
        }
    }

    /**
     * Only kind 17 reaches CountriesLoader; kind 15 and every other kind cast target to
     * ResponseMapper and return what it gives back.
     */
    override fun apply(p0: Any?): Any? {
        return when (kind) {
            15 -> (target as ResponseMapper).invoke(p0)
            17 -> (target as CountriesLoader).invoke(p0)
            else -> (target as ResponseMapper).invoke(p0)
        }
    }

    /**
     * Ignores kind: target is cast to AsyncServerBootstrap and passed with handler to
     * AsyncServerBootstrap.c, whose result replaces the handler.
     */
    override fun decorate(handler: AsyncServerExchangeHandler): AsyncServerExchangeHandler {
        return AsyncServerBootstrap.c(target as AsyncServerBootstrap, handler)
    }

    /**
     * Ignores kind: target is cast to Command.Priority and passed with the session to
     * ShutdownCommand.a.
     */
    override fun execute(session: IOSession) {
        ShutdownCommand.a(target as Command.Priority, session)
    }

    /**
     * Ignores kind: target must be the BasicClientTlsStrategy that is passed with the endpoint and
     * engine to its static a.
     */
    override fun initialize(endpoint: NamedEndpoint, engine: SSLEngine) {
        BasicClientTlsStrategy.a(target as BasicClientTlsStrategy, endpoint, engine)
    }

    /**
     * Ignores kind: target must be a ChatTimeline. refresh(false) is subscribed on oe.a_2.c, with
     * AccountAction(3) as the first callback and ActionFunction(24) as the second. The resulting
     * disposable goes, together with the view model's disposables, to x5.a_2.h.
     */
    override fun onRefresh() {
        val viewModel = (target as ChatTimeline).viewModelChatTimeline
        x5.a_2.h(
            viewModel.disposables,
            viewModel.messageRepository.refresh(false)
                .subscribeOn(oe.a_2.c)
                .subscribe(AccountAction(3), ActionFunction(24))
        )
    }

    /**
     * Kind 11 passes the result to the create-restore-credential controller with target as n.a_2;
     * every other kind uses the get-restore-credential controller with target as o.a_2.
     */
    override fun onSuccess(result: Any?) {
        when (kind) {
            11 -> CredentialProviderCreateRestoreCredentialController.`$r8$lambda$VEjVoVfEKzoZl3xJEPkfQnRrzPw`(
                target as n.a_2, result)
            else -> CredentialProviderGetRestoreCredentialController.`$r8$lambda$H4BHkP6Kvw_SR8L5_8Ai4MwlfUs`(
                target as o.a_2, result)
        }
    }

    @Throws(IOException::class, HttpException::class)
    override fun proceed(request: ClassicHttpRequest, trigger: HttpFilterChain.ResponseTrigger, context: HttpContext) {
        (target as HttpServerFilterChainElement).handle(request, trigger, context)
    }

}
