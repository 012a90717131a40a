/*
 * Stores and reads HabitDict rows through greenDAO's HabitDictDao and exposes them through the
 * generic Database interface. The constructor fetches the DAO from the GreenDbAdapter singleton,
 * and every method works on that shared instance. Inserts, deletes and updates are passed straight
 * to greenDAO, which identifies each entity by its primary key. The full listing is ordered by Id.
 * Lookups by id return the first match or null, and list queries return an empty list if they
 * throw.
 */
package com.vellemex.ecgapplication.data.imp.greendao3;

import com.google.common.base.Preconditions;
import com.vellemex.ecgapplication.data.Database;
import com.vellemex.ecgapplication.data.greendb3.HabitDict;
import com.vellemex.ecgapplication.data.greendb3.HabitDictDao;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class DBHabitDistCrudDao implements Database<HabitDict> {

    /**
     * Assigned once in the constructor from the adapter.
     */
    private HabitDictDao habitDictDao;

    public DBHabitDistCrudDao() {
        habitDictDao = GreenDbAdapter.getInstance().getHabitDictDao();
    }


    @Override
    public long addOne(HabitDict doctors) {
        Preconditions.checkNotNull(habitDictDao);
        // Returns the row id greenDAO assigned.
        return habitDictDao.insert(doctors);
    }

    @Override
    public void addAll(List<HabitDict> doctors) {
        Preconditions.checkNotNull(habitDictDao);
        // The whole list is inserted in one transaction and rolled back on an exception.
        habitDictDao.insertInTx(doctors);
    }

    @Override
    public void deleteOne(HabitDict doctors) {
        Preconditions.checkNotNull(habitDictDao);
        habitDictDao.delete(doctors);
    }

    @Override
    public void deleteAll() {
        Preconditions.checkNotNull(habitDictDao);
        habitDictDao.deleteAll();
    }

    @Override
    public void deleteAll(Object params) {
        Preconditions.checkNotNull(habitDictDao);
        // The params argument is not inspected; every row is removed, as in deleteAll().
        habitDictDao.deleteAll();

    }

    @Override
    public void deleteList(List<HabitDict> doctors) {
        Preconditions.checkNotNull(habitDictDao);
        // The given entities are deleted by key in a single transaction.
        habitDictDao.deleteInTx(doctors);
    }

    @Override
    public List<HabitDict> queryAll(int... uid) {
        Preconditions.checkNotNull(habitDictDao);
        try {
            QueryBuilder<HabitDict> qb = habitDictDao.queryBuilder();
            // Ascending Id returns rows in key order. The uid varargs are not used.
            qb.orderAsc(HabitDictDao.Properties.Id);
            List<HabitDict> list = qb.list();
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<HabitDict>();
    }

    @Override
    public List<HabitDict> queryList(String uid, int searchId) {
        Preconditions.checkNotNull(habitDictDao);
        try {
            QueryBuilder<HabitDict> builder = habitDictDao.queryBuilder();
            // uid is matched against the Id column, and searchId is not read. A query exception is
            // printed and yields an empty list.
            builder.where(HabitDictDao.Properties.Id.eq(uid));
            List<HabitDict> list = builder.list();
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<HabitDict>();
    }

    @Override
    public HabitDict queryOne(long id) {
        // A negative id returns null before the DAO is checked.
        if (id < 0) {
            return null;
        }
        Preconditions.checkNotNull(habitDictDao);
        QueryBuilder<HabitDict> builder = habitDictDao.queryBuilder();
        builder.where(HabitDictDao.Properties.Id.eq(id));
        List<HabitDict> list = builder.list();
        // Id is the key, so at most one row matches.
        return list.size() > 0 ? list.get(0) : null;
    }

    @Override
    public HabitDict queryOne(String params) {
        Preconditions.checkNotNull(habitDictDao);
        QueryBuilder<HabitDict> builder = habitDictDao.queryBuilder();
        builder.where(HabitDictDao.Properties.Id.eq(params));
        List<HabitDict> list = builder.list();
        return list.size() > 0 ? list.get(0) : null;
    }

    @Override
    public void update(HabitDict doctors) {
        Preconditions.checkNotNull(doctors);
        Preconditions.checkNotNull(habitDictDao);
        // greenDAO writes the entity to the row with the same key.
        habitDictDao.update(doctors);
    }

    @Override
    public void update(HabitDict doctors, WhereCondition where) {
        // The where condition is not applied; the entity is written by its key.
        update(doctors);
    }

    @Override
    public void update(HabitDict doctors, String userid) {
        Preconditions.checkNotNull(doctors);
        Preconditions.checkNotNull(habitDictDao);
        // userid takes no part in the write.
        habitDictDao.update(doctors);
    }

    @Override
    public void update(HabitDict doctors, String userid, boolean isContinue) {
        Preconditions.checkNotNull(doctors);
        Preconditions.checkNotNull(habitDictDao);
        // Neither userid nor isContinue affects the write.
        habitDictDao.update(doctors);
    }

    @Override
    public void saveList(List<HabitDict> list) {
        // saveInTx inserts keyless entities and updates keyed ones in one transaction.
        habitDictDao.saveInTx(list);
    }

    @Override
    public HabitDict query(Object options) {
        Preconditions.checkNotNull(habitDictDao);
        HabitDict ecgData = null;
        // Only a WhereCondition triggers a query; any other argument yields null. With a
        // condition, the first matching row is returned.
        if (options instanceof WhereCondition) {
            QueryBuilder<HabitDict> builder = habitDictDao.queryBuilder();
            builder.where((WhereCondition) options);
            List<HabitDict> list = builder.list();
            if (list.size() > 0)
                ecgData = list.get(0);
        }
        return ecgData;
    }
}
