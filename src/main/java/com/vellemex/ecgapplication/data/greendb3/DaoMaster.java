/*
 * Sets up the app's local SQLite schema through greenDAO. The constructor registers 37 DAO classes
 * against a Database, and newSession passes the resulting config map to a DaoSession, which
 * callers use to reach the DAOs. The static createAllTables and dropAllTables hand the table work
 * to each DAO's own createTable and dropTable. OpenHelper ties table creation to the Android
 * open-helper lifecycle at SCHEMA_VERSION, and DevOpenHelper meets a version change by dropping
 * every table and recreating it, so all stored rows are lost. newDevSession chains these steps: it
 * opens a writable database through DevOpenHelper, wraps it in a DaoMaster and returns a session.
 */
package com.vellemex.ecgapplication.data.greendb3;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 24): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Given to both the master and the open helper; when the version stored in the database file
     * differs from this one, for example a file at 23 opened by this code at 24, the helper's
     * onUpgrade runs.
     */
    public static final int SCHEMA_VERSION = 24;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists true this can run on a database that already holds some of these
        // tables; onCreate passes false because it only runs on a new, empty database.
        AlertDataDao.createTable(db, ifNotExists);
        AllDownloadDataDao.createTable(db, ifNotExists);
        BleDeviceDao.createTable(db, ifNotExists);
        DiseDictDao.createTable(db, ifNotExists);
        DnDialogDao.createTable(db, ifNotExists);
        DnMsgDao.createTable(db, ifNotExists);
        DoctorDao.createTable(db, ifNotExists);
        DoctorPatientDao.createTable(db, ifNotExists);
        DownloadDataDao.createTable(db, ifNotExists);
        EcgDataDao.createTable(db, ifNotExists);
        EcgDataCheckedDao.createTable(db, ifNotExists);
        EcgDataStatisticsDao.createTable(db, ifNotExists);
        EcgPBFileInfoDao.createTable(db, ifNotExists);
        EcgSympCfgDao.createTable(db, ifNotExists);
        EcgSympDictDao.createTable(db, ifNotExists);
        ExplainDictDao.createTable(db, ifNotExists);
        HabitDictDao.createTable(db, ifNotExists);
        MsgDataDao.createTable(db, ifNotExists);
        SSBgDataDao.createTable(db, ifNotExists);
        SSCholesterinDataDao.createTable(db, ifNotExists);
        SSDisesDataDao.createTable(db, ifNotExists);
        SSEcgTrendDao.createTable(db, ifNotExists);
        SSHabitDataDao.createTable(db, ifNotExists);
        SSHdlDataDao.createTable(db, ifNotExists);
        SSHeightDataDao.createTable(db, ifNotExists);
        SSHistogramHrDao.createTable(db, ifNotExists);
        SSHistogramPreDao.createTable(db, ifNotExists);
        SSNibpDataDao.createTable(db, ifNotExists);
        SSProfileDao.createTable(db, ifNotExists);
        SSSpo2hDataDao.createTable(db, ifNotExists);
        SSSportDataDao.createTable(db, ifNotExists);
        SSTgDataDao.createTable(db, ifNotExists);
        SSUaDataDao.createTable(db, ifNotExists);
        SSWeightDataDao.createTable(db, ifNotExists);
        TLoginDao.createTable(db, ifNotExists);
        UploadDataDao.createTable(db, ifNotExists);
        UserInfoDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // Callers passing ifExists true, as DevOpenHelper does, can drop from a database in which
        // some of these tables were never created.
        AlertDataDao.dropTable(db, ifExists);
        AllDownloadDataDao.dropTable(db, ifExists);
        BleDeviceDao.dropTable(db, ifExists);
        DiseDictDao.dropTable(db, ifExists);
        DnDialogDao.dropTable(db, ifExists);
        DnMsgDao.dropTable(db, ifExists);
        DoctorDao.dropTable(db, ifExists);
        DoctorPatientDao.dropTable(db, ifExists);
        DownloadDataDao.dropTable(db, ifExists);
        EcgDataDao.dropTable(db, ifExists);
        EcgDataCheckedDao.dropTable(db, ifExists);
        EcgDataStatisticsDao.dropTable(db, ifExists);
        EcgPBFileInfoDao.dropTable(db, ifExists);
        EcgSympCfgDao.dropTable(db, ifExists);
        EcgSympDictDao.dropTable(db, ifExists);
        ExplainDictDao.dropTable(db, ifExists);
        HabitDictDao.dropTable(db, ifExists);
        MsgDataDao.dropTable(db, ifExists);
        SSBgDataDao.dropTable(db, ifExists);
        SSCholesterinDataDao.dropTable(db, ifExists);
        SSDisesDataDao.dropTable(db, ifExists);
        SSEcgTrendDao.dropTable(db, ifExists);
        SSHabitDataDao.dropTable(db, ifExists);
        SSHdlDataDao.dropTable(db, ifExists);
        SSHeightDataDao.dropTable(db, ifExists);
        SSHistogramHrDao.dropTable(db, ifExists);
        SSHistogramPreDao.dropTable(db, ifExists);
        SSNibpDataDao.dropTable(db, ifExists);
        SSProfileDao.dropTable(db, ifExists);
        SSSpo2hDataDao.dropTable(db, ifExists);
        SSSportDataDao.dropTable(db, ifExists);
        SSTgDataDao.dropTable(db, ifExists);
        SSUaDataDao.dropTable(db, ifExists);
        SSWeightDataDao.dropTable(db, ifExists);
        TLoginDao.dropTable(db, ifExists);
        UploadDataDao.dropTable(db, ifExists);
        UserInfoDao.dropTable(db, ifExists);
    }

    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb opens or creates the file under the given name, and runs onCreate or
        // onUpgrade as needed before the DaoMaster is built on it.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the platform SQLiteDatabase in greenDAO's StandardDatabase so that both
        // constructors share one registration path.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each call adds a config for that DAO to daoConfigMap, the map that every session created
        // below receives; the list matches the tables in createAllTables.
        registerDaoClass(AlertDataDao.class);
        registerDaoClass(AllDownloadDataDao.class);
        registerDaoClass(BleDeviceDao.class);
        registerDaoClass(DiseDictDao.class);
        registerDaoClass(DnDialogDao.class);
        registerDaoClass(DnMsgDao.class);
        registerDaoClass(DoctorDao.class);
        registerDaoClass(DoctorPatientDao.class);
        registerDaoClass(DownloadDataDao.class);
        registerDaoClass(EcgDataDao.class);
        registerDaoClass(EcgDataCheckedDao.class);
        registerDaoClass(EcgDataStatisticsDao.class);
        registerDaoClass(EcgPBFileInfoDao.class);
        registerDaoClass(EcgSympCfgDao.class);
        registerDaoClass(EcgSympDictDao.class);
        registerDaoClass(ExplainDictDao.class);
        registerDaoClass(HabitDictDao.class);
        registerDaoClass(MsgDataDao.class);
        registerDaoClass(SSBgDataDao.class);
        registerDaoClass(SSCholesterinDataDao.class);
        registerDaoClass(SSDisesDataDao.class);
        registerDaoClass(SSEcgTrendDao.class);
        registerDaoClass(SSHabitDataDao.class);
        registerDaoClass(SSHdlDataDao.class);
        registerDaoClass(SSHeightDataDao.class);
        registerDaoClass(SSHistogramHrDao.class);
        registerDaoClass(SSHistogramPreDao.class);
        registerDaoClass(SSNibpDataDao.class);
        registerDaoClass(SSProfileDao.class);
        registerDaoClass(SSSpo2hDataDao.class);
        registerDaoClass(SSSportDataDao.class);
        registerDaoClass(SSTgDataDao.class);
        registerDaoClass(SSUaDataDao.class);
        registerDaoClass(SSWeightDataDao.class);
        registerDaoClass(TLoginDao.class);
        registerDaoClass(UploadDataDao.class);
        registerDaoClass(UserInfoDao.class);
    }

    @Override
    public DaoSession newSession() {
        // The Session identity scope lets a session cache entities, so loading the same key twice
        // within one session can give back the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller pick another scope, such as IdentityScopeType.None, to turn that caching
        // off.
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        /**
         * The name is the database file name; the version is always SCHEMA_VERSION, so subclasses
         * cannot pick their own.
         */
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // Runs only when the database file has no schema yet, which is why createAllTables can
            // be called with ifNotExists false.
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // An exception here, for example from a table that already exists, propagates out of
            // the open call.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Any version difference takes this path, whether the stored version is older or newer
            // than SCHEMA_VERSION.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // The drop has to come first, because onCreate creates with ifNotExists false and
            // would fail on a table that is still present.
            dropAllTables(db, true);
            // Rebuilds the full current schema, so the database ends up empty at the new version
            // instead of keeping migrated data.
            onCreate(db);
        }
    }

}
