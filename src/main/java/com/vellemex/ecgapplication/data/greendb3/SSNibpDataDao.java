/*
 * Maps SSNibpData to the t_ss_nibp_data table. It supplies only the table name, six column
 * descriptors and an empty-entity factory; statement binding, cursor reading and key handling come
 * unchanged from SSValueDataDao.
 */
package com.vellemex.ecgapplication.data.greendb3;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "t_ss_nibp_data".
*/
public class SSNibpDataDao extends SSValueDataDao<SSNibpData> {

    /**
     * The single source of this DAO's table name for createTable and dropTable.
     */
    public static final String TABLENAME = "t_ss_nibp_data";

    /**
     * Properties of entity SSNibpData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Indices 0 to 5 identify the properties in query building; only Id is a primary key,
         * stored in _id, and the rest are strings.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Ssid = new Property(1, String.class, "ssid", false, "SSID");
        public final static Property Userid = new Property(2, String.class, "userid", false, "USERID");
        public final static Property Timestamp = new Property(3, String.class, "timestamp", false, "TIMESTAMP");
        public final static Property Ssidtimestamp = new Property(4, String.class, "ssidtimestamp", false, "SSIDTIMESTAMP");
        public final static Property Data = new Property(5, String.class, "data", false, "DATA");
    }


    public SSNibpDataDao(DaoConfig config) {
        super(config);
    }
    
    public SSNibpDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Delegates to the inherited three-argument overload with this table's name.
        createTable(db, ifNotExists, TABLENAME);
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        dropTable(db, ifExists, TABLENAME);
    }

    @Override
    protected SSNibpData newEntity() {
        // The generic base cannot construct its type parameter, so this returns a new, empty
        // SSNibpData.
        return new SSNibpData();
    }
}
