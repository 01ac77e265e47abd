/*
 * Creates the app's RxJava schedulers once, in a static initializer. Each Callable task returns
 * the scheduler held by its own holder class. RxJavaPlugins' init methods turn each task into the
 * scheduler stored in a public static field. Trampoline comes straight from
 * TrampolineScheduler.instance(), and the new-thread scheduler is initialized but not stored.
 */
package app.rx;

import io.reactivex.internal.schedulers.ComputationScheduler;
import io.reactivex.internal.schedulers.IoScheduler;
import io.reactivex.internal.schedulers.NewThreadScheduler;
import io.reactivex.internal.schedulers.SingleScheduler;
import io.reactivex.internal.schedulers.TrampolineScheduler;

import io.reactivex.Scheduler;

import java.util.concurrent.Callable;

import io.reactivex.plugins.RxJavaPlugins;

import io.reactivex.functions.BiPredicate;
import io.reactivex.internal.functions.ObjectHelper;

public final class AppSchedulers {
    public static final Scheduler computation;
    public static final Scheduler io;
    public static final Scheduler single;
    public static final TrampolineScheduler trampoline;

    static {
        SingleTask singleTask = new SingleTask();
        BiPredicate<Object, Object> equals = ObjectHelper.equalsPredicate();
        // Each init call hands over a Callable; RxJavaPlugins applies a registered init hook if
        // one exists, otherwise calls the Callable, and rejects a null result.
        single = RxJavaPlugins.initSingleScheduler(singleTask);
        computation = RxJavaPlugins.initComputationScheduler(new ComputationTask());
        io = RxJavaPlugins.initIoScheduler(new IoTask());
        trampoline = TrampolineScheduler.instance();
        RxJavaPlugins.initNewThreadScheduler(new NewThreadTask());
    }

    /**
     * Static-only holder; the constructor throws, so no instance can exist.
     */
    private AppSchedulers() {
        throw new IllegalStateException("No instances!");
    }

    /**
     * Each task returns its holder's single instance, so repeated calls yield the same scheduler.
     */
    public static final class ComputationTask implements Callable {
        @Override
        public final Object call() {
            return ComputationHolder.DEFAULT;
        }
    }

    public static final class SingleTask implements Callable {
        @Override
        public final Object call() {
            return SingleHolder.DEFAULT;
        }
    }

    public static final class NewThreadTask implements Callable {
        @Override
        public final Object call() {
            return NewThreadHolder.DEFAULT;
        }
    }

    public static final class IoTask implements Callable {
        @Override
        public final Object call() {
            return IoHolder.DEFAULT;
        }
    }

    /**
     * Holder-class idiom: DEFAULT is created only when this class first loads, which happens on
     * the first call of its task.
     */
    public static final class NewThreadHolder {
        public static final NewThreadScheduler DEFAULT = new NewThreadScheduler();
    }

    public static final class IoHolder {
        public static final IoScheduler DEFAULT = new IoScheduler();
    }

    public static final class ComputationHolder {
        public static final ComputationScheduler DEFAULT = new ComputationScheduler();
    }

    public static final class SingleHolder {
        public static final SingleScheduler DEFAULT = new SingleScheduler();
    }
}
