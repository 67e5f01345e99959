/*
 * Stateless step whose one shared INSTANCE passes the database wrapper to the soft keyboard column
 * helper and returns its Boolean result unchanged.
 */
package unnamed;

import java.util.function.Function;

/** Upgrade to schema version 9: DatabaseHelper.addSoftKeyboardImColumn. */
public final class MigrationV9 implements Function<DatabaseWrapper, Boolean> {

    public static final MigrationV9 INSTANCE = new MigrationV9();

    @Override
    public Boolean apply(DatabaseWrapper db) {
        return DatabaseHelper.addSoftKeyboardImColumn(db);
    }
}
