/*
 * Checks that Dispatch turns a numeric level into the matching SLF4J logger method. A dynamic
 * proxy stands in for the Logger and records every void logging call with its arguments. Levels 1,
 * 4 and 5 map to error, debug and trace, and out-of-range levels log nothing.
 */
package app.util.dispatch

import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.slf4j.Logger

class DispatchTest {

    /**
     * Each entry is the method name followed by its arguments, in call order.
     */
    private val calls = mutableListOf<List<Any?>>()

    /** A logger that records each logging call as (method, arguments...). */
    private val logger = Proxy.newProxyInstance(Logger::class.java.classLoader, arrayOf(Logger::class.java)) { _, method, args ->
        if (method.returnType == Void.TYPE) calls.add(listOf(method.name) + (args?.toList() ?: emptyList()))
        // Boolean methods return true, so any isXEnabled check passes; String methods return
        // "test", and every other method returns null.
        if (method.returnType == java.lang.Boolean.TYPE) true else if (method.returnType == String::class.java) "test" else null
    } as Logger

    @Test
    fun levelNumberPicksTheLoggerLevel() {
        // The USB and PIV callers log with level 4, the debug level.
        Dispatch.invokeSingle(4, logger, "permission result {}", true)
        // Level 1 goes to error, with both arguments passed in order.
        Dispatch.invokeDouble(1, logger, "slot {} of type {}", "9a", "RSA")
        Dispatch.invokeSingle(5, logger, "trace {}", 1)
        assertEquals(
            listOf(
                listOf("debug", "permission result {}", true),
                listOf("error", "slot {} of type {}", "9a", "RSA"),
                listOf("trace", "trace {}", 1),
            ),
            calls,
        )
    }

    @Test
    fun unknownLevelLogsNothing() {
        // 0 and 6 fall outside the known levels, so no logger method is called.
        Dispatch.invokeSingle(0, logger, "x {}", 1)
        Dispatch.invokeDouble(6, logger, "x {} {}", 1, 2)
        assertEquals(emptyList<List<Any?>>(), calls)
    }
}
