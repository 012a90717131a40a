/*
 * Stores and reads SSDisesData rows through a greenDAO DAO obtained once in the constructor. Reads
 * build a QueryBuilder per call. Those that return lists order by Timestamp descending, so the
 * newest row comes first, and the single-row lookups return the first match or null. update finds
 * a row by its Timestamp and Ssid pair, copies the new values onto it, and inserts through addOne
 * when no row matches. Most methods first check that the DAO is non-null and fail with a
 * NullPointerException if GreenDbAdapter gave none.
 */
package com.vellemex.ecgapplication.data.imp.greendao3;

import com.google.common.base.Preconditions;
import com.vellemex.ecgapplication.data.Database;
import com.vellemex.ecgapplication.data.greendb3.SSDisesData;
import com.vellemex.ecgapplication.data.greendb3.SSDisesDataDao;
import com.vellemex.ecgapplication.utils.SLUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * Database implementation for SSDisesData backed by the greenDAO SSDisesDataDao (GreenDbAdapter's
 * diseCfgDao) taken from the GreenDbAdapter singleton when the object is built.
 */
public class DBDiseDataCurdDao implements Database<SSDisesData> {

    private SSDisesDataDao ssDisesDataDao;

    public DBDiseDataCurdDao() {
        ssDisesDataDao = GreenDbAdapter.getInstance().getDiseCfgDao();
    }

    @Override
    public long addOne(SSDisesData data) {
        Preconditions.checkNotNull(ssDisesDataDao);
        // Returns the row id greenDAO assigns to the inserted entity.
        return ssDisesDataDao.insert(data);
    }

    @Override
    public void addAll(List<SSDisesData> datas) {
        Preconditions.checkNotNull(ssDisesDataDao);
        // insertInTx inserts the whole list in one transaction, so a failing row rolls back the
        // others.
        ssDisesDataDao.insertInTx(datas);
    }

    @Override
    public void deleteOne(SSDisesData data) {
        Preconditions.checkNotNull(ssDisesDataDao);
        ssDisesDataDao.delete(data);
    }

    @Override
    public void deleteAll() {
        Preconditions.checkNotNull(ssDisesDataDao);
        ssDisesDataDao.deleteAll();
    }

    @Override
    public void deleteAll(Object value) {
        Preconditions.checkNotNull(ssDisesDataDao);
        // Only rows matching the given WhereCondition are deleted.
        if (value instanceof WhereCondition) {
            QueryBuilder<SSDisesData> qb = ssDisesDataDao.queryBuilder();
            qb.where((WhereCondition) value);
            // The bulk delete runs as SQL and bypasses the DAO's identity scope, so entities
            // loaded earlier would still be served from its cache. detachAll drops them so later
            // reads see the deletion. A value that is not a WhereCondition deletes nothing.
            qb.buildDelete().executeDeleteWithoutDetachingEntities();
            ssDisesDataDao.detachAll();
        }
    }

    @Override
    public void deleteList(List<SSDisesData> datas) {
        Preconditions.checkNotNull(ssDisesDataDao);
        ssDisesDataDao.deleteInTx(datas);
    }

    @Override
    public List<SSDisesData> queryAll(int... flag) {
        Preconditions.checkNotNull(ssDisesDataDao);
        // A query failure is printed and turned into an empty list, so callers never receive null
        // from here.
        try {
            QueryBuilder<SSDisesData> qb = ssDisesDataDao.queryBuilder();

            qb.orderDesc(SSDisesDataDao.Properties.Timestamp);
            List<SSDisesData> datas = qb.list();
            return datas;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<SSDisesData>();
        }
    }

    @Override
    public List<SSDisesData> queryList(String id, int range) {
        Preconditions.checkNotNull(ssDisesDataDao);
        try {
            QueryBuilder<SSDisesData> qb = ssDisesDataDao.queryBuilder();
            // Returns the rows of one Ssid, newest first. queryOne(String) below uses the same
            // filter and order and keeps only the first row.
            qb.where(SSDisesDataDao.Properties.Ssid.eq(id));
            qb.orderDesc(SSDisesDataDao.Properties.Timestamp);
            List<SSDisesData> datas = qb.list();
            return datas;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<SSDisesData>();
        }
    }

