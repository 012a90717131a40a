/*
 * Shared greenDAO mapping for tables whose rows hold only an _id and a DATA text column, such as
 * DiseDictDao's t_dise_dict. Subclasses pass their table name to the static createTable and
 * dropTable helpers and supply an empty entity through newEntity. This class does all binding,
 * reading and key handling for any DataRow subtype. Reading a row first asks newEntity for an
 * instance and then fills it with the in-place readEntity, so the two read paths cannot drift
 * apart.
 */
package com.vellemex.ecgapplication.data.greendb3;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * What the DAOs of the one-JSON-document tables (DataRow) share: their columns are the same, only
 * the table and the entity class differ.
 */
public abstract class DataRowDao<T extends DataRow> extends AbstractDao<T, Long> {

    protected DataRowDao(DaoConfig config) {
        super(config);
    }
    
    protected DataRowDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    protected static void createTable(Database db, boolean ifNotExists, String table) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The table name is put inside double quotes, so a name such as t_dise_dict is used
        // exactly as given.
        db.execSQL("CREATE TABLE " + constraint + "\"" + table + "\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DATA\" TEXT);"); // 1: data
    }

    /** Drops the underlying database table. */
    protected static void dropTable(Database db, boolean ifExists, String table) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + table + "\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, T entity) {
        // Resetting every parameter to NULL first means a null id or data is stored as NULL, and a
        // NULL _id lets SQLite assign the key.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String data = entity.getData();
        if (data != null) {
            stmt.bindString(2, data);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, T entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String data = entity.getData();
        if (data != null) {
            stmt.bindString(2, data);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public T readEntity(Cursor cursor, int offset) {
        // Relies on the subclass returning a fresh object on each call; a shared instance would be
        // overwritten by every row read.
        T entity = newEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /** A new, empty entity of the table. */
    protected abstract T newEntity();
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, T entity, int offset) {
        // Reads _id at offset + 0 and DATA at offset + 1; with offset 2 in a joined cursor, they
        // come from indexes 2 and 3.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setData(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(T entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(T entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(T entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
