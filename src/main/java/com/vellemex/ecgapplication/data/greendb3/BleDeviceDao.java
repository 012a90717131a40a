/*
 * Maps BleDevice objects to the t_ble_device SQLite table for greenDAO. createTable lays out three
 * columns: _id, USERIDDEVSN and DATA. The Properties ordinals, the 1-based bind indexes in
 * bindValues and the offset steps in readEntity all keep that order, so a column that is added or
 * moved must change in all of them together. On insert, greenDAO binds the entity, runs the
 * statement and passes the new row id to updateKeyAfterInsert, which writes it back into the
 * entity.
 */
package com.vellemex.ecgapplication.data.greendb3;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "t_ble_device".
*/
public class BleDeviceDao extends AbstractDao<BleDevice, Long> {

    public static final String TABLENAME = "t_ble_device";

    /**
     * Properties of entity BleDevice.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Useriddevsn = new Property(1, String.class, "useriddevsn", false, "USERIDDEVSN");
        public final static Property Data = new Property(2, String.class, "data", false, "DATA");
    }


    public BleDeviceDao(DaoConfig config) {
        super(config);
    }
    
    public BleDeviceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With true, a repeat call on a database that already has the table does nothing; with
        // false, an existing table makes execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite pick a fresh _id whenever an insert leaves it NULL, and it
        // never reuses the id of a deleted row.
        db.execSQL("CREATE TABLE " + constraint + "\"t_ble_device\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USERIDDEVSN\" TEXT," + // 1: useriddevsn
                "\"DATA\" TEXT);"); // 2: data
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"t_ble_device\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BleDevice entity) {
        // Clearing first sets every parameter to NULL, so a field skipped below because it is null
        // is stored as NULL and keeps no value from the entity last bound to this reused
        // statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String useriddevsn = entity.getUseriddevsn();
        if (useriddevsn != null) {
            stmt.bindString(2, useriddevsn);
        }

        String data = entity.getData();
        if (data != null) {
            stmt.bindString(3, data);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BleDevice entity) {
        // Same binding as the DatabaseStatement overload, for the Android SQLiteStatement path;
        // both must change together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String useriddevsn = entity.getUseriddevsn();
        if (useriddevsn != null) {
            stmt.bindString(2, useriddevsn);
        }

        String data = entity.getData();
        if (data != null) {
            stmt.bindString(3, data);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of the entity's columns, offset + 0; a NULL there gives null, not a
        // number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BleDevice readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, 0 for a plain query; with
        // offset 4, data is read from index 6.
        BleDevice entity = new BleDevice( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // useriddevsn
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // data
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BleDevice entity, int offset) {
        // Fills an existing object instead of making one, so every field is overwritten, with null
        // where the column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUseriddevsn(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setData(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(BleDevice entity, long rowId) {
        // rowId is the value SQLite assigned; writing it back gives the caller's object its key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(BleDevice entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(BleDevice entity) {
        // Unlike getKey, this reads entity directly, so the argument must not be null.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
