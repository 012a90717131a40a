/*
 * Stores MsgData objects in the t_msg_data SQLite table through greenDAO's AbstractDao, keyed by
 * the Long _id column. createTable and dropTable manage the schema; the two bindValues overloads
 * copy the seven fields into an insert or update statement, and readKey and readEntity rebuild
 * objects from a cursor row. Every method uses one layout, _id then MSGID, MSGTYPE, MSGTIME,
 * MSGBODY, VIEWSTATE, DATA, so adding or moving a column means changing the Properties, the CREATE
 * TABLE text, both bind orders and both readEntity methods together.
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
 * DAO for table "t_msg_data".
*/
public class MsgDataDao extends AbstractDao<MsgData, Long> {

    public static final String TABLENAME = "t_msg_data";

    /**
     * Properties of entity MsgData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the cursor offset added in readEntity and, plus one, the bind index in
         * bindValues, e.g. Msgbody is ordinal 4, read at offset + 4 and bound at 5.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Msgid = new Property(1, String.class, "msgid", false, "MSGID");
        public final static Property Msgtype = new Property(2, String.class, "msgtype", false, "MSGTYPE");
        public final static Property Msgtime = new Property(3, String.class, "msgtime", false, "MSGTIME");
        public final static Property Msgbody = new Property(4, String.class, "msgbody", false, "MSGBODY");
        public final static Property Viewstate = new Property(5, String.class, "viewstate", false, "VIEWSTATE");
        public final static Property Data = new Property(6, String.class, "data", false, "DATA");
    }


    public MsgDataDao(DaoConfig config) {
        super(config);
    }
    
    public MsgDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true adds IF NOT EXISTS so the call is a no-op on an existing table; false
        // makes it fail there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"t_msg_data\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MSGID\" TEXT," + // 1: msgid
                "\"MSGTYPE\" TEXT," + // 2: msgtype
                "\"MSGTIME\" TEXT," + // 3: msgtime
                "\"MSGBODY\" TEXT," + // 4: msgbody
                "\"VIEWSTATE\" TEXT," + // 5: viewstate
                "\"DATA\" TEXT);"); // 6: data
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not present throws an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"t_msg_data\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MsgData entity) {
        // All parameters go back to NULL first, so a null field is stored as NULL and not as a
        // value left on this statement by an earlier entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // When id is null, _id stays unbound and SQLite assigns a new row id for the AUTOINCREMENT
        // key.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String msgid = entity.getMsgid();
        if (msgid != null) {
            stmt.bindString(2, msgid);
        }

        String msgtype = entity.getMsgtype();
        if (msgtype != null) {
            stmt.bindString(3, msgtype);
        }

        String msgtime = entity.getMsgtime();
        if (msgtime != null) {
            stmt.bindString(4, msgtime);
        }

        String msgbody = entity.getMsgbody();
        if (msgbody != null) {
            stmt.bindString(5, msgbody);
        }

        String viewstate = entity.getViewstate();
        if (viewstate != null) {
            stmt.bindString(6, viewstate);
        }

        String data = entity.getData();
        if (data != null) {
            stmt.bindString(7, data);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MsgData entity) {
        // Same steps as the DatabaseStatement overload, for an Android SQLiteStatement; both must
        // bind the same fields at the same indices.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String msgid = entity.getMsgid();
        if (msgid != null) {
            stmt.bindString(2, msgid);
        }

        String msgtype = entity.getMsgtype();
        if (msgtype != null) {
            stmt.bindString(3, msgtype);
        }

        String msgtime = entity.getMsgtime();
        if (msgtime != null) {
            stmt.bindString(4, msgtime);
        }

        String msgbody = entity.getMsgbody();
        if (msgbody != null) {
            stmt.bindString(5, msgbody);
        }

        String viewstate = entity.getViewstate();
        if (viewstate != null) {
            stmt.bindString(6, viewstate);
        }

        String data = entity.getData();
        if (data != null) {
            stmt.bindString(7, data);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Checks isNull first so a NULL _id comes back as null rather than the number getLong
        // would give.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MsgData readEntity(Cursor cursor, int offset) {
        // Builds a new instance from columns offset through offset + 6 in constructor order,
        // turning each NULL column into a null field.
        MsgData entity = new MsgData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // msgid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // msgtype
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // msgtime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // msgbody
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // viewstate
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // data
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MsgData entity, int offset) {
        // Refills an existing instance in place, setting null for NULL columns so that no stale
        // value remains.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMsgid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMsgtype(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMsgtime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMsgbody(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setViewstate(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setData(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(MsgData entity, long rowId) {
        // rowId equals _id because the key is an INTEGER PRIMARY KEY, so the entity now holds the
        // key it was stored under.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MsgData entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(MsgData entity) {
        // True once id is set, either by the caller or by updateKeyAfterInsert after an insert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Declares the entity mutable, matching its setters and the in-place readEntity and
        // updateKeyAfterInsert.
        return true;
    }
    
}
