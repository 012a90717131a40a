/*
 * Persists SSSportData entities through the greenDAO SSSportDataDao, which is taken from
 * GreenDbAdapter at construction and called directly with no null checks. List reads order by
 * Timestamp descending and never return null; they give an empty list when nothing matches, and
 * queryList also does so when the query fails. update locates a record by timestamp and ssid, then
 * either overwrites its ssid, userid, timestamp and data or inserts it. The other update overloads
 * delegate to it.
 */
package com.vellemex.ecgapplication.data.imp.greendao3;

import com.vellemex.ecgapplication.data.Database;
import com.vellemex.ecgapplication.data.greendb3.SSSportData;
import com.vellemex.ecgapplication.data.greendb3.SSSportDataDao;
import com.vellemex.ecgapplication.utils.SLUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class DBSSSportCurdDataDao implements Database<SSSportData> {

    /**
     * Used without any null check, so if the adapter supplies null, every method throws
     * NullPointerException on first use.
     */
    private SSSportDataDao dataDao = GreenDbAdapter.getInstance().getSsSportDataDao();

    @Override
    public long addOne(SSSportData t) {
        // Returns the id of the newly inserted row.
        return dataDao.insert(t);
    }

    @Override
    public void addAll(List<SSSportData> stList) {
        dataDao.insertInTx(stList);
    }

    @Override
    public void deleteOne(SSSportData t) {
        dataDao.delete(t);
    }

    @Override
    public void deleteAll() {
        dataDao.deleteAll();
    }

    @Override
    public void deleteAll(Object condition) {
        dataDao.deleteAll();
    }

    @Override
    public void deleteList(List<SSSportData> stList) {
        dataDao.deleteInTx(stList);
    }

    @Override
    public List<SSSportData> queryAll(int... pageCountID) {
        QueryBuilder<SSSportData> qb = dataDao.queryBuilder()
                .orderDesc(SSSportDataDao.Properties.Timestamp);
        // A null or empty result is swapped for a fresh ArrayList; unlike queryList, exceptions
        // from this query propagate to the caller.
        List<SSSportData> sportList = qb.list();
        if (sportList == null || sportList.size() == 0) {
            sportList = new ArrayList<>();
        }
        return sportList;
    }


    @Override
    public List<SSSportData> queryList(String id, int count) {
        List<SSSportData> sportList;
        try {
            QueryBuilder<SSSportData> qb = dataDao.queryBuilder();
            // Rows for one ssid, newest first; an exception is printed and, like a null result,
            // becomes an empty list.
            qb.where(SSSportDataDao.Properties.Ssid.eq(id));
            qb.orderDesc(SSSportDataDao.Properties.Timestamp);
            sportList = qb.list();
        } catch (Exception e) {
            e.printStackTrace();
            sportList = null;
        }
        if (sportList == null) {
            sportList = new ArrayList<>();
        }
        return sportList;
    }

    @Override
    public SSSportData queryOne(long id) {
        SSSportData ssSportData = null;
        QueryBuilder<SSSportData> qb = dataDao.queryBuilder();
        // There is no negative-id guard here; an id that matches nothing returns null.
        qb.where(SSSportDataDao.Properties.Id.eq(id));
        List<SSSportData> ssSportDataList = qb.list();
        if (ssSportDataList.size() > 0) {
            ssSportData = ssSportDataList.get(0);
        }
        return ssSportData;
    }

    @Override
    public SSSportData queryOne(String ssid) {
        SSSportData ssSportData = null;
        QueryBuilder<SSSportData> qb = dataDao.queryBuilder();
        // No ordering is applied, so with several rows per ssid the first one listed is returned.
        qb.where(SSSportDataDao.Properties.Ssid.eq(ssid));
        List<SSSportData> ssSportDataList = qb.list();
        if (ssSportDataList.size() > 0) {
            ssSportData = ssSportDataList.get(0);
        }
        return ssSportData;
    }

    @Override
    public void update(SSSportData t) {
        SSSportData sportData = t;
        QueryBuilder<SSSportData> qb = dataDao.queryBuilder();
        // A stored row is the same record only if both its timestamp and its ssid match.
        qb.where(SSSportDataDao.Properties.Timestamp.eq(sportData.getTimestamp()),
                SSSportDataDao.Properties.Ssid.eq(sportData.getSsid()));
        List<SSSportData> list = qb.list();
        if (list != null && list.size() > 0) {
            // The stored row keeps its id and other columns; only these four fields are
            // overwritten before the update.
            SSSportData temp = list.get(0);
            temp.setSsid(sportData.getSsid());
            temp.setUserid(sportData.getUserid());
            temp.setTimestamp(sportData.getTimestamp());
            temp.setData(sportData.getData());
            dataDao.update(temp);
        } else {
            //无数据添加
            SLUtils.LOG(getClass().getSimpleName() + " no data of qurey ,add data to db ");
            // Inserted as a new row when nothing matched.
            addOne(sportData);
        }
    }

    @Override
    public void update(SSSportData t, WhereCondition condition) {
        update(t);
    }

    @Override
    public void update(SSSportData t, String userid) {
        // Delegates to update(t), which matches by timestamp and ssid.
        update(t);
    }

    @Override
    public void update(SSSportData t, String userid, boolean isChecking) {
        update(t);
    }

    @Override
    public void saveList(List<SSSportData> list) {
        // Single transaction: entities with a key are updated and the others inserted.
        dataDao.saveInTx(list);
    }

    @Override
    public SSSportData query(Object condition) {
        SSSportData ssSportData = null;
        // Only WhereCondition arguments are queried; anything else returns null.
        if (condition instanceof WhereCondition) {
            QueryBuilder<SSSportData> qb = dataDao.queryBuilder();
            qb.where((WhereCondition) condition);
            List<SSSportData> ssSportDataList = qb.list();
            if (ssSportDataList.size() > 0) {
                ssSportData = ssSportDataList.get(0);
            }
        }
        return ssSportData;
    }
}
