package unnamed;

import java.util.List;

/** The app's access to its database: entities are stored, loaded and removed by class and key. */
public interface DatabaseSession extends SettingsStorage {

    /**
     * Opens the database, creating or upgrading it, and makes sure the settings row, a profile and
     * the default key map exist.
     */
    void initialize();

    long insert(Object entity);

    void update(Object entity);

    /** Inserts an entity without a key, updates one with a key. */
    void save(Object entity);

    void delete(Class<?> entityClass, Long key);

    void deleteAll(Class<?> entityClass);

    <T> T load(Class<T> entityClass, Long key);

    <T> List<T> loadAll(Class<T> entityClass);

    /** Runs the work in one transaction: all of its changes are kept, or none if it throws. */
    void runInTransaction(Runnable work);
}
