/*
 * Builds a ClientImpl for each request by passing context, looper, settings and both listeners
 * straight through, plus the fixed values 352 and 0; apiOptions is not used.
 */
package app.result

import android.content.Context
import android.os.Looper

class ClientFactory : z3.a_2<ClientImpl, z3.c_2>() {
    override fun b(
        context: Context,
        looper: Looper,
        clientSettings: b4.h?,
        apiOptions: z3.c_2,
        callbacks: a4.u?,
        failedConnectionListener: a4.u?
    ): ClientImpl {
        return ClientImpl(
            context,
            looper,
            352,
            clientSettings,
            callbacks,
            failedConnectionListener,
            0
        )
    }
}
