/*
 * Reads and writes EcgPBFileInfo objects in the t_ecg_pb_file_info SQLite table via greenDAO's
 * AbstractDao, with the Long _id column as key. Static createTable and dropTable build and remove
 * the table; bindValues copies fields into a statement, and readEntity copies a cursor row back.
 * Columns _id, VERSION, DATA sit at ordinals 0 to 2 in every one of these methods.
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
 * DAO for table "t_ecg_pb_file_info".
*/
public class EcgPBFileInfoDao extends AbstractDao<EcgPBFileInfo, Long> {

    public static final String TABLENAME = "t_ecg_pb_file_info";

    /**
     * Properties of entity EcgPBFileInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Column order here must match createTable, the bind indices (ordinal plus one) and the
         * cursor offsets in readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Version = new Property(1, String.class, "version", false, "VERSION");
        public final static Property Data = new Property(2, String.class, "data", false, "DATA");
    }


    public EcgPBFileInfoDao(DaoConfig config) {
        super(config);
    }
    
    public EcgPBFileInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With ifNotExists false the statement is plain CREATE TABLE, which fails if the table
        // already exists.
        db.execSQL("CREATE TABLE " + constraint + "\"t_ecg_pb_file_info\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"VERSION\" TEXT," + // 1: version
                "\"DATA\" TEXT);"); // 2: data
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true gives DROP TABLE IF EXISTS "t_ecg_pb_file_info", which does nothing when
        // the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"t_ecg_pb_file_info\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EcgPBFileInfo entity) {
        // Clearing first leaves null fields as NULL and keeps values bound for an earlier entity
        // on this statement from carrying over.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Leaving _id unbound when id is null lets SQLite pick a fresh row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(2, version);
        }

        String data = entity.getData();
        if (data != null) {
            stmt.bindString(3, data);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, EcgPBFileInfo entity) {
        // Mirrors the DatabaseStatement overload for Android's SQLiteStatement; any change to one
        // must be made to the other.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(2, version);
        }

        String data = entity.getData();
        if (data != null) {
            stmt.bindString(3, data);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EcgPBFileInfo readEntity(Cursor cursor, int offset) {
        EcgPBFileInfo entity = new EcgPBFileInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // version
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // data
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EcgPBFileInfo entity, int offset) {
        // Overwrites every field of the given instance, writing null for NULL columns, so no old
        // value survives a reload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVersion(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setData(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(EcgPBFileInfo entity, long rowId) {
        // Copies the row id from the insert into the entity, so later updates and deletes can find
        // the row by key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EcgPBFileInfo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(EcgPBFileInfo entity) {
        // True once id is set, whether by the caller or by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
