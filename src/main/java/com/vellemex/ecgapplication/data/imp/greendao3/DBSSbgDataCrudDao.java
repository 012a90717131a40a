/*
 * Puts greenDAO storage for SSBgData rows behind the generic Database interface, using the
 * SSBgDataDao that the constructor takes from the GreenDbAdapter singleton. Lists and Ssid lookups
 * sort by Timestamp descending, so the most recent row is first. update keys a record on Timestamp
 * plus Ssid. It overwrites the first stored match, or inserts the record if none is found, and
 * every other update overload leads to it. Nearly every method first checks the DAO with Guava's
 * checkNotNull, which throws NullPointerException when it is null.
 */
package com.vellemex.ecgapplication.data.imp.greendao3;

import com.google.common.base.Preconditions;
import com.vellemex.ecgapplication.data.Database;
import com.vellemex.ecgapplication.data.greendb3.SSBgData;
import com.vellemex.ecgapplication.data.greendb3.SSBgDataDao;
import com.vellemex.ecgapplication.utils.SLUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class DBSSbgDataCrudDao implements Database<SSBgData> {

    /**
     * DAO handle used by every method; only the constructor sets it.
     */
    private SSBgDataDao ssBgDataDao;

    public DBSSbgDataCrudDao() {
        // A null from the adapter does not fail here; it surfaces as a NullPointerException at the
        // next checkNotNull.
        ssBgDataDao = GreenDbAdapter.getInstance().getSsBgDataDao();
    }

    @Override
    public long addOne(SSBgData data) {
        Preconditions.checkNotNull(ssBgDataDao);
        // greenDAO's insert returns the new row's id.
        return ssBgDataDao.insert(data);
    }

    @Override
    public void addAll(List<SSBgData> datas) {
        Preconditions.checkNotNull(ssBgDataDao);
        // insertInTx writes all entries in one transaction.
        ssBgDataDao.insertInTx(datas);
    }

    @Override
    public void deleteOne(SSBgData data) {
        Preconditions.checkNotNull(ssBgDataDao);
        ssBgDataDao.delete(data);
    }

    @Override
    public void deleteAll() {
        Preconditions.checkNotNull(ssBgDataDao);
        ssBgDataDao.deleteAll();
    }

    @Override
    public void deleteAll(Object value) {
        Preconditions.checkNotNull(ssBgDataDao);
        // Empties the table exactly as deleteAll() does; value does not restrict the delete.
        ssBgDataDao.deleteAll();
    }

    @Override
    public void deleteList(List<SSBgData> datas) {
        Preconditions.checkNotNull(ssBgDataDao);
        ssBgDataDao.deleteInTx(datas);
    }

    @Override
    public List<SSBgData> queryAll(int... flag) {
        Preconditions.checkNotNull(ssBgDataDao);
        // Errors are printed and an empty list is returned in their place; flag does not change
        // the query.
        try {
            QueryBuilder<SSBgData> qb = ssBgDataDao.queryBuilder();

            qb.orderDesc(SSBgDataDao.Properties.Timestamp);
            List<SSBgData> datas = qb.list();
            return datas;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<SSBgData>();
        }
    }

    @Override
    public List<SSBgData> queryList(String id, int range) {
        Preconditions.checkNotNull(ssBgDataDao);
        try {
            QueryBuilder<SSBgData> qb = ssBgDataDao.queryBuilder();

            qb.orderDesc(SSBgDataDao.Properties.Timestamp);
            // The order of builder calls does not matter; the result is every row with this Ssid,
            // newest Timestamp first, and range does not bound it.
            qb.where(SSBgDataDao.Properties.Ssid.eq(id));
            List<SSBgData> datas = qb.list();
            return datas;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<SSBgData>();
        }
    }

    @Override
    public SSBgData queryOne(long id) {
        // Negative ids return null before any DAO access; a non-negative id that matches nothing
        // also returns null.
        if (id < 0) {
            return null;
        }
        Preconditions.checkNotNull(ssBgDataDao);
        QueryBuilder<SSBgData> qb = ssBgDataDao.queryBuilder();
        qb.where(SSBgDataDao.Properties.Id.eq(id));

        List<SSBgData> TgDatas = qb.list();
        return TgDatas.size() > 0 ? TgDatas.get(0) : null;
    }

    // returns the latest stored record whose Ssid matches the argument
    @Override
    public SSBgData queryOne(String uuid) {
        Preconditions.checkNotNull(ssBgDataDao);
        List<SSBgData> tgDatas = ssBgDataDao.queryBuilder()
                .where(SSBgDataDao.Properties.Ssid.eq(uuid))
                .orderDesc(SSBgDataDao.Properties.Timestamp).list();

        return tgDatas.size() > 0 ? tgDatas.get(0) : null;
    }

    @Override
    public void update(SSBgData data) {
        Preconditions.checkNotNull(data);
        Preconditions.checkNotNull(ssBgDataDao);

        QueryBuilder<SSBgData> qb = ssBgDataDao.queryBuilder();
        // The two conditions are ANDed, so a stored row counts as the same record only when both
        // Timestamp and Ssid are equal; e.g. incoming ("d", 400) updates stored ("d", 400) but is
        // inserted when only ("d", 390) exists.
        qb.where(SSBgDataDao.Properties.Timestamp.eq(data.getTimestamp()),
                SSBgDataDao.Properties.Ssid.eq(data.getSsid()));
        List<SSBgData> tgDatas = qb.list();
        if (tgDatas != null && tgDatas.size() > 0) {
            // update data
            SSBgData oldData = tgDatas.get(0);
            // The stored entity keeps its Id, so the update below replaces that row rather than
            // creating a duplicate.
            oldData.setSsid(data.getSsid());
            oldData.setUserid(data.getUserid());
            oldData.setTimestamp(data.getTimestamp());
            oldData.setData(data.getData());
            ssBgDataDao.update(oldData);
        } else {
            // add data to db
            SLUtils.LOG(getClass().getSimpleName() + " no data of qurey ,add data to db ");
            // Inserts through addOne, giving the record a new row id.
            addOne(data);
        }
    }

    @Override
    public void update(SSBgData data, WhereCondition cond) {
        // cond is not used; update(SSBgData) matches on Timestamp and Ssid.
        update(data);
    }

    @Override
    public void update(SSBgData data, String id) {
        Preconditions.checkNotNull(data);
        Preconditions.checkNotNull(ssBgDataDao);
        // id does not take part in matching; update(SSBgData) picks between rewrite and insert.
        update(data);
    }

    @Override
    public void update(SSBgData data, String id, boolean state) {
        Preconditions.checkNotNull(data);
        Preconditions.checkNotNull(ssBgDataDao);
        update(data);
    }


    @Override
    public void saveList(List<SSBgData> datas) {
        // saveInTx inserts key-less entities and updates keyed ones in a single transaction.
        ssBgDataDao.saveInTx(datas);
    }

    @Override
    public SSBgData query(Object cond) {
        Preconditions.checkNotNull(ssBgDataDao);
        // Only a WhereCondition is applied; other arguments, null included, yield null, and with a
        // condition the first row of an unordered result is returned, or null when none match.
        if (cond instanceof WhereCondition) {
            QueryBuilder<SSBgData> qb = ssBgDataDao.queryBuilder();
            qb.where((WhereCondition) cond);
            List<SSBgData> tgDatas = qb.list();
            return tgDatas.size() > 0 ? tgDatas.get(0) : null;
        }
        return null;

    }
}
