package com.vellemex.ecgapplication.data.greendb3;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "t_dise_dict".
*/
public class DiseDictDao extends DataRowDao<DiseDict> {

    /**
     * The table is named only here; createTable and dropTable hand it to DataRowDao.
     */
    public static final String TABLENAME = "t_dise_dict";

    /**
     * Properties of entity DiseDict.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 and 1 match the _id and DATA columns that DataRowDao creates, binds and
         * reads.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Data = new Property(1, String.class, "data", false, "DATA");
    }


    public DiseDictDao(DaoConfig config) {
        super(config);
    }
    
    public DiseDictDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        createTable(db, ifNotExists, TABLENAME);
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        dropTable(db, ifExists, TABLENAME);
    }

    @Override
    protected DiseDict newEntity() {
        // DataRowDao.readEntity fills this empty entity from the cursor.
        return new DiseDict();
    }
}
