package payments

import com.zenretro.api.data.Pricing

/**
 * The answers of the paid-plan dialogs to the screen that opened them (ActionCallback kinds 10 to
 * 12): the dialog is ready, a price was picked, the number should be shown again, a plan was
 * chosen.
 */
interface PaymentListener {
    fun onReady()
    /**
     * Carries the price that was picked. The other callbacks carry no value.
     */
    fun onPricing(pricing: Pricing)
    fun refresh()
    fun onSelected()
}
