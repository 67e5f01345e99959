package unnamed;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * A task of the recording service (MagPvrService): its id, its state as the page reads it
 * (1 waiting for its start, 2 recording, 3 error, 4 completed) and the stream of its states.
 */
public abstract class PvrTask {

    public static final int WAITING = 1;
    public static final int RECORDING = 2;
    public static final int ERROR = 3;
    public static final int COMPLETED = 4;

    public Integer id;
    public volatile int state = WAITING;
    private final transient BehaviorSubject<Integer> states = BehaviorSubject.createDefault(WAITING);

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /** The current state, then each change. */
    public Observable<Integer> observeState() {
        return states;
    }

    protected void setState(int state) {
        this.state = state;
        states.onNext(state);
    }

    /** Starts the task's work, once. */
    public abstract void start();
}
