/*
 * Reads and writes EcgDataStatistics rows through a greenDAO EcgDataStatisticsDao fetched from the
 * GreenDbAdapter singleton. The composite useridssidtimestamp column is the lookup key: queryList
 * matches it exactly, queryOne(String) matches it as a substring, and update uses it to decide
 * between overwriting a stored row and inserting. All update overloads funnel into the
 * single-argument update, and query and deleteAll act only on a WhereCondition.
 */
package com.vellemex.ecgapplication.data.imp.greendao3;

import android.text.TextUtils;

import com.google.common.base.Preconditions;
import com.vellemex.ecgapplication.data.Database;
import com.vellemex.ecgapplication.data.greendb3.EcgDataStatistics;
import com.vellemex.ecgapplication.data.greendb3.EcgDataStatisticsDao;
import com.vellemex.ecgapplication.utils.SLUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class DBEcgDataStatisticsCurdDao implements Database<EcgDataStatistics> {

    /**
     * Obtained once per instance. Most methods guard it with Preconditions.checkNotNull, while
     * deleteList and saveList call it directly.
     */
    private EcgDataStatisticsDao ecgDataStatisticsDao = GreenDbAdapter.getInstance().getEcgDataStatisticsDao();

    @Override
    public long addOne(EcgDataStatistics entity) {
        Preconditions.checkNotNull(ecgDataStatisticsDao);
        return ecgDataStatisticsDao.insert(entity);
    }

    @Override
    public void addAll(List<EcgDataStatistics> dataList) {
        Preconditions.checkNotNull(ecgDataStatisticsDao);
        ecgDataStatisticsDao.insertInTx(dataList);
    }

    @Override
    public void deleteOne(EcgDataStatistics entity) {
        Preconditions.checkNotNull(ecgDataStatisticsDao);
        ecgDataStatisticsDao.delete(entity);
    }

    @Override
    public void deleteAll() {
        Preconditions.checkNotNull(ecgDataStatisticsDao);
        ecgDataStatisticsDao.deleteAll();
    }

    @Override
    public void deleteAll(Object queryCondition) {
        Preconditions.checkNotNull(ecgDataStatisticsDao);
        // Objects that are not a WhereCondition, null included, are ignored.
        if (queryCondition instanceof WhereCondition) {
            WhereCondition tempCondition = (WhereCondition) queryCondition;
            QueryBuilder<EcgDataStatistics> builder = ecgDataStatisticsDao.queryBuilder();
            builder.where(tempCondition);
            List<EcgDataStatistics> datas = builder.list();
            if (datas.size() > 0) {
                // Deletes the loaded rows in one transaction; this is skipped when nothing
                // matched.
                ecgDataStatisticsDao.deleteInTx(datas);
            }
        }
    }

    @Override
    public void deleteList(List<EcgDataStatistics> dataList) {
        ecgDataStatisticsDao.deleteInTx(dataList);
    }

    @Override
    public List<EcgDataStatistics> queryAll(int... keywordIndex) {
        List<EcgDataStatistics> datas = null;
        Preconditions.checkNotNull(ecgDataStatisticsDao);
        try {
            QueryBuilder<EcgDataStatistics> builder = ecgDataStatisticsDao.queryBuilder();
            // No ordering is applied, so rows come back in whatever order the database returns
            // them. Query errors are printed and turned into an empty list.
            datas = builder.list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (null == datas) {
            datas = new ArrayList<>();
        }
        return datas;
    }

    @Override
    public List<EcgDataStatistics> queryList(String userId, int keywordIndex) {
        List<EcgDataStatistics> datas = null;
        Preconditions.checkNotNull(ecgDataStatisticsDao);
        try {
            QueryBuilder<EcgDataStatistics> builder = ecgDataStatisticsDao.queryBuilder();
            // The argument is compared for equality with the whole useridssidtimestamp value, so
            // only rows with exactly that key are returned.
            datas = builder.where(EcgDataStatisticsDao.Properties.Useridssidtimestamp.eq(userId)).list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (null == datas) {
            datas = new ArrayList<>();
        }
        return datas;
    }

    @Override
    public EcgDataStatistics queryOne(long key) {
        // Negative ids return null without a query.
        if (key < 0) {
            return null;
        }
        EcgDataStatistics data = null;
        Preconditions.checkNotNull(ecgDataStatisticsDao);
        QueryBuilder<EcgDataStatistics> builder = ecgDataStatisticsDao.queryBuilder();
        builder.where(EcgDataStatisticsDao.Properties.Id.eq(key));
        List<EcgDataStatistics> datas = builder.list();
        if (datas.size() > 0) {
            data = datas.get(0);
        }
        return data;
    }


    @Override
    public EcgDataStatistics queryOne(String userId) {
        // Null or empty text returns null, since a pattern of just two wildcards would match every
        // row.
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        EcgDataStatistics data = null;
        Preconditions.checkNotNull(ecgDataStatisticsDao);
        QueryBuilder<EcgDataStatistics> builder = ecgDataStatisticsDao.queryBuilder();
        // Substring match: the text may appear anywhere in the key, and the first matching row in
        // query order is returned.
        builder.where(EcgDataStatisticsDao.Properties.Useridssidtimestamp.like("%" + userId + "%"));
        List<EcgDataStatistics> datas = builder.list();
        if (datas.size() > 0) {
            data = datas.get(0);
        }
        return data;
    }

    @Override
    public void update(EcgDataStatistics newData) {
        Preconditions.checkNotNull(newData);
        Preconditions.checkNotNull(ecgDataStatisticsDao);
        QueryBuilder<EcgDataStatistics> builder = ecgDataStatisticsDao.queryBuilder();
        builder.where(EcgDataStatisticsDao.Properties.Useridssidtimestamp.eq(newData.getUseridssidtimestamp()));
        List<EcgDataStatistics> queryDatas = builder.list();
        if (queryDatas != null && queryDatas.size() > 0) {
            EcgDataStatistics data = queryDatas.get(0);
            // The stored row's id is written into the caller's object, so the caller's instance is
            // changed. Every column of that row is then overwritten with its values, nulls
            // included.
            newData.setId(data.getId());//有id就更新，无id就是增加
            ecgDataStatisticsDao.update(newData);

        } else {
            SLUtils.LOG("DBEcgDataStatisticsCurdDao add data to db for qurey data");
            // No stored row has this key, so newData is inserted.
            addOne(newData);
        }
    }

    @Override
    public void update(EcgDataStatistics newData, WhereCondition whereCondition) {
        // Delegates to update(newData), so the row is found by newData's useridssidtimestamp.
        update(newData);
    }

    @Override
    public void update(EcgDataStatistics newData, String useridssidtimestamp) {
        update(newData);
    }

    @Override
    public void update(EcgDataStatistics newData, String str, boolean isWithTimeStamp) {
        update(newData);
    }

    @Override
    public void saveList(List<EcgDataStatistics> dataList) {
        // Unlike the EcgData saveList, this does no deduplication or id lookup. Entities with an
        // id are updated and those without are inserted, all in one transaction.
        ecgDataStatisticsDao.saveInTx(dataList);
    }

    @Override
    public EcgDataStatistics query(Object queryCondition) {
        Preconditions.checkNotNull(ecgDataStatisticsDao);
        EcgDataStatistics data = null;
        // Returns the first row matching the condition, or null if none does or the argument is
        // not a WhereCondition.
        if (queryCondition instanceof WhereCondition) {
            WhereCondition tempCondition = (WhereCondition) queryCondition;
            QueryBuilder<EcgDataStatistics> builder = ecgDataStatisticsDao.queryBuilder();
            builder.where(tempCondition);
            List<EcgDataStatistics> datas = builder.list();
            if (datas.size() > 0) {
                data = datas.get(0);
            }
        }
        return data;
    }
}
