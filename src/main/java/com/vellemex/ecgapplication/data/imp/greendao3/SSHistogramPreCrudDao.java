/*
 * Implements the app's generic Database contract for SSHistogramPre rows by delegating to a
 * greenDAO SSHistogramPreDao that the constructor takes once from the GreenDbAdapter singleton.
 * Most operations first assert that DAO is non-null with Guava's checkNotNull, then issue an
 * insert, delete, save or query builder call. Lookups by id, Ssid or condition return the first
 * matching row or null. The other update overloads all funnel into update(SSHistogramPre), which
 * upserts keyed on Ssid.
 */
package com.vellemex.ecgapplication.data.imp.greendao3;

import com.vellemex.ecgapplication.data.Database;
import com.vellemex.ecgapplication.data.greendb3.SSHistogramPre;
import com.vellemex.ecgapplication.data.greendb3.SSHistogramPreDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import static com.google.common.base.Preconditions.checkNotNull;

public class SSHistogramPreCrudDao implements Database<SSHistogramPre> {


    /**
     * Shared by every method and assigned only in the constructor, so checkNotNull fails with
     * NullPointerException if the adapter returned null.
     */
    private SSHistogramPreDao sSHistogramPreDao;

    public SSHistogramPreCrudDao() {
        sSHistogramPreDao = GreenDbAdapter.getInstance().getSsHistogramPreDao();
    }

    @Override
    public long addOne(SSHistogramPre histogramPre) {
        checkNotNull(sSHistogramPreDao);
        // Returns the row id that greenDAO assigns on insert.
        return sSHistogramPreDao.insert(histogramPre);
    }

    @Override
    public void addAll(List<SSHistogramPre> pres) {
        checkNotNull(sSHistogramPreDao);
        // insertInTx writes the whole list inside one database transaction.
        sSHistogramPreDao.insertInTx(pres);
    }

    @Override
    public void deleteOne(SSHistogramPre histogramPre) {
        checkNotNull(sSHistogramPreDao);
        sSHistogramPreDao.delete(histogramPre);
    }

    @Override
    public void deleteAll() {
        checkNotNull(sSHistogramPreDao);
        sSHistogramPreDao.deleteAll();
    }

    @Override
    public void deleteAll(Object condition) {
        checkNotNull(sSHistogramPreDao);
        checkNotNull(condition);
        // Only a greenDAO WhereCondition is applied; any other object makes this a no-op, while
        // null already fails checkNotNull.
        if (condition instanceof WhereCondition) {
            List<SSHistogramPre> pres = sSHistogramPreDao.queryBuilder()
                    .where((WhereCondition) condition)
                    .build()
                    .list();
            // An empty match skips the delete call entirely.
            if(pres != null && pres.size() > 0) {
                // Matching rows are loaded first and then removed together in one transaction by
                // deleteList.
                deleteList(pres);
            }
        }
    }

    @Override
    public void deleteList(List<SSHistogramPre> pres) {
        checkNotNull(sSHistogramPreDao);
        sSHistogramPreDao.deleteInTx(pres);
    }

    @Override
    public List<SSHistogramPre> queryAll(int... page) {
        checkNotNull(sSHistogramPreDao);
        return sSHistogramPreDao.queryBuilder()
                .list();
    }

    @Override
    public List<SSHistogramPre> queryList(String sid, int mode) {
        checkNotNull(sSHistogramPreDao);
        return sSHistogramPreDao.queryBuilder()
                .where(SSHistogramPreDao.Properties.Ssid.like("%"+sid+"%"))
                .list();
    }

    @Override
    public SSHistogramPre queryOne(long id) {
        checkNotNull(sSHistogramPreDao);
        List<SSHistogramPre> pres = sSHistogramPreDao.queryBuilder()
                .where(SSHistogramPreDao.Properties.Id.eq(id))
                .list();
        return pres != null && pres.size()>0 ? pres.get(0) : null;
    }

    @Override
    public SSHistogramPre queryOne(String mark) {
        checkNotNull(sSHistogramPreDao);
        List<SSHistogramPre> pres = sSHistogramPreDao.queryBuilder()
                .where(SSHistogramPreDao.Properties.Ssid.eq(mark))
                .list();
        return pres != null && pres.size()>0 ? pres.get(0) : null;
    }

    /**
     * 更新
     * 1. 查询是否存在
     * 2. 若存在，使用查询到的id
     * 3. 不存在，ID自增
     * @param object
     */
    @Override
    public void update(SSHistogramPre object) {
        checkNotNull(sSHistogramPreDao);
        // Upsert by Ssid: if a row has the same Ssid, its id is reused so save()
        // overwrites that row; otherwise save() inserts with a new id. A null Ssid is matched
        // as the text "null".
        List<SSHistogramPre> pres = sSHistogramPreDao.queryBuilder()
                .where(SSHistogramPreDao.Properties.Ssid.eq(String.valueOf(object.getSsid())))
                .list();
        if(pres != null  && pres.size() > 0) {
            // E.g. a stored row with id 7 and Ssid "S1": an incoming object with Ssid "S1" takes
            // id 7, so save() rewrites row 7 instead of adding a row.
            object.setId(pres.get(0).getId());
        }
        sSHistogramPreDao.save(object);

    }

    @Override
    public void update(SSHistogramPre object, WhereCondition condition) {
        checkNotNull(sSHistogramPreDao);
        // Same Ssid-keyed upsert as update(SSHistogramPre).
        update(object);
    }

    @Override
    public void update(SSHistogramPre object, String mark) {
        checkNotNull(sSHistogramPreDao);
        update(object);
    }

    @Override
    public void update(SSHistogramPre object, String mark, boolean ins) {
        checkNotNull(sSHistogramPreDao);
        update(object);
    }

    @Override
    public void saveList(List<SSHistogramPre> objects) {
        // saveInTx inserts or updates each entity by its own key in one transaction, with no Ssid
        // lookup, so entities without an id become new rows.
        sSHistogramPreDao.saveInTx(objects);
    }

    @Override
    public SSHistogramPre query(Object wps) {
        checkNotNull(sSHistogramPreDao);
        // Any input that is not a WhereCondition, including null, yields null.
        if (wps instanceof WhereCondition) {
            QueryBuilder<SSHistogramPre> builder = sSHistogramPreDao.queryBuilder();
            builder.where((WhereCondition) wps);
            List<SSHistogramPre> pres = builder.list();
            if(pres != null && pres.size()>0) {
                return pres.get(0);
            }
        }
        return null;
    }

}
