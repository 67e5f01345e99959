package unnamed;

/** A download of an update that failed. */
public class Failure extends Exception {

    public Failure(String message) {
        super(message);
    }
}
