/*
 * Forwards a log call to the SLF4J method for a level chosen at runtime. Ordinals.indexOf turns
 * the int into an index, and that index picks trace, debug, info, warn or error; an index outside
 * 0 to 4 drops the message.
 */
package app.util.dispatch;

import common.Ordinals;

import org.slf4j.Logger;

public final class Dispatch {

    /**
     * Maps the level through Ordinals.indexOf to one of the logger's five levels, logging the key
     * (the message pattern) with the target as its argument.
     */
    public static void invokeSingle(
            int action, Logger manager, String key, Object target) {

        switch (Ordinals.indexOf(action)) {
            case 0:
                manager.trace(key, target);
                return;
            case 1:
                manager.debug(key, target);
                return;
            case 2:
                manager.info(key, target);
                return;
            case 3:
                manager.warn(key, target);
                return;
            case 4:
                manager.error(key, target);
                return;
            default:
                // For an unmatched index nothing is logged and no error is raised.
                return;
        }
    }

    /**
     * Uses the same level choice as invokeSingle but calls the two-argument overloads, so target
     * and value fill the first two placeholders of key; for example, index 3 calls
     * manager.warn(key, target, value).
     */
    public static void invokeDouble(
            int action, Logger manager, String key, Object target, Object value) {

        switch (Ordinals.indexOf(action)) {
            case 0:
                manager.trace(key, target, value);
                return;
            case 1:
                manager.debug(key, target, value);
                return;
            case 2:
                manager.info(key, target, value);
                return;
            case 3:
                manager.warn(key, target, value);
                return;
            case 4:
                manager.error(key, target, value);
                return;
            default:
        }
    }
}
