package app.util.dispatch;

import common.Ordinals;

import connection.ServiceConnectionManager;

public final class Dispatch {

    /**
     * Maps the action through Ordinals.indexOf to one of five manager handlers, passing the target
     * and key.
     */
    public static void invokeSingle(
            int action, ServiceConnectionManager manager, String key, Object target) {

        switch (Ordinals.indexOf(action)) {
            case 0:
                manager.handleFirst(target, key);
                return;
            case 1:
                manager.handleSecond(target, key);
                return;
            case 2:
                manager.handleThird(target, key);
                return;
            case 3:
                manager.handleFourth(target, key);
                return;
            case 4:
                manager.handleFifth(target, key);
                return;
            // Any index outside 0 to 4 is ignored silently, so an unknown action does nothing.
            default:
                return;
        }
    }

    /**
     * Works like invokeSingle but forwards an extra value. Indexes outside 0 to 4 fall through and
     * return without any call.
     */
    public static void invokeDouble(
            int action, ServiceConnectionManager manager, String key, Object target, Object value) {

        switch (Ordinals.indexOf(action)) {
            case 0:
                manager.handleFirstWithValue(target, key, value);
                return;
            case 1:
                manager.handleSecondWithValue(target, key, value);
                return;
            case 2:
                manager.handleThirdWithValue(target, key, value);
                return;
            case 3:
                manager.handleFourthWithValue(target, key, value);
                return;
            case 4:
                manager.handleFifthWithValue(target, key, value);
                return;
            default:
        }
    }
}
