package unnamed;

import org.greenrobot.greendao.query.WhereCondition;

/** Queries of the app's database by entity class. */
public interface BaseDao {

    /** All rows of the entity; empty when the database holds no table for it. */
    <T> yj<ResultList<T>> queryAll(Class<T> entityClass);

    <T> T queryUnique(Class<T> entityClass, WhereCondition condition);
}
