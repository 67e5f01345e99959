/*
 * Stateless step whose one shared INSTANCE passes the database wrapper to the update tables helper
 * and returns its Boolean result unchanged.
 */
package unnamed;

import java.util.function.Function;

/** Upgrade to schema version 4: DatabaseHelper.createUpdateTables. */
public final class MigrationV4 implements Function<DatabaseWrapper, Boolean> {

    public static final MigrationV4 INSTANCE = new MigrationV4();

    @Override
    public Boolean apply(DatabaseWrapper db) {
        return DatabaseHelper.createUpdateTables(db);
    }
}
