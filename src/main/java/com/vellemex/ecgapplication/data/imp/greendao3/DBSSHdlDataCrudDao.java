/*
 * Stores and reads HDL records through a greenDAO-generated DAO, which the constructor takes once
 * from the GreenDbAdapter singleton, and exposes them through the app's generic Database
 * interface. Reads by ssid and bulk reads are sorted newest first by timestamp, while lookups by
 * primary key or WhereCondition return the first match or null. update works as an upsert keyed on
 * ssid and timestamp. When it rewrites an existing row, it also rebuilds that row's combined
 * ssidtimestamp field from the two values.
 */
package com.vellemex.ecgapplication.data.imp.greendao3;

import com.google.common.base.Preconditions;
import com.vellemex.ecgapplication.data.Database;
import com.vellemex.ecgapplication.data.greendb3.SSHdlData;
import com.vellemex.ecgapplication.data.greendb3.SSHdlDataDao;
import com.vellemex.ecgapplication.utils.SLUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class DBSSHdlDataCrudDao implements Database<SSHdlData> {

    /**
     * Set only in the constructor. Most methods check it with Preconditions.checkNotNull, so a
     * null DAO fails with a NullPointerException before any query runs.
     */
    private SSHdlDataDao ssHdlDataDao;

    public DBSSHdlDataCrudDao() {
        ssHdlDataDao = GreenDbAdapter.getInstance().getSsHdlDataDao();
    }

    @Override
    public long addOne(SSHdlData entity) {
        Preconditions.checkNotNull(ssHdlDataDao);
        return ssHdlDataDao.insert(entity);
    }

    @Override
    public void addAll(List<SSHdlData> entity) {
        Preconditions.checkNotNull(ssHdlDataDao);
        ssHdlDataDao.insertInTx(entity);
    }

    @Override
    public void deleteOne(SSHdlData entity) {
        Preconditions.checkNotNull(ssHdlDataDao);
        ssHdlDataDao.delete(entity);
    }

    @Override
    public void deleteAll() {
        Preconditions.checkNotNull(ssHdlDataDao);
        ssHdlDataDao.deleteAll();
    }

    @Override
    public void deleteAll(Object value) {
        Preconditions.checkNotNull(ssHdlDataDao);
        ssHdlDataDao.deleteAll();
    }

    @Override
    public void deleteList(List<SSHdlData> entity) {
        // Deletes the given entities inside a single transaction.
        Preconditions.checkNotNull(ssHdlDataDao);
        ssHdlDataDao.deleteInTx(entity);
    }

    @Override
    public List<SSHdlData> queryAll(int... args) {
        Preconditions.checkNotNull(ssHdlDataDao);
        try {
            QueryBuilder<SSHdlData> queryBuilder = ssHdlDataDao.queryBuilder();
            queryBuilder.orderDesc(SSHdlDataDao.Properties.Timestamp);
            return queryBuilder.list();
        }catch (Exception e){
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    @Override
    public List<SSHdlData> queryList(String ssId, int source) {
        Preconditions.checkNotNull(ssHdlDataDao);
        try {
            QueryBuilder<SSHdlData> queryBuilder = ssHdlDataDao.queryBuilder();
            queryBuilder.orderDesc(SSHdlDataDao.Properties.Timestamp);
            queryBuilder.where(SSHdlDataDao.Properties.Ssid.eq(ssId));
            return queryBuilder.list();
        }catch (Exception e){
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    @Override
    public SSHdlData queryOne(long id) {
        if (id < 0) {
            return null;
        }
        Preconditions.checkNotNull(ssHdlDataDao);
        QueryBuilder<SSHdlData> queryBuilder = ssHdlDataDao.queryBuilder();
        queryBuilder.where(SSHdlDataDao.Properties.Id.eq(id));
        List<SSHdlData> list = queryBuilder.list();
        if (list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    @Override
    public SSHdlData queryOne(String id) {
        Preconditions.checkNotNull(ssHdlDataDao);
        QueryBuilder<SSHdlData> queryBuilder = ssHdlDataDao.queryBuilder();
        queryBuilder.where(SSHdlDataDao.Properties.Ssid.eq(id))
                .orderDesc(SSHdlDataDao.Properties.Timestamp);
        List<SSHdlData> list = queryBuilder.list();
        if (list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    @Override
    public void update(SSHdlData entity) {
        Preconditions.checkNotNull(entity);
        Preconditions.checkNotNull(ssHdlDataDao);
        QueryBuilder<SSHdlData> queryBuilder = ssHdlDataDao.queryBuilder();
        queryBuilder.where(SSHdlDataDao.Properties.Timestamp.eq(entity.getTimestamp()),
                SSHdlDataDao.Properties.Ssid.eq(entity.getSsid()));
        List<SSHdlData> list = queryBuilder.list();
        if(list!=null&&list.size()>0){
            // Only the first match is changed. It keeps its own primary key, so the DAO update
            // overwrites that row in place.
            SSHdlData ssHdlData = list.get(0);
            ssHdlData.setSsid(entity.getSsid());
            ssHdlData.setUserid(entity.getUserid());
            ssHdlData.setTimestamp(entity.getTimestamp());
            // The combined field is rebuilt from the incoming ssid and timestamp with the +
            // operator, which keeps it in step with the two values just copied.
            ssHdlData.setSsidtimestamp(entity.getSsid()+entity.getTimestamp());
            ssHdlData.setData(entity.getData());
            ssHdlDataDao.update(ssHdlData);
        }else{
            // With no match, the entity is inserted exactly as given through addOne. Its
            // ssidtimestamp is therefore whatever the caller set, and is not rebuilt here.
            SLUtils.LOG(getClass().getSimpleName()+" no data of qurey ,add data to db ");
            this.addOne(entity);
        }

    }

    @Override
    public void update(SSHdlData entity, WhereCondition whereCondition) {
        update(entity);
    }

    @Override
    public void update(SSHdlData entity, String key) {
        Preconditions.checkNotNull(entity);
        Preconditions.checkNotNull(ssHdlDataDao);

        update(entity);
    }

    @Override
    public void update(SSHdlData entity, String key, boolean isExist) {
        Preconditions.checkNotNull(entity);
        Preconditions.checkNotNull(ssHdlDataDao);

        update(entity);
    }

    @Override
    public void saveList(List<SSHdlData> entity) {
        ssHdlDataDao.saveInTx(entity);
    }

    @Override
    public SSHdlData query(Object value) {
        Preconditions.checkNotNull(ssHdlDataDao);
        if (value instanceof WhereCondition) {
            QueryBuilder<SSHdlData> queryBuilder = ssHdlDataDao.queryBuilder();
            queryBuilder.where((WhereCondition) value);
            List<SSHdlData> list = queryBuilder.list();
            if (list.size() > 0) {
                return list.get(0);
            }
        }
        return null;
    }
}
