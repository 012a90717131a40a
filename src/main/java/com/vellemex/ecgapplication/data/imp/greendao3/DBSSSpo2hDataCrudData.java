/*
 * Persists SSSpo2hData entities through the greenDAO SSSpo2hDataDao, which is taken once from
 * GreenDbAdapter. The list reads and the ssid lookup order by Timestamp descending, so the newest
 * record comes first, and single lookups return the first match or null. update treats timestamp
 * plus ssid as a record's identity. It overwrites the matching row's ssid, userid, timestamp and
 * data, or inserts when no row matches, and all its overloads route there. Conditional deletes run
 * one SQL DELETE and then clear greenDAO's cached entities.
 */
package com.vellemex.ecgapplication.data.imp.greendao3;

import com.google.common.base.Preconditions;
import com.vellemex.ecgapplication.data.Database;
import com.vellemex.ecgapplication.data.greendb3.SSSpo2hData;
import com.vellemex.ecgapplication.data.greendb3.SSSpo2hDataDao;
import com.vellemex.ecgapplication.utils.SLUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class DBSSSpo2hDataCrudData implements Database<SSSpo2hData> {

    /**
     * Resolved when the object is built; methods with a checkNotNull throw NullPointerException if
     * it is null.
     */
    private SSSpo2hDataDao ssSpo2hDataDao = GreenDbAdapter.getInstance().getSsSpo2hDataDao();

    @Override
    public long addOne(SSSpo2hData t) {
        SSSpo2hData ssSpo2hData = t;
        Preconditions.checkNotNull(ssSpo2hDataDao);
        // Returns the id of the newly inserted row.
        return ssSpo2hDataDao.insert(ssSpo2hData);
    }

    @Override
    public void addAll(List<SSSpo2hData> stList) {
        Preconditions.checkNotNull(ssSpo2hDataDao);
        // Inserts the whole list in a single transaction.
        ssSpo2hDataDao.insertInTx(stList);
    }

    @Override
    public void deleteOne(SSSpo2hData t) {
        Preconditions.checkNotNull(ssSpo2hDataDao);
        ssSpo2hDataDao.delete(t);
    }

    @Override
    public void deleteAll() {
        Preconditions.checkNotNull(ssSpo2hDataDao);
        ssSpo2hDataDao.deleteAll();
    }

    @Override
    public void deleteAll(Object where) {
        Preconditions.checkNotNull(ssSpo2hDataDao);
        // Only rows matching the given condition are deleted.
        if (where instanceof WhereCondition) {
            // Deleting in SQL bypasses greenDAO's identity scope, so detachAll below drops cached
            // entities that may no longer exist in the table. A non-WhereCondition argument
            // deletes nothing.
            ssSpo2hDataDao.queryBuilder().where((WhereCondition) where)
                    .buildDelete().executeDeleteWithoutDetachingEntities();
            ssSpo2hDataDao.detachAll();
        }
    }

    @Override
    public void deleteList(List<SSSpo2hData> stList) {
        Preconditions.checkNotNull(ssSpo2hDataDao);
        ssSpo2hDataDao.deleteInTx(stList);
    }

    @Override
    public List<SSSpo2hData> queryAll(int... pageCountID) {
        Preconditions.checkNotNull(ssSpo2hDataDao);
        List<SSSpo2hData> ssSpo2hDataList = null;
        // All rows, newest first; exceptions are printed and replaced by an empty list.
        try {
            QueryBuilder<SSSpo2hData> qb = ssSpo2hDataDao.queryBuilder();
            qb.orderDesc(SSSpo2hDataDao.Properties.Timestamp);
            ssSpo2hDataList = qb.list();
        } catch (Exception e) {
            e.printStackTrace();
            ssSpo2hDataList = new ArrayList<>();
        }
        return ssSpo2hDataList;
    }

    @Override
    public List<SSSpo2hData> queryList(String id, int count) {
        Preconditions.checkNotNull(ssSpo2hDataDao);
        List<SSSpo2hData> myList = null;
        try {
            QueryBuilder<SSSpo2hData> qb = ssSpo2hDataDao.queryBuilder();
            // Restricts the rows to one ssid, still newest first; a failure gives an empty list.
            qb.where(SSSpo2hDataDao.Properties.Ssid.eq(id));
            qb.orderDesc(SSSpo2hDataDao.Properties.Timestamp);
            myList = qb.list();
        } catch (Exception e) {
            e.printStackTrace();
            myList = new ArrayList<>();
        }
        return myList;
    }

    @Override
    public SSSpo2hData queryOne(long id) {
        // Negative ids short-circuit to null without a query.
        if (id < 0){
            return null;
        }
        SSSpo2hData ssSpo2hData = null;
        Preconditions.checkNotNull(ssSpo2hDataDao);
        QueryBuilder<SSSpo2hData> qb = ssSpo2hDataDao.queryBuilder();
        qb.where(SSSpo2hDataDao.Properties.Id.eq(id));
        List<SSSpo2hData> ssSpo2hDataList = qb.list();
        if (ssSpo2hDataList.size() > 0) {
            ssSpo2hData = ssSpo2hDataList.get(0);
        }
        return ssSpo2hData;
    }

    @Override
    public SSSpo2hData queryOne(String ssid) {
        SSSpo2hData ssSpo2hData = null;
        Preconditions.checkNotNull(ssSpo2hDataDao);
        QueryBuilder<SSSpo2hData> qb = ssSpo2hDataDao.queryBuilder();
        // Descending Timestamp order makes the first row this ssid's latest record; null when
        // there is none.
        qb.where(SSSpo2hDataDao.Properties.Ssid.eq(ssid)).orderDesc(SSSpo2hDataDao.Properties.Timestamp);
        List<SSSpo2hData> ssSpo2hDataList = qb.list();
        if (ssSpo2hDataList.size() > 0) {
            ssSpo2hData = ssSpo2hDataList.get(0);
        }
        return ssSpo2hData;
    }

    @Override
    public void update(SSSpo2hData t) {
        SSSpo2hData o = t;
        Preconditions.checkNotNull(o);
        Preconditions.checkNotNull(ssSpo2hDataDao);
        QueryBuilder<SSSpo2hData> qb = ssSpo2hDataDao.queryBuilder();
        // Both conditions must match, so a row is the same record only when its timestamp and ssid
        // equal the given entity's.
        qb.where(SSSpo2hDataDao.Properties.Timestamp.eq(o.getTimestamp()),
                SSSpo2hDataDao.Properties.Ssid.eq(o.getSsid()));
        List<SSSpo2hData> list = qb.list();
        if (list != null && list.size() > 0) {
            SSSpo2hData temp = list.get(0);
            // Only these four fields are copied; the stored id is kept, so the update hits the
            // existing row.
            temp.setSsid(o.getSsid());
            temp.setUserid(o.getUserid());
            temp.setTimestamp(o.getTimestamp());
            temp.setData(o.getData());
            ssSpo2hDataDao.update(temp);
        } else {
            SLUtils.LOG(getClass().getSimpleName() + " no data of qurey ,add data to db ");
            // No stored match, so the entity is inserted as a new row.
            addOne(o);
        }
    }

    @Override
    public void update(SSSpo2hData t, WhereCondition condition) {
        update(t);
    }

    @Override
    public void update(SSSpo2hData t, String userid) {
        SSSpo2hData ssSpo2hData = t;
        Preconditions.checkNotNull(ssSpo2hData);
        Preconditions.checkNotNull(ssSpo2hDataDao);
        // Delegates to update(t), which matches by timestamp and ssid.
        update(ssSpo2hData);
    }

    @Override
    public void update(SSSpo2hData t, String userid, boolean isChecking) {
        SSSpo2hData ssSpo2hData = t;
        Preconditions.checkNotNull(ssSpo2hData);
        Preconditions.checkNotNull(ssSpo2hDataDao);
        update(ssSpo2hData);
    }

    @Override
    public void saveList(List<SSSpo2hData> list) {
        // Single transaction: entities with a key are updated and the rest inserted; this method
        // has no checkNotNull on the DAO.
        ssSpo2hDataDao.saveInTx(list);
    }

    @Override
    public SSSpo2hData query(Object condition) {
        SSSpo2hData ssSpo2hData = null;
        Preconditions.checkNotNull(ssSpo2hDataDao);
        // Any argument other than a WhereCondition, null included, returns null.
        if (condition instanceof WhereCondition){
            QueryBuilder<SSSpo2hData> qb = ssSpo2hDataDao.queryBuilder();
            qb.where((WhereCondition) condition);
            List<SSSpo2hData> ssSpo2hDataList = qb.list();
            if (ssSpo2hDataList.size() > 0) {
                ssSpo2hData = ssSpo2hDataList.get(0);
            }
        }
        return ssSpo2hData;
    }
}
