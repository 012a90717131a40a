/*
 * Stores and reads height records through a greenDAO-generated DAO, which the constructor takes
 * once from the GreenDbAdapter singleton, and exposes them through the app's generic Database
 * interface. Bulk reads and reads by ssid come back sorted by timestamp, newest first. Lookups by
 * primary key or by a WhereCondition return the first match or null. update is an upsert keyed on
 * ssid and timestamp: a matching row has its fields, including the combined ssidtimestamp,
 * rewritten, and otherwise the entity is inserted.
 */
package com.vellemex.ecgapplication.data.imp.greendao3;

import com.google.common.base.Preconditions;
import com.vellemex.ecgapplication.data.Database;
import com.vellemex.ecgapplication.data.greendb3.SSHeightData;
import com.vellemex.ecgapplication.data.greendb3.SSHeightDataDao;
import com.vellemex.ecgapplication.utils.SLUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class DBSSHeightDataCrudDao implements Database<SSHeightData> {

    /**
     * Set only in the constructor. Most methods check it with Preconditions.checkNotNull, so a
     * null DAO from the adapter fails fast with a NullPointerException.
     */
    private SSHeightDataDao ssHeightDataDao;

    public DBSSHeightDataCrudDao() {
        ssHeightDataDao = GreenDbAdapter.getInstance().getSsHeightDataDao();
    }

    @Override
    public long addOne(SSHeightData entity) {
        Preconditions.checkNotNull(ssHeightDataDao);
        return ssHeightDataDao.insert(entity);
    }

    @Override
    public void addAll(List<SSHeightData> entity) {
        Preconditions.checkNotNull(ssHeightDataDao);
        ssHeightDataDao.insertInTx(entity);
    }

    @Override
    public void deleteOne(SSHeightData entity) {
        Preconditions.checkNotNull(ssHeightDataDao);
        ssHeightDataDao.delete(entity);
    }

    @Override
    public void deleteAll() {
        Preconditions.checkNotNull(ssHeightDataDao);
        ssHeightDataDao.deleteAll();
    }

    @Override
    public void deleteAll(Object value) {
        Preconditions.checkNotNull(ssHeightDataDao);
        ssHeightDataDao.deleteAll();
    }

    @Override
    public void deleteList(List<SSHeightData> entity) {
        // Deletes the given entities inside a single transaction.
        Preconditions.checkNotNull(ssHeightDataDao);
        ssHeightDataDao.deleteInTx(entity);
    }

    @Override
    public List<SSHeightData> queryAll(int... args) {
        Preconditions.checkNotNull(ssHeightDataDao);
        try {

            QueryBuilder<SSHeightData> queryBuilder = ssHeightDataDao.queryBuilder();
            queryBuilder.orderDesc(SSHeightDataDao.Properties.Timestamp);
            return queryBuilder.list();
        }catch (Exception e){
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    @Override
    public SSHeightData queryOne(long id) {
        if (id < 0) {
            return null;
        }
        Preconditions.checkNotNull(ssHeightDataDao);
        QueryBuilder<SSHeightData> queryBuilder = ssHeightDataDao.queryBuilder();
        queryBuilder.where(SSHeightDataDao.Properties.Id.eq(id));
        List<SSHeightData> list = queryBuilder.list();
        if (list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    @Override
    public SSHeightData queryOne(String id) {
        Preconditions.checkNotNull(ssHeightDataDao);
        QueryBuilder<SSHeightData> queryBuilder = ssHeightDataDao.queryBuilder();
        queryBuilder.where(SSHeightDataDao.Properties.Ssid.eq(id))
                .orderDesc(SSHeightDataDao.Properties.Timestamp);
        List<SSHeightData> list = queryBuilder.list();
        if (list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    @Override
    public void update(SSHeightData entity) {
        Preconditions.checkNotNull(entity);
        Preconditions.checkNotNull(ssHeightDataDao);
        QueryBuilder<SSHeightData> queryBuilder = ssHeightDataDao.queryBuilder();
        queryBuilder.where(SSHeightDataDao.Properties.Timestamp.eq(entity.getTimestamp()),
                SSHeightDataDao.Properties.Ssid.eq(entity.getSsid()));
        List<SSHeightData> list = queryBuilder.list();
        if(list!=null&&list.size()>0){
            // Only the first match is rewritten. Its primary key is left alone, so the DAO update
            // replaces that row rather than adding a second one.
            SSHeightData ssHeightData = list.get(0);
            ssHeightData.setSsid(entity.getSsid());
            ssHeightData.setUserid(entity.getUserid());
            ssHeightData.setTimestamp(entity.getTimestamp());
            // The combined field is recomputed from the incoming ssid and timestamp with the +
            // operator, so it stays consistent with the values copied on the lines around it.
            ssHeightData.setSsidtimestamp(entity.getSsid()+entity.getTimestamp());
            ssHeightData.setData(entity.getData());
            ssHeightDataDao.update(ssHeightData);
        }else{
            // No stored row has this timestamp and ssid, so the entity is inserted unchanged
            // through addOne, and the returned id is not used.
            SLUtils.LOG(getClass().getSimpleName()+" no data of qurey ,add data to db ");
            this.addOne(entity);
        }
    }

    @Override
    public void update(SSHeightData entity, WhereCondition whereCondition) {
        update(entity);
    }

    @Override
    public void update(SSHeightData entity, String key) {
        Preconditions.checkNotNull(entity);
        Preconditions.checkNotNull(ssHeightDataDao);

        update(entity);
    }

    @Override
    public void update(SSHeightData entity, String key, boolean isExist) {
        Preconditions.checkNotNull(entity);
        Preconditions.checkNotNull(ssHeightDataDao);

        update(entity);
    }

    @Override
    public void saveList(List<SSHeightData> entity) {
        ssHeightDataDao.saveInTx(entity);
    }

    @Override
    public SSHeightData query(Object value) {

        Preconditions.checkNotNull(ssHeightDataDao);
        if (value instanceof WhereCondition) {
            QueryBuilder<SSHeightData> queryBuilder = ssHeightDataDao.queryBuilder();
            queryBuilder.where((WhereCondition) value);
            List<SSHeightData> list = queryBuilder.list();
            if (list.size() > 0) {
                return list.get(0);
            }
        }
        return null;
    }

    @Override
    public List<SSHeightData> queryList(String ssId, int source) {
        Preconditions.checkNotNull(ssHeightDataDao);
        try {
            QueryBuilder<SSHeightData> queryBuilder = ssHeightDataDao.queryBuilder();
            queryBuilder.where(SSHeightDataDao.Properties.Ssid.eq(ssId))
                    .orderDesc(SSHeightDataDao.Properties.Timestamp);
            return queryBuilder.list();
        }catch (Exception e){
            e.printStackTrace();
        }
        return new ArrayList<>();
    }
}
