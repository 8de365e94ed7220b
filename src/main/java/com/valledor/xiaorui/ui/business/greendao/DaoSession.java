/*
 * Holds one HotKeyDao per session, built from a private copy of the configuration that DaoMaster
 * registered. The copy gets its own identity scope of the requested type, and registering the DAO
 * lets generic session calls on HotKey entities reach it.
 */
package com.valledor.xiaorui.ui.business.greendao;

import com.valledor.xiaorui.model.entity.db.HotKey;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {
    private final DaoConfig hotKeyDaoConfig;
    private final HotKeyDao hotKeyDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // The clone keeps this session's identity cache apart from other sessions sharing the same
        // map.
        this.hotKeyDaoConfig = daoConfigMap.get(HotKeyDao.class).clone();
        this.hotKeyDaoConfig.initIdentityScope(type);
        this.hotKeyDao = new HotKeyDao(this.hotKeyDaoConfig, this);
        this.registerDao(HotKey.class, this.hotKeyDao);
    }

    /**
     * Empties only the identity cache; rows in the database are untouched.
     */
    public void clear() {
        this.hotKeyDaoConfig.clearIdentityScope();
    }

    public HotKeyDao getHotKeyDao() {
        return this.hotKeyDao;
    }
}
