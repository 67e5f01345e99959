package unnamed;

import org.greenrobot.greendao.AbstractDao;

/** greenDAO's QueryBuilder under a second name; ResultList is the first. */
public class EntityQueryBuilder<T> extends ResultList<T> {

    public EntityQueryBuilder(AbstractDao<T, ?> dao) {
        super(dao);
    }
}
