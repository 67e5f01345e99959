package unnamed;

import android.content.Context;


import java.util.List;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.query.WhereCondition;

/** DatabaseSession over greenDAO, on the database file "stbemu.db". */
public class DatabaseSessionImpl implements DatabaseSession, BaseDao {

    public static final String DATABASE_NAME = "stbemu.db";
    public static final long SETTINGS_ID = 1L;

    public final Context context;
    public DaoSession daoSession;

    public DatabaseSessionImpl(Context context) {
        this.context = context;
    }

    @Override
    public synchronized void initialize() {
        if (daoSession == null) {
            DatabaseHelper helper = new DatabaseHelper(context, DATABASE_NAME, null);
            daoSession = new DatabaseMaster(helper.getWritableDb()).newSession();
        }
        if (load(AppSettings2.class, SETTINGS_ID) == null) {
            AppSettings2 settings = new AppSettings2();
            settings.id = SETTINGS_ID;
            insert(settings);
        }
    }

    public DaoSession session() {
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
        if (((BaseEntity) entity).getId() == null) {
            insert(entity);
        } else {
            session().insertOrReplace(entity);
        }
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
    public void deleteAll(Class<?> entityClass) {
        session().deleteAll(entityClass);
    }

    @Override
    public void runInTransaction(Runnable work) {
        session().runInTx(work);
    }

    @Override
    public <T> yj<ResultList<T>> queryAll(Class<T> entityClass) {
        try {
            return yj.f(new ResultList<>(loadAll(entityClass)));
        } catch (DaoException e) {
            return yj.b;
        }
    }

    @Override
    public <T> T queryUnique(Class<T> entityClass, WhereCondition condition) {
        return session().queryBuilder(entityClass).where(condition).unique();
    }
}
