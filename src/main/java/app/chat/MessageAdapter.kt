/*
 * Creates chat message view holders, choosing a layout for each view type and remembering the
 * voice holders it creates. A set of fixed view types each map to one holder configuration. Any
 * other type is matched by absolute value against the registered configurations in holders.g.
 * Voice holders are appended to voiceHolders, and recycled MMS holders have their Glide image
 * cleared.
 */
package app.chat

import android.util.SparseArray
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.zenretro.chat.customelements.IncomingMMSViewHolder
import com.zenretro.chat.customelements.IncomingVoiceHolder
import com.zenretro.chat.customelements.OutgoingMMSViewHolder
import com.zenretro.chat.customelements.OutgoingVoiceHolder
import com.stfalcon.chatkit.messages.MessageHolders
import com.stfalcon.chatkit.messages.c_2
import com.stfalcon.chatkit.messages.m_2
import com.stfalcon.chatkit.commons.ViewHolder as MessageViewHolder

class MessageAdapter(holders: MessageHolders) : m_2() {
    /**
     * Only onCreateViewHolder adds to this list, and nothing in this class removes entries, so it
     * keeps holders that were later recycled.
     */
    val voiceHolders: ArrayList<RecyclerView.ViewHolder> = ArrayList()

    /**
     * The superclass fields are set before any holder is created, because onCreateViewHolder reads
     * super.b, which holds the constructor's holders, and super.g.
     */
    init {
        super.h = SparseArray()
        super.c = "0"
        super.b = holders
        super.a = ArrayList()
    }
	
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        val holders = super.b
        val style = super.g

        	val viewHolder = when (viewType) {
			132 -> {
				MessageHolders.b(parent, holders.e, style)
			}
			-132 -> {
				MessageHolders.b(parent, holders.f, style)
			}
			131 -> {
				MessageHolders.b(parent, holders.c, style)
			}
			130 -> {
				MessageHolders.a(parent, holders.b, holders.a, style)
			}
			-131 -> {
				MessageHolders.b(parent, holders.d, style)
			}
			else -> {
				// Look up a registered content type; positive view types use the first holder config, negative ones the second
				var holder: MessageViewHolder? = null

				for (config in holders.g) {
					config as c_2
					// Matching ignores the sign, so viewType 7 and -7 find the same config; 7 then
					// builds from config.b and -7 from config.c.
					if (Math.abs(config.a) == Math.abs(viewType)) {
						holder = if (viewType > 0) {
							MessageHolders.a(parent, config.b.b, config.b.a, style)
						} else {
							MessageHolders.a(parent, config.c.b, config.c.a, style)
						}
						break
					}
				}

                // Reached only when no registered config matches, so an unknown view type throws
                // instead of returning null.
                holder ?: throw IllegalStateException("Wrong message view type. Please, report this issue on GitHub with full stacktrace in description.")
            }
        }

        if (viewHolder is IncomingVoiceHolder || viewHolder is OutgoingVoiceHolder)
            voiceHolders.add(viewHolder)

		return viewHolder
    }

    override fun onViewRecycled(holder: MessageViewHolder) {
        // Clearing the Glide request keeps a pending image load from landing in a holder that is
        // about to be bound to another message.
        super.onViewRecycled(holder)
        if (holder is OutgoingMMSViewHolder) {
			val image = holder.image
			Glide.with(image).clear(image)
        }
		
    	if (holder is IncomingMMSViewHolder) {
			val image = holder.image
			Glide.with(image).clear(image)
        }
    }
}
