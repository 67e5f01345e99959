package unnamed;

import java.util.List;

/** The app's access to its database: entities are stored, loaded and removed by class and key. */
public interface DatabaseSession {

    /** Opens the database, creating or upgrading it, and makes sure the settings row exists. */
    void initialize();

    long insert(Object entity);

    void update(Object entity);

    /** Inserts an entity without a key, updates one with a key. */
    void save(Object entity);

    <T> T load(Class<T> entityClass, Long key);

    <T> List<T> loadAll(Class<T> entityClass);

    void deleteAll(Class<?> entityClass);

    void runInTransaction(Runnable work);

    /** Stores a profile changed in place. */
    default void saveProfile(ConfigSource profile) {
        save(profile);
    }
}
