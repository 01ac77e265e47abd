package androidx.compose.runtime.snapshots

import app.contacts3.CompanyContactsPagingSource
import com.zenretro.api.data.JwtTokenEntity

/**
 * Merged lambda; the app's one kind (4) is CompanyContactsLoader2's, run through
 * registration.support.CallbackAdapter 26: the valid token -> the company-contacts request of [page].
 */
class e_2(private val cache: CompanyContactsPagingSource, private val page: Int, private val kind: Int) : (Any?) -> Any? {
    /**
     * kind is never read. p1 must be a JwtTokenEntity, and the request's last argument is always
     * the empty string.
     */
    override fun invoke(p1: Any?): Any? =
        cache.ringFourApi.getCompanyContacts((p1 as JwtTokenEntity).accessToken, page, "")
}
