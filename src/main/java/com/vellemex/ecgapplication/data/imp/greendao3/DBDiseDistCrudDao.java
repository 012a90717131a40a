/*
 * Gets the disease dictionary dao from the GreenDbAdapter singleton once, at construction, and
 * routes each interface call to it; most methods first check it with Guava's Preconditions, which
 * throws NullPointerException for null. Single-row lookups filter on the Id property and return
 * the first match or null, list queries print any exception and return an empty list, and bulk
 * add, delete and save use greenDAO's InTx calls, which run the whole batch in one transaction.
 */
package com.vellemex.ecgapplication.data.imp.greendao3;

import com.google.common.base.Preconditions;
import com.vellemex.ecgapplication.data.Database;
import com.vellemex.ecgapplication.data.greendb3.DiseDict;
import com.vellemex.ecgapplication.data.greendb3.DiseDictDao;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * Wraps the greenDAO dao for disease dictionary rows behind the shared Database interface.
 */
public class DBDiseDistCrudDao implements Database<DiseDict> {

    /**
     * Assigned once in the constructor; if the adapter returned null, every call that reaches the
     * dao throws NullPointerException.
     */
    private DiseDictDao diseDictDao;

    public DBDiseDistCrudDao() {
        diseDictDao = GreenDbAdapter.getInstance().getDiseDictDao();
    }


    @Override
    public long addOne(DiseDict doctors) {
        Preconditions.checkNotNull(diseDictDao);
        return diseDictDao.insert(doctors);
    }

    @Override
    public void addAll(List<DiseDict> doctors) {
        Preconditions.checkNotNull(diseDictDao);
        // The whole list goes in one transaction, so a failure part way through leaves none of it
        // inserted.
        diseDictDao.insertInTx(doctors);
    }

    @Override
    public void deleteOne(DiseDict doctors) {
        Preconditions.checkNotNull(diseDictDao);
        diseDictDao.delete(doctors);
    }

    @Override
    public void deleteAll() {
        Preconditions.checkNotNull(diseDictDao);
        diseDictDao.deleteAll();
    }

    @Override
    public void deleteAll(Object params) {
        Preconditions.checkNotNull(diseDictDao);
        diseDictDao.deleteAll();

    }

    @Override
    public void deleteList(List<DiseDict> doctors) {
        Preconditions.checkNotNull(diseDictDao);
        diseDictDao.deleteInTx(doctors);
    }

    @Override
    public List<DiseDict> queryAll(int... uid) {
        Preconditions.checkNotNull(diseDictDao);
        try {
            QueryBuilder<DiseDict> qb = diseDictDao.queryBuilder();
            // Sorted by Id ascending; an empty table gives an empty list, and an exception also
            // yields a new empty list, so this never returns null.
            qb.orderAsc(DiseDictDao.Properties.Id);
            List<DiseDict> list = qb.list();
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<DiseDict>();
    }

    @Override
    public List<DiseDict> queryList(String uid, int searchId) {
        Preconditions.checkNotNull(diseDictDao);
        try {
            QueryBuilder<DiseDict> builder = diseDictDao.queryBuilder();
            builder.where(DiseDictDao.Properties.Id.eq(uid));
            List<DiseDict> list = builder.list();
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<DiseDict>();
    }

    @Override
    public DiseDict queryOne(long id) {
        // Negative ids return null before the dao is touched, so no query runs; 0 and above are
        // looked up by Id.
        if (id < 0) {
            return null;
        }
        Preconditions.checkNotNull(diseDictDao);
        QueryBuilder<DiseDict> builder = diseDictDao.queryBuilder();
        builder.where(DiseDictDao.Properties.Id.eq(id));
        List<DiseDict> list = builder.list();
        // Returns the first match or null when there is none; unlike the list queries, exceptions
        // from this query are not caught here.
        return list.size() > 0 ? list.get(0) : null;
    }

    @Override
    public DiseDict queryOne(String params) {
        Preconditions.checkNotNull(diseDictDao);
        QueryBuilder<DiseDict> builder = diseDictDao.queryBuilder();
        builder.where(DiseDictDao.Properties.Id.eq(params));
        List<DiseDict> list = builder.list();
        return list.size() > 0 ? list.get(0) : null;
    }

    @Override
    public void update(DiseDict doctors) {
        // The entity is checked before the dao, so a null argument fails here with
        // NullPointerException instead of inside greenDAO.
        Preconditions.checkNotNull(doctors);
        Preconditions.checkNotNull(diseDictDao);
        diseDictDao.update(doctors);
    }

    @Override
    public void update(DiseDict doctors, WhereCondition where) {
        update(doctors);
    }

    @Override
    public void update(DiseDict doctors, String userid) {
        Preconditions.checkNotNull(doctors);
        Preconditions.checkNotNull(diseDictDao);
        diseDictDao.update(doctors);
    }

    @Override
    public void update(DiseDict doctors, String userid, boolean isContinue) {
        Preconditions.checkNotNull(doctors);
        Preconditions.checkNotNull(diseDictDao);
        diseDictDao.update(doctors);
    }

    @Override
    public void saveList(List<DiseDict> list) {
        // saveInTx inserts entities that have no key and updates the ones that do, all in one
        // transaction.
        diseDictDao.saveInTx(list);
    }

    @Override
    public DiseDict query(Object options) {
        Preconditions.checkNotNull(diseDictDao);
        DiseDict ecgData = null;
        // Only a WhereCondition is applied; any other object, null included, skips the query and
        // returns null.
        if (options instanceof WhereCondition) {
            QueryBuilder<DiseDict> builder = diseDictDao.queryBuilder();
            builder.where((WhereCondition) options);
            List<DiseDict> list = builder.list();
            if (list.size() > 0)
                ecgData = list.get(0);
        }
        return ecgData;
    }
}
