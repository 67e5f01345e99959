package unnamed;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

/** greenDAO's Property with its minified condition name: a(value) is eq(value). */
public class DaoProperty extends Property {

    public DaoProperty(int ordinal, Class<?> type, String name, boolean primaryKey, String columnName) {
        super(ordinal, type, name, primaryKey, columnName);
    }

    public WhereCondition a(Object value) {
        return eq(value);
    }
}
