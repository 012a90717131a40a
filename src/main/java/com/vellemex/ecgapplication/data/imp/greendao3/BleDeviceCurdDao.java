/*
 * Implements the generic Database interface for Bluetooth device records over the greenDAO
 * BleDeviceDao, which is taken from GreenDbAdapter. In practice rows are identified by the
 * combined useriddevsn value: queryOne(String), queryList and update all match on it. update works
 * as an upsert. It copies the stored primary key into the incoming entity and updates, or inserts
 * when no row matches. The list queries catch exceptions and return an empty list, and the
 * single-row lookups return null for a missing row, a negative id or an empty key.
 */
package com.vellemex.ecgapplication.data.imp.greendao3;

import android.text.TextUtils;

import com.google.common.base.Preconditions;
import com.vellemex.ecgapplication.data.Database;
import com.vellemex.ecgapplication.data.greendb3.BleDevice;
import com.vellemex.ecgapplication.data.greendb3.BleDeviceDao;
import com.vellemex.ecgapplication.utils.SLUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * <b>Description:蓝牙设备 数据<br/>
 */
public class BleDeviceCurdDao implements Database<BleDevice> {

    /**
     * Obtained once in the constructor; methods that call checkNotNull fail fast with
     * NullPointerException when it is null.
     */
    private BleDeviceDao bleDeviceDao;

    public BleDeviceCurdDao() {
        this.bleDeviceDao =  GreenDbAdapter.getInstance().getBleDeviceDao();
    }

    @Override
    public long addOne(BleDevice bleDevice) {
        Preconditions.checkNotNull(bleDeviceDao);
        return bleDeviceDao.insert(bleDevice);
    }

    @Override
    public void addAll(List<BleDevice> list) {
        Preconditions.checkNotNull(bleDeviceDao);
        bleDeviceDao.insertInTx(list);
    }

    @Override
    public void deleteOne(BleDevice bleDevice) {
        Preconditions.checkNotNull(bleDeviceDao);
        bleDeviceDao.delete(bleDevice);
    }

    @Override
    public void deleteAll() {
        Preconditions.checkNotNull(bleDeviceDao);
        bleDeviceDao.deleteAll();
    }

    @Override
    public void deleteAll(Object conditon) {
        Preconditions.checkNotNull(bleDeviceDao);
        // A non-WhereCondition argument, including null, deletes nothing; matching rows are loaded
        // and then removed in one transaction, which is skipped when nothing matched.
        if (conditon instanceof WhereCondition){
            QueryBuilder<BleDevice> builder = bleDeviceDao.queryBuilder();
            builder.where((WhereCondition) conditon);
            List<BleDevice> list = builder.list();
            if (list.size() >0){
                bleDeviceDao.deleteInTx(list);
            }
        }
    }

    @Override
    public void deleteList(List<BleDevice> list){
        bleDeviceDao.deleteInTx(list);
    }

    @Override
    public List<BleDevice> queryAll(int... type) {
        Preconditions.checkNotNull(bleDeviceDao);
        // Any exception from the query is printed and turned into an empty list, so callers cannot
        // tell a failure from an empty table.
        try{
            return bleDeviceDao.queryBuilder().list();
        }catch (Exception e){
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    @Override
    public List<BleDevice> queryList(String useridDevsn, int type) {
        Preconditions.checkNotNull(bleDeviceDao);
        try{
            QueryBuilder<BleDevice> builder = bleDeviceDao.queryBuilder();
            builder.where(BleDeviceDao.Properties.Useriddevsn.eq(useridDevsn));
            return builder.list();
        }catch (Exception e){
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    @Override
    public BleDevice queryOne(long id) {
        // Negative ids return null before the DAO is checked or queried.
        if(id < 0) return null;
        Preconditions.checkNotNull(bleDeviceDao);
        QueryBuilder<BleDevice> builder = bleDeviceDao.queryBuilder();
        builder.where(BleDeviceDao.Properties.Id.eq(id));
        List<BleDevice> list = builder.list();
        return list.size()>0?list.get(0):null;
    }

    @Override
    public BleDevice queryOne(String  useridDevsn) {
        // Null or empty keys return null without querying.
        if(TextUtils.isEmpty(useridDevsn)) return null;
        Preconditions.checkNotNull(bleDeviceDao);
        QueryBuilder<BleDevice> builder = bleDeviceDao.queryBuilder();
        // This is an equality check on the whole key; the
        // first row returned wins. The queryList method also uses eq.
        builder.where(BleDeviceDao.Properties.Useriddevsn.eq(useridDevsn));
        List<BleDevice> list = builder.list();
        return list.size()>0?list.get(0):null;
    }

    @Override
    public void update(BleDevice entity) {
        // A null entity throws here, before the lookup.
        Preconditions.checkNotNull(entity);
        Preconditions.checkNotNull(bleDeviceDao);
        QueryBuilder<BleDevice> builder = bleDeviceDao.queryBuilder();
        builder.where(BleDeviceDao.Properties.Useriddevsn.eq(entity.getUseriddevsn()));
        // Copies the stored primary key onto the incoming entity, so greenDAO's key-based update
        // overwrites the existing row with all the new field values. For example, with a stored
        // row of id 7 and key K, update(entity with key K and id null) sets the caller's entity id
        // to 7 and rewrites row 7.
        List<BleDevice> resualtList = builder.list();
        if (resualtList != null && resualtList.size() > 0){
            BleDevice bleDevice = resualtList.get(0);
            entity.setId(bleDevice.getId());
            bleDeviceDao.update(entity);
        }else {
            SLUtils.LOG("DBDiseDataCurdDao add data to db for qurey data");
            // No row with this key exists, so the entity is inserted as a new row.
            addOne(entity);
        }
    }

    @Override
    public void update(BleDevice bleDevice, WhereCondition whereCondition){
        // Delegates to the key-matching upsert, so the condition does not select the row; the
        // other overloads do the same.
        update(bleDevice);
    }

    @Override
    public void update(BleDevice bleDevice, String previousOrder){
        update(bleDevice);
    }

    @Override
    public void update(BleDevice bleDevice, String previousOrder, boolean isLinkMac){
        update(bleDevice);
    }

    @Override
    public void saveList(List<BleDevice> list) {
        // saveInTx updates entities that have a key and inserts those without one, in one
        // transaction.
        bleDeviceDao.saveInTx(list);
    }

    @Override
    public BleDevice query(Object conditon) {
        Preconditions.checkNotNull(bleDeviceDao);
        BleDevice result = null;
        // Returns the first row matching the WhereCondition, or null for no match or another
        // argument type.
        if (conditon instanceof WhereCondition){
            QueryBuilder<BleDevice> builder = bleDeviceDao.queryBuilder();
            builder.where((WhereCondition) conditon);
            List<BleDevice> list = builder.list();
            if (list.size() > 0){
                result = list.get(0);
            }
        }
        return result;
    }
}
