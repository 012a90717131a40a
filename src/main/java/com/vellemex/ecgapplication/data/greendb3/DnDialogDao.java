/*
 * Maps DnDialog objects to the six-column t_dn_dialog table for greenDAO. Each column has one
 * position that must agree in four places: its Property ordinal, its slot in createTable, its
 * 1-based bind index (ordinal plus one) and its cursor index (offset plus ordinal). Writes go from
 * the entity through bindValues into the statement, and afterwards updateKeyAfterInsert copies
 * SQLite's new row id back into the entity. Reads go from the cursor through readEntity, either
 * into a new DnDialog or into one the caller already holds.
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
 * DAO for table "t_dn_dialog".
*/
public class DnDialogDao extends AbstractDao<DnDialog, Long> {

    public static final String TABLENAME = "t_dn_dialog";

    /**
     * Properties of entity DnDialog.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag makes _id the Long key; the other five are plain
         * text columns whose names match the quoted names in createTable.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Dialogtime = new Property(1, String.class, "dialogtime", false, "DIALOGTIME");
        public final static Property Ssid = new Property(2, String.class, "ssid", false, "SSID");
        public final static Property Doctorid = new Property(3, String.class, "doctorid", false, "DOCTORID");
        public final static Property Doctoridssid = new Property(4, String.class, "doctoridssid", false, "DOCTORIDSSID");
        public final static Property Data = new Property(5, String.class, "data", false, "DATA");
    }


    public DnDialogDao(DaoConfig config) {
        super(config);
    }
    
    public DnDialogDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, the statement fails if t_dn_dialog already exists, so a second
        // call on the same database needs true to succeed.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"t_dn_dialog\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DIALOGTIME\" TEXT," + // 1: dialogtime
                "\"SSID\" TEXT," + // 2: ssid
                "\"DOCTORID\" TEXT," + // 3: doctorid
                "\"DOCTORIDSSID\" TEXT," + // 4: doctoridssid
                "\"DATA\" TEXT);"); // 5: data
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"t_dn_dialog\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DnDialog entity) {
        // Parameters left unbound after this reset are NULL, which is how each null field below
        // reaches the table; without the reset, a reused statement could keep an earlier entity's
        // values.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String dialogtime = entity.getDialogtime();
        if (dialogtime != null) {
            stmt.bindString(2, dialogtime);
        }

        String ssid = entity.getSsid();
        if (ssid != null) {
            stmt.bindString(3, ssid);
        }

        String doctorid = entity.getDoctorid();
        if (doctorid != null) {
            stmt.bindString(4, doctorid);
        }

        String doctoridssid = entity.getDoctoridssid();
        if (doctoridssid != null) {
            // For example, doctoridssid has ordinal 4, so it binds at index 5 and is read back
            // from offset + 4.
            stmt.bindString(5, doctoridssid);
        }

        String data = entity.getData();
        if (data != null) {
            stmt.bindString(6, data);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DnDialog entity) {
        // Same bindings as the DatabaseStatement overload above, for the Android SQLiteStatement
        // path; a change to one needs the same change to the other.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String dialogtime = entity.getDialogtime();
        if (dialogtime != null) {
            stmt.bindString(2, dialogtime);
        }

        String ssid = entity.getSsid();
        if (ssid != null) {
            stmt.bindString(3, ssid);
        }

        String doctorid = entity.getDoctorid();
        if (doctorid != null) {
            stmt.bindString(4, doctorid);
        }

        String doctoridssid = entity.getDoctoridssid();
        if (doctoridssid != null) {
            stmt.bindString(5, doctoridssid);
        }

        String data = entity.getData();
        if (data != null) {
            stmt.bindString(6, data);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Checks isNull first, so a NULL _id gives null rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DnDialog readEntity(Cursor cursor, int offset) {
        // With offset 0, the six columns come from indexes 0 to 5; a nonzero offset, as in a
        // joined cursor, shifts all of them by the same amount.
        DnDialog entity = new DnDialog( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // dialogtime
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // ssid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // doctorid
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // doctoridssid
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // data
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DnDialog entity, int offset) {
        // Each setter runs even for NULL columns, so old values in the passed entity are replaced
        // with null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDialogtime(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSsid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDoctorid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDoctoridssid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setData(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(DnDialog entity, long rowId) {
        // Called after a successful insert with the row id SQLite assigned, which is also the _id
        // value because _id is the INTEGER PRIMARY KEY.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DnDialog entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(DnDialog entity) {
        // Requires a non-null entity, unlike getKey, which returns null for one.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
