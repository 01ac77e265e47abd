/*
 * Gathers several unrelated callback interfaces in one class, with the constructor's kind choosing
 * what b and d do. b acts only when enabled is true, and each kind then sets static state or
 * starts work on one holder class, usually behind an n2.a_2.b check with errors sent to n2.a_2.a.
 * apply passes an e1_2 through o6.a_2.a.f and returns the resulting string as UTF-8 bytes. d, the
 * insets listener and the EGL release hook delegate to static methods, while get always throws.
 */
package app.callback

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.google.firebase.datatransport.TransportRegistrar
import com.microsoft.identity.common.internal.ui.DualScreenActivity
import i2.a1_2
import i2.p0_2
import java.nio.charset.Charset
import n6.e1_2
import org.json.JSONException
import p1.v0_2
import p1.w0_2
import tvi.webrtc.EglThread

/** Several small callbacks in one class; [kind] selects which one this instance is. */
class SwitchCallback(@JvmField val kind: Int) :
    i2.w, z2.h, OnApplyWindowInsetsListener, EglThread.ReleaseMonitor, e6.e_2, v5.i {

    /**
     * An argument that is not an e1_2 fails this cast with ClassCastException before any encoding
     * happens.
     */
    override fun apply(o: Any?): Any? {
        val event = o as e1_2
        return o6.a_2.a.f(event).toByteArray(Charset.forName("UTF-8"))
    }

    // Each kind switches on one feature once it is reported as enabled.
    override fun b(enabled: Boolean) {
        // A false flag returns at once in every branch, so this method never undoes earlier work.
        // Each branch except kinds 3 and 5 also skips when n2.a_2.b returns true for its class,
        // and passes any Throwable, with that class, to n2.a_2.a.
        when (kind) {
            0 -> {
                if (!enabled) return
                if (n2.a_2.b(b2.b_2::class.java)) return
                try {
                    val tracker = b2.b_2.a
                    if (!n2.a_2.b(tracker)) {
                        try {
                            // b2.b_2.c is replaced only when both the settings and a1_2.f's result
                            // are non-null. A failure here is reported against tracker, and the
                            // check below still runs.
                            val settings = i2.j0_2.k(p1.g0_2.b(), false)
                            if (settings != null) {
                                val strings = a1_2.f(settings.o)
                                if (strings != null) {
                                    b2.b_2.c = strings
                                }
                            }
                        } catch (e: Throwable) {
                            n2.a_2.a(e, tracker)
                        }
                    }
                    // The check reads c even if nothing was loaded above, so a value left from an
                    // earlier call can still turn the flag on. A null or empty c leaves b as it
                    // was.
                    val strings = b2.b_2.c
                    if (strings != null && !strings.isEmpty()) {
                        b2.b_2.b = true
                    }
                } catch (e: Throwable) {
                    n2.a_2.a(e, b2.b_2::class.java)
                }
            }
            1 -> {
                if (!enabled) return
                if (n2.a_2.b(b2.f::class.java)) return
                try {
                    b2.f.a.a()
                    if (!b2.f.c.isEmpty()) {
                        b2.f.b = true
                    }
                } catch (e: Throwable) {
                    n2.a_2.a(e, b2.f::class.java)
                }
            }
            2 -> {
                if (!enabled) return
                if (n2.a_2.b(b2.g::class.java)) return
                try {
                    b2.g.a.a()
                    // Unlike kinds 0 and 1, this kind can clear b: b becomes false only when c and
                    // d are both empty.
                    if (b2.g.c.isEmpty() && b2.g.d.isEmpty()) {
                        b2.g.b = false
                    } else {
                        b2.g.b = true
                    }
                } catch (e: Throwable) {
                    n2.a_2.a(e, b2.g::class.java)
                }
            }
            3 -> {
                if (!enabled) return
                val tag = s1.e_2.b
                val behavior = w0_2.APP_EVENTS
                try {
                    // The GET request's path is p1.g0_2.b() plus a fixed suffix, and it is logged
                    // before d() runs it. Only JSONException is caught, so any other exception
                    // leaves this method.
                    val request = p1.k0_2(
                        null,
                        p1.g0_2.b() + "/cloudbridge_settings",
                        null,
                        v0_2.GET,
                        p1.j0_2(1)
                    )
                    p0_2.b(behavior, tag as String, " \n\nCreating Graph Request: \n=============\n%s\n\n ", request)
                    request.d()
                } catch (e: JSONException) {
                    p0_2.b(behavior, tag as String, " \n\nGraph Request Exception: \n=============\n%s\n\n ", re.f.b(e))
                }
            }
            4 -> {
                if (!enabled) return
                if (n2.a_2.b(x1.b_2::class.java)) return
                try {
                    x1.b_2.c = true
                    x1.b_2.d = w1.b_2(p1.g0_2.a())
                    // The string joins a fixed prefix, the current p1.g0_2.r_2 and a fixed path.
                    x1.b_2.e = "https://www." + p1.g0_2.r_2 + "/privacy_sandbox/mobile/register/trigger"
                } catch (e: Throwable) {
                    n2.a_2.a(e, x1.b_2::class.java)
                }
            }
            5 -> {
                if (!enabled) return
                y1.b_2.a()
            }
            6 -> {
                if (!enabled) return
                if (n2.a_2.b(z1.a_2::class.java)) return
                try {
                    z1.a_2.a_5.set(true)
                } catch (e: Throwable) {
                    n2.a_2.a(e, z1.a_2::class.java)
                }
            }
            7 -> {
                if (!enabled) return
                if (n2.a_2.b(f2.b_2::class.java)) return
                try {
                    f2.b_2.b = true
                    f2.b_2.a.b()
                } catch (e: Throwable) {
                    n2.a_2.a(e, f2.b_2::class.java)
                }
            }
            8 -> {
                if (!enabled) return
                if (n2.a_2.b(d2.g::class.java)) return
                try {
                    // Only an Exception from execute is swallowed by the inner catch; other
                    // Throwables from building or submitting the task reach the outer catch.
                    val task = a2.c_2(5)
                    try {
                        p1.g0_2.c().execute(task)
                    } catch (e: Exception) {
                        // a rejected task is silently dropped
                    }
                } catch (e: Throwable) {
                    n2.a_2.a(e, d2.g::class.java)
                }
            }
            else -> {
                // Every kind outside 0 to 8 lands here, including 13 and 14, which are used by d.
                if (!enabled) return
                if (n2.a_2.b(v1.b_2::class.java)) return
                try {
                    v1.b_2.b = true
                    v1.b_2.a.a()
                } catch (e: Throwable) {
                    n2.a_2.a(e, v1.b_2::class.java)
                }
            }
        }
    }

    /**
     * Kinds 13 and 14 pick c and b; any other kind, including 0 to 8, picks TransportRegistrar.a.
     */
    override fun d(container: b4.h): Any? {
        return when (kind) {
            13 -> TransportRegistrar.c(container)
            14 -> TransportRegistrar.b(container)
            else -> TransportRegistrar.a(container)
        }
    }

    override fun get(): Any? {
        throw IllegalStateException()
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        return DualScreenActivity.k(view, insets)
    }

    override fun onRelease(thread: EglThread): Boolean {
        return EglThread.b(thread)
    }
}
