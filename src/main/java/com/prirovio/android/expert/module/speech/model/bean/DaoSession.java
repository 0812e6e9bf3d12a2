/*
 * Builds the data access for one database: the constructor takes the LiveRecordDao config from the
 * passed map, clones it and gives it an identity scope of the requested type. It then creates the
 * DAO bound to this session and registers it for LiveRecord, so that generic session calls reach
 * it.
 */
package com.prirovio.android.expert.module.speech.model.bean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig liveRecordDaoConfig;

    private final LiveRecordDao liveRecordDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        liveRecordDaoConfig = daoConfigMap.get(LiveRecordDao.class).clone();
        liveRecordDaoConfig.initIdentityScope(type);

        liveRecordDao = new LiveRecordDao(liveRecordDaoConfig, this);

        registerDao(LiveRecord.class, liveRecordDao);
    }

    public void clear() {
        // Empties the identity scope, so later loads build LiveRecord objects from their rows
        // again instead of returning cached ones.
        liveRecordDaoConfig.clearIdentityScope();
    }

    public LiveRecordDao getLiveRecordDao() {
        return liveRecordDao;
    }

}
