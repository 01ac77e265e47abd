package app.contacts

/** The upgrade products that SubscribeBottomDialog offers, kept as its rows' tags. */
object ContactsType {
    /**
     * These values are compared as row tags, so keep them unchanged.
     */
    const val UPGRADE_DAYS = "upgrade_days"
    const val UPGRADE_UNLIMITED_WEEK = "upgrade_unlimited_week"
    const val UPGRADE_UNLIMITED_MONTH = "upgrade_unlimited_month"
}

/**
 * One price of an upgrade: its group code ("unl", "weeks" or "month"), the product (ContactsType),
 * the cost, the text shown for it and the user it is offered to.
 */
data class ContactsPrices(
    val code: String?,
    val product: String?,
    val cost: Double?,
    val uiText: String?,
    val userId: String?
)

/** A number's unlimited-plan prices are kept under its number (ContactsPrices.userId). */
val com.zenretro.api.data.Identity.userId: String? get() = number
