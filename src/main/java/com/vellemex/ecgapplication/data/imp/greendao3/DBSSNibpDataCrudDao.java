/*
 * Persists SSNibpData entities through the greenDAO SSNibpDataDao, which is fetched from
 * GreenDbAdapter when the object is built. The list reads and the ssid lookup order rows by
 * Timestamp descending, so the newest record comes first. Single-row lookups return the first
 * match or null. update treats the pair of timestamp and ssid as a record's identity and inserts
 * when no row matches. saveList treats Ssidtimestamp as the identity and reuses stored ids, so a
 * batch overwrites existing rows instead of duplicating them. Methods check that the DAO is
 * non-null before using it and throw NullPointerException otherwise.
 */
package com.vellemex.ecgapplication.data.imp.greendao3;

import android.util.ArrayMap;

import com.google.common.base.Preconditions;
import com.vellemex.ecgapplication.data.Database;
import com.vellemex.ecgapplication.data.greendb3.SSNibpData;
import com.vellemex.ecgapplication.data.greendb3.SSNibpDataDao;
import com.vellemex.ecgapplication.utils.SLUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class DBSSNibpDataCrudDao implements Database<SSNibpData> {

    /**
     * Taken once per instance; if the adapter supplies null, each method below throws
     * NullPointerException at its checkNotNull.
     */
    private SSNibpDataDao ssNibpDataDao = GreenDbAdapter.getInstance().getSsNibpDataDao();

    @Override
    public long addOne(SSNibpData t) {
        SSNibpData ssNibpData = t;
        Preconditions.checkNotNull(ssNibpDataDao);
        // Returns the row id greenDAO assigns to the inserted entity.
        return ssNibpDataDao.insert(ssNibpData);
    }

    /**
     * Inserts the whole list in a single transaction.
     */
    @Override
    public void addAll(List<SSNibpData> stList) {
        Preconditions.checkNotNull(ssNibpDataDao);
        ssNibpDataDao.insertInTx(stList);
    }

    @Override
    public void deleteOne(SSNibpData t) {
        Preconditions.checkNotNull(ssNibpDataDao);
        ssNibpDataDao.delete(t);
    }

    @Override
    public void deleteAll() {
        Preconditions.checkNotNull(ssNibpDataDao);
        ssNibpDataDao.deleteAll();
    }

    @Override
    public void deleteAll(Object where) {
        Preconditions.checkNotNull(ssNibpDataDao);
        ssNibpDataDao. deleteAll();
    }

    @Override
    public void deleteList(List<SSNibpData> stList) {
        Preconditions.checkNotNull(ssNibpDataDao);
        ssNibpDataDao.deleteInTx(stList);
    }

    @Override
    public List<SSNibpData> queryAll(int... pageCountID) {
        Preconditions.checkNotNull(ssNibpDataDao);
        List<SSNibpData> ssNibpDataList = null;
        try {
            QueryBuilder<SSNibpData> qb = ssNibpDataDao.queryBuilder();
            qb.orderDesc(SSNibpDataDao.Properties.Timestamp);
            ssNibpDataList = qb.list();
        } catch (Exception e) {
            e.printStackTrace();
            ssNibpDataList = new ArrayList<>();
        }
        return ssNibpDataList;
    }

    @Override
    public List<SSNibpData> queryList(String id, int count) {
        Preconditions.checkNotNull(ssNibpDataDao);
        List<SSNibpData> nibpDataList = null;
        try {
            QueryBuilder<SSNibpData> qb = ssNibpDataDao.queryBuilder();
            // Only rows of this ssid, newest first; a failure again yields an empty list.
            qb.where(SSNibpDataDao.Properties.Ssid.eq(id));
            qb.orderDesc(SSNibpDataDao.Properties.Timestamp);
            nibpDataList = qb.list();
        } catch (Exception e) {
            e.printStackTrace();
            nibpDataList = new ArrayList<>();
        }
        return nibpDataList;
    }

    @Override
    public SSNibpData queryOne(long id) {
        // A negative id short-circuits to null without running a query.
        if (id < 0){
            return null;
        }
        SSNibpData ssNibpData = null;
        Preconditions.checkNotNull(ssNibpDataDao);
        QueryBuilder<SSNibpData> qb = ssNibpDataDao.queryBuilder();
        qb.where(SSNibpDataDao.Properties.Id.eq(id));
        List<SSNibpData> ssNibpDataList = qb.list();
        if (ssNibpDataList.size() > 0) {
            ssNibpData = ssNibpDataList.get(0);
        }
        return ssNibpData;
    }

    @Override
    public SSNibpData queryOne(String ssid) {
        SSNibpData ssNibpData = null;
        Preconditions.checkNotNull(ssNibpDataDao);
        QueryBuilder<SSNibpData> qb = ssNibpDataDao.queryBuilder();
        // Descending Timestamp order makes the first row the latest record for this ssid; null
        // when there is none.
        qb.where(SSNibpDataDao.Properties.Ssid.eq(ssid)).orderDesc(SSNibpDataDao.Properties.Timestamp);
        List<SSNibpData> ssNibpDataList = qb.list();
        if (ssNibpDataList.size() > 0) {
            ssNibpData = ssNibpDataList.get(0);
        }
        return ssNibpData;
    }

    @Override
    public void update(SSNibpData t) {
        SSNibpData ssNibpData = t;
        Preconditions.checkNotNull(ssNibpData);
        Preconditions.checkNotNull(ssNibpDataDao);
        QueryBuilder<SSNibpData> qb = ssNibpDataDao.queryBuilder();
        // Both conditions must hold, so a stored row counts as the same record only when its
        // timestamp and ssid both equal the given entity's.
        qb.where(SSNibpDataDao.Properties.Timestamp.eq(ssNibpData.getTimestamp()),
                SSNibpDataDao.Properties.Ssid.eq(ssNibpData.getSsid()));
        List<SSNibpData> list = qb.list();
        if (list != null && list.size() > 0) {
            // Only ssid, userid, timestamp and data are copied onto the stored row; its id and any
            // other columns keep their stored values.
            SSNibpData temp = list.get(0);
            temp.setSsid(ssNibpData.getSsid());
            temp.setUserid(ssNibpData.getUserid());
            temp.setTimestamp(ssNibpData.getTimestamp());
            temp.setData(ssNibpData.getData());
            ssNibpDataDao.update(temp);
        } else {
            //无数据添加
            SLUtils.LOG(getClass().getSimpleName() + " no data of qurey ,add data to db ");
            // No stored row matched, so the entity is inserted as a new row.
            addOne(ssNibpData);
        }
    }

    @Override
    public void update(SSNibpData t, WhereCondition condition) {
        // Every update overload ends in update(t), so matching is always by timestamp and ssid.
        update(t);
    }

    @Override
    public void update(SSNibpData t, String userid) {
        SSNibpData ssNibpData = t;
        Preconditions.checkNotNull(ssNibpData);
        Preconditions.checkNotNull(ssNibpDataDao);
        update(ssNibpData);
    }

    @Override
    public void update(SSNibpData t, String userid, boolean isChecking) {
        SSNibpData ssNibpData = t;
        Preconditions.checkNotNull(ssNibpData);
        Preconditions.checkNotNull(ssNibpDataDao);
        update(ssNibpData);
    }

    @Override
    public void saveList(List<SSNibpData> list) {
        Preconditions.checkNotNull(ssNibpDataDao);
        if (list != null) {
            if (list.size() > 0) {
                //校验并设置ID
                ArrayMap<String, SSNibpData> objMap = new ArrayMap<>();
                List<String> ssids = new ArrayList<>();
                // Deduplicates the batch by Ssidtimestamp, keeping the first object for each key,
                // and gathers the distinct ssids to look up.
                for (SSNibpData nibpData : list) {
                    if (!objMap.containsKey(nibpData.getSsidtimestamp())){
                        objMap.put(nibpData.getSsidtimestamp(), nibpData);
                    }
                    if (!ssids.contains(nibpData.getSsid())) {
                        ssids.add(nibpData.getSsid());
                    }
                }
                for (String ssid : ssids) {
                    // A substring match on Ssidtimestamp pulls candidate stored rows for this
                    // ssid; only exact key matches found in objMap are used below.
                    List<SSNibpData> tempList = ssNibpDataDao.queryBuilder().where(SSNibpDataDao.Properties.Ssidtimestamp.like("%" + ssid + "%")).list();
                    if (tempList != null && tempList.size() > 0) {
                        for (SSNibpData nibpData : tempList) {
                            String uniqueKey = nibpData.getSsidtimestamp();
                            if (objMap.containsKey(uniqueKey)) {
                                // Copying the stored id makes saveInTx update that row instead of
                                // inserting a duplicate. Example: the batch holds keys k1, k1 and
                                // k2, and the table has k1 with id 7. objMap keeps the first k1,
                                // gives it id 7, and row 7 is updated.
                                objMap.get(uniqueKey).setId(nibpData.getId());
                            }
                        }
                    }
                }
                // Saves the deduplicated objects in one transaction: those with an id are updated
                // and those without are inserted.
                ssNibpDataDao.saveInTx(objMap.values());
            }
        }
    }

    @Override
    public SSNibpData query(Object condition) {
        SSNibpData ssNibpData = null;
        Preconditions.checkNotNull(ssNibpDataDao);
        // Any argument that is not a WhereCondition, null included, yields null; otherwise the
        // first matching row is returned.
        if (condition instanceof WhereCondition){
            QueryBuilder<SSNibpData> qb = ssNibpDataDao.queryBuilder();
            qb.where((WhereCondition) condition);
            List<SSNibpData> ssNibpDataList = qb.list();
            if (ssNibpDataList.size() > 0) {
                ssNibpData = ssNibpDataList.get(0);
            }
        }
        return ssNibpData;
    }
}
