package enterprise

import com.zenretro.api.data.Identity
import java.util.Date
import util.RelativeDateUtils

/**
 * Holds whether the signed-in account belongs to an enterprise. ProfileRepository sets it from
 * each fetched profile; the screens read it to hide what a managed account may not do.
 */
class EnterpriseManager {
    /**
     * False until a profile sets it, so before the first fetch every account counts as
     * non-enterprise.
     */
    var enterprise: Boolean = false

    /**
     * isEnterprise, enterpriseState and isManaged all read the same flag.
     */
    val isEnterprise get() = enterprise
    val enterpriseState get() = enterprise
    val isManaged get() = enterprise
    // Credits are bought by the company for an enterprise account, not in the app.
    val isCreditPurchaseAllowed get() = !enterprise

    /** True when the number's paid period has ended; a number without an end date never ends. */
    fun isExpired(identity: Identity): Boolean =
        identity.dateExpire != null && RelativeDateUtils.parseDate(identity.dateExpire).before(Date())
}
