/*
 * Subclass of the ChatKit class i; setAttachmentVisible applies one visibility value to inherited
 * members f and h.
 */
package com.zenretro.customelements

import android.content.Context
import android.util.AttributeSet
import com.stfalcon.chatkit.messages.i

class MessageInputCustom : i {


    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)


    fun setAttachmentVisible (visibility: Int){
        f.visibility = visibility
        h.visibility = visibility
    }


}
