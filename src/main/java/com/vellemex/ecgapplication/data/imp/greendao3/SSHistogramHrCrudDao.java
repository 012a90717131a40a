/*
 * Implements the app's generic Database contract for heart-rate histogram rows on top of the
 * greenDAO SSHistogramHrDao of the current user's database. Most methods first check with Guava
 * Preconditions that the DAO is non-null. Lookups match on Ssid, either exactly or as a substring.
 * Conditional delete and query accept a greenDAO WhereCondition passed as a plain Object. All four
 * update variants end in an upsert keyed on Ssid.
 */
package com.vellemex.ecgapplication.data.imp.greendao3;

import com.google.common.base.Preconditions;
import com.vellemex.ecgapplication.data.Database;
import com.vellemex.ecgapplication.data.greendb3.SSHistogramHr;
import com.vellemex.ecgapplication.data.greendb3.SSHistogramHrDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class SSHistogramHrCrudDao implements Database<SSHistogramHr> {


    private SSHistogramHrDao sSHistogramHrDao;

    /**
     * Binds to the DAO of the database that GreenDbAdapter.getInstance() selects now; this object
     * keeps that DAO even if the stored userid changes later.
     */
    public SSHistogramHrCrudDao() {
        sSHistogramHrDao = GreenDbAdapter.getInstance().getSsHistogramHrDao();
    }

    @Override
    public long addOne(SSHistogramHr sSHistogramHr) {
        // checkNotNull throws NullPointerException when the adapter returned a null DAO, failing
        // before any greenDAO call; the same guard opens every method except saveList.
        Preconditions.checkNotNull(sSHistogramHrDao);
        // Unlike DoctorPatientCurdDao.addOne, insert errors reach the caller here instead of
        // turning into -1.
        return sSHistogramHrDao.insert(sSHistogramHr);
    }

    @Override
    public void addAll(List<SSHistogramHr> sSHistogramHr) {
        Preconditions.checkNotNull(sSHistogramHrDao);
        sSHistogramHrDao.insertInTx(sSHistogramHr);
    }

    @Override
    public void deleteOne(SSHistogramHr sSHistogramHr) {
        Preconditions.checkNotNull(sSHistogramHrDao);
        sSHistogramHrDao.delete(sSHistogramHr);
    }

    @Override
    public void deleteAll() {
        Preconditions.checkNotNull(sSHistogramHrDao);
        sSHistogramHrDao.deleteAll();
    }

    @Override
    public void deleteAll(Object where) {
        Preconditions.checkNotNull(sSHistogramHrDao);
        // A null where throws here; a non-null object that is not a WhereCondition falls through
        // and deletes nothing.
        Preconditions.checkNotNull(where);
        if (where instanceof WhereCondition) {
            QueryBuilder<SSHistogramHr> builder = sSHistogramHrDao.queryBuilder();
            builder.where((WhereCondition) where);
            // Matching rows are loaded first and then removed together in one transaction by
            // deleteList; for example, a condition matching 3 rows loads those 3 entities and then
            // deletes all of them at once.
            List<SSHistogramHr> list = builder.build().list();
            deleteList(list);
        }
    }

    @Override
    public void deleteList(List<SSHistogramHr> sSHistogramHrList) {
        Preconditions.checkNotNull(sSHistogramHrDao);
        sSHistogramHrDao.deleteInTx(sSHistogramHrList);
    }

    @Override
    public List<SSHistogramHr> queryAll(int... index) {
        Preconditions.checkNotNull(sSHistogramHrDao);
        return sSHistogramHrDao.queryBuilder().list();
    }

    @Override
    public List<SSHistogramHr> queryList(String ssid, int count) {
        Preconditions.checkNotNull(sSHistogramHrDao);
        // Substring match on Ssid: ssid "12" matches any Ssid containing 12, and % or _ inside
        // ssid act as wildcards.
        return sSHistogramHrDao.queryBuilder().where(SSHistogramHrDao.Properties.Ssid.like("%" + ssid + "%")).list();
    }

    @Override
    public SSHistogramHr queryOne(long id) {
        Preconditions.checkNotNull(sSHistogramHrDao);
        List<SSHistogramHr> sSHistogramHrList = sSHistogramHrDao.queryBuilder().where(SSHistogramHrDao.Properties.Id.eq(id)).list();
        if (sSHistogramHrList != null && sSHistogramHrList.size() > 0) {
            return sSHistogramHrList.get(0);
        }
        return null;
    }

    @Override
    public SSHistogramHr queryOne(String ssid) {
        Preconditions.checkNotNull(sSHistogramHrDao);
        // Exact Ssid match; if several rows share the Ssid, the first one returned by the query
        // wins.
        List<SSHistogramHr> sSHistogramHrList = sSHistogramHrDao.queryBuilder().where(SSHistogramHrDao.Properties.Ssid.eq(ssid)).list();
        if (sSHistogramHrList != null && sSHistogramHrList.size() > 0) {
            return sSHistogramHrList.get(0);
        }

        return null;
    }

    @Override
    public void update(SSHistogramHr sSHistogramHr) {
        Preconditions.checkNotNull(sSHistogramHrDao);
        // Upsert: the first row whose Ssid equals the given Ssid donates its id, so save()
        // replaces that row; with no match the row is inserted.
        List<SSHistogramHr> SSHistogramHrList = sSHistogramHrDao.queryBuilder().where(SSHistogramHrDao.Properties.Ssid.eq(sSHistogramHr.getSsid())).list();
        if (SSHistogramHrList != null && SSHistogramHrList.size() > 0) {
            sSHistogramHr.setId(SSHistogramHrList.get(0).getId());
        }
        sSHistogramHrDao.save(sSHistogramHr);
    }

    @Override
    public void update(SSHistogramHr sSHistogramHr, WhereCondition whereCondition) {
        Preconditions.checkNotNull(sSHistogramHrDao);
        // Delegates to the Ssid-keyed upsert above.
        update(sSHistogramHr);
    }

    @Override
    public void update(SSHistogramHr o, String ssid) {
        Preconditions.checkNotNull(sSHistogramHrDao);
        update(o);
    }

    @Override
    public void update(SSHistogramHr o, String ssid, boolean isBoolean) {
        Preconditions.checkNotNull(sSHistogramHrDao);
        update(o);
    }

    @Override
    public void saveList(List<SSHistogramHr> sSHistogramHrList) {
        // saveInTx inserts or updates each entity according to whether it has an id, in one
        // transaction, without the Ssid lookup that update() does.
        sSHistogramHrDao.saveInTx(sSHistogramHrList);
    }

    @Override
    public SSHistogramHr query(Object where) {
        Preconditions.checkNotNull(sSHistogramHrDao);
        // A null where fails the instanceof test, so null and non-condition arguments both return
        // null here, whereas deleteAll(Object) throws on null.
        if (where instanceof WhereCondition) {
            QueryBuilder<SSHistogramHr> builder = sSHistogramHrDao.queryBuilder();
            builder.where((WhereCondition) where);
            List<SSHistogramHr> list = builder.list();
            if (list != null && list.size() > 0) {
                return list.get(0);
            }
        }
        return null;
    }
}
