package unnamed;

/** A request that a TaskDispatcher runs; no member of it is read here. */
public interface TaskRequest {
}
