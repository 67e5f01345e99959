/*
 * Gives one greenDAO session a DAO for each of the nine entities and registers each DAO under its
 * entity class. The session's generic insert, load and delete calls use that registration to find
 * the DAO for an object by its class. Every DAO starts from the master's shared config for its DAO
 * class, copied and given an identity scope of the requested type.
 */
package unnamed;

import com.telvovia.stbemu.core.db.impl.models.DBPortalDataDao;
import com.telvovia.stbemu.core.db.impl.models.DBProfileChannelDao;
import com.telvovia.stbemu.core.db.impl.models.DBProfileDao;
import com.telvovia.stbemu.core.db.impl.models.DBRcKeyDao;
import com.telvovia.stbemu.core.db.impl.models.DBRemoteControlDao;
import com.telvovia.stbemu.core.db.impl.models.DBSettingsDao;
import com.telvovia.stbemu.core.db.impl.models.DBUpdateDao;
import com.telvovia.stbemu.core.db.impl.models.DBUpdateNewsDao;
import com.telvovia.stbemu.core.db.impl.models.DBUpdateSettingsDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/** The schema's session: one DAO per entity. */
public class DaoSession extends AbstractDaoSession {

    public final DBSettingsDao settingsDao;
    public final DBProfileChannelDao profileChannelDao;
    public final DBUpdateSettingsDao updateSettingsDao;
    public final DBUpdateDao updateDao;
    public final DBUpdateNewsDao updateNewsDao;
    public final DBProfileDao profileDao;
    public final DBPortalDataDao portalDataDao;
    public final DBRemoteControlDao remoteControlDao;
    public final DBRcKeyDao rcKeyDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Each entity class is registered with its own DAO: SettingsEntity with the settings DAO,
        // DeviceConfig with the profile DAO, and so on. A class that is not registered here cannot
        // be used with the session's class-based calls.
        settingsDao = new DBSettingsDao(config(daoConfigMap, DBSettingsDao.class, type), this);
        registerDao(SettingsEntity.class, settingsDao);
        profileChannelDao = new DBProfileChannelDao(config(daoConfigMap, DBProfileChannelDao.class, type), this);
        registerDao(ProfileItem.class, profileChannelDao);
        updateSettingsDao = new DBUpdateSettingsDao(config(daoConfigMap, DBUpdateSettingsDao.class, type), this);
        registerDao(UpdateSettings.class, updateSettingsDao);
        updateDao = new DBUpdateDao(config(daoConfigMap, DBUpdateDao.class, type), this);
        registerDao(AppUpdate.class, updateDao);
        updateNewsDao = new DBUpdateNewsDao(config(daoConfigMap, DBUpdateNewsDao.class, type), this);
        registerDao(UpdateNews.class, updateNewsDao);
        profileDao = new DBProfileDao(config(daoConfigMap, DBProfileDao.class, type), this);
        registerDao(DeviceConfig.class, profileDao);
        portalDataDao = new DBPortalDataDao(config(daoConfigMap, DBPortalDataDao.class, type), this);
        registerDao(PortalDataEntry.class, portalDataDao);
        remoteControlDao = new DBRemoteControlDao(config(daoConfigMap, DBRemoteControlDao.class, type), this);
        registerDao(RemoteControlEntity.class, remoteControlDao);
        rcKeyDao = new DBRcKeyDao(config(daoConfigMap, DBRcKeyDao.class, type), this);
        registerDao(RcKeyEntity.class, rcKeyDao);
    }

    private static DaoConfig config(Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> map,
                                    Class<? extends AbstractDao<?, ?>> daoClass, IdentityScopeType type) {
        // The config is cloned before its identity scope is set, so each session gets its own
        // cache and the master's map stays unchanged; the DAO class must have been registered with
        // DaoMaster, or the lookup finds nothing.
        DaoConfig config = map.get(daoClass).clone();
        config.initIdentityScope(type);
        return config;
    }
}
