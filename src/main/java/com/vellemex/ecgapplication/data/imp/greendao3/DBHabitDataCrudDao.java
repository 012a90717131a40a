/*
 * Persists SSHabitData records through greenDAO. Updates match records by the pair of Timestamp
 * and Ssid rather than by row id. update(sleepLog) acts as insert-or-update: it looks for a stored
 * row with the same Timestamp and Ssid, copies the incoming fields onto it and writes it back, or
 * inserts the record through addOne when nothing matches. The other three update overloads all
 * route into it. List reads are ordered by Timestamp, newest first, and return an empty list when
 * the query throws.
 */
package com.vellemex.ecgapplication.data.imp.greendao3;

import com.google.common.base.Preconditions;
import com.vellemex.ecgapplication.data.Database;
import com.vellemex.ecgapplication.data.greendb3.SSHabitData;
import com.vellemex.ecgapplication.data.greendb3.SSHabitDataDao;
import com.vellemex.ecgapplication.utils.SLUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class DBHabitDataCrudDao implements Database<SSHabitData> {

    /**
     * Obtained from GreenDbAdapter.getUserHabitCfgDao in the constructor and shared by all
     * methods.
     */
    private SSHabitDataDao userHabitCfgDao;

    public DBHabitDataCrudDao() {
        userHabitCfgDao = GreenDbAdapter.getInstance().getUserHabitCfgDao();
    }


    @Override
    public long addOne(SSHabitData log) {
        Preconditions.checkNotNull(userHabitCfgDao);
        // Returns the row id assigned by greenDAO.
        return userHabitCfgDao.insert(log);
    }

    @Override
    public void addAll(List<SSHabitData> logs) {
        Preconditions.checkNotNull(userHabitCfgDao);
        // The batch is inserted in one transaction and rolled back if any insert throws.
        userHabitCfgDao.insertInTx(logs);
    }

    @Override
    public void deleteOne(SSHabitData log) {
        Preconditions.checkNotNull(userHabitCfgDao);
        userHabitCfgDao.delete(log);
    }

    @Override
    public void deleteAll() {
        Preconditions.checkNotNull(userHabitCfgDao);
        userHabitCfgDao.deleteAll();
    }

    @Override
    public void deleteAll(Object params) {
        Preconditions.checkNotNull(userHabitCfgDao);
        // Only a WhereCondition selects rows; any other argument deletes nothing.
        if (params instanceof WhereCondition) {
            QueryBuilder<SSHabitData> builder = userHabitCfgDao.queryBuilder();
            builder.where((WhereCondition) params);
            List<SSHabitData> list = builder.list();
            // Matches are loaded first, then deleted in one transaction. An empty result skips the
            // delete.
            if (list.size() > 0) {
                userHabitCfgDao.deleteInTx(list);
            }
        }

    }

    @Override
    public void deleteList(List<SSHabitData> logs) {
        userHabitCfgDao.deleteInTx(logs);
    }

    @Override
    public List<SSHabitData> queryAll(int... uid) {
        Preconditions.checkNotNull(userHabitCfgDao);
        try {
            QueryBuilder<SSHabitData> qb = userHabitCfgDao.queryBuilder();
            // Descending Timestamp puts the most recent record first. The uid varargs are not used
            // as a filter.
            qb.orderDesc(SSHabitDataDao.Properties.Timestamp);
            List<SSHabitData> list = qb.list();
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<SSHabitData>();
    }

    @Override
    public List<SSHabitData> queryList(String uid, int searchId) {
        Preconditions.checkNotNull(userHabitCfgDao);
        try {
            QueryBuilder<SSHabitData> builder = userHabitCfgDao.queryBuilder();
            // The uid argument is compared with the Ssid column, and results are newest first.
            // searchId is not read.
            builder.where(SSHabitDataDao.Properties.Ssid.eq(uid)).orderDesc(SSHabitDataDao.Properties.Timestamp);
            List<SSHabitData> list = builder.list();
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<SSHabitData>();
    }

    @Override
    public SSHabitData queryOne(long id) {
        // A negative id returns null without querying.
        if (id < 0) {
            return null;
        }
        Preconditions.checkNotNull(userHabitCfgDao);
        QueryBuilder<SSHabitData> builder = userHabitCfgDao.queryBuilder();
        builder.where(SSHabitDataDao.Properties.Id.eq(id));
        List<SSHabitData> list = builder.list();
        return list.size() > 0 ? list.get(0) : null;
    }

    @Override
    public SSHabitData queryOne(String params) {
        Preconditions.checkNotNull(userHabitCfgDao);
        QueryBuilder<SSHabitData> builder = userHabitCfgDao.queryBuilder();
        // The string is matched against the Id column; the first match or null is returned.
        builder.where(SSHabitDataDao.Properties.Id.eq(params));
        List<SSHabitData> list = builder.list();
        return list.size() > 0 ? list.get(0) : null;
    }

    @Override
    public void update(SSHabitData sleepLog) {
        Preconditions.checkNotNull(sleepLog);
        Preconditions.checkNotNull(userHabitCfgDao);
        QueryBuilder<SSHabitData> builder = userHabitCfgDao.queryBuilder();
        // Both conditions passed to where are joined with AND, so a row matches only when its
        // Timestamp and Ssid both equal the incoming record's.
        builder.where(SSHabitDataDao.Properties.Timestamp.eq(sleepLog.getTimestamp()), SSHabitDataDao.Properties.Ssid.eq(sleepLog.getSsid()));
        List<SSHabitData> list = builder.list();
        if (list != null && list.size() > 0) {
            // Only the first match is rewritten. It keeps its own Id, so the existing row is
            // overwritten. For example, an incoming record with timestamp T and ssid S replaces
            // the userid and data of stored row 7, which holds T and S.
            SSHabitData userHabitCfg = list.get(0);
            userHabitCfg.setSsid(sleepLog.getSsid());
            userHabitCfg.setUserid(sleepLog.getUserid());
            userHabitCfg.setTimestamp(sleepLog.getTimestamp());
            userHabitCfg.setData(sleepLog.getData());
            userHabitCfgDao.update(userHabitCfg);
        } else {
            SLUtils.LOG(getClass().getSimpleName() + " no data of qurey ,add data to db ");
            // With no matching row the record is inserted as a new one, which makes this method an
            // insert-or-update.
            addOne(sleepLog);
        }
    }

    @Override
    public void update(SSHabitData sleepLog, WhereCondition where) {
        // The condition is not used; matching is done on Timestamp and Ssid inside
        // update(sleepLog).
        update(sleepLog);
    }

    @Override
    public void update(SSHabitData sleepLog, String userid) {
        Preconditions.checkNotNull(sleepLog);
        Preconditions.checkNotNull(userHabitCfgDao);
        // userid takes no part in matching; the checks here are repeated by update(sleepLog).
        update(sleepLog);
    }

    @Override
    public void update(SSHabitData sleepLog, String userid, boolean isContinue) {
        Preconditions.checkNotNull(sleepLog);
        Preconditions.checkNotNull(userHabitCfgDao);
        // Neither userid nor isContinue changes the outcome; this delegates to the
        // insert-or-update above.
        update(sleepLog);
    }

    @Override
    public void saveList(List<SSHabitData> list) {
        // saveInTx inserts entities without a key and updates those with one, all in one
        // transaction. This differs from update, which matches on Timestamp and Ssid.
        userHabitCfgDao.saveInTx(list);
    }

    @Override
    public SSHabitData query(Object options) {
        Preconditions.checkNotNull(userHabitCfgDao);
        SSHabitData ecgData = null;
        // A non-WhereCondition argument returns null; otherwise the first matching row is
        // returned.
        if (options instanceof WhereCondition) {
            QueryBuilder<SSHabitData> builder = userHabitCfgDao.queryBuilder();
            builder.where((WhereCondition) options);
            List<SSHabitData> list = builder.list();
            if (list.size() > 0)
                ecgData = list.get(0);
        }
        return ecgData;
    }
}
