/*
 * Keeps the download queue as DownloadData rows in a greenDAO DAO taken from GreenDbAdapter at
 * construction. addOne refuses a second row with the same DownloadId, returning -1 instead of an
 * id. queryAll lists the queue by ascending Id. Deletions go through entity deletes, and updates
 * go straight to the DAO by primary key.
 */
package com.vellemex.ecgapplication.data.imp.greendao3;

import com.google.gson.internal.$Gson$Preconditions;
import com.vellemex.ecgapplication.data.Database;
import com.vellemex.ecgapplication.data.greendb3.DownloadData;
import com.vellemex.ecgapplication.data.greendb3.DownloadDataDao;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * <b>Description: 下载队列<br/>
 */

public class DBDownloadDataCrudDao implements Database<DownloadData> {

    /**
     * Set once from GreenDbAdapter; no method here checks it for null.
     */
    private final DownloadDataDao downloadDataDao;

    public DBDownloadDataCrudDao() {
        this.downloadDataDao = GreenDbAdapter.getInstance().getDownloadDataDao();
    }

    @Override
    public long addOne(DownloadData downloadData) {
        // Looks for any queued row with the same DownloadId before inserting. For example, a
        // second addOne for download 42 returns -1 and leaves the table unchanged.
        List<DownloadData> downloadList = downloadDataDao.queryBuilder()
                .where(DownloadDataDao.Properties.DownloadId.eq(downloadData.getDownloadId())).list();
        if (downloadList != null && downloadList.size() > 0){
            return -1;
        }else {
            try {
                // Returns the new row id. An insert error is printed and falls through to -1, so
                // -1 means either a duplicate or a failure.
                return downloadDataDao.insert(downloadData);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return -1;
    }

    @Override
    public void addAll(List<DownloadData> list) {
        // Inserts in one transaction, without the DownloadId check that addOne makes.
        downloadDataDao.insertInTx(list);
    }

    @Override
    public void deleteOne(DownloadData entity) {
        downloadDataDao.delete(entity);
    }

    @Override
    public void deleteAll() {
        downloadDataDao.deleteAll();
    }

    @Override
    public void deleteAll(Object conditon) {
        // A null condition throws a NullPointerException; a non-null value that is not a
        // WhereCondition deletes nothing.
        $Gson$Preconditions.checkNotNull(conditon);
        if (conditon instanceof WhereCondition){
            QueryBuilder<DownloadData> builder = downloadDataDao.queryBuilder();
            builder.where((WhereCondition) conditon);
            // Matching rows are loaded first and deleted as entities, which also removes them from
            // the DAO's identity scope.
            List<DownloadData> list = builder.list();
            // Skips the transaction when nothing matches.
            if (list.size() > 0){
                downloadDataDao.deleteInTx(list);
            }
        }
    }

    @Override
    public void deleteList(List<DownloadData> list) {
        downloadDataDao.deleteInTx(list);
    }

    @Override
    public List<DownloadData> queryAll(int... unReadNum) {
        // Errors are logged and yield an empty or partial list, never null.
        List<DownloadData> resualtList = new ArrayList<>();
        try{
            QueryBuilder<DownloadData> builder = downloadDataDao.queryBuilder();
            //按 Id 升序排序
            builder.orderAsc(DownloadDataDao.Properties.Id);
            resualtList.addAll(builder.list());
        }catch (Exception e){
            e.printStackTrace();
        }
        return resualtList;
    }

    @Override
    public DownloadData queryOne(long id) {
        // Negative ids short-circuit to null.
        if(id < 0) return null;
        QueryBuilder<DownloadData> builder = downloadDataDao.queryBuilder();
        builder.where(DownloadDataDao.Properties.Id.eq(id));
        List<DownloadData> list = builder.list();
        // An id with no row gives null.
        return list.size()>0?list.get(0):null;
    }

    @Override
    public DownloadData queryOne(String deviceSerialNum) {
        return null;
    }

    @Override
    public List<DownloadData> queryList(String mac, int type) {
        // Unlike queryAll, this returns null rather than an empty list.
        return null;
    }

    @Override
    public void update(DownloadData record) {
        // Matches by primary key, so the record must already carry its id; the condition and
        // string arguments of the overloads below are ignored.
        downloadDataDao.update(record);
    }

    @Override
    public void update(DownloadData checkData, WhereCondition whereCondition) {
        downloadDataDao.update(checkData);
    }

    @Override
    public void update(DownloadData allDownloadData, String previousOrder) {
        downloadDataDao.update(allDownloadData);
    }

    @Override
    public void update(DownloadData allDownloadData, String previousOrder, boolean isLinkMac) {
        downloadDataDao.update(allDownloadData);
    }


    @Override
    public void saveList(List<DownloadData> list) {
        // saveInTx inserts rows without a key and updates rows that have one, all in one
        // transaction.
        downloadDataDao.saveInTx(list);
    }

    @Override
    public DownloadData query(Object conditon) {
        DownloadData result = null;
        // Any argument that is not a WhereCondition, including null, gives null. Otherwise the
        // result is the first match in the query's unordered result.
        if (conditon instanceof WhereCondition){
            QueryBuilder<DownloadData> builder = downloadDataDao.queryBuilder();
            builder.where((WhereCondition) conditon);
            List<DownloadData> list = builder.list();
            if (list.size() > 0){
                result = list.get(0);
            }
        }
        return result;
    }
}
