/*
 * Plan states that AccountStep's last branch posts to loadingLive; Trial carries the remaining and
 * total counts copied from the profile's trial data.
 */
package app.account

sealed class PlanStatus {

    data class Trial(
        val daysRemaining: Int = 0,
        val daysTotal: Int = 0,
        val leftCalls: Int = 0,
        val leftSms: Int = 0,
        val limitCalls: Int = 0,
        val limitSms: Int = 0,
        val number: String = "",
    ) : PlanStatus()

    data object Business : PlanStatus()

    data object Completed : PlanStatus()

    data object Unknown : PlanStatus()
}
