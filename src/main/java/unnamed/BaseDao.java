package unnamed;

import org.greenrobot.greendao.query.WhereCondition;

import java.util.List;

/** Queries over the stored entities; DatabaseSessionImpl answers them. */
public interface BaseDao {

    /** A new query over the entity's table; empty when the class is not stored. */
    <T> Optional<ResultList<T>> queryFor(Class<T> entityClass);

    /** The one entity that meets every condition, or null. */
    <T> T findUnique(Class<T> entityClass, WhereCondition... conditions);

    /** The entities that meet every condition. */
    <T> List<T> loadWhere(Class<T> entityClass, WhereCondition... conditions);
}
