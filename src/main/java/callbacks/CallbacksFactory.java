package callbacks;

import dagger.internal.Factory;

import registration.callbacks.SmsCodeReceiver;

/**
 * Makes the graph's SmsCodeReceiver, the receiver of the sign-in code text.
 */
public final class CallbacksFactory implements Factory {

    /**
     * The one shared factory, created on first use of this holder.
     */
    public static final class InstanceHolder {
        public static final CallbacksFactory INSTANCE = new CallbacksFactory();
    }

    @Override
    public Object get() {
        // Each call builds a new receiver.
        return new SmsCodeReceiver();
    }
}
