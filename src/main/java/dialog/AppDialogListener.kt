package dialog

import com.stfalcon.chatkit.messages.m_2

/** A screen that reacts to clicks and long clicks on the messages of its list. */
interface AppDialogListener : m_2.MessageClickListener, m_2.MessageLongClickListener
