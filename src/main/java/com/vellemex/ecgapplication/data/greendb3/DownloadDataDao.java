/*
 * Binds the download-row mapping of DownloadRowDao to the t_download_data table and the
 * DownloadData class. The schema methods pass TABLENAME to the inherited SQL builders, and
 * newEntity supplies the instances that the inherited readEntity fills.
 */
package com.vellemex.ecgapplication.data.greendb3;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "t_download_data".
*/
public class DownloadDataDao extends DownloadRowDao<DownloadData> {

    public static final String TABLENAME = "t_download_data";

    /**
     * Properties of entity DownloadData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * These ordinals must match the bind positions and cursor offsets fixed in DownloadRowDao:
         * id 0, url 1, downloadId 2, data 3.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Url = new Property(1, String.class, "url", false, "URL");
        public final static Property DownloadId = new Property(2, String.class, "downloadId", false, "DOWNLOAD_ID");
        public final static Property Data = new Property(3, String.class, "data", false, "DATA");
    }


    public DownloadDataDao(DaoConfig config) {
        super(config);
    }
    
    public DownloadDataDao(DaoConfig config, DaoSession daoSession) {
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
    protected DownloadData newEntity() {
        // DownloadRowDao.readEntity calls this once for each row it loads.
        return new DownloadData();
    }
}
