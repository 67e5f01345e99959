package unnamed;

import org.greenrobot.greendao.DaoException;

/** greenDAO's DaoException under another name. */
public class DatabaseException extends DaoException {

    public DatabaseException(String message) {
        super(message);
    }
}
