/*
 * Stores and reads ExplainDict rows through greenDAO's ExplainDictDao and exposes them through the
 * generic Database interface. The constructor takes the DAO from the GreenDbAdapter singleton, and
 * every method shares it. Inserts and updates are handed to greenDAO, which writes each entity by
 * its primary key. Reads go through a QueryBuilder and return a list, or the first match or null
 * for single lookups. The conditional delete runs a bulk SQL delete and then clears greenDAO's
 * entity cache, so deleted rows cannot reappear from memory.
 */
package com.vellemex.ecgapplication.data.imp.greendao3;

import com.google.common.base.Preconditions;
import com.vellemex.ecgapplication.data.Database;
import com.vellemex.ecgapplication.data.greendb3.ExplainDict;
import com.vellemex.ecgapplication.data.greendb3.ExplainDictDao;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class DBExplainDictDao implements Database<ExplainDict> {
    /**
     * Set once in the constructor; each method below works on this instance.
     */
    private ExplainDictDao explainDictDao;

    public DBExplainDictDao() {
        explainDictDao = GreenDbAdapter.getInstance().getExplainDictDao();
    }

    @Override
    public long addOne(ExplainDict sympDict) {
        Preconditions.checkNotNull(explainDictDao);
        // Returns the row id greenDAO assigned to the new entity.
        return explainDictDao.insert(sympDict);
    }

    @Override
    public void addAll(List<ExplainDict> sympDicts) {
        Preconditions.checkNotNull(explainDictDao);
        // All entities are inserted in one transaction, so an exception rolls back the whole
        // batch.
        explainDictDao.insertInTx(sympDicts);
    }

    @Override
    public void deleteOne(ExplainDict sympDict) {
        Preconditions.checkNotNull(explainDictDao);
        // greenDAO deletes by the entity's key.
        explainDictDao.delete(sympDict);
    }

    @Override
    public void deleteAll() {
        Preconditions.checkNotNull(explainDictDao);
        explainDictDao.deleteAll();
    }

    /**
     * Deletes the rows matching a WhereCondition; any other argument deletes every row in the table.
     */
    @Override
    public void deleteAll(Object sympDictParams) {
        Preconditions.checkNotNull(explainDictDao);
        if (sympDictParams instanceof WhereCondition) {
            // The delete is built from the condition and runs as a single SQL DELETE without
            // loading rows, so ExplainDict objects already cached in the DAO's identity scope are
            // left in place.
            explainDictDao.queryBuilder().where((WhereCondition) sympDictParams)
                    .buildDelete().executeDeleteWithoutDetachingEntities();
            // detachAll empties that cache, so later reads return freshly loaded entities instead
            // of objects whose rows were just deleted.
            explainDictDao.detachAll();
        } else {
            explainDictDao.deleteAll();
        }
    }

    @Override
    public void deleteList(List<ExplainDict> sympDict) {
        Preconditions.checkNotNull(explainDictDao);
    }

    @Override
    public List<ExplainDict> queryAll(int... uid) {
        // The uid varargs are not read. Every row is returned in no set order, or an empty list if
        // the query throws.
        Preconditions.checkNotNull(explainDictDao);
        try {
            QueryBuilder<ExplainDict> builder = explainDictDao.queryBuilder();
            List<ExplainDict> explainDicts = builder.list();
            return explainDicts;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<ExplainDict>();
    }

    @Override
    public List<ExplainDict> queryList(String uid, int searchId) {
        // The uid string is matched against the Id column, and searchId takes no part. A query
        // exception is printed and yields an empty list.
        Preconditions.checkNotNull(explainDictDao);
        try {
            QueryBuilder<ExplainDict> builder = explainDictDao.queryBuilder();
            builder.where(ExplainDictDao.Properties.Id.eq(uid));
            List<ExplainDict> explainDicts = builder.list();
            return explainDicts;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<ExplainDict>();
    }


    @Override
    public ExplainDict queryOne(long id) {
        Preconditions.checkNotNull(explainDictDao);
        // The DAO check runs before the id test, so a null DAO fails even for a negative id, which
        // otherwise returns null.
        if (id < 0) {
            return null;
        }
        QueryBuilder<ExplainDict> builder = explainDictDao.queryBuilder();
        builder.where(ExplainDictDao.Properties.Id.eq(id));
        List<ExplainDict> list = builder.list();
        // Id is the key, so the list holds zero or one element.
        return list.size() > 0 ? list.get(0) : null;
    }

    /**
     * The argument is matched against the Id column and the first matching row, or null if none,
     * is returned.
     */
    @Override
    public ExplainDict queryOne(String params) {
        Preconditions.checkNotNull(explainDictDao);
        QueryBuilder<ExplainDict> builder = explainDictDao.queryBuilder();
        builder.where(ExplainDictDao.Properties.Id.eq(params));
        List<ExplainDict> list = builder.list();
        return list.size() > 0 ? list.get(0) : null;
    }

    @Override
    public void update(ExplainDict sympDict) {
        Preconditions.checkNotNull(explainDictDao);
        Preconditions.checkNotNull(sympDict);
        // greenDAO updates the row whose key equals the entity's id.
        explainDictDao.update(sympDict);
    }

    @Override
    public void update(ExplainDict sympDict, WhereCondition where) {
        // The condition is ignored; the entity is updated by its key
        update(sympDict);
    }

    @Override
    public void update(ExplainDict sympDict, String userUid) {
        Preconditions.checkNotNull(explainDictDao);
        Preconditions.checkNotNull(sympDict);
        // userUid is not used; this writes exactly as update(sympDict) does.
        explainDictDao.update(sympDict);
    }


    @Override
    public void update(ExplainDict sympDict, String ecgId, boolean issave) {
        Preconditions.checkNotNull(explainDictDao);
        Preconditions.checkNotNull(sympDict);
        // Neither ecgId nor issave affects the write.
        explainDictDao.update(sympDict);
    }

    @Override
    public void saveList(List<ExplainDict> list) {
        // saveInTx inserts keyless entities and updates keyed ones, all within one transaction.
        explainDictDao.saveInTx(list);
    }

    @Override
    public ExplainDict query(Object options) {
        Preconditions.checkNotNull(explainDictDao);
        ExplainDict sympDict = null;
        // Only a WhereCondition triggers a query; any other argument returns null. With a
        // condition, the first matching row is returned.
        if (options instanceof WhereCondition) {
            QueryBuilder<ExplainDict> builder = explainDictDao.queryBuilder();
            builder.where((WhereCondition) options);
            List<ExplainDict> list = builder.list();
            if (list.size() > 0)
                sympDict = list.get(0);
        }
        return sympDict;
    }
}
