package viewmodel

import app.functions.ChatTimelineViewModel
import app.message.store.MessageDb
import com.zenretro.api.data.Identity
import com.zenretro.api.data.User

/**
 * The chat timeline's steps on its view model: 0 marks the conversation seen when it has unseen
 * messages (their count), 1 keeps the start time of the oldest loaded row (the next page loads
 * before it), 2 turns rows into timeline messages, 3 hands a loaded page to the screen, 4 keeps the
 * user (credits), 10 keeps the own number's identity.
 */
class ViewModelAction(private val viewModel: ChatTimelineViewModel, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        with(viewModel) {
            when (kind) {
                // The update is keyed by ownNumber + contactNumber and is skipped when the unseen
                // count is zero.
                0 -> if ((value as Int) > 0) repositoryMessage.database.messagesDao().updateMessages(ownNumber + contactNumber)
                // The last row of the page is taken as the oldest. An empty page leaves the
                // previous oldestTime in place.
                1 -> (value as List<*>).lastOrNull()?.let { oldestTime = (it as MessageDb).startTime }
                // Only kind 2 returns a new value. Every other kind returns its input unchanged.
                2 -> return (value as List<*>).map { ChatTimelineViewModel.toUiMessage(it as MessageDb) }
                3 -> messages.postValue(value as List<*>)
                4 -> userData.postValue(value as User)
                else -> {
                    identity = value as Identity
                    identityData.postValue(value)
                }
            }
        }
        return value
    }
}
