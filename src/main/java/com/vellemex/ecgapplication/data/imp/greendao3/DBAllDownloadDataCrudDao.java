/*
 * Stores records of downloaded data through the greenDAO AllDownloadDataDao from GreenDbAdapter,
 * behind the generic Database interface. addOne deduplicates by download id. It inserts only when
 * no row has that id and returns -1 when one exists or the insert throws; otherwise it returns the
 * new row id. queryAll returns every row in ascending primary-key order and turns errors into an
 * empty list. Updates, deletes and bulk saves pass straight to greenDAO, which identifies rows by
 * the entity's primary key.
 */
package com.vellemex.ecgapplication.data.imp.greendao3;

import com.google.gson.internal.$Gson$Preconditions;
import com.vellemex.ecgapplication.data.Database;
import com.vellemex.ecgapplication.data.greendb3.AllDownloadData;
import com.vellemex.ecgapplication.data.greendb3.AllDownloadDataDao;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * <b>Description: 下载的所有数据<br/>
 */

public class DBAllDownloadDataCrudDao implements Database<AllDownloadData> {

    /**
     * Final reference assigned once in the constructor from the adapter singleton.
     */
    private final AllDownloadDataDao downloadDataDao;

    public DBAllDownloadDataCrudDao() {
        this.downloadDataDao = GreenDbAdapter.getInstance().getAllDownloadDataDao();
    }

    @Override
    public long addOne(AllDownloadData downloadData) {
        // A row with the same download id means the record is already stored, and -1 tells the
        // caller nothing was inserted. For example, adding download id 12 twice inserts on the
        // first call and returns -1 on the second.
        List<AllDownloadData> downloadList = downloadDataDao.queryBuilder()
                .where(AllDownloadDataDao.Properties.DownloadId.eq(downloadData.getDownloadId())).list();
        if (downloadList != null && downloadList.size() > 0){
            return -1;
        }else {
            try {
                // An insert failure is printed and falls through to the final -1, so -1 covers
                // both the duplicate case and the error case.
                return downloadDataDao.insert(downloadData);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return -1;
    }

    @Override
    public void addAll(List<AllDownloadData> list) {
        // Unlike addOne, this checks no download ids; insertInTx writes all entries in one
        // transaction.
        downloadDataDao.insertInTx(list);
    }

    @Override
    public void deleteOne(AllDownloadData entity) {
        downloadDataDao.delete(entity);
    }

    @Override
    public void deleteAll() {
        downloadDataDao.deleteAll();
    }

    @Override
    public void deleteAll(Object conditon) {
        // A null condition throws NullPointerException; a non-null condition of another type
        // deletes nothing.
        $Gson$Preconditions.checkNotNull(conditon);
        if (conditon instanceof WhereCondition){
            QueryBuilder<AllDownloadData> builder = downloadDataDao.queryBuilder();
            builder.where((WhereCondition) conditon);
            List<AllDownloadData> list = builder.list();
            if (list.size() > 0){
                downloadDataDao.deleteInTx(list);
            }
        }
    }

    @Override
    public void deleteList(List<AllDownloadData> list) {
        downloadDataDao.deleteInTx(list);
    }

    @Override
    public List<AllDownloadData> queryAll(int... unReadNum) {
        // Created before the query so that a failing query still returns an empty, non-null list.
        List<AllDownloadData> resualtList = new ArrayList<>();
        try{
            QueryBuilder<AllDownloadData> builder = downloadDataDao.queryBuilder();
            //按 Id 升序排序
            builder.orderAsc(AllDownloadDataDao.Properties.Id);
            resualtList.addAll(builder.list());
        }catch (Exception e){
            e.printStackTrace();
        }
        return resualtList;
    }

    @Override
    public AllDownloadData queryOne(long id) {
        // Negative ids short-circuit to null without querying.
        if(id < 0) return null;
        QueryBuilder<AllDownloadData> builder = downloadDataDao.queryBuilder();
        builder.where(AllDownloadDataDao.Properties.Id.eq(id));
        List<AllDownloadData> list = builder.list();
        return list.size()>0?list.get(0):null;
    }

    @Override
    public AllDownloadData queryOne(String deviceSerialNum) {
        return null;
    }

    @Override
    public List<AllDownloadData> queryList(String mac, int type) {
        return null;
    }

    @Override
    public void update(AllDownloadData record) {
        // greenDAO update targets the row whose primary key equals the entity's id; the overloads
        // below do the same.
        downloadDataDao.update(record);
    }

    @Override
    public void update(AllDownloadData checkData, WhereCondition whereCondition) {
        downloadDataDao.update(checkData);
    }

    @Override
    public void update(AllDownloadData allDownloadData, String previousOrder) {
        downloadDataDao.update(allDownloadData);
    }

    @Override
    public void update(AllDownloadData allDownloadData, String previousOrder, boolean isLinkMac) {
        downloadDataDao.update(allDownloadData);
    }


    @Override
    public void saveList(List<AllDownloadData> list) {
        // saveInTx inserts or updates each entry depending on whether it has a key, inside one
        // transaction.
        downloadDataDao.saveInTx(list);
    }

    @Override
    public AllDownloadData query(Object conditon) {
        AllDownloadData result = null;
        // Returns the first match for a WhereCondition, or null for no match or any other
        // argument.
        if (conditon instanceof WhereCondition){
            QueryBuilder<AllDownloadData> builder = downloadDataDao.queryBuilder();
            builder.where((WhereCondition) conditon);
            List<AllDownloadData> list = builder.list();
            if (list.size() > 0){
                result = list.get(0);
            }
        }
        return result;
    }
}
