/*
 * Stores and reads UploadData rows through a greenDAO UploadDataDao, fulfilling the generic
 * Database contract for that entity. The DAO is fetched from GreenDbAdapter when the object is
 * built, and every operation goes straight to it. Most methods first pass the DAO through
 * Preconditions.checkNotNull, so a missing DAO shows up as a NullPointerException at the call.
 * Single-row lookups run a filtered query and return the first hit or null. Conditional deletes
 * load the matching rows first and then remove them in one transaction.
 */
package com.vellemex.ecgapplication.data.imp.greendao3;

import com.google.common.base.Preconditions;
import com.vellemex.ecgapplication.data.Database;
import com.vellemex.ecgapplication.data.greendb3.UploadData;
import com.vellemex.ecgapplication.data.greendb3.UploadDataDao;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class DBUploadDataCrudDao implements Database<UploadData> {

    /**
     * Bound once per instance; if GreenDbAdapter hands back null, the checkNotNull guards below
     * throw on first use rather than at construction.
     */
    private UploadDataDao uploadSyncDao = GreenDbAdapter.getInstance().getUploadDataDao();

    @Override
    public long addOne(UploadData obj) {
        Preconditions.checkNotNull(uploadSyncDao);
        return uploadSyncDao.insert(obj);
    }

    @Override
    public void addAll(List<UploadData> objs) {
        Preconditions.checkNotNull(uploadSyncDao);
        // insertInTx writes the whole list inside one transaction.
        uploadSyncDao.insertInTx(objs);
    }


    @Override
    public void deleteOne(UploadData obj) {

        Preconditions.checkNotNull(uploadSyncDao);
        uploadSyncDao.delete(obj);
    }

    @Override
    public void deleteAll() {
        Preconditions.checkNotNull(uploadSyncDao);
        uploadSyncDao.deleteAll();
    }

    @Override
    public void deleteAll(Object obj) {
        Preconditions.checkNotNull(uploadSyncDao);
        if (obj instanceof WhereCondition) {
            QueryBuilder<UploadData> queryBuilder = uploadSyncDao.queryBuilder();
            queryBuilder.where((WhereCondition) obj);
            List<UploadData> datas = queryBuilder.list();
            if(datas.size() > 0){
                uploadSyncDao.deleteInTx(datas);
            }
        }
    }

    @Override
    public void deleteList(List<UploadData> objList) {
        uploadSyncDao.deleteInTx(objList);
    }

    @Override
    public List<UploadData> queryAll(int... limitCounts) {
        Preconditions.checkNotNull(uploadSyncDao);
        try {
            QueryBuilder<UploadData> queryBuilder = uploadSyncDao.queryBuilder();
            // Rows come back by ascending Id, for example Ids 3, 7 and 12 in that order.
            queryBuilder.orderAsc(UploadDataDao.Properties.Id);
            return queryBuilder.list();
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    @Override
    public List<UploadData> queryList(String name, int pagerNum) {
        return null;
    }

    @Override
    public UploadData queryOne(long index) {
        if (index < 0) {
            return null;
        } else {
            Preconditions.checkNotNull(uploadSyncDao);
            QueryBuilder<UploadData> queryBuilder = uploadSyncDao.queryBuilder();
            queryBuilder.where(UploadDataDao.Properties.Id.eq(index));
            List<UploadData> list = queryBuilder.list();
            if (list.size() > 0) {
                return list.get(0);
            } else {
                return null;
            }
        }
    }

    @Override
    public UploadData queryOne(String name) {
        return null;
    }

    @Override
    public void update(UploadData obj) {
        // obj is checked before the DAO, so a null entity fails here with a NullPointerException
        // rather than inside greenDAO.
        Preconditions.checkNotNull(obj);
        Preconditions.checkNotNull(uploadSyncDao);
        uploadSyncDao.update(obj);
    }

    @Override
    public void update(UploadData obj, WhereCondition whereCondition) {
        update(obj);
    }

    @Override
    public void update(UploadData obj, String whereCondition) {
        Preconditions.checkNotNull(obj);
        Preconditions.checkNotNull(uploadSyncDao);
        uploadSyncDao.update(obj);
    }

    @Override
    public void update(UploadData obj, String whereCondition, boolean ignoreCase) {
        Preconditions.checkNotNull(obj);
        Preconditions.checkNotNull(uploadSyncDao);
        uploadSyncDao.update(obj);
    }

    @Override
    public void saveList(List<UploadData> datas) {
        // saveInTx inserts entities without a key and updates those with one, all in a single
        // transaction.
        uploadSyncDao.saveInTx(datas);
    }

    @Override
    public UploadData query(Object obj) {
        Preconditions.checkNotNull(uploadSyncDao);
        if (obj instanceof WhereCondition) {
            QueryBuilder<UploadData> queryBuilder = uploadSyncDao.queryBuilder();
            queryBuilder.where((WhereCondition) obj);
            List<UploadData> list = queryBuilder.list();
            if (list.size() > 0) {
                return list.get(0);
            }
        }
        return null;
    }
}
