package transport.cct

import io.reactivex.functions.Consumer

/**
 * The app's kind (29, app.ui.ClickHandler's share error consumer) of the merged ConsumerWrapper.kt,
 * which stays left out of the build (its other kinds call the Play services credential
 * controllers' lambdas, RxRoom and DataTransport CCT internals). Body as in that file's accept
 * branch for the kinds it does not list.
 */
class ConsumerWrapper(
    val target: Any,
    val kind: Int
) : Consumer<Any?> {

    /**
     * kind is not read. Every value goes to target, which must be an androidx.navigation.f.
     */
    override fun accept(o: Any?) {
        (target as androidx.navigation.f).invoke(o)
    }
}
