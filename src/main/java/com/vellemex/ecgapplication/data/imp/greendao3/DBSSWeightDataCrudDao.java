/*
 * Puts greenDAO storage for SSWeightData rows behind the generic Database interface, using the
 * SSWeightDataDao that the constructor takes from the GreenDbAdapter singleton. List queries and
 * Ssid lookups sort by Timestamp descending, so the newest row leads. update uses the Timestamp
 * and Ssid pair as a record's identity. It rewrites the first stored match, or adds the record
 * when none is found, and the other update overloads funnel into it. Nearly every method first
 * guards the DAO with Guava's checkNotNull, which throws NullPointerException when the handle is
 * null.
 */
package com.vellemex.ecgapplication.data.imp.greendao3;

import com.google.common.base.Preconditions;
import com.vellemex.ecgapplication.data.Database;
import com.vellemex.ecgapplication.data.greendb3.SSWeightData;
import com.vellemex.ecgapplication.data.greendb3.SSWeightDataDao;
import com.vellemex.ecgapplication.utils.SLUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class DBSSWeightDataCrudDao implements Database<SSWeightData> {

    /**
     * The single DAO handle all methods use; the constructor is the only place that assigns it.
     */
    private SSWeightDataDao ssWeightDataDao;

    public DBSSWeightDataCrudDao() {
        // A null here does not stop construction; the first later checkNotNull throws instead.
        ssWeightDataDao = GreenDbAdapter.getInstance().getSsWeightDataDao();
    }

    @Override
    public long addOne(SSWeightData data) {
        Preconditions.checkNotNull(ssWeightDataDao);
        // insert hands back the row id that greenDAO assigned.
        return ssWeightDataDao.insert(data);
    }

    @Override
    public void addAll(List<SSWeightData> datas) {
        Preconditions.checkNotNull(ssWeightDataDao);
        // The list is inserted within one transaction by insertInTx.
        ssWeightDataDao.insertInTx(datas);
    }

    @Override
    public void deleteOne(SSWeightData data) {
        Preconditions.checkNotNull(ssWeightDataDao);
        ssWeightDataDao.delete(data);
    }

    @Override
    public void deleteAll() {
        Preconditions.checkNotNull(ssWeightDataDao);
        ssWeightDataDao.deleteAll();
    }

    @Override
    public void deleteAll(Object value) {
        Preconditions.checkNotNull(ssWeightDataDao);
        // Deletes the entire table, the same as deleteAll(); value does not select rows.
        ssWeightDataDao.deleteAll();
    }

    @Override
    public void deleteList(List<SSWeightData> datas) {
        Preconditions.checkNotNull(ssWeightDataDao);
        ssWeightDataDao.deleteInTx(datas);
    }

    @Override
    public List<SSWeightData> queryAll(int... flag) {
        Preconditions.checkNotNull(ssWeightDataDao);
        // Exceptions are printed and swapped for an empty list, so callers always get a list; flag
        // does not alter the query.
        try {
            QueryBuilder<SSWeightData> qb = ssWeightDataDao.queryBuilder();

            qb.orderDesc(SSWeightDataDao.Properties.Timestamp);
            List<SSWeightData> datas = qb.list();
            return datas;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<SSWeightData>();
        }
    }

    @Override
    public List<SSWeightData> queryList(String id, int range) {
        Preconditions.checkNotNull(ssWeightDataDao);
        try {
            QueryBuilder<SSWeightData> qb = ssWeightDataDao.queryBuilder();
            // Here the filter is added before the ordering, but the query comes out the same:
            // every row with this Ssid, newest first, and range does not trim it.
            qb.where(SSWeightDataDao.Properties.Ssid.eq(id));
            qb.orderDesc(SSWeightDataDao.Properties.Timestamp);
            List<SSWeightData> datas = qb.list();
            return datas;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<SSWeightData>();
        }
    }

    @Override
    public SSWeightData queryOne(long id) {
        // Negative ids give null before the DAO is checked; a valid id with no matching row also
        // ends in null.
        if (id < 0) {
            return null;
        }
        Preconditions.checkNotNull(ssWeightDataDao);
        QueryBuilder<SSWeightData> qb = ssWeightDataDao.queryBuilder();
        qb.where(SSWeightDataDao.Properties.Id.eq(id));

        List<SSWeightData> TgDatas = qb.list();
        return TgDatas.size() > 0 ? TgDatas.get(0) : null;
    }

    @Override
    public SSWeightData queryOne(String uuid) {
        Preconditions.checkNotNull(ssWeightDataDao);
        QueryBuilder<SSWeightData> qb = ssWeightDataDao.queryBuilder();
        // The filter plus the descending Timestamp sort make element 0 the latest record for that
        // Ssid; no match gives null.
        qb.where(SSWeightDataDao.Properties.Ssid.eq(uuid)).orderDesc(SSWeightDataDao.Properties.Timestamp);
        List<SSWeightData> tgDatas = qb.list();
        return tgDatas.size() > 0 ? tgDatas.get(0) : null;
    }

    @Override
    public void update(SSWeightData data) {
        Preconditions.checkNotNull(data);
        Preconditions.checkNotNull(ssWeightDataDao);

        QueryBuilder<SSWeightData> qb = ssWeightDataDao.queryBuilder();
        // Both conditions go into one ANDed where clause, so a stored row is the same record only
        // when Timestamp and Ssid both agree; e.g. incoming ("c", 300) updates stored ("c", 300)
        // but is inserted when the table holds only ("c", 250).
        qb.where(SSWeightDataDao.Properties.Timestamp.eq(data.getTimestamp()),
                SSWeightDataDao.Properties.Ssid.eq(data.getSsid()));
        List<SSWeightData> tgDatas = qb.list();
        if (tgDatas != null && tgDatas.size() > 0) {
            // update data
            SSWeightData oldData = tgDatas.get(0);
            // The fetched entity still carries its Id, so the update after these copies overwrites
            // the existing row instead of duplicating it.
            oldData.setSsid(data.getSsid());
            oldData.setUserid(data.getUserid());
            oldData.setTimestamp(data.getTimestamp());
            oldData.setData(data.getData());
            ssWeightDataDao.update(oldData);
        } else {
            // add data to db
            SLUtils.LOG(getClass().getSimpleName() + " no data of qurey ,add data to db ");
            // Uses addOne, so the record becomes a new row with its own id.
            addOne(data);
        }
    }

    @Override
    public void update(SSWeightData data, WhereCondition cond) {
        // cond has no effect; update(SSWeightData) matches by Timestamp and Ssid.
        update(data);
    }


    @Override
    public void update(SSWeightData data, String id) {
        Preconditions.checkNotNull(data);
        Preconditions.checkNotNull(ssWeightDataDao);
        // id is ignored for matching; update(SSWeightData) decides whether to rewrite or insert.
        update(data);
    }

    @Override
    public void update(SSWeightData data, String id, boolean state) {
        Preconditions.checkNotNull(data);
        Preconditions.checkNotNull(ssWeightDataDao);
        update(data);
    }


    @Override
    public void saveList(List<SSWeightData> datas) {
        // saveInTx inserts entities lacking a key and updates keyed ones, all in one transaction.
        ssWeightDataDao.saveInTx(datas);
    }

    @Override
    public SSWeightData query(Object cond) {
        Preconditions.checkNotNull(ssWeightDataDao);
        // Only a WhereCondition is applied; anything else, null included, returns null, and a hit
        // returns the first row of an unordered result.
        if (cond instanceof WhereCondition) {
            QueryBuilder<SSWeightData> qb = ssWeightDataDao.queryBuilder();
            qb.where((WhereCondition) cond);
            List<SSWeightData> tgDatas = qb.list();
            return tgDatas.size() > 0 ? tgDatas.get(0) : null;
        }
        return null;
    }
}
