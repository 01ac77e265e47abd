package transport.cct

import io.reactivex.functions.Consumer

/*
 * The app's kinds of the merged ConsumerWrapper (ConsumerWrapper.kt, left out: its other roles
 * call Credentials, Room, WebView and DataTransport internals): an Rx consumer that hands each
 * value to the one-argument function it wraps (ClickHandler's share error, kind 29).
 */
class ConsumerWrapper(
    val target: Any,
    val kind: Int
) : Consumer<Any?> {
    override fun accept(o: Any?) {
        @Suppress("UNCHECKED_CAST")
        (target as (Any?) -> Any?).invoke(o)
    }
}
