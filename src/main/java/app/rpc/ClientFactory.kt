/*
 * Returns a new w3.l built from the given context and three fixed values.
 */
package app.rpc

import android.content.Context

object ClientFactory {

    @JvmStatic
    fun createClient(context: Context): w3.l {
        return w3.l(context, w3.l.k, z3.d_2.k0, z3.m_2.c)
    }

}
