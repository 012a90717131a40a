/*
 * Maps EcgData objects to the t_ecg_data table for greenDAO's AbstractDao, which calls these
 * methods. createTable and dropTable issue the schema SQL, the two bindValues methods copy an
 * entity into insert and update statements, and the readEntity methods and readKey rebuild
 * entities from cursor rows. updateKeyAfterInsert stores the id that the database generated.
 * Everything depends on one nine-column order: the Property ordinals, the CREATE TABLE list, bind
 * positions (ordinal plus one) and cursor positions (offset plus ordinal). A column added or moved
 * must be changed in each of these places. All columns except _id are TEXT, so the time columns
 * sort and compare as text in queries built from these Properties.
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
 * DAO for table "t_ecg_data".
*/
public class EcgDataDao extends AbstractDao<EcgData, Long> {

    public static final String TABLENAME = "t_ecg_data";

    /**
     * Properties of entity EcgData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only ordinal 0, the "_id" column, is the primary key; ordinals 1 to 8 are nullable TEXT
         * columns.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Ssid = new Property(1, String.class, "ssid", false, "SSID");
        public final static Property Userid = new Property(2, String.class, "userid", false, "USERID");
        public final static Property Ecgdataid = new Property(3, String.class, "ecgdataid", false, "ECGDATAID");
        public final static Property Detecttime = new Property(4, String.class, "detecttime", false, "DETECTTIME");
        public final static Property Checktime = new Property(5, String.class, "checktime", false, "CHECKTIME");
        public final static Property Timestamp = new Property(6, String.class, "timestamp", false, "TIMESTAMP");
        /**
         * SSIDTIMESTAMP is a column of its own; nothing here derives it from SSID and TIMESTAMP or
         * checks it against them.
         */
        public final static Property Ssidtimestamp = new Property(7, String.class, "ssidtimestamp", false, "SSIDTIMESTAMP");
        public final static Property Data = new Property(8, String.class, "data", false, "DATA");
    }


    public EcgDataDao(DaoConfig config) {
        super(config);
    }
    
    public EcgDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, the SQL becomes CREATE TABLE IF NOT EXISTS, so an existing
        // table is left untouched instead of raising an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on the integer primary key makes SQLite choose the id when none is bound,
        // and ids of deleted rows are not reused.
        db.execSQL("CREATE TABLE " + constraint + "\"t_ecg_data\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SSID\" TEXT," + // 1: ssid
                "\"USERID\" TEXT," + // 2: userid
                "\"ECGDATAID\" TEXT," + // 3: ecgdataid
                "\"DETECTTIME\" TEXT," + // 4: detecttime
                "\"CHECKTIME\" TEXT," + // 5: checktime
                "\"TIMESTAMP\" TEXT," + // 6: timestamp
                "\"SSIDTIMESTAMP\" TEXT," + // 7: ssidtimestamp
                "\"DATA\" TEXT);"); // 8: data
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"t_ecg_data\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EcgData entity) {
        // Clearing first means a null field leaves its parameter unbound, which SQLite treats as
        // NULL, instead of keeping a value from an earlier binding of this statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is not bound, so an insert gets a generated id; a set id is stored as given.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String ssid = entity.getSsid();
        if (ssid != null) {
            stmt.bindString(2, ssid);
        }

        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(3, userid);
        }

        String ecgdataid = entity.getEcgdataid();
        if (ecgdataid != null) {
            // Bind position is the ordinal plus one: ecgdataid has ordinal 3 and goes to parameter
            // 4.
            stmt.bindString(4, ecgdataid);
        }

        String detecttime = entity.getDetecttime();
        if (detecttime != null) {
            stmt.bindString(5, detecttime);
        }

        String checktime = entity.getChecktime();
        if (checktime != null) {
            stmt.bindString(6, checktime);
        }

        String timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindString(7, timestamp);
        }

        String ssidtimestamp = entity.getSsidtimestamp();
        if (ssidtimestamp != null) {
            stmt.bindString(8, ssidtimestamp);
        }

        String data = entity.getData();
        if (data != null) {
            // Data has ordinal 8 and so binds to parameter 9, the last parameter.
            stmt.bindString(9, data);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, EcgData entity) {
        // Same binding as the DatabaseStatement version above, for Android's SQLiteStatement; both
        // must be changed together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String ssid = entity.getSsid();
        if (ssid != null) {
            stmt.bindString(2, ssid);
        }

        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(3, userid);
        }

        String ecgdataid = entity.getEcgdataid();
        if (ecgdataid != null) {
            stmt.bindString(4, ecgdataid);
        }

        String detecttime = entity.getDetecttime();
        if (detecttime != null) {
            stmt.bindString(5, detecttime);
        }

        String checktime = entity.getChecktime();
        if (checktime != null) {
            stmt.bindString(6, checktime);
        }

        String timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindString(7, timestamp);
        }

        String ssidtimestamp = entity.getSsidtimestamp();
        if (ssidtimestamp != null) {
            stmt.bindString(8, ssidtimestamp);
        }

        String data = entity.getData();
        if (data != null) {
            stmt.bindString(9, data);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the column at offset itself; NULL there gives null rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EcgData readEntity(Cursor cursor, int offset) {
        // Reads nine columns starting at offset. With offset 2, id comes from column 2, timestamp
        // from column 8 and data from column 10, and each NULL column becomes a null field.
        EcgData entity = new EcgData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // ssid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // ecgdataid
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // detecttime
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // checktime
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // timestamp
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // ssidtimestamp
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // data
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EcgData entity, int offset) {
        // Replaces every field of the given entity, setting null wherever the column is NULL, so
        // nothing from its earlier state remains.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSsid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEcgdataid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDetecttime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setChecktime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTimestamp(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSsidtimestamp(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setData(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(EcgData entity, long rowId) {
        // An entity inserted with a null id afterwards carries the row id that SQLite assigned.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EcgData entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(EcgData entity) {
        // Unlike getKey, this expects a non-null entity; true means the id is already set.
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