    @Override
    public SSDisesData queryOne(long id) {
        // Negative ids return null without touching the database.
        if (id < 0) {
            return null;
        }
        Preconditions.checkNotNull(ssDisesDataDao);
        QueryBuilder<SSDisesData> qb = ssDisesDataDao.queryBuilder();
        qb.where(SSDisesDataDao.Properties.Id.eq(id));

        List<SSDisesData> TgDatas = qb.list();
        // Id is the primary key, so at most one row is expected; an empty result gives null.
        return TgDatas.size() > 0 ? TgDatas.get(0) : null;
    }

    @Override
    public SSDisesData queryOne(String uuid) {
        Preconditions.checkNotNull(ssDisesDataDao);
        QueryBuilder<SSDisesData> qb = ssDisesDataDao.queryBuilder();
        qb.where(SSDisesDataDao.Properties.Ssid.eq(uuid)).orderDesc(SSDisesDataDao.Properties.Timestamp);
        List<SSDisesData> tgDatas = qb.list();
        // Returns the latest record for that Ssid; for example, rows at timestamps 100 and 200
        // give the one at 200.
        return tgDatas.size() > 0 ? tgDatas.get(0) : null;
    }

    @Override
    public void update(SSDisesData data) {
        Preconditions.checkNotNull(data);
        Preconditions.checkNotNull(ssDisesDataDao);

        QueryBuilder<SSDisesData> qb = ssDisesDataDao.queryBuilder();
        // A row is matched on the Timestamp and Ssid pair, not on the primary key, so two records
        // sharing both values are treated as the same record.
        qb.where(SSDisesDataDao.Properties.Timestamp.eq(data.getTimestamp()),
                SSDisesDataDao.Properties.Ssid.eq(data.getSsid()));
        List<SSDisesData> tgDatas = qb.list();
        // Only the first match is changed. Fields other than Ssid, Userid, Timestamp and Data keep
        // their stored values, and the primary key stays that of the stored row.
        if (tgDatas != null && tgDatas.size() > 0) {
            // update data
            SSDisesData oldData = tgDatas.get(0);
            oldData.setSsid(data.getSsid());
            oldData.setUserid(data.getUserid());
            oldData.setTimestamp(data.getTimestamp());
            oldData.setData(data.getData());
            ssDisesDataDao.update(oldData);
        } else {
            // add data to db
            SLUtils.LOG(getClass().getSimpleName() + " no data of qurey ,add data to db ");
            // With no match this inserts data as a new row, so update acts as an upsert.
            addOne(data);
        }
    }

    @Override
    public void update(SSDisesData data, WhereCondition cond) {
        // Delegates to update(data), so the match is still on Timestamp and Ssid.
        update(data);
    }


    @Override
    public void update(SSDisesData data, String id) {
        Preconditions.checkNotNull(data);
        Preconditions.checkNotNull(ssDisesDataDao);
        // Uses the same Timestamp and Ssid match as update(data).
        update(data);
    }

    @Override
    public void update(SSDisesData data, String id, boolean state) {
        Preconditions.checkNotNull(data);
        Preconditions.checkNotNull(ssDisesDataDao);
        update(data);
    }


    @Override
    public void saveList(List<SSDisesData> datas) {
        // No null check on the DAO here, unlike the other methods.
        ssDisesDataDao.saveInTx(datas);
    }

    @Override
    public SSDisesData query(Object cond) {
        Preconditions.checkNotNull(ssDisesDataDao);
        // No ordering is set, so this returns the first row of the condition's result in the
        // database's natural order. Any other argument type gives null.
        if (cond instanceof WhereCondition) {
            QueryBuilder<SSDisesData> qb = ssDisesDataDao.queryBuilder();
            qb.where((WhereCondition) cond);
            List<SSDisesData> tgDatas = qb.list();
            return tgDatas.size() > 0 ? tgDatas.get(0) : null;
        }
        return null;
    }
}
