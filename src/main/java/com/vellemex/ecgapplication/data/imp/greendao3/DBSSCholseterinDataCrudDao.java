/*
 * Stores and reads cholesterin records through a greenDAO-generated DAO, which the constructor
 * takes once from the GreenDbAdapter singleton, and exposes them through the app's generic
 * Database interface. Bulk reads and reads by ssid come back newest first by timestamp. Lookups by
 * primary key or by a caller-supplied WhereCondition return the first matching row or null. Writes
 * go straight to the DAO, except update, which acts as an upsert keyed on the ssid and timestamp
 * pair: it rewrites an existing matching row, or inserts the entity when no row matches.
 */
package com.vellemex.ecgapplication.data.imp.greendao3;

import com.google.common.base.Preconditions;
import com.vellemex.ecgapplication.data.Database;
import com.vellemex.ecgapplication.data.greendb3.SSCholesterinData;
import com.vellemex.ecgapplication.data.greendb3.SSCholesterinDataDao;
import com.vellemex.ecgapplication.utils.SLUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class DBSSCholseterinDataCrudDao implements Database<SSCholesterinData> {

    /**
     * Set only in the constructor. Most methods check it with Preconditions.checkNotNull before
     * touching the database, so a null DAO from the adapter fails fast with a
     * NullPointerException.
     */
    private SSCholesterinDataDao ssCholesterinDataDao;

    public DBSSCholseterinDataCrudDao() {
        ssCholesterinDataDao = GreenDbAdapter.getInstance().getSsCholesterinDataDao();
    }

    @Override
    public long addOne(SSCholesterinData entity) {
        Preconditions.checkNotNull(ssCholesterinDataDao);
        return ssCholesterinDataDao.insert(entity);
    }

    @Override
    public void addAll(List<SSCholesterinData> entity) {
        Preconditions.checkNotNull(ssCholesterinDataDao);
        ssCholesterinDataDao.insertInTx(entity);
    }

    @Override
    public void deleteOne(SSCholesterinData entity) {
        Preconditions.checkNotNull(ssCholesterinDataDao);
        ssCholesterinDataDao.delete(entity);
    }

    @Override
    public void deleteAll() {
        Preconditions.checkNotNull(ssCholesterinDataDao);
        ssCholesterinDataDao.deleteAll();
    }

    @Override
    public void deleteAll(Object value) {
        Preconditions.checkNotNull(ssCholesterinDataDao);
        ssCholesterinDataDao.deleteAll();
    }

    @Override
    public void deleteList(List<SSCholesterinData> entity) {
        // Deletes the given entities inside a single transaction.
        Preconditions.checkNotNull(ssCholesterinDataDao);
        ssCholesterinDataDao.deleteInTx(entity);
    }

    @Override
    public List<SSCholesterinData> queryAll(int... args) {
        Preconditions.checkNotNull(ssCholesterinDataDao);
        try {
            QueryBuilder<SSCholesterinData> queryBuilder = ssCholesterinDataDao.queryBuilder();
            queryBuilder.orderDesc(SSCholesterinDataDao.Properties.Timestamp);
            return queryBuilder.list();
        }catch (Exception e){
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    @Override
    public SSCholesterinData queryOne(long id) {
        if (id < 0) {
            return null;
        }
        Preconditions.checkNotNull(ssCholesterinDataDao);
        QueryBuilder<SSCholesterinData> queryBuilder = ssCholesterinDataDao.queryBuilder();
        queryBuilder.where(SSCholesterinDataDao.Properties.Id.eq(id));
        List<SSCholesterinData> list = queryBuilder.list();
        if (list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    @Override
    public SSCholesterinData queryOne(String id) {
        Preconditions.checkNotNull(ssCholesterinDataDao);
        QueryBuilder<SSCholesterinData> queryBuilder = ssCholesterinDataDao.queryBuilder();
        queryBuilder.where(SSCholesterinDataDao.Properties.Ssid.eq(id))
                .orderDesc(SSCholesterinDataDao.Properties.Timestamp);
        List<SSCholesterinData> list = queryBuilder.list();
        if (list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    @Override
    public void update(SSCholesterinData entity) {
        Preconditions.checkNotNull(entity);
        Preconditions.checkNotNull(ssCholesterinDataDao);
        QueryBuilder<SSCholesterinData> queryBuilder = ssCholesterinDataDao.queryBuilder();
        queryBuilder.where(SSCholesterinDataDao.Properties.Timestamp.eq(entity.getTimestamp()),
                SSCholesterinDataDao.Properties.Ssid.eq(entity.getSsid()));
        List<SSCholesterinData> list = queryBuilder.list();
        if(list!=null&&list.size()>0){
            // Only the first match is rewritten. Its primary key is kept, so the DAO update
            // overwrites that existing row instead of adding a new one.
            SSCholesterinData ssCholesterinData = list.get(0);
            ssCholesterinData.setSsid(entity.getSsid());
            ssCholesterinData.setUserid(entity.getUserid());
            ssCholesterinData.setTimestamp(entity.getTimestamp());
            ssCholesterinData.setData(entity.getData());
            ssCholesterinDataDao.update(ssCholesterinData);
        }else{
            // No row has this timestamp and ssid, so the entity is inserted as a new row through
            // addOne, and the returned id is not used.
            SLUtils.LOG(getClass().getSimpleName()+" no data of qurey ,add data to db ");
            this.addOne(entity);
        }
    }

    @Override
    public void update(SSCholesterinData entity, WhereCondition whereCondition) {
        update(entity);
    }

    @Override
    public void update(SSCholesterinData entity, String key) {
        Preconditions.checkNotNull(entity);
        Preconditions.checkNotNull(ssCholesterinDataDao);
        update(entity);
    }

    @Override
    public void update(SSCholesterinData entity, String key, boolean isExist) {
        Preconditions.checkNotNull(entity);
        Preconditions.checkNotNull(ssCholesterinDataDao);

        update(entity);
    }

    @Override
    public void saveList(List<SSCholesterinData> entity) {
        ssCholesterinDataDao.saveInTx(entity);
    }

    @Override
    public SSCholesterinData query(Object value) {
        Preconditions.checkNotNull(ssCholesterinDataDao);
        if (value instanceof WhereCondition) {
            QueryBuilder<SSCholesterinData> queryBuilder = ssCholesterinDataDao.queryBuilder();
            queryBuilder.where((WhereCondition) value);
            List<SSCholesterinData> list = queryBuilder.list();
            if (list.size() > 0) {
                return list.get(0);
            }
        }
        return null;
    }

    @Override
    public List<SSCholesterinData> queryList(String ssId, int source) {
        Preconditions.checkNotNull(ssCholesterinDataDao);
        try {
            QueryBuilder<SSCholesterinData> queryBuilder = ssCholesterinDataDao.queryBuilder();
            queryBuilder.where(SSCholesterinDataDao.Properties.Ssid.eq(ssId))
                    .orderDesc(SSCholesterinDataDao.Properties.Timestamp);
            return queryBuilder.list();
        }catch (Exception e){
            e.printStackTrace();
        }
        return new ArrayList<>();
    }
}
