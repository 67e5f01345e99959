package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The rows a query found. */
public class ResultList<T> {

    public final List<T> rows;

    public ResultList(List<T> rows) {
        this.rows = rows;
    }

    public List<T> toList() {
        return new ArrayList<>(rows);
    }
}
