/*
 * Stateless step whose one shared INSTANCE passes the database wrapper to the scaling method
 * helper and returns its Boolean result unchanged.
 */
package unnamed;

import java.util.function.Function;

/** Upgrade to schema version 7: DatabaseHelper.addBrowserScalingMethod. */
public final class MigrationV7 implements Function<DatabaseWrapper, Boolean> {

    public static final MigrationV7 INSTANCE = new MigrationV7();

    @Override
    public Boolean apply(DatabaseWrapper db) {
        return DatabaseHelper.addBrowserScalingMethod(db);
    }
}
