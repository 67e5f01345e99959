package unnamed;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

/**
 * greenDAO's QueryBuilder under another name, with the names the files call: orderBy is
 * orderAsc, fetchAll and toList are list.
 */
public class ResultList<T> extends QueryBuilder<T> {

    public ResultList(AbstractDao<T, ?> dao) {
        super(dao);
    }

    public ResultList<T> orderBy(Property... properties) {
        orderAsc(properties);
        return this;
    }

    public List<T> fetchAll() {
        return list();
    }

    public List<T> toList() {
        return list();
    }
}
