/*
 * Reads and writes EcgPBFileInfo rows through a greenDAO EcgPBFileInfoDao fetched from the
 * GreenDbAdapter singleton. The version column is the lookup key: queryList matches it exactly,
 * queryOne(String) matches it as a substring, and update uses it to choose between overwriting the
 * stored row and inserting. The other update overloads all route into the single-argument update,
 * and full listings come back in ascending id order.
 */
package com.vellemex.ecgapplication.data.imp.greendao3;

import android.text.TextUtils;

import com.google.common.base.Preconditions;
import com.vellemex.ecgapplication.data.Database;
import com.vellemex.ecgapplication.data.greendb3.EcgPBFileInfo;
import com.vellemex.ecgapplication.data.greendb3.EcgPBFileInfoDao;
import com.vellemex.ecgapplication.utils.SLUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class DBEcgPBFileInfoCurdDao implements Database<EcgPBFileInfo> {

    /**
     * Obtained once per instance. Most methods check it with Preconditions.checkNotNull first, but
     * deleteList and saveList use it directly.
     */
    private EcgPBFileInfoDao ecgPBFileInfoDao = GreenDbAdapter.getInstance().getEcgPBFileInfoDao();

    @Override
    public long addOne(EcgPBFileInfo entity) {
        Preconditions.checkNotNull(ecgPBFileInfoDao);
        return ecgPBFileInfoDao.insert(entity);
    }

    @Override
    public void addAll(List<EcgPBFileInfo> dataList) {
        Preconditions.checkNotNull(ecgPBFileInfoDao);
        ecgPBFileInfoDao.insertInTx(dataList);
    }

    @Override
    public void deleteOne(EcgPBFileInfo entity) {
        Preconditions.checkNotNull(ecgPBFileInfoDao);
        ecgPBFileInfoDao.delete(entity);
    }

    @Override
    public void deleteAll() {
        Preconditions.checkNotNull(ecgPBFileInfoDao);
        ecgPBFileInfoDao.deleteAll();
    }

    @Override
    public void deleteAll(Object queryCondition) {
        Preconditions.checkNotNull(ecgPBFileInfoDao);
        // Non-WhereCondition arguments, null included, delete nothing.
        if (queryCondition instanceof WhereCondition) {
            WhereCondition tempCondition = (WhereCondition) queryCondition;
            QueryBuilder<EcgPBFileInfo> builder = ecgPBFileInfoDao.queryBuilder();
            builder.where(tempCondition);
            List<EcgPBFileInfo> datas = builder.list();
            if (datas.size() > 0) {
                // All matched rows are deleted in one transaction; an empty match skips it.
                ecgPBFileInfoDao.deleteInTx(datas);
            }
        }
    }

    @Override
    public void deleteList(List<EcgPBFileInfo> dataList) {
        ecgPBFileInfoDao.deleteInTx(dataList);
    }

    @Override
    public List<EcgPBFileInfo> queryAll(int... keywordIndex) {
        List<EcgPBFileInfo> datas = null;
        Preconditions.checkNotNull(ecgPBFileInfoDao);
        try {
            QueryBuilder<EcgPBFileInfo> builder = ecgPBFileInfoDao.queryBuilder();
            // Ordered by ascending id. An exception is printed and an empty list is returned in
            // its place.
            datas = builder.orderAsc(EcgPBFileInfoDao.Properties.Id).list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (null == datas) {
            datas = new ArrayList<>();
        }
        return datas;
    }

    @Override
    public List<EcgPBFileInfo> queryList(String version, int keywordIndex) {
        List<EcgPBFileInfo> datas = null;
        Preconditions.checkNotNull(ecgPBFileInfoDao);
        try {
            QueryBuilder<EcgPBFileInfo> builder = ecgPBFileInfoDao.queryBuilder();
            // Exact version match. An unknown version or a query error yields an empty list.
            datas = builder.where(EcgPBFileInfoDao.Properties.Version.eq(version)).list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (null == datas) {
            datas = new ArrayList<>();
        }
        return datas;
    }

    @Override
    public EcgPBFileInfo queryOne(long key) {
        // Negative ids return null without a query.
        if (key < 0) {
            return null;
        }
        EcgPBFileInfo data = null;
        Preconditions.checkNotNull(ecgPBFileInfoDao);
        QueryBuilder<EcgPBFileInfo> builder = ecgPBFileInfoDao.queryBuilder();
        builder.where(EcgPBFileInfoDao.Properties.Id.eq(key));
        List<EcgPBFileInfo> datas = builder.list();
        if (datas.size() > 0) {
            data = datas.get(0);
        }
        return data;
    }


    @Override
    public EcgPBFileInfo queryOne(String version) {
        // Null or empty text returns null instead of building a pattern that would match every
        // row.
        if (TextUtils.isEmpty(version)) {
            return null;
        }
        EcgPBFileInfo data = null;
        Preconditions.checkNotNull(ecgPBFileInfoDao);
        QueryBuilder<EcgPBFileInfo> builder = ecgPBFileInfoDao.queryBuilder();
        // This is a substring match, so for example 1.2 also matches 1.2.3 and 11.2. Under SQL
        // LIKE, any % or _ inside the version also acts as a wildcard. The first row in query
        // order is returned.
        builder.where(EcgPBFileInfoDao.Properties.Version.like("%" + version + "%"));
        List<EcgPBFileInfo> datas = builder.list();
        if (datas.size() > 0) {
            data = datas.get(0);
        }
        return data;
    }

    @Override
    public void update(EcgPBFileInfo newData) {
        Preconditions.checkNotNull(newData);
        Preconditions.checkNotNull(ecgPBFileInfoDao);
        QueryBuilder<EcgPBFileInfo> builder = ecgPBFileInfoDao.queryBuilder();
        // A stored row is found only when its version equals newData's exactly.
        builder.where(EcgPBFileInfoDao.Properties.Version.eq(newData.getVersion()));
        List<EcgPBFileInfo> queryDatas = builder.list();
        if (queryDatas != null && queryDatas.size() > 0) {
            EcgPBFileInfo data = queryDatas.get(0);
            newData.setId(data.getId());//有id就更新，无id就是增加
            // The whole entity is written over the stored row, so every column takes newData's
            // value, and the caller's object now carries that row's id.
            ecgPBFileInfoDao.update(newData);

        } else {
            SLUtils.LOG("DBEcgPBFileInfoCurdDao add data to db for qurey data");
            // A version not yet stored is inserted as a new row.
            addOne(newData);
        }
    }

    @Override
    public void update(EcgPBFileInfo newData, WhereCondition whereCondition) {
        // Delegates to update(newData), so the row is found by newData's version.
        update(newData);
    }

    @Override
    public void update(EcgPBFileInfo newData, String version) {
        update(newData);
    }

    @Override
    public void update(EcgPBFileInfo newData, String str, boolean isWithTimeStamp) {
        update(newData);
    }

    @Override
    public void saveList(List<EcgPBFileInfo> dataList) {
        // There is no null check or deduplication here. Entities with an id are updated and the
        // rest are inserted, in one transaction.
        ecgPBFileInfoDao.saveInTx(dataList);
    }

    @Override
    public EcgPBFileInfo query(Object queryCondition) {
        Preconditions.checkNotNull(ecgPBFileInfoDao);
        EcgPBFileInfo data = null;
        // Returns the first row matching the condition, or null when none matches or the argument
        // is not a WhereCondition.
        if (queryCondition instanceof WhereCondition) {
            WhereCondition tempCondition = (WhereCondition) queryCondition;
            QueryBuilder<EcgPBFileInfo> builder = ecgPBFileInfoDao.queryBuilder();
            builder.where(tempCondition);
            List<EcgPBFileInfo> datas = builder.list();
            if (datas.size() > 0) {
                data = datas.get(0);
            }
        }
        return data;
    }
}
