/*
 * Stores and reads MsgData rows through greenDAO's MsgDataDao and exposes them through the generic
 * Database interface. The constructor fetches the DAO from the GreenDbAdapter singleton, and every
 * method shares it. Inserting a single row catches any exception and reports failure as -1 instead
 * of throwing. List queries return every row and fall back to an empty list on error. Updates and
 * deletes go to greenDAO, which identifies each entity by its primary key.
 */
package com.vellemex.ecgapplication.data.imp.greendao3;

import com.google.common.base.Preconditions;
import com.vellemex.ecgapplication.data.Database;
import com.vellemex.ecgapplication.data.greendb3.MsgData;
import com.vellemex.ecgapplication.data.greendb3.MsgDataDao;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class DBMsgDataCrudDao implements Database<MsgData> {

    /**
     * Set once in the constructor; every method runs against this DAO.
     */
    private MsgDataDao msgDataDao;

    public DBMsgDataCrudDao() {
        msgDataDao = GreenDbAdapter.getInstance().getMsgDataDao();
    }


    @Override
    public long addOne(MsgData msgData) {
        Preconditions.checkNotNull(msgDataDao);
        // -1 is returned if insert throws. The exception is printed and not rethrown, so callers
        // must check for -1 to detect the failure.
        long i = -1;
        try {
            i = msgDataDao.insert(msgData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }

    @Override
    public void addAll(List<MsgData> msgDatas) {
        Preconditions.checkNotNull(msgDataDao);
        // Unlike addOne, a failure in this transactional batch insert propagates to the caller.
        msgDataDao.insertInTx(msgDatas);
    }

    @Override
    public void deleteOne(MsgData msgData) {
        Preconditions.checkNotNull(msgDataDao);
        msgDataDao.delete(msgData);
    }

    @Override
    public void deleteAll() {
        Preconditions.checkNotNull(msgDataDao);
        msgDataDao.deleteAll();
    }

    @Override
    public void deleteAll(Object params) {
        Preconditions.checkNotNull(msgDataDao);
        // The params argument is not inspected; every row is deleted, as in deleteAll().
        msgDataDao.deleteAll();

    }

    @Override
    public void deleteList(List<MsgData> list) {
        Preconditions.checkNotNull(msgDataDao);

        // The listed entities are deleted by key in one transaction.
        msgDataDao.deleteInTx(list);
    }

    @Override
    public List<MsgData> queryAll(int... uid) {
        Preconditions.checkNotNull(msgDataDao);
        try {
            QueryBuilder<MsgData> qb = msgDataDao.queryBuilder();
            // Returns every row with no filter or ordering; the uid varargs are not read.
            List<MsgData> list = qb.list();

            return list;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<MsgData>();
    }

    @Override
    public List<MsgData> queryList(String uid, int searchId) {
        Preconditions.checkNotNull(msgDataDao);
        try {
            QueryBuilder<MsgData> qb = msgDataDao.queryBuilder();
            // Neither uid nor searchId is used; the result matches queryAll. A query exception
            // yields an empty list.
            List<MsgData> list = qb.list();

            return list;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<MsgData>();
    }

    @Override
    public MsgData queryOne(long id) {
        // A negative id returns null without querying.
        if (id < 0) {
            return null;
        }
        Preconditions.checkNotNull(msgDataDao);
        QueryBuilder<MsgData> builder = msgDataDao.queryBuilder();
        builder.where(MsgDataDao.Properties.Id.eq(id));
        List<MsgData> list = builder.list();
        // Id is the key, so the list holds zero or one element.
        return list.size() > 0 ? list.get(0) : null;
    }

    @Override
    public MsgData queryOne(String params) {
        Preconditions.checkNotNull(msgDataDao);
        QueryBuilder<MsgData> builder = msgDataDao.queryBuilder();
        List<MsgData> list = builder.list();
        return list.size() > 0 ? list.get(0) : null;
    }

    @Override
    public void update(MsgData msgData) {
        Preconditions.checkNotNull(msgData);
        Preconditions.checkNotNull(msgDataDao);
        // greenDAO writes the entity to the row with the same key.
        msgDataDao.update(msgData);
    }

    @Override
    public void update(MsgData msgData, WhereCondition where) {
        // The condition is not applied; this is the same key-based update as update(msgData).
        update(msgData);
    }

    @Override
    public void update(MsgData msgData, String userid) {
        Preconditions.checkNotNull(msgData);
        Preconditions.checkNotNull(msgDataDao);
        // userid takes no part in the write.
        msgDataDao.update(msgData);
    }

    @Override
    public void update(MsgData msgData, String userid, boolean isContinue) {
        Preconditions.checkNotNull(msgData);
        Preconditions.checkNotNull(msgDataDao);
        // Neither userid nor isContinue changes the write.
        msgDataDao.update(msgData);
    }

    @Override
    public void saveList(List<MsgData> list) {
        // saveInTx inserts keyless entities and updates keyed ones in a single transaction.
        msgDataDao.saveInTx(list);
    }

    @Override
    public MsgData query(Object options) {
        Preconditions.checkNotNull(msgDataDao);
        MsgData ecgData = null;
        // A non-WhereCondition argument returns null without querying; otherwise the first
        // matching row is returned.
        if (options instanceof WhereCondition) {
            QueryBuilder<MsgData> builder = msgDataDao.queryBuilder();
            builder.where((WhereCondition) options);
            List<MsgData> list = builder.list();
            if (list.size() > 0)
                ecgData = list.get(0);
        }
        return ecgData;
    }
}
