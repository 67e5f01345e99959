/*
 * Stateless step whose one shared INSTANCE passes the database wrapper to the keyboard settings
 * helper and returns its Boolean result unchanged.
 */
package unnamed;

import java.util.function.Function;

/** Upgrade to schema version 3: DatabaseHelper.addKeyboardSettings. */
public final class MigrationV3 implements Function<DatabaseWrapper, Boolean> {

    public static final MigrationV3 INSTANCE = new MigrationV3();

    @Override
    public Boolean apply(DatabaseWrapper db) {
        return DatabaseHelper.addKeyboardSettings(db);
    }
}
