/*
 * Bundles several NewMessageActivity callbacks into one Function1, with receiverId choosing the
 * behaviour: 0 handles a picked contact, 1 toggles a view on text change, 2 runs a search, 3 feeds
 * search pages to the adapter, 4 shows the current identity, and any other id compares text with
 * the last query. Kind 2 creates a kind 3 instance itself to receive search results. Every kind
 * returns Unit except the last, which returns a Boolean.
 */
package app.tasks

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil

import androidx.compose.material.ripple.a_2
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingData

import app.common.ResultUtils
import app.contact.ContactRecord
import util.FlagResolver
import util.ShareUtils

import com.zenretro.api.data.Identity
import com.zenretro.message.NewMessageActivity

import java.util.Locale

import kotlinx.coroutines.launch

class NewMessageLambda(private val newMessageActivity: NewMessageActivity, private val receiverId: Int) :
    Function1<Any?, Any> {
  override operator fun invoke(p1: Any?): Any {
    when (receiverId) {
      0 -> {
        // With a null contact the field text is cleared, the number becomes "" and the business
        // flag false, and applyNumber alone decides whether the toast or the chat follows.
        val contact = p1 as ContactRecord?
        val textView = (newMessageActivity.binding.drawerContainer as EditText)
        textView.setText(contact?.name)
        // Posts a_2(newMessageActivity, 25) to run on the activity's main handler 2000 ms later,
        // independent of the number check below.
        newMessageActivity.mainHandler.postDelayed(a_2(newMessageActivity, 25), 2000)
        var phone: String? = null
        if (contact != null) {
          phone = ResultUtils.pickPhoneNumber(contact.phones, (newMessageActivity.binding.drawerContainer as EditText).context)
        }
        val number = phone ?: ""
        val isBusiness = contact?.isBusiness == true

        if (!newMessageActivity.applyNumber(number, isBusiness)) {
          Toast.makeText(newMessageActivity, "Number is not valid", Toast.LENGTH_SHORT).show()
        } else {
          newMessageActivity.openChat()
        }
        return Unit
      }
      1 -> {
        // Empty text hides tvLifeTimeOneday and any other text shows it.
        val text = p1 as CharSequence?
        if (text!!.isNotEmpty()) {
          newMessageActivity.binding.tvLifeTimeOneday.visibility = View.VISIBLE
        } else {
          newMessageActivity.binding.tvLifeTimeOneday.visibility = View.GONE
        }
        return Unit
      }
      2 -> {
        val text = p1 as CharSequence
        val value = newMessageActivity.viewModelNewMessage
        value.search(text.toString())
        // the search's pages go to the list (kind 3); one observer serves every later query
        if (!value.searchResults.hasObservers()) value.searchResults.observe(newMessageActivity) { NewMessageLambda(newMessageActivity, 3)(it) }
        // Stored after the search starts so the fallback kind can tell whether later text differs
        // from this query.
        newMessageActivity.searchQuery = text.toString()
        return Unit
      }
      3 -> {
        @Suppress("UNCHECKED_CAST")
        val pagingData = p1 as PagingData<ContactRecord>
        // submitData suspends, so it runs in the activity's lifecycleScope and is cancelled with
        // the activity.
        newMessageActivity.lifecycleScope.launch {
          newMessageActivity.adapter.submitData(pagingData)
        }
        return Unit
      }
      4 -> {
        val identity = p1 as Identity?
        val activity = newMessageActivity
        // Stored before the display is updated, so the editor listener's expiry check sees this
        // identity.
        activity.identity = identity
        if (activity.isSearching && activity.adapter.itemCount == 0) {
          // Проверяем, является ли текст в EditText валидным номером телефона
          val phoneNumber =
            (newMessageActivity.binding.drawerContainer as EditText).text
                .toString()
          if (ShareUtils.isValidPhoneNumber(phoneNumber.replace(Regex("[^A-Za-z0-9\\\\s]"), ""))) {
            val hasPlusSign = (newMessageActivity.binding.drawerContainer as EditText).text
                .toString()
                .startsWith("+", true)
          }
        }
        val labelView = newMessageActivity.binding.lifetimeTwoweek
        labelView.text = identity?.label
        val numberView = newMessageActivity.binding.lifetimeSevenday
        // Parses the number with the upper-cased country as region and formats it internationally,
        // so "2025550123" with country "us" becomes "+1 202-555-0123".
        val phoneData =
            runCatching {
              newMessageActivity.phoneNumberUtil.format(
                  newMessageActivity.phoneNumberUtil.parse(
                      identity?.number, identity?.country?.uppercase(Locale.getDefault())),
                  PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL)
            }
        val number = identity?.number
        // If parsing or formatting throws, for example on a null or unparsable number, the raw
        // number is shown, or "" when there is none.
        numberView.text = phoneData.getOrDefault(number ?: "")
        val flag = (newMessageActivity.binding.btnStartNewChat as ImageView)
        val countryCode = identity?.country?.uppercase(Locale.getDefault())
        // The flag image comes from the same upper-cased country code used as the parse region.
        flag.setImageResource(FlagResolver.getFlagResource(countryCode))
        return Unit
      }
      else -> {
        // Returns true only when the text differs from the stored searchQuery: with searchQuery
        // "ann", the text "ann" gives false and "anna" gives true.
        val text = p1 as CharSequence
        return text.toString() != newMessageActivity.searchQuery
      }
    }
  }
}
