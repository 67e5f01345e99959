/*
 * Plain JUnit tests for the Rx helpers. They check how SafeSingleSource.subscribe treats a null
 * observer and exceptions thrown from subscribeActual, and how CommonUtils blocks on an
 * Observable. They also check its saturating request counters, root-cause lookup and rethrowing of
 * error lists. source() and recorder() build the test sources and observers; each test keeps its
 * events in its own list.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import org.junit.Test;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import io.reactivex.Observable;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/** The RxJava fragments: a single source's subscribe contract and CommonUtils' Rx helpers. */
public class LibraryRxTest {

    /** A single source that runs the given body as subscribeActual. */
    static SafeSingleSource<String> source(Subscribable<String> body) {
        // subscribeActual just runs the lambda, so each test decides whether it delivers or
        // throws.
        return new SafeSingleSource<String>() {
            @Override
            public void subscribeActual(SingleObserver<? super String> observer) {
                body.subscribe(observer);
            }
        };
    }

    /**
     * Successes and errors land in the same list; onSubscribe is ignored.
     */
    static SingleObserver<String> recorder(List<Object> seen) {
        return new SingleObserver<String>() {
            @Override public void onSubscribe(Disposable d) { }
            @Override public void onSuccess(String value) { seen.add(value); }
            @Override public void onError(Throwable e) { seen.add(e); }
        };
    }

    @Test
    public void singleSourceDeliversAndWrapsWhatSubscribeActualThrows() {
        List<Object> seen = new ArrayList<>();
        // Delivery is synchronous, so the value is in seen when subscribe returns.
        source(observer -> observer.onSuccess("done")).subscribe(recorder(seen));
        assertEquals(Collections.singletonList("done"), seen);

        NullPointerException own = new NullPointerException("own");
        try {
            // A NullPointerException thrown by subscribeActual comes out unchanged, the same
            // instance.
            source(observer -> { throw own; }).subscribe(recorder(seen));
            fail();
        } catch (NullPointerException e) {
            assertSame(own, e);
        }
        IllegalStateException failure = new IllegalStateException("bad");
        try {
            // Any other exception comes out as a NullPointerException with this message and the
            // original as its cause.
            source(observer -> { throw failure; }).subscribe(recorder(seen));
            fail();
        } catch (NullPointerException e) {
            assertEquals("subscribeActual failed", e.getMessage());
            assertSame(failure, e.getCause());
        }
        try {
            // A null observer is refused with the message observer is null.
            source(observer -> observer.onSuccess("x")).subscribe(null);
            fail();
        } catch (NullPointerException e) {
            assertEquals("observer is null", e.getMessage());
        }
    }

    @Test
    public void commonUtilsRxHelpersCountRequestsAndRethrowErrors() {
        List<Object> events = new ArrayList<>();
        // Items, the error handler if needed, then completion run on the calling thread before
        // blockingSubscribe returns, so the order is 1, 2, end.
        CommonUtils.blockingSubscribe(Observable.just(1, 2), events::add, events::add, () -> events.add("end"));
        assertEquals(Arrays.asList(1, 2, "end"), events);

        AtomicLong requested = new AtomicLong(5);
        // Returns the old value 5. Adding Long.MAX_VALUE - 2 would overflow by 3, so the counter
        // is capped at Long.MAX_VALUE.
        assertEquals(5, CommonUtils.addSaturated(requested, Long.MAX_VALUE - 2));
        assertEquals(Long.MAX_VALUE, requested.get());
        // At Long.MAX_VALUE the counter counts as unbounded and the decrement leaves it there.
        assertEquals(Long.MAX_VALUE, CommonUtils.decrementRequested(requested, 3));
        requested.set(10);
        // A bounded counter is reduced and the new value returned: 10 - 3 = 7.
        assertEquals(7, CommonUtils.decrementRequested(requested, 3));
        // updateMax only raises the value: 4 is below 7 and ignored, then 12 replaces it.
        CommonUtils.updateMax(requested, 4);
        CommonUtils.updateMax(requested, 12);
        assertEquals(12, requested.get());

        IOException root = new IOException("root");
        // The cause chain is followed down to the innermost exception.
        assertSame(root, CommonUtils.getRootCause(new RuntimeException(new IllegalStateException(root))));
        // An empty list throws nothing.
        CommonUtils.throwIfAny(Collections.emptyList());
        try {
            // A single checked error is thrown wrapped in a RuntimeException with the error as its
            // cause.
            CommonUtils.throwIfAny(Collections.singletonList(root));
            fail();
        } catch (RuntimeException e) {
            assertSame(root, e.getCause());
        }
        try {
            // Two or more errors are thrown together in one MultipleErrorsException.
            CommonUtils.throwIfAny(Arrays.asList(root, new IOException("second")));
            fail();
        } catch (MultipleErrorsException e) {
            assertEquals(2, e.errors.size());
        }
    }
}
