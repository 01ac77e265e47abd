package app.message

import android.text.method.LinkMovementMethod

/** Opens the links that Linkify marks in an incoming message's text. */
class IncomingLinkMovementMethod : LinkMovementMethod()
