package unnamed;

/** A schema change that cannot be made. */
public class MigrationException extends Exception {

    public MigrationException(String message) {
        super(message);
    }
}
