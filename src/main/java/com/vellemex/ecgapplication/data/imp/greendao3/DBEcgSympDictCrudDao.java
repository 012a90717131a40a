/*
 * Stores and reads EcgSympDict rows through greenDAO's EcgSympDictDao and exposes them through the
 * generic Database interface. The constructor fetches the DAO once from the GreenDbAdapter
 * singleton, and every method uses that one instance. Most methods first pass it to
 * Preconditions.checkNotNull, so a null DAO shows up as a NullPointerException when a method is
 * called, not when the object is built. Writes go straight to greenDAO, which matches updates and
 * deletes by the entity's primary key. Reads build a QueryBuilder and call list(); single-row
 * lookups return the first match or null.
 */
package com.vellemex.ecgapplication.data.imp.greendao3;

import com.google.common.base.Preconditions;
import com.vellemex.ecgapplication.data.Database;
import com.vellemex.ecgapplication.data.greendb3.EcgSympDict;
import com.vellemex.ecgapplication.data.greendb3.EcgSympDictDao;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class DBEcgSympDictCrudDao implements Database<EcgSympDict> {
    /**
     * Fetched from the adapter in the constructor and never reassigned, so all operations run
     * against the same DAO.
     */
    private EcgSympDictDao ecgSympDictDao;

    public DBEcgSympDictCrudDao() {
        ecgSympDictDao = GreenDbAdapter.getInstance().getEcgSympDictDao();
    }

    @Override
    public long addOne(EcgSympDict sympDict) {
        Preconditions.checkNotNull(ecgSympDictDao);
        // greenDAO returns the row id it assigned to the inserted entity.
        return ecgSympDictDao.insert(sympDict);
    }

    @Override
    public void addAll(List<EcgSympDict> sympDicts) {
        Preconditions.checkNotNull(ecgSympDictDao);
        // insertInTx writes the whole list in one transaction, so an exception partway through
        // rolls back the rows already inserted.
        ecgSympDictDao.insertInTx(sympDicts);
    }

    @Override
    public void deleteOne(EcgSympDict sympDict) {
        Preconditions.checkNotNull(ecgSympDictDao);
        ecgSympDictDao.delete(sympDict);
    }

    @Override
    public void deleteAll() {
        Preconditions.checkNotNull(ecgSympDictDao);
        ecgSympDictDao.deleteAll();
    }

    @Override
    public void deleteAll(Object sympDictParams) {
        Preconditions.checkNotNull(ecgSympDictDao);
        // Rows are selected only when the argument is a WhereCondition; for any other object,
        // including null, nothing is deleted.
        if (sympDictParams instanceof WhereCondition) {
            QueryBuilder<EcgSympDict> ecgSympDictQueryBuilder = ecgSympDictDao.queryBuilder();
            ecgSympDictQueryBuilder.where((WhereCondition) sympDictParams);
            List<EcgSympDict> list = ecgSympDictQueryBuilder.list();
            // Matching rows are loaded first and then removed in one transaction; when nothing
            // matches, the delete call is skipped.
            if (list.size() > 0) {
                ecgSympDictDao.deleteInTx(list);
            }
        }
    }

    @Override
    public void deleteList(List<EcgSympDict> sympDict) {
        ecgSympDictDao.deleteInTx(sympDict);
    }

    @Override
    public List<EcgSympDict> queryAll(int... uid) {
        // The uid varargs are not read. The whole table comes back in no set order, and a query
        // exception is printed and turned into an empty list.
        Preconditions.checkNotNull(ecgSympDictDao);
        try {
            QueryBuilder<EcgSympDict> builder = ecgSympDictDao.queryBuilder();
            List<EcgSympDict> ecgSympDicts = builder.list();
            return ecgSympDicts;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<EcgSympDict>();
    }

    @Override
    public List<EcgSympDict> queryList(String uid, int searchId) {
        return null;
    }

    @Override
    public EcgSympDict queryOne(long id) {
        // A negative id returns null before the DAO precondition runs.
        if (id < 0) {
            return null;
        }
        Preconditions.checkNotNull(ecgSympDictDao);
        QueryBuilder<EcgSympDict> builder = ecgSympDictDao.queryBuilder();
        builder.where(EcgSympDictDao.Properties.Id.eq(id));
        List<EcgSympDict> list = builder.list();
        // Id is the key column, so at most one row can match; an empty result gives null.
        return list.size() > 0 ? list.get(0) : null;
    }

    @Override
    public EcgSympDict queryOne(String params) {
        EcgSympDict sympDict = null;
        Preconditions.checkNotNull(ecgSympDictDao);
        QueryBuilder<EcgSympDict> ecgSympDictQueryBuilder = ecgSympDictDao.queryBuilder();
        // The string is compared against the same Id column that queryOne(long) uses, and the
        // first match or null is returned.
        ecgSympDictQueryBuilder.where(EcgSympDictDao.Properties.Id.eq(params));
        List<EcgSympDict> list = ecgSympDictQueryBuilder.list();
        return list.size() > 0 ? list.get(0) : sympDict;
    }

    @Override
    public void update(EcgSympDict sympDict) {
        Preconditions.checkNotNull(ecgSympDictDao);
        Preconditions.checkNotNull(sympDict);
        // greenDAO rewrites the row whose key equals the entity's id.
        ecgSympDictDao.update(sympDict);
    }

    @Override
    public void update(EcgSympDict sympDict, WhereCondition where) {
        // The condition is ignored; the entity is updated by its key
        update(sympDict);
    }

    @Override
    public void update(EcgSympDict sympDict, String userUid) {
        Preconditions.checkNotNull(ecgSympDictDao);
        Preconditions.checkNotNull(sympDict);
        // The userUid argument takes no part; the write is the same as update(sympDict).
        ecgSympDictDao.update(sympDict);
    }


    @Override
    public void update(EcgSympDict sympDict, String ecgId, boolean issave) {
        Preconditions.checkNotNull(ecgSympDictDao);
        Preconditions.checkNotNull(sympDict);
        // Neither ecgId nor issave changes the behaviour; the entity is written by its key.
        ecgSympDictDao.update(sympDict);
    }

    @Override
    public void saveList(List<EcgSympDict> list) {
        // saveInTx inserts entities that have no key and updates those that do, all within one
        // transaction.
        ecgSympDictDao.saveInTx(list);
    }

    @Override
    public EcgSympDict query(Object options) {
        Preconditions.checkNotNull(ecgSympDictDao);
        EcgSympDict sympDict = null;
        // A non-WhereCondition argument returns null without querying; otherwise the first
        // matching row is returned.
        if (options instanceof WhereCondition) {
            QueryBuilder<EcgSympDict> builder = ecgSympDictDao.queryBuilder();
            builder.where((WhereCondition) options);
            List<EcgSympDict> list = builder.list();
            if (list.size() > 0)
                sympDict = list.get(0);
        }
        return sympDict;
    }
}
