package unnamed;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * Work handed to another thread (runnable) that the caller waits for: the semaphore's
 * tryAcquire() waits until the body has run, at most five seconds.
 */
public final class BlockingTask {

    public interface Body {
        void run();
    }

    public final Gate semaphore = new Gate();
    public final Runnable runnable;

    public BlockingTask(Body body) {
        runnable = () -> {
            try {
                body.run();
            } finally {
                semaphore.release();
            }
        };
    }

    /** A semaphore that the body's end releases. */
    public static final class Gate extends Semaphore {

        Gate() {
            super(0);
        }

        /** Waits for the body; false when it did not end in time. */
        @Override
        public boolean tryAcquire() {
            try {
                return tryAcquire(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }
}
