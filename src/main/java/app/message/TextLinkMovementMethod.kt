package app.message

import android.text.method.LinkMovementMethod

/** Opens the links that Linkify marks in an outgoing message's text. */
class TextLinkMovementMethod : LinkMovementMethod()
