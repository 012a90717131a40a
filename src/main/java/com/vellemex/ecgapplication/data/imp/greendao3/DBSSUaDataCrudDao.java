/*
 * Puts greenDAO storage for SSUaData rows behind the generic Database interface, using the
 * SSUaDataDao that the constructor fetches once from the GreenDbAdapter singleton. List reads and
 * Ssid lookups order by Timestamp descending, so index 0 is the most recent row. update identifies
 * a record by Timestamp together with Ssid. It rewrites the first stored match, or inserts when
 * nothing matches, and each of the other update overloads delegates to it. Nearly every method
 * first hands the DAO to Guava's checkNotNull, which throws NullPointerException on null.
 */
package com.vellemex.ecgapplication.data.imp.greendao3;

import com.google.common.base.Preconditions;
import com.vellemex.ecgapplication.data.Database;
import com.vellemex.ecgapplication.data.greendb3.SSUaData;
import com.vellemex.ecgapplication.data.greendb3.SSUaDataDao;
import com.vellemex.ecgapplication.utils.SLUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class DBSSUaDataCrudDao implements Database<SSUaData> {

    /**
     * The one DAO handle shared by every method; only the constructor assigns it.
     */
    private SSUaDataDao ssUaDataDao;

    public DBSSUaDataCrudDao() {
        // If the adapter yields null, construction still succeeds and the first checkNotNull
        // throws later.
        ssUaDataDao = GreenDbAdapter.getInstance().getSsUaDataDao();
    }

    @Override
    public long addOne(SSUaData data) {
        Preconditions.checkNotNull(ssUaDataDao);
        // Returns the row id that greenDAO gives the inserted record.
        return ssUaDataDao.insert(data);
    }

    @Override
    public void addAll(List<SSUaData> datas) {
        Preconditions.checkNotNull(ssUaDataDao);
        // insertInTx stores the whole list in a single transaction.
        ssUaDataDao.insertInTx(datas);
    }

    @Override
    public void deleteOne(SSUaData data) {
        Preconditions.checkNotNull(ssUaDataDao);
        ssUaDataDao.delete(data);
    }

    @Override
    public void deleteAll() {
        Preconditions.checkNotNull(ssUaDataDao);
        ssUaDataDao.deleteAll();
    }

    @Override
    public void deleteAll(Object value) {
        Preconditions.checkNotNull(ssUaDataDao);
        // Removes every row, just like deleteAll(); value does not filter the delete.
        ssUaDataDao.deleteAll();
    }

    @Override
    public void deleteList(List<SSUaData> datas) {
        Preconditions.checkNotNull(ssUaDataDao);
        ssUaDataDao.deleteInTx(datas);
    }

    @Override
    public List<SSUaData> queryAll(int... flag) {
        Preconditions.checkNotNull(ssUaDataDao);
        // Query failures are printed and replaced by an empty list rather than rethrown; flag does
        // not influence the query.
        try {
            QueryBuilder<SSUaData> qb = ssUaDataDao.queryBuilder();

            qb.orderDesc(SSUaDataDao.Properties.Timestamp);
            List<SSUaData> datas = qb.list();
            return datas;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<SSUaData>();
        }
    }

    @Override
    public List<SSUaData> queryList(String id, int range) {
        Preconditions.checkNotNull(ssUaDataDao);
        try {
            QueryBuilder<SSUaData> qb = ssUaDataDao.queryBuilder();

            qb.orderDesc(SSUaDataDao.Properties.Timestamp);
            // Builder calls may come in either order; the result holds all rows with this Ssid,
            // newest Timestamp first, with no limit from range.
            qb.where(SSUaDataDao.Properties.Ssid.eq(id));
            List<SSUaData> datas = qb.list();
            return datas;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<SSUaData>();
        }
    }

    @Override
    public SSUaData queryOne(long id) {
        // Negative ids return null without touching the DAO; a non-negative id with no matching
        // row also gives null.
        if (id < 0) {
            return null;
        }
        Preconditions.checkNotNull(ssUaDataDao);
        QueryBuilder<SSUaData> qb = ssUaDataDao.queryBuilder();
        qb.where(SSUaDataDao.Properties.Id.eq(id));

        List<SSUaData> TgDatas = qb.list();
        return TgDatas.size() > 0 ? TgDatas.get(0) : null;
    }

    // returns the latest stored record whose ssid matches the argument
    @Override
    public SSUaData queryOne(String uuid) {
        Preconditions.checkNotNull(ssUaDataDao);
        List<SSUaData> tgDatas = ssUaDataDao.queryBuilder()
                .where(SSUaDataDao.Properties.Ssid.eq(uuid))
                .orderDesc(SSUaDataDao.Properties.Timestamp).list();

        return tgDatas.size() > 0 ? tgDatas.get(0) : null;
    }

    @Override
    public void update(SSUaData data) {
        Preconditions.checkNotNull(data);
        Preconditions.checkNotNull(ssUaDataDao);

        QueryBuilder<SSUaData> qb = ssUaDataDao.queryBuilder();
        // The two conditions are combined with AND, so only a row with equal Timestamp and equal
        // Ssid is treated as the same record; e.g. incoming ("b", 200) rewrites a stored ("b",
        // 200) but is inserted when only ("b", 150) is stored.
        qb.where(SSUaDataDao.Properties.Timestamp.eq(data.getTimestamp()),
                SSUaDataDao.Properties.Ssid.eq(data.getSsid()));
        List<SSUaData> tgDatas = qb.list();
        if (tgDatas != null && tgDatas.size() > 0) {
            // update data
            SSUaData oldData = tgDatas.get(0);
            // The loaded entity keeps its stored Id, so update overwrites that row rather than
            // creating a second one.
            oldData.setSsid(data.getSsid());
            oldData.setUserid(data.getUserid());
            oldData.setTimestamp(data.getTimestamp());
            oldData.setData(data.getData());
            ssUaDataDao.update(oldData);
        } else {
            // add data to db
            SLUtils.LOG(getClass().getSimpleName() + " no data of qurey ,add data to db ");
            // Falls back to addOne, which inserts a new row with a new id.
            addOne(data);
        }
    }

    @Override
    public void update(SSUaData data, WhereCondition cond) {
        // cond plays no part; the Timestamp and Ssid match in update(SSUaData) decides the
        // outcome.
        update(data);
    }


    @Override
    public void update(SSUaData data, String id) {
        Preconditions.checkNotNull(data);
        Preconditions.checkNotNull(ssUaDataDao);
        // id is not consulted; update(SSUaData) chooses between rewriting and inserting by
        // Timestamp and Ssid.
        update(data);
    }

    @Override
    public void update(SSUaData data, String id, boolean state) {
        Preconditions.checkNotNull(data);
        Preconditions.checkNotNull(ssUaDataDao);
        update(data);
    }


    @Override
    public void saveList(List<SSUaData> datas) {
        // saveInTx inserts key-less entities and updates keyed ones inside one transaction.
        ssUaDataDao.saveInTx(datas);
    }

    @Override
    public SSUaData query(Object cond) {
        Preconditions.checkNotNull(ssUaDataDao);
        // Non-WhereCondition arguments, including null, return null; otherwise the first row of an
        // unordered result is returned, or null if none match.
        if (cond instanceof WhereCondition) {
            QueryBuilder<SSUaData> qb = ssUaDataDao.queryBuilder();
            qb.where((WhereCondition) cond);
            List<SSUaData> tgDatas = qb.list();
            return tgDatas.size() > 0 ? tgDatas.get(0) : null;
        }
        return null;
    }
}
