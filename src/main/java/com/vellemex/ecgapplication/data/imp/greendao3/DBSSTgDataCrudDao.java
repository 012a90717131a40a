/*
 * Puts greenDAO storage for SSTgData rows behind the generic Database interface, using the
 * SSTgDataDao that the constructor takes from the GreenDbAdapter singleton. List reads and lookups
 * by Ssid sort by Timestamp descending, so the newest row comes first. update treats Timestamp
 * plus Ssid as a record's identity. It rewrites the first stored match in place, or inserts the
 * record when there is no match, and the other update overloads all end in that method. Nearly
 * every method first passes the DAO to Guava's checkNotNull, which throws NullPointerException
 * when it is null.
 */
package com.vellemex.ecgapplication.data.imp.greendao3;

import com.google.common.base.Preconditions;
import com.vellemex.ecgapplication.data.Database;
import com.vellemex.ecgapplication.data.greendb3.SSTgData;
import com.vellemex.ecgapplication.data.greendb3.SSTgDataDao;
import com.vellemex.ecgapplication.utils.SLUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class DBSSTgDataCrudDao implements Database<SSTgData> {

    /**
     * The one DAO handle that every method reads through; it is set only in the constructor.
     */
    private SSTgDataDao ssTgDataDao;

    public DBSSTgDataCrudDao() {
        // A null from the adapter does not fail construction; it shows up later as a
        // NullPointerException from the first checkNotNull.
        ssTgDataDao = GreenDbAdapter.getInstance().getSsTgDataDao();
    }

    @Override
    public long addOne(SSTgData data) {
        Preconditions.checkNotNull(ssTgDataDao);
        // greenDAO's insert returns the row id given to the new record.
        return ssTgDataDao.insert(data);
    }

    @Override
    public void addAll(List<SSTgData> datas) {
        Preconditions.checkNotNull(ssTgDataDao);
        // insertInTx writes the whole list inside one transaction.
        ssTgDataDao.insertInTx(datas);
    }

    @Override
    public void deleteOne(SSTgData data) {
        Preconditions.checkNotNull(ssTgDataDao);
        ssTgDataDao.delete(data);
    }

    @Override
    public void deleteAll() {
        Preconditions.checkNotNull(ssTgDataDao);
        ssTgDataDao.deleteAll();
    }

    @Override
    public void deleteAll(Object value) {
        Preconditions.checkNotNull(ssTgDataDao);
        // Clears the whole table, the same as deleteAll(); value does not narrow what is removed.
        ssTgDataDao.deleteAll();
    }

    @Override
    public void deleteList(List<SSTgData> datas) {
        Preconditions.checkNotNull(ssTgDataDao);
        ssTgDataDao.deleteInTx(datas);
    }

    @Override
    public List<SSTgData> queryAll(int... flag) {
        Preconditions.checkNotNull(ssTgDataDao);
        // Any query error is printed and becomes an empty list, so callers never see the
        // exception; the flag values do not change the query.
        try {
            QueryBuilder<SSTgData> qb = ssTgDataDao.queryBuilder();

            qb.orderDesc(SSTgDataDao.Properties.Timestamp);
            List<SSTgData> datas = qb.list();
            return datas;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<SSTgData>();
        }
    }

    @Override
    public List<SSTgData> queryList(String id, int range) {
        Preconditions.checkNotNull(ssTgDataDao);
        try {
            QueryBuilder<SSTgData> qb = ssTgDataDao.queryBuilder();

            qb.orderDesc(SSTgDataDao.Properties.Timestamp);
            // The order in which orderDesc and where are added does not matter; the result is
            // every row with this Ssid, newest Timestamp first, and range does not cap the count.
            qb.where(SSTgDataDao.Properties.Ssid.eq(id));
            List<SSTgData> datas = qb.list();
            return datas;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<SSTgData>();
        }
    }

    @Override
    public SSTgData queryOne(long id) {
        // A negative id returns null before the DAO is checked or queried; an id of zero or more
        // that matches no row also yields null.
        if (id < 0) {
            return null;
        }
        Preconditions.checkNotNull(ssTgDataDao);
        QueryBuilder<SSTgData> qb = ssTgDataDao.queryBuilder();
        qb.where(SSTgDataDao.Properties.Id.eq(id));

        List<SSTgData> TgDatas = qb.list();
        return TgDatas.size() > 0 ? TgDatas.get(0) : null;
    }

    // returns the latest stored record whose ssid matches the argument
    @Override
    public SSTgData queryOne(String uuid) {
        Preconditions.checkNotNull(ssTgDataDao);
        List<SSTgData> tgDatas = ssTgDataDao.queryBuilder()
                .where(SSTgDataDao.Properties.Ssid.eq(uuid))
                .orderDesc(SSTgDataDao.Properties.Timestamp).list();

        return tgDatas.size() > 0 ? tgDatas.get(0) : null;
    }

    @Override
    public void update(SSTgData data) {
        Preconditions.checkNotNull(data);
        Preconditions.checkNotNull(ssTgDataDao);

        QueryBuilder<SSTgData> qb = ssTgDataDao.queryBuilder();
        // Both conditions in one where call are ANDed, so a stored row only counts as the same
        // record when Timestamp and Ssid both match; e.g. data (Ssid "a", timestamp 100) updates a
        // stored ("a", 100) row but is inserted anew when only ("a", 99) exists.
        qb.where(SSTgDataDao.Properties.Timestamp.eq(data.getTimestamp()),
                SSTgDataDao.Properties.Ssid.eq(data.getSsid()));
        List<SSTgData> tgDatas = qb.list();
        if (tgDatas != null && tgDatas.size() > 0) {
            // update data
            SSTgData oldData = tgDatas.get(0);
            // The fetched object keeps its own Id, so copying the four fields onto it and calling
            // update rewrites that row instead of adding a duplicate.
            oldData.setSsid(data.getSsid());
            oldData.setUserid(data.getUserid());
            oldData.setTimestamp(data.getTimestamp());
            oldData.setData(data.getData());
            ssTgDataDao.update(oldData);
        } else {
            // add data to db
            SLUtils.LOG(getClass().getSimpleName() + " no data of qurey ,add data to db ");
            // Inserts through addOne, so the new row gets a fresh id.
            addOne(data);
        }
    }

    @Override
    public void update(SSTgData data, WhereCondition cond) {
        // cond is not applied; matching still goes by Timestamp and Ssid in update(SSTgData).
        update(data);
    }


    @Override
    public void update(SSTgData data, String id) {
        Preconditions.checkNotNull(data);
        Preconditions.checkNotNull(ssTgDataDao);
        // id is not used for matching; the Timestamp and Ssid match in update(SSTgData) decides
        // between rewriting and inserting.
        update(data);
    }

    @Override
    public void update(SSTgData data, String id, boolean state) {
        Preconditions.checkNotNull(data);
        Preconditions.checkNotNull(ssTgDataDao);
        update(data);
    }


    @Override
    public void saveList(List<SSTgData> datas) {
        // saveInTx inserts entities without a key and updates those with one, all in one
        // transaction.
        ssTgDataDao.saveInTx(datas);
    }

    @Override
    public SSTgData query(Object cond) {
        Preconditions.checkNotNull(ssTgDataDao);
        // Only a greenDAO WhereCondition is applied; any other argument, null included, returns
        // null, and a match returns the first row of an unordered result.
        if (cond instanceof WhereCondition) {
            QueryBuilder<SSTgData> qb = ssTgDataDao.queryBuilder();
            qb.where((WhereCondition) cond);
            List<SSTgData> tgDatas = qb.list();
            return tgDatas.size() > 0 ? tgDatas.get(0) : null;
        }
        return null;
    }
}
