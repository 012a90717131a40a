/*
 * Maps EcgDataStatistics objects to the t_ecg_data_statistics SQLite table through greenDAO's
 * AbstractDao, keyed by the Long _id column. createTable and dropTable manage the schema, the
 * bindValues overloads write an entity into a statement, and readKey and readEntity turn cursor
 * rows back into objects. All of them share one column layout: _id, USERIDSSIDTIMESTAMP, DATA.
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
 * DAO for table "t_ecg_data_statistics".
*/
public class EcgDataStatisticsDao extends AbstractDao<EcgDataStatistics, Long> {

    public static final String TABLENAME = "t_ecg_data_statistics";

    /**
     * Properties of entity EcgDataStatistics.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is both the cursor offset used in readEntity and one less than the bind
         * index in bindValues, e.g. Data is ordinal 2, read at offset + 2 and bound at 3.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Useridssidtimestamp = new Property(1, String.class, "useridssidtimestamp", false, "USERIDSSIDTIMESTAMP");
        public final static Property Data = new Property(2, String.class, "data", false, "DATA");
    }


    public EcgDataStatisticsDao(DaoConfig config) {
        super(config);
    }
    
    public EcgDataStatisticsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true this yields CREATE TABLE IF NOT EXISTS "t_ecg_data_statistics"
        // (...), so running it on an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"t_ecg_data_statistics\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USERIDSSIDTIMESTAMP\" TEXT," + // 1: useridssidtimestamp
                "\"DATA\" TEXT);"); // 2: data
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"t_ecg_data_statistics\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EcgDataStatistics entity) {
        // Resets every parameter to NULL first, so a field that is null here stays NULL and does
        // not keep a value bound for an earlier entity on the same statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves _id unbound, and SQLite then assigns a new row id for the INTEGER
        // PRIMARY KEY AUTOINCREMENT column.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String useridssidtimestamp = entity.getUseridssidtimestamp();
        if (useridssidtimestamp != null) {
            stmt.bindString(2, useridssidtimestamp);
        }

        String data = entity.getData();
        if (data != null) {
            stmt.bindString(3, data);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, EcgDataStatistics entity) {
        // Same binding as the DatabaseStatement overload, but for a raw Android SQLiteStatement;
        // the two must be kept in step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String useridssidtimestamp = entity.getUseridssidtimestamp();
        if (useridssidtimestamp != null) {
            stmt.bindString(2, useridssidtimestamp);
        }

        String data = entity.getData();
        if (data != null) {
            stmt.bindString(3, data);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column, so a row whose entity columns
        // start later in the cursor can still be read.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EcgDataStatistics readEntity(Cursor cursor, int offset) {
        EcgDataStatistics entity = new EcgDataStatistics( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // useridssidtimestamp
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // data
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EcgDataStatistics entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUseridssidtimestamp(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setData(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(EcgDataStatistics entity, long rowId) {
        // rowId is the id SQLite returned for the insert; for an INTEGER PRIMARY KEY column it
        // equals _id, so the entity now carries its stored key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EcgDataStatistics entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(EcgDataStatistics entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
