/*
 * Stateless step whose one shared INSTANCE passes the database wrapper to the MAC seed helper and
 * returns its Boolean result unchanged.
 */
package unnamed;

import java.util.function.Function;

/** Upgrade to schema version 5: DatabaseHelper.addMacSeedNetInterface. */
public final class MigrationV5 implements Function<DatabaseWrapper, Boolean> {

    public static final MigrationV5 INSTANCE = new MigrationV5();

    @Override
    public Boolean apply(DatabaseWrapper db) {
        return DatabaseHelper.addMacSeedNetInterface(db);
    }
}
