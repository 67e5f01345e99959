/*
 * Stateless step whose one shared INSTANCE passes the database wrapper to the Ijk settings helper
 * and returns its Boolean result unchanged.
 */
package unnamed;

import java.util.function.Function;

/** Upgrade to schema version 6: DatabaseHelper.addIjkSettings. */
public final class MigrationV6 implements Function<DatabaseWrapper, Boolean> {

    public static final MigrationV6 INSTANCE = new MigrationV6();

    @Override
    public Boolean apply(DatabaseWrapper db) {
        return DatabaseHelper.addIjkSettings(db);
    }
}
