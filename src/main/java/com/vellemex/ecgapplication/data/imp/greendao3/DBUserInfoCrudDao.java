/*
 * Persists UserInfo rows through a greenDAO UserInfoDao, using the same pattern as the upload-data
 * store. The DAO is taken from GreenDbAdapter at construction, most calls are guarded by
 * Preconditions null checks, and single-row lookups return the first match or null. Unlike that
 * store, queryAll applies no ordering. queryOne(String) returns the first stored row without
 * filtering on its argument.
 */
package com.vellemex.ecgapplication.data.imp.greendao3;

import com.google.common.base.Preconditions;
import com.vellemex.ecgapplication.data.Database;
import com.vellemex.ecgapplication.data.greendb3.UserInfo;
import com.vellemex.ecgapplication.data.greendb3.UserInfoDao;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class DBUserInfoCrudDao implements Database<UserInfo> {

    /**
     * Resolved when the instance is created; every method reads this one field.
     */
    private UserInfoDao userInfoDao = GreenDbAdapter.getInstance().getUserInfoDao();

    @Override
    public long addOne(UserInfo obj) {
        Preconditions.checkNotNull(userInfoDao);
        return userInfoDao.insert(obj);
    }

    @Override
    public void addAll(List<UserInfo> objs) {
        Preconditions.checkNotNull(userInfoDao);
        // The whole list is inserted inside one transaction.
        userInfoDao.insertInTx(objs);
    }

    @Override
    public void deleteOne(UserInfo obj) {
        Preconditions.checkNotNull(userInfoDao);
        userInfoDao.delete(obj);
    }

    @Override
    public void deleteAll() {
        Preconditions.checkNotNull(userInfoDao);
        userInfoDao.deleteAll();
    }

    @Override
    public void deleteAll(Object obj) {
        Preconditions.checkNotNull(userInfoDao);
        if (obj instanceof WhereCondition) {
            QueryBuilder<UserInfo> queryBuilder = userInfoDao.queryBuilder();
            queryBuilder.where((WhereCondition) obj);
            List<UserInfo> datas = queryBuilder.list();
            if (datas.size() > 0) {
                userInfoDao.deleteInTx(datas);
            }
        }
    }

    @Override
    public void deleteList(List<UserInfo> objList) {
        userInfoDao.deleteInTx(objList);
    }

    @Override
    public List<UserInfo> queryAll(int... limitCounts) {
        Preconditions.checkNotNull(userInfoDao);
        try {
            // No order clause is added, so rows arrive in whatever order SQLite returns them.
            return userInfoDao.queryBuilder().list();
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    @Override
    public List<UserInfo> queryList(String name, int pagerNum) {
        return null;
    }

    @Override
    public UserInfo queryOne(long index) {
        if (index < 0) {
            return null;
        } else {
            Preconditions.checkNotNull(userInfoDao);
            QueryBuilder<UserInfo> queryBuilder = userInfoDao.queryBuilder();
            queryBuilder.where(UserInfoDao.Properties.Id.eq(index));
            List<UserInfo> list = queryBuilder.list();
            if (list.size() > 0) {
                return list.get(0);
            } else {
                return null;
            }
        }
    }

    @Override
    public UserInfo queryOne(String name) {
        Preconditions.checkNotNull(userInfoDao);
        List<UserInfo> datas = userInfoDao.queryBuilder().list();
        if(datas.size() > 0){
            return datas.get(0);
        }
        return null;
    }

    @Override
    public void update(UserInfo obj) {
        // The entity is checked first, so a null obj throws here before the DAO is used.
        Preconditions.checkNotNull(obj);
        Preconditions.checkNotNull(userInfoDao);
        userInfoDao.update(obj);
    }

    @Override
    public void update(UserInfo obj, WhereCondition whereCondition) {
        // Delegates to update(obj), where greenDAO matches the row by the entity's key.
        update(obj);
    }

    @Override
    public void update(UserInfo obj, String whereCondition) {
        Preconditions.checkNotNull(obj);
        Preconditions.checkNotNull(userInfoDao);
        userInfoDao.update(obj);
    }

    @Override
    public void update(UserInfo obj, String whereCondition, boolean ignoreCase) {
        Preconditions.checkNotNull(obj);
        Preconditions.checkNotNull(userInfoDao);
        userInfoDao.update(obj);
    }

    @Override
    public void saveList(List<UserInfo> datas) {
        // saveInTx inserts unkeyed entities and updates keyed ones in one transaction.
        userInfoDao.saveInTx(datas);
    }

    @Override
    public UserInfo query(Object obj) {
        Preconditions.checkNotNull(userInfoDao);
        if (obj instanceof WhereCondition) {
            QueryBuilder<UserInfo> queryBuilder = userInfoDao.queryBuilder();
            queryBuilder.where((WhereCondition) obj);
            List<UserInfo> list = queryBuilder.list();
            if (list.size() > 0) {
                return list.get(0);
            }
        }
        return null;
    }
}
