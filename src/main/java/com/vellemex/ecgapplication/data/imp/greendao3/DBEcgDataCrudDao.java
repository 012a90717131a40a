/*
 * Stores and reads EcgData rows through a greenDAO EcgDataDao taken from the GreenDbAdapter
 * singleton when an instance is built. Reads filter by id, ssid, ecgdataid or a caller-supplied
 * WhereCondition, and list results come back newest timestamp first. Most writes go straight to
 * the DAO. The exceptions are update, which locates the stored row by timestamp and ssid and
 * inserts when none is found, and saveList, which merges a batch by its ssidtimestamp key so that
 * existing rows are updated rather than duplicated.
 */
package com.vellemex.ecgapplication.data.imp.greendao3;

import android.util.ArrayMap;

import com.google.common.base.Preconditions;
import com.vellemex.ecgapplication.data.Database;
import com.vellemex.ecgapplication.data.greendb3.EcgData;
import com.vellemex.ecgapplication.data.greendb3.EcgDataDao;
import com.vellemex.ecgapplication.utils.SLUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class DBEcgDataCrudDao implements Database<EcgData> {

    /**
     * Fetched once per instance. Most methods check it with Preconditions.checkNotNull, which
     * throws NullPointerException before any database work if the adapter supplied none.
     */
    private EcgDataDao ecgDataDao = GreenDbAdapter.getInstance().getEcgDataDao();

    @Override
    public long addOne(EcgData entity) {
        Preconditions.checkNotNull(ecgDataDao);
        // Returns the row id greenDAO assigns to the inserted entity.
        return ecgDataDao.insert(entity);
    }

    @Override
    public void addAll(List<EcgData> dataList) {
        Preconditions.checkNotNull(ecgDataDao);
        ecgDataDao.insertInTx(dataList);
    }

    @Override
    public void deleteOne(EcgData entity) {
        Preconditions.checkNotNull(ecgDataDao);
        ecgDataDao.delete(entity);
    }

    @Override
    public void deleteAll() {
        Preconditions.checkNotNull(ecgDataDao);
        ecgDataDao.deleteAll();
    }

    @Override
    public void deleteAll(Object queryCondition) {
        Preconditions.checkNotNull(ecgDataDao);
        // Any other object, including null, falls through and nothing is deleted.
        if (queryCondition instanceof WhereCondition) {
            WhereCondition tempCondition = (WhereCondition) queryCondition;
            QueryBuilder<EcgData> builder = ecgDataDao.queryBuilder();
            builder.where(tempCondition);
            // Matching rows are loaded first so they can be removed together in a single
            // transaction; an empty result skips the delete.
            List<EcgData> datas = builder.list();
            if (datas.size() > 0) {
                ecgDataDao.deleteInTx(datas);
            }
        }
    }

    @Override
    public void deleteList(List<EcgData> dataList) {
        ecgDataDao.deleteInTx(dataList);
    }

    @Override
    public List<EcgData> queryAll(int... keywordIndex) {
        List<EcgData> datas = null;
        Preconditions.checkNotNull(ecgDataDao);
        // A query exception is printed and swallowed, so callers get an empty list rather than an
        // error or null.
        try {
            QueryBuilder<EcgData> builder = ecgDataDao.queryBuilder();
            datas = builder.orderDesc(EcgDataDao.Properties.Timestamp).list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (null == datas) {
            datas = new ArrayList<>();
        }
        return datas;
    }

    @Override
    public List<EcgData> queryList(String ssid, int keywordIndex) {
        List<EcgData> datas = null;
        Preconditions.checkNotNull(ecgDataDao);
        try {
            QueryBuilder<EcgData> builder = ecgDataDao.queryBuilder();
            // Only rows with exactly this ssid are returned, newest timestamp first.
            builder.where(EcgDataDao.Properties.Ssid.eq(ssid)).orderDesc(EcgDataDao.Properties.Timestamp);
            datas = builder.list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (null == datas) {
            datas = new ArrayList<>();
        }
        return datas;
    }

    @Override
    public EcgData queryOne(long key) {
        // Negative keys return null without touching the database.
        if (key < 0) {
            return null;
        }
        EcgData data = null;
        Preconditions.checkNotNull(ecgDataDao);
        QueryBuilder<EcgData> builder = ecgDataDao.queryBuilder();
        builder.where(EcgDataDao.Properties.Id.eq(key));
        List<EcgData> datas = builder.list();
        if (datas.size() > 0) {
            data = datas.get(0);
        }
        return data;
    }


    @Override
    public EcgData queryOne(String dataId) {
        EcgData data = null;
        Preconditions.checkNotNull(ecgDataDao);
        QueryBuilder<EcgData> builder = ecgDataDao.queryBuilder();
        // Matches the ecgdataid column exactly. If several rows share it, the first in query order
        // is returned, and no match yields null.
        builder.where(EcgDataDao.Properties.Ecgdataid.eq(dataId));
        List<EcgData> datas = builder.list();
        if (datas.size() > 0) {
            data = datas.get(0);
        }
        return data;
    }

    @Override
    public void update(EcgData newData) {
        Preconditions.checkNotNull(newData);
        Preconditions.checkNotNull(ecgDataDao);
        QueryBuilder<EcgData> builder = ecgDataDao.queryBuilder();
        // Both conditions must hold, so a stored row is identified by the pair of timestamp and
        // ssid.
        builder.where(EcgDataDao.Properties.Timestamp.eq(newData.getTimestamp()), EcgDataDao.Properties.Ssid.eq(newData.getSsid()));
        List<EcgData> queryDatas = builder.list();
        if (queryDatas != null && queryDatas.size() > 0) {
            // Fields are copied onto the stored row so that it keeps its own id and the update
            // targets that row.
            EcgData data = queryDatas.get(0);
            data.setTimestamp(newData.getTimestamp());
            data.setChecktime(newData.getChecktime());
            data.setEcgdataid(newData.getEcgdataid());
            data.setDetecttime(newData.getDetecttime());
            data.setSsid(newData.getSsid());
            data.setUserid(newData.getUserid());
            data.setData(newData.getData());

            ecgDataDao.update(data);

        } else {
            SLUtils.LOG("DBEcgDataCrudDao no data of qurey ,add data to db .");
            // No row with this timestamp and ssid exists, so the entity is inserted as new.
            addOne(newData);
        }
    }

    @Override
    public void update(EcgData newData, WhereCondition whereCondition) {
        Preconditions.checkNotNull(newData);
        Preconditions.checkNotNull(ecgDataDao);
        QueryBuilder<EcgData> builder = ecgDataDao.queryBuilder();
        builder.where(whereCondition);
        List<EcgData> queryDatas = builder.list();
        if (queryDatas != null && queryDatas.size() > 0) {
            // Unlike the single-argument update, ecgdataid and detecttime are not copied here, so
            // the stored row keeps its own values for them.
            EcgData data = queryDatas.get(0);
            data.setTimestamp(newData.getTimestamp());
            data.setChecktime(newData.getChecktime());
            data.setSsid(newData.getSsid());
            data.setUserid(newData.getUserid());
            data.setData(newData.getData());

            ecgDataDao.update(data);
        } else {
            SLUtils.LOG("DBEcgDataCrudDao no data of qurey ,add data to db .");
            addOne(newData);
        }
    }

    @Override
    public void update(EcgData ecgData, String tsOrId) {
        // Delegates to update(EcgData), which matches on the entity's own timestamp and ssid.
        update(ecgData);
    }

    @Override
    public void update(EcgData ecgData, String s, boolean isTS) {
        update(ecgData);
    }

    @Override
    public void saveList(List<EcgData> dataList) {
        Preconditions.checkNotNull(ecgDataDao);
        // A null or empty list does nothing.
        if (dataList != null && dataList.size() > 0) {

            // deduplicate by ssid+timestamp and collect the distinct ssids
            ArrayMap<String, EcgData> maps = new ArrayMap<>();
            List<String> ssids = new ArrayList<>();
            for (EcgData data : dataList) {
                // The first entry for each key wins. For example, keys A1, A1, A2 leave two
                // entities to save.
                if (!maps.containsKey(data.getSsidtimestamp())) {
                    maps.put(data.getSsidtimestamp(), data);
                }

                if (!ssids.contains(data.getSsid())) {
                    ssids.add(data.getSsid());
                }
            }

            // reuse ids of stored rows so that saveInTx updates them instead of inserting
            for (String ssid : ssids) {
                // The LIKE pattern can also return rows of other ssids that contain this text, but
                // only rows whose full ssidtimestamp key is in the batch receive an id.
                List<EcgData> queryDatas = ecgDataDao.queryBuilder().
                        where(EcgDataDao.Properties.Ssidtimestamp.like("%" + ssid + "%")).list();
                if (queryDatas != null && queryDatas.size() > 0) {
                    for (EcgData queryData : queryDatas) {
                        String queryKey = queryData.getSsidtimestamp();
                        if (maps.containsKey(queryKey)) {
                            EcgData addData = maps.get(queryKey);
                            addData.setId(queryData.getId());
                        }
                    }
                }

            }

            // greenDAO's saveInTx updates entities carrying an id and inserts the rest, all in one
            // transaction.
            ecgDataDao.saveInTx(maps.values());
        }

    }

    @Override
    public EcgData query(Object queryCondition) {
        Preconditions.checkNotNull(ecgDataDao);
        EcgData data = null;
        // Returns the first row matching the condition, or null when nothing matches or the
        // argument is not a WhereCondition.
        if (queryCondition instanceof WhereCondition) {
            WhereCondition tempCondition = (WhereCondition) queryCondition;
            QueryBuilder<EcgData> builder = ecgDataDao.queryBuilder();
            builder.where(tempCondition);
            List<EcgData> datas = builder.list();
            if (datas.size() > 0) {
                data = datas.get(0);
            }
        }
        return data;
    }

}
