/*
 * Stateless step whose one shared INSTANCE passes the database wrapper to the recommendations and
 * screenshot helper and returns its Boolean result unchanged.
 */
package unnamed;

import java.util.function.Function;

/** Upgrade to schema version 8: DatabaseHelper.addRecommendationsAndScreenshot. */
public final class MigrationV8 implements Function<DatabaseWrapper, Boolean> {

    public static final MigrationV8 INSTANCE = new MigrationV8();

    @Override
    public Boolean apply(DatabaseWrapper db) {
        return DatabaseHelper.addRecommendationsAndScreenshot(db);
    }
}
