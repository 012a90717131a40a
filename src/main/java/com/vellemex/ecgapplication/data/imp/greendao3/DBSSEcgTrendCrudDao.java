/*
 * Wraps the greenDAO-generated DAO for ECG trend records, taken from the GreenDbAdapter singleton
 * at construction, behind the app's generic Database interface. Inserts, deletes and saves pass
 * straight to the DAO, and the list variants run in one transaction. Every update variant here
 * writes by primary key through the DAO's update, unlike the timestamp-keyed upserts of the other
 * record types. Reads return rows in the database's own order, with no sorting.
 */
package com.vellemex.ecgapplication.data.imp.greendao3;

import com.google.common.base.Preconditions;
import com.vellemex.ecgapplication.data.Database;
import com.vellemex.ecgapplication.data.greendb3.SSEcgTrend;
import com.vellemex.ecgapplication.data.greendb3.SSEcgTrendDao;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class DBSSEcgTrendCrudDao implements Database<SSEcgTrend> {

    /**
     * Assigned once in the constructor. Most methods guard it with Preconditions.checkNotNull
     * before use, so a null DAO surfaces as a NullPointerException.
     */
    private SSEcgTrendDao ssEcgTrendDao;

    public DBSSEcgTrendCrudDao() {
        ssEcgTrendDao = GreenDbAdapter.getInstance().getSsEcgTrendDao();
    }

    @Override
    public long addOne(SSEcgTrend entity) {
        Preconditions.checkNotNull(ssEcgTrendDao);
        return ssEcgTrendDao.insert(entity);
    }

    @Override
    public void addAll(List<SSEcgTrend> entity) {
        Preconditions.checkNotNull(ssEcgTrendDao);
        // Inserts the whole list inside one transaction.
        ssEcgTrendDao.insertInTx(entity);
    }

    @Override
    public void deleteOne(SSEcgTrend entity) {
        Preconditions.checkNotNull(ssEcgTrendDao);
        ssEcgTrendDao.delete(entity);
    }

    @Override
    public void deleteAll() {
        Preconditions.checkNotNull(ssEcgTrendDao);
        ssEcgTrendDao.deleteAll();
    }

    @Override
    public void deleteAll(Object value) {
        Preconditions.checkNotNull(ssEcgTrendDao);
        if (value instanceof WhereCondition) {
            QueryBuilder<SSEcgTrend> queryBuilder = ssEcgTrendDao.queryBuilder();
            queryBuilder.where((WhereCondition) value);
            List<SSEcgTrend> ssEcgTrends = queryBuilder.list();
            if (ssEcgTrends.size() > 0) {
                ssEcgTrendDao.deleteInTx(ssEcgTrends);
            }
        }
    }

    @Override
    public void deleteList(List<SSEcgTrend> entity) {
        ssEcgTrendDao.deleteInTx(entity);
    }

    @Override
    public List<SSEcgTrend> queryAll(int... args) {
        Preconditions.checkNotNull(ssEcgTrendDao);
        try {
            return ssEcgTrendDao.queryBuilder().list();
        }catch (Exception e){
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    @Override
    public SSEcgTrend queryOne(long id) {
        if (id < 0) {
            return null;
        }
        Preconditions.checkNotNull(ssEcgTrendDao);
        QueryBuilder<SSEcgTrend> queryBuilder = ssEcgTrendDao.queryBuilder();
        queryBuilder.where(SSEcgTrendDao.Properties.Id.eq(id));
        List<SSEcgTrend> list = queryBuilder.list();
        if (list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    @Override
    public SSEcgTrend queryOne(String id) {
        Preconditions.checkNotNull(ssEcgTrendDao);
        List<SSEcgTrend> list = ssEcgTrendDao.queryBuilder().list();
        if (list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    @Override
    public void update(SSEcgTrend entity) {
        Preconditions.checkNotNull(entity);
        Preconditions.checkNotNull(ssEcgTrendDao);
        ssEcgTrendDao.update(entity);
    }

    @Override
    public void update(SSEcgTrend entity, WhereCondition whereCondition) {
        update(entity);
    }

    @Override
    public void update(SSEcgTrend entity, String key) {
        Preconditions.checkNotNull(entity);
        Preconditions.checkNotNull(ssEcgTrendDao);
        ssEcgTrendDao.update(entity);
    }

    @Override
    public void update(SSEcgTrend entity, String key, boolean isExist) {
        Preconditions.checkNotNull(entity);
        Preconditions.checkNotNull(ssEcgTrendDao);

        ssEcgTrendDao.update(entity);
    }

    @Override
    public void saveList(List<SSEcgTrend> entity) {
        ssEcgTrendDao.saveInTx(entity);
    }

    @Override
    public SSEcgTrend query(Object value) {
        Preconditions.checkNotNull(ssEcgTrendDao);
        if (value instanceof WhereCondition) {
            QueryBuilder<SSEcgTrend> queryBuilder = ssEcgTrendDao.queryBuilder();
            queryBuilder.where((WhereCondition) value);
            List<SSEcgTrend> list = queryBuilder.list();
            if (list.size() > 0) {
                return list.get(0);
            }
        }
        return null;
    }

    @Override
    public List<SSEcgTrend> queryList(String ssId, int source) {
        return null;
    }
}
