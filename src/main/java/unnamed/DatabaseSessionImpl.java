/*
 * Implements the app's database access over a greenDAO session that is opened lazily: the first
 * call to session() runs initialize, which opens or upgrades the database and seeds it. Every
 * store, load and delete call then goes through that one session, and queryFor and where build the
 * filtered queries behind findUnique and loadWhere.
 */
package unnamed;

import android.content.Context;

import com.telvovia.comet.emu.pro.R;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.query.WhereCondition;

import java.util.Arrays;
import java.util.List;

/** DatabaseSession over greenDAO, on the database file "stbemu.db". */
public class DatabaseSessionImpl implements DatabaseSession, BaseDao {

    public static final String DATABASE_NAME = "stbemu.db";
    public static final long SETTINGS_ID = 1L;
    /** A system property that, when set, gives the default profile its portal URL. */
    public static final String PORTAL_URL_PROPERTY = "stbemu.portal.url";

    public final Context context;
    public DaoSession daoSession;

    public DatabaseSessionImpl(Context context) {
        this.context = context;
    }

    @Override
    public synchronized void initialize() {
        // The database is opened only once; later calls of initialize skip this step but still
        // check and seed the settings row, the profile and the key map.
        if (daoSession == null) {
            DatabaseHelper helper = new DatabaseHelper(context, DATABASE_NAME, null);
            daoSession = new DaoMaster(helper.getWritableDb()).newSession();
        }
        SettingsEntity settings = load(SettingsEntity.class, SETTINGS_ID);
        if (settings == null) {
            // Inserted by SQL so that the columns take the defaults the schema gives them.
            daoSession.getDatabase().execSQL("INSERT INTO settings (_id) VALUES (?)", new Object[]{SETTINGS_ID});
            settings = load(SettingsEntity.class, SETTINGS_ID);
        }
        // With no profile at all, a default one is made, with its portal URL taken from the system
        // property when that is set and from the app's resource otherwise, and the settings row is
        // pointed at it; insert fills profile.id before setProfileId reads it.
        if (daoSession.profileDao.count() == 0) {
            DeviceConfig profile = DeviceConfig.create(context.getString(R.string.default_profile_name),
                    System.getProperty(PORTAL_URL_PROPERTY, context.getString(R.string.default_portal_url)));
            insert(profile);
            settings.setProfileId(profile.id);
            update(settings);
        }
        if (daoSession.remoteControlDao.count() == 0) {
            RemoteControlHandler.populateDatabase(this);
        }
    }

    public DaoSession session() {
        // initialize is synchronized but this check is not, so any callers that arrive before the
        // first open all go through initialize, which still opens the database only once.
        if (daoSession == null) {
            initialize();
        }
        return daoSession;
    }

    @Override
    public long insert(Object entity) {
        return session().insert(entity);
    }

    @Override
    public void update(Object entity) {
        session().update(entity);
    }

    @Override
    public void save(Object entity) {
        // The cast means every saved object must be a BaseEntity; an entity that has a key is
        // written with insert-or-replace, so a key with no row yet is inserted under that key.
        if (((BaseEntity) entity).getId() == null) {
            insert(entity);
        } else {
            session().insertOrReplace(entity);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void delete(Class<?> entityClass, Long key) {
        ((AbstractDao<Object, Long>) session().getDao(entityClass)).deleteByKey(key);
    }

    @Override
    public void deleteAll(Class<?> entityClass) {
        session().deleteAll(entityClass);
    }

    @Override
    public <T> T load(Class<T> entityClass, Long key) {
        return session().load(entityClass, key);
    }

    @Override
    public <T> List<T> loadAll(Class<T> entityClass) {
        return session().loadAll(entityClass);
    }

    @Override
    public void runInTransaction(Runnable work) {
        session().runInTx(work);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> Optional<ResultList<T>> queryFor(Class<T> entityClass) {
        AbstractDao<T, ?> dao;
        try {
            // getDao throws DaoException for a class the session has no DAO for; that case becomes
            // an empty result instead of an error.
            dao = (AbstractDao<T, ?>) session().getDao(entityClass);
        } catch (DaoException notStored) {
            return (Optional<ResultList<T>>) Optional.EMPTY;
        }
        return Optional.ofNullable(new ResultList<>(dao));
    }

    @Override
    public <T> T findUnique(Class<T> entityClass, WhereCondition... conditions) {
        return where(entityClass, conditions).unique();
    }

    @Override
    public <T> List<T> loadWhere(Class<T> entityClass, WhereCondition... conditions) {
        return where(entityClass, conditions).list();
    }

    private <T> ResultList<T> where(Class<T> entityClass, WhereCondition... conditions) {
        ResultList<T> query = queryFor(entityClass).get();
        if (conditions.length > 0) {
            // The query API takes one condition plus the rest: for conditions a, b and c this
            // calls where(a, [b, c]); with no conditions the query stays unfiltered.
            query.where(conditions[0], Arrays.copyOfRange(conditions, 1, conditions.length));
        }
        return query;
    }
}
