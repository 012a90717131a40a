/*
 * Maps DoctorPatient objects to the t_doctor_patient table for greenDAO's AbstractDao, which calls
 * these hooks. createTable and dropTable issue the schema SQL, and bindValues copies an entity
 * into insert and update statements. The readEntity and readKey methods rebuild entities from
 * cursor rows, and updateKeyAfterInsert writes the generated id back. One five-column order ties
 * all of them together, so adding or moving a column means changing every place that uses it: the
 * Properties ordinals, the CREATE TABLE list, the bind positions (ordinal plus one) and the cursor
 * offsets (offset plus ordinal).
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
 * DAO for table "t_doctor_patient".
*/
public class DoctorPatientDao extends AbstractDao<DoctorPatient, Long> {

    public static final String TABLENAME = "t_doctor_patient";

    /**
     * Properties of entity DoctorPatient.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only ordinal 0, the "_id" column, is flagged as primary key; the other four are nullable
         * TEXT columns.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Doctorid = new Property(1, String.class, "doctorid", false, "DOCTORID");
        public final static Property Ssid = new Property(2, String.class, "ssid", false, "SSID");
        public final static Property Doctoridssid = new Property(3, String.class, "doctoridssid", false, "DOCTORIDSSID");
        public final static Property Data = new Property(4, String.class, "data", false, "DATA");
    }


    public DoctorPatientDao(DaoConfig config) {
        super(config);
    }
    
    public DoctorPatientDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true the SQL becomes CREATE TABLE IF NOT EXISTS, so a table that
        // already exists is left alone instead of causing an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on the integer primary key lets SQLite choose the id when none is bound,
        // and it never reuses ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"t_doctor_patient\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DOCTORID\" TEXT," + // 1: doctorid
                "\"SSID\" TEXT," + // 2: ssid
                "\"DOCTORIDSSID\" TEXT," + // 3: doctoridssid
                "\"DATA\" TEXT);"); // 4: data
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"t_doctor_patient\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DoctorPatient entity) {
        // Clearing first means a null field leaves its parameter unbound, which SQLite reads as
        // NULL, rather than keeping a value from an earlier binding of this statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id stays unbound, so an insert gets the next generated id; a set id is inserted
        // as given.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String doctorid = entity.getDoctorid();
        if (doctorid != null) {
            stmt.bindString(2, doctorid);
        }

        String ssid = entity.getSsid();
        if (ssid != null) {
            stmt.bindString(3, ssid);
        }

        String doctoridssid = entity.getDoctoridssid();
        if (doctoridssid != null) {
            stmt.bindString(4, doctoridssid);
        }

        String data = entity.getData();
        if (data != null) {
            // Bind position is the Property ordinal plus one: data has ordinal 4 and is bound to
            // parameter 5.
            stmt.bindString(5, data);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DoctorPatient entity) {
        // Same binding as the DatabaseStatement version above, but for Android's SQLiteStatement;
        // the two must change together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String doctorid = entity.getDoctorid();
        if (doctorid != null) {
            stmt.bindString(2, doctorid);
        }

        String ssid = entity.getSsid();
        if (ssid != null) {
            stmt.bindString(3, ssid);
        }

        String doctoridssid = entity.getDoctoridssid();
        if (doctoridssid != null) {
            stmt.bindString(4, doctoridssid);
        }

        String data = entity.getData();
        if (data != null) {
            stmt.bindString(5, data);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DoctorPatient readEntity(Cursor cursor, int offset) {
        // Reads five columns starting at offset. With offset 2, the id comes from column 2 and
        // data from column 6, and each NULL column becomes a null field.
        DoctorPatient entity = new DoctorPatient( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // doctorid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // ssid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // doctoridssid
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // data
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DoctorPatient entity, int offset) {
        // Every field is overwritten, and a NULL column sets the field to null, so none of the
        // entity's earlier values remain.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDoctorid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSsid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDoctoridssid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setData(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(DoctorPatient entity, long rowId) {
        // An entity inserted with a null id gets the id that SQLite assigned.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DoctorPatient entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(DoctorPatient entity) {
        // Unlike getKey, this expects a non-null entity.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // True tells AbstractDao that entities of this class may be modified, for example to
        // receive their id after insert.
        return true;
    }
    
}
