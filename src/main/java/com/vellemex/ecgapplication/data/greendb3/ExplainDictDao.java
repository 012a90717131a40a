package com.vellemex.ecgapplication.data.greendb3;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "t_explain_dict".
*/
public class ExplainDictDao extends DataRowDao<ExplainDict> {

    /**
     * Passed to the shared create and drop helpers. Renaming it points this DAO at a new, empty
     * table.
     */
    public static final String TABLENAME = "t_explain_dict";

    /**
     * Properties of entity ExplainDict.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * These column names must match the columns the table is created with.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Data = new Property(1, String.class, "data", false, "DATA");
    }


    public ExplainDictDao(DaoConfig config) {
        super(config);
    }
    
    public ExplainDictDao(DaoConfig config, DaoSession daoSession) {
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

    /**
     * Each DataRowDao subclass returns a fresh instance of its own entity type here.
     */
    @Override
    protected ExplainDict newEntity() {
        return new ExplainDict();
    }
}
