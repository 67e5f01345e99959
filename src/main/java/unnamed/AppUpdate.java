/*
 * A stored update record: id, version name, size, hash and ignored flag. Its transient fields hold
 * the news list and DAO links, which Java serialization and Gson skip by default.
 */
package unnamed;

import com.telvovia.stbemu.core.db.impl.models.DBUpdateDao;

import java.util.List;

/** An application update offered by the update server; its news are loaded on first use. */
public class AppUpdate extends BaseEntity {

    public Long id;
    public String version_name;
    public Long update_size;
    public String hash;
    public boolean is_ignored;

    public transient List<UpdateNews> dbNews;
    public transient DBUpdateDao myDao;
    public transient DaoSession daoSession;

    public AppUpdate(Long id, String version_name, Long update_size, String hash, boolean is_ignored) {
        this.id = id;
        this.version_name = version_name;
        this.update_size = update_size;
        this.hash = hash;
        this.is_ignored = is_ignored;
    }

    /**
     * Leaves every field at its default, so id is null and is_ignored is false.
     */
    public AppUpdate() {
    }

    @Override
    public Long getId() {
        return id;
    }
}
