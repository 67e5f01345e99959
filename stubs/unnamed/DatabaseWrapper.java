package unnamed;

import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.database.StandardDatabase;

/** greenDAO's StandardDatabase under another name, with the wrapped database as a public field. */
public class DatabaseWrapper extends StandardDatabase {

    public final SQLiteDatabase database;

    public DatabaseWrapper(SQLiteDatabase database) {
        super(database);
        this.database = database;
    }
}
