/*
 * Persists SSProfile entities through the greenDAO SSProfileDao, which is taken from
 * GreenDbAdapter when the instance is created. Reads apply no ordering. Every update overload
 * writes the given entity by its key directly, with no lookup and no insert fallback. Inserts
 * report failure as -1 instead of throwing. Conditional deletes and queries act only on
 * WhereCondition arguments.
 */
package com.vellemex.ecgapplication.data.imp.greendao3;

import com.google.common.base.Preconditions;
import com.vellemex.ecgapplication.data.Database;
import com.vellemex.ecgapplication.data.greendb3.SSProfile;
import com.vellemex.ecgapplication.data.greendb3.SSProfileDao;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class DBSSProfileCrudDao implements Database<SSProfile> {

    private SSProfileDao ssProfileDao = GreenDbAdapter.getInstance().getSsProfileDao();

    @Override
    public long addOne(SSProfile t) {
        SSProfile user = t;
        Preconditions.checkNotNull(ssProfileDao);
        try {
            // Any exception from the insert, such as a constraint failure, is printed and reported
            // as -1 instead of a row id.
            return ssProfileDao.insert(user);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    @Override
    public void addAll(List<SSProfile> stList) {
        Preconditions.checkNotNull(ssProfileDao);
        ssProfileDao.insertInTx(stList);
    }

    @Override
    public void deleteOne(SSProfile t) {
        Preconditions.checkNotNull(ssProfileDao);
        ssProfileDao.delete(t);
    }

    @Override
    public void deleteAll() {
        Preconditions.checkNotNull(ssProfileDao);
        ssProfileDao.deleteAll();
    }

    @Override
    public void deleteAll(Object condition) {
        Preconditions.checkNotNull(ssProfileDao);
        // A non-WhereCondition argument deletes nothing. Matches are loaded first and removed in
        // one transaction, and an empty match skips the delete.
        if (condition instanceof WhereCondition){
            QueryBuilder<SSProfile> qb = ssProfileDao.queryBuilder();
            qb.where((WhereCondition)condition);
            List<SSProfile> list = qb.list();
            if (list.size() > 0){
                ssProfileDao.deleteInTx(list);
            }
        }
    }

    @Override
    public void deleteList(List<SSProfile> stList) {
        // This method and saveList have no checkNotNull, so a null DAO surfaces as a
        // NullPointerException from the call itself.
        ssProfileDao.deleteInTx(stList);
    }

    @Override
    public List<SSProfile> queryAll(int... pageCountID) {
        Preconditions.checkNotNull(ssProfileDao);
        List<SSProfile> ssProfileList = null;
        try {
            QueryBuilder<SSProfile> qb = ssProfileDao.queryBuilder();
            // Returns all profiles in the order the query yields them; a failure is printed and
            // becomes an empty list.
            ssProfileList = qb.list();
        } catch (Exception e) {
            e.printStackTrace();
            ssProfileList = new ArrayList<>();
        }
        return ssProfileList;
    }

    @Override
    public List<SSProfile> queryList(String userid, int limit) {
        return null;
    }

    @Override
    public SSProfile queryOne(long id) {
        // Negative ids return null without a query.
        if (id < 0){
            return null;
        }
        SSProfile ssProfile = null;
        Preconditions.checkNotNull(ssProfileDao);
        QueryBuilder<SSProfile> qb = ssProfileDao.queryBuilder();
        qb.where(SSProfileDao.Properties.Id.eq(id));
        List<SSProfile> ssProfileList = qb.list();
        if (ssProfileList.size() > 0) {
            ssProfile = ssProfileList.get(0);
        }
        return ssProfile;
    }

    @Override
    public SSProfile queryOne(String ssid) {
        SSProfile ssProfile = null;
        Preconditions.checkNotNull(ssProfileDao);
        QueryBuilder<SSProfile> qb = ssProfileDao.queryBuilder();
        // No ordering is applied, so when several profiles share an ssid the one returned is
        // whichever the query lists first.
        qb.where(SSProfileDao.Properties.Ssid.eq(ssid));
        List<SSProfile> usersProfileList = qb.list();
        if (usersProfileList.size() > 0) {
            ssProfile = usersProfileList.get(0);
        }
        return ssProfile;
    }

    @Override
    public void update(SSProfile t) {
        SSProfile ssProfile = t;
        Preconditions.checkNotNull(ssProfile);
        Preconditions.checkNotNull(ssProfileDao);
        // Writes the entity to the row with its primary key; the condition and userid overloads do
        // the same.
        ssProfileDao.update(ssProfile);
    }

    @Override
    public void update(SSProfile t, WhereCondition condition) {
        update(t);
    }

    @Override
    public void update(SSProfile t, String userid) {
        SSProfile ssProfile = t;
        Preconditions.checkNotNull(ssProfile);
        Preconditions.checkNotNull(ssProfileDao);
        ssProfileDao.update(ssProfile);
    }

    @Override
    public void update(SSProfile t, String userid, boolean isChecking) {
        SSProfile ssProfile = t;
        Preconditions.checkNotNull(ssProfile);
        Preconditions.checkNotNull(ssProfileDao);
        ssProfileDao.update(ssProfile);
    }

    @Override
    public void saveList(List<SSProfile> list) {
        // Inserts profiles without a key and updates those with one, all in a single transaction.
        ssProfileDao.saveInTx(list);
    }

    @Override
    public SSProfile query(Object condition) {
        SSProfile ssProfile = null;
        Preconditions.checkNotNull(ssProfileDao);
        // Only a WhereCondition is applied; any other argument, null included, returns null.
        if (condition instanceof WhereCondition){
            QueryBuilder<SSProfile> qb = ssProfileDao.queryBuilder();
            qb.where((WhereCondition) condition);
            List<SSProfile> ssProfileList = qb.list();
            if (ssProfileList.size() > 0) {
                ssProfile = ssProfileList.get(0);
            }
        }
        return ssProfile;
    }
}
