/*
 * Maps DnMsg objects to the seven-column t_dn_msg table for greenDAO. createTable defines the
 * columns and Properties exposes them for queries. bindValues writes an entity into an insert or
 * update statement, and readEntity rebuilds one from a cursor row. All of these rely on one shared
 * column order: Property ordinal n is bind index n + 1 and cursor index offset + n, so the order
 * must change in every method at once. After an insert, updateKeyAfterInsert stores SQLite's new
 * row id in the entity.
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
 * DAO for table "t_dn_msg".
*/
public class DnMsgDao extends AbstractDao<DnMsg, Long> {

    public static final String TABLENAME = "t_dn_msg";

    /**
     * Properties of entity DnMsg.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Ssid = new Property(1, String.class, "ssid", false, "SSID");
        public final static Property Doctorid = new Property(2, String.class, "doctorid", false, "DOCTORID");
        public final static Property Timestamp = new Property(3, String.class, "timestamp", false, "TIMESTAMP");
        public final static Property Msgfrom = new Property(4, String.class, "msgfrom", false, "MSGFROM");
        /**
         * DOCTORIDSSIDTIMESTAMPMSGFROM is an ordinary TEXT column; the DAO stores whatever string
         * the entity holds and never builds it from the other fields.
         */
        public final static Property Doctoridssidtimestampmsgfrom = new Property(5, String.class, "doctoridssidtimestampmsgfrom", false, "DOCTORIDSSIDTIMESTAMPMSGFROM");
        public final static Property Data = new Property(6, String.class, "data", false, "DATA");
    }


    public DnMsgDao(DaoConfig config) {
        super(config);
    }
    
    public DnMsgDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With true, the clause makes a repeat call do nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so an insert with a NULL _id gets a new id
        // that is never reused; all other columns are TEXT and may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"t_dn_msg\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SSID\" TEXT," + // 1: ssid
                "\"DOCTORID\" TEXT," + // 2: doctorid
                "\"TIMESTAMP\" TEXT," + // 3: timestamp
                "\"MSGFROM\" TEXT," + // 4: msgfrom
                "\"DOCTORIDSSIDTIMESTAMPMSGFROM\" TEXT," + // 5: doctoridssidtimestampmsgfrom
                "\"DATA\" TEXT);"); // 6: data
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS keeps the drop of a missing table from failing; without it, execSQL throws.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"t_dn_msg\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DnMsg entity) {
        // Clearing sets all seven parameters to NULL before binding, so each null field skipped
        // below is written as NULL and no value carries over from the last entity bound to this
        // statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String ssid = entity.getSsid();
        if (ssid != null) {
            stmt.bindString(2, ssid);
        }

        String doctorid = entity.getDoctorid();
        if (doctorid != null) {
            stmt.bindString(3, doctorid);
        }

        String timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindString(4, timestamp);
        }

        String msgfrom = entity.getMsgfrom();
        if (msgfrom != null) {
            stmt.bindString(5, msgfrom);
        }

        String doctoridssidtimestampmsgfrom = entity.getDoctoridssidtimestampmsgfrom();
        if (doctoridssidtimestampmsgfrom != null) {
            // For example, this field has ordinal 5, so it binds at index 6, and readEntity reads
            // it from offset + 5.
            stmt.bindString(6, doctoridssidtimestampmsgfrom);
        }

        String data = entity.getData();
        if (data != null) {
            // Index 7 is the last parameter and lines up with DATA, the seventh column in
            // createTable.
            stmt.bindString(7, data);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DnMsg entity) {
        // Mirrors the DatabaseStatement overload for the Android SQLiteStatement path; the indexes
        // of both must stay identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String ssid = entity.getSsid();
        if (ssid != null) {
            stmt.bindString(2, ssid);
        }

        String doctorid = entity.getDoctorid();
        if (doctorid != null) {
            stmt.bindString(3, doctorid);
        }

        String timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindString(4, timestamp);
        }

        String msgfrom = entity.getMsgfrom();
        if (msgfrom != null) {
            stmt.bindString(5, msgfrom);
        }

        String doctoridssidtimestampmsgfrom = entity.getDoctoridssidtimestampmsgfrom();
        if (doctoridssidtimestampmsgfrom != null) {
            stmt.bindString(6, doctoridssidtimestampmsgfrom);
        }

        String data = entity.getData();
        if (data != null) {
            stmt.bindString(7, data);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset + 0 and returns null for NULL, so the key can be
        // taken without building a whole DnMsg.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DnMsg readEntity(Cursor cursor, int offset) {
        // For example, with offset 2 the columns are read from indexes 2 through 8, with id at 2
        // and data at 8.
        DnMsg entity = new DnMsg( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // ssid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // doctorid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // timestamp
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // msgfrom
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // doctoridssidtimestampmsgfrom
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // data
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DnMsg entity, int offset) {
        // Overwrites every field of the given object, setting null wherever the column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSsid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDoctorid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTimestamp(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMsgfrom(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDoctoridssidtimestampmsgfrom(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setData(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(DnMsg entity, long rowId) {
        // rowId is what SQLite assigned on insert; because _id is the INTEGER PRIMARY KEY, it
        // equals the stored _id.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DnMsg entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(DnMsg entity) {
        // Dereferences entity, so the argument must not be null; getKey, by contrast, returns null
        // for a null entity.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
