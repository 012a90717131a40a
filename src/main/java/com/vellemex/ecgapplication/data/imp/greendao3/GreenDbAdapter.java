/*
 * Opens one greenDAO database per file name and hands out the DAOs for every entity table in it.
 * getInstance() builds the file name from the user id stored in the app's preferences, so each
 * user gets a separate database file. It then returns a cached adapter for that name, or creates
 * one on first use. The constructor runs setDB, which opens the file and creates a single
 * DaoSession. Every DAO is taken from that session and stored in a field that the getters return.
 * The CRUD wrapper classes obtain their DAO from here when they are constructed.
 */
package com.vellemex.ecgapplication.data.imp.greendao3;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.vellemex.ecgapplication.app.ECGApplication;
import com.vellemex.ecgapplication.data.greendb3.AlertDataDao;
import com.vellemex.ecgapplication.data.greendb3.AllDownloadDataDao;
import com.vellemex.ecgapplication.data.greendb3.BleDeviceDao;
import com.vellemex.ecgapplication.data.greendb3.DaoMaster;
import com.vellemex.ecgapplication.data.greendb3.DaoSession;
import com.vellemex.ecgapplication.data.greendb3.DiseDictDao;
import com.vellemex.ecgapplication.data.greendb3.DnDialogDao;
import com.vellemex.ecgapplication.data.greendb3.DnMsgDao;
import com.vellemex.ecgapplication.data.greendb3.DoctorDao;
import com.vellemex.ecgapplication.data.greendb3.DoctorPatientDao;
import com.vellemex.ecgapplication.data.greendb3.DownloadDataDao;
import com.vellemex.ecgapplication.data.greendb3.EcgDataCheckedDao;
import com.vellemex.ecgapplication.data.greendb3.EcgDataDao;
import com.vellemex.ecgapplication.data.greendb3.EcgDataStatisticsDao;
import com.vellemex.ecgapplication.data.greendb3.EcgPBFileInfoDao;
import com.vellemex.ecgapplication.data.greendb3.EcgSympCfgDao;
import com.vellemex.ecgapplication.data.greendb3.EcgSympDictDao;
import com.vellemex.ecgapplication.data.greendb3.ExplainDictDao;
import com.vellemex.ecgapplication.data.greendb3.HabitDictDao;
import com.vellemex.ecgapplication.data.greendb3.MsgDataDao;
import com.vellemex.ecgapplication.data.greendb3.SSBgDataDao;
import com.vellemex.ecgapplication.data.greendb3.SSCholesterinDataDao;
import com.vellemex.ecgapplication.data.greendb3.SSDisesDataDao;
import com.vellemex.ecgapplication.data.greendb3.SSEcgTrendDao;
import com.vellemex.ecgapplication.data.greendb3.SSHabitDataDao;
import com.vellemex.ecgapplication.data.greendb3.SSHdlDataDao;
import com.vellemex.ecgapplication.data.greendb3.SSHeightDataDao;
import com.vellemex.ecgapplication.data.greendb3.SSHistogramHrDao;
import com.vellemex.ecgapplication.data.greendb3.SSHistogramPreDao;
import com.vellemex.ecgapplication.data.greendb3.SSNibpDataDao;
import com.vellemex.ecgapplication.data.greendb3.SSProfileDao;
import com.vellemex.ecgapplication.data.greendb3.SSSpo2hDataDao;
import com.vellemex.ecgapplication.data.greendb3.SSSportDataDao;
import com.vellemex.ecgapplication.data.greendb3.SSTgDataDao;
import com.vellemex.ecgapplication.data.greendb3.SSUaDataDao;
import com.vellemex.ecgapplication.data.greendb3.SSWeightDataDao;
import com.vellemex.ecgapplication.data.greendb3.UploadDataDao;
import com.vellemex.ecgapplication.data.greendb3.UserInfoDao;

import java.util.concurrent.ConcurrentHashMap;

public class GreenDbAdapter {

    private static GreenDbAdapter greenDbAdapter;
    /**
     * Cache of one adapter per database file name; this class never removes entries, so each
     * adapter and its open database stay referenced for the life of the process.
     */
    private static final ConcurrentHashMap<String, GreenDbAdapter> greenDbMap = new ConcurrentHashMap<>();

    /**
     * Opens or creates the file named dbName; its writable database backs daoMaster.
     */
    protected DaoMaster.DevOpenHelper devOpenHelper = null;

    protected SQLiteDatabase database = null;

    protected DaoMaster daoMaster = null;

    /**
     * The single session that every DAO field below is taken from, so they share its connection
     * and its entity cache.
     */
    protected DaoSession daoSession = null;

    /**
     * Like the other DAO fields, assigned once by setDB during construction and afterwards only
     * read through the getters.
     */
    protected EcgDataCheckedDao ecgDataCheckedDao = null;

    protected EcgDataDao ecgDataDao = null;

    protected EcgSympCfgDao ecgSympCfgDao = null;

    protected SSEcgTrendDao ssEcgTrendDao = null;

    protected SSProfileDao ssProfileDao = null;

    protected UserInfoDao userInfoDao = null;

    /**
     * Holds the SSDisesDataDao, exposed through getDiseCfgDao().
     */
    protected SSDisesDataDao diseCfgDao = null;

    /**
     * Holds the SSHabitDataDao, exposed through getUserHabitCfgDao().
     */
    protected SSHabitDataDao userHabitCfgDao = null;

    protected UploadDataDao uploadDataDao = null;

    protected DownloadDataDao downloadDataDao = null;

    protected AllDownloadDataDao allDownloadDataDao = null;

    protected DiseDictDao diseDictDao = null;

    protected EcgSympDictDao ecgSympDictDao = null;

    protected HabitDictDao habitDictDao = null;

    protected MsgDataDao msgDataDao = null;

    protected SSBgDataDao ssBgDataDao = null;

    protected SSCholesterinDataDao ssCholesterinDataDao = null;

    protected SSNibpDataDao ssNibpDataDao = null;

    protected SSSpo2hDataDao ssSpo2hDataDao = null;

    protected SSWeightDataDao ssWeightDataDao = null;

    protected SSTgDataDao ssTgDataDao = null;

    protected SSUaDataDao ssUaDataDao = null;

    protected SSHdlDataDao sshdlDataDao = null;

    protected SSHeightDataDao ssHeightDataDao = null;

    protected ExplainDictDao explainDictDao = null;

    protected SSSportDataDao ssSportDataDao = null;

    protected DnMsgDao dnMsgDao = null;

    protected DnDialogDao dnDialogDao = null;

    protected DoctorDao doctorDao = null;

    protected DoctorPatientDao doctorPatientDao = null;

    protected SSHistogramHrDao ssHistogramHrDao = null;

    protected SSHistogramPreDao ssHistogramPreDao = null;

    protected AlertDataDao alertDataDao = null;

    protected BleDeviceDao bleDeviceDao = null;

    protected EcgDataStatisticsDao ecgDataStatisticsDao = null;

    protected EcgPBFileInfoDao ecgPBFileInfoDao = null;

    /**
     * Replaced by the constructor argument before setDB runs.
     */
    private String dbName = "DefaultDB";

    /**
     * Opens the database straight away, so building an adapter does disk work on the calling
     * thread and may create the file or upgrade its schema.
     */
    public GreenDbAdapter(String dbName) {
        this.dbName = dbName;
        setDB(dbName);
    }

    /**
     * Chooses the database of the user whose id is stored under the key userid. TextUtils.isEmpty
     * treats both null and "" as empty, so a missing id falls back to DefaultDB. For example,
     * userid "1001" gives the file "1001.24.db", and no userid gives "DefaultDB.24.db". The result
     * is passed to getInstance(String), so repeated calls for the same user share one adapter.
     */
    public static GreenDbAdapter getInstance(){
        String id = ECGApplication.getSpUtils().getString("userid");
        String userId = TextUtils.isEmpty(id) ? "DefaultDB" : id;
        String filename = String.format("%s.%d.db", userId, 24);
        return getInstance(filename);
    }

    /**
     * The method is synchronized on the class, so two threads asking for the same new name cannot
     * both open it. The first call for a name constructs the adapter and caches it, and later
     * calls return the cached adapter. Different users therefore get different adapters that live
     * side by side.
     */
    public static synchronized GreenDbAdapter getInstance(String filename) {
        GreenDbAdapter database = greenDbMap.get(filename);
        if (database == null) {
            synchronized (GreenDbAdapter.class) {
                database = new GreenDbAdapter(filename);
                greenDbMap.put(filename, database);
            }
        }
        return database;
    }

    /**
     * Order matters: the helper must exist before getWritableDatabase opens the file, DaoMaster
     * wraps that database, and the session must exist before any DAO is taken from it.
     */
    private synchronized void setDB(String dbName) {
        devOpenHelper = new DaoMaster.DevOpenHelper(ECGApplication.getECGApplicationContext(), dbName, null);
        // getWritableDatabase creates the file and its tables on first use, or runs the helper's
        // upgrade path when the stored schema version differs; errors while opening reach the
        // constructor's caller.
        daoMaster = new DaoMaster(devOpenHelper.getWritableDatabase());
        daoSession = daoMaster.newSession();

        // From here on, each DAO is pulled from the same session, so writes through one DAO and
        // reads through another use the same connection.
        ecgDataCheckedDao = daoSession.getEcgDataCheckedDao();
        ecgDataDao = daoSession.getEcgDataDao();
        ecgSympCfgDao = daoSession.getEcgSympCfgDao();
        ssEcgTrendDao = daoSession.getSSEcgTrendDao();
        ssProfileDao = daoSession.getSSProfileDao();
        userInfoDao = daoSession.getUserInfoDao();
        diseCfgDao = daoSession.getSSDisesDataDao();
        userHabitCfgDao = daoSession.getSSHabitDataDao();
        uploadDataDao = daoSession.getUploadDataDao();
        downloadDataDao = daoSession.getDownloadDataDao();
        allDownloadDataDao = daoSession.getAllDownloadDataDao();

        //获取字典表
        diseDictDao = daoSession.getDiseDictDao();
        // Dictionary DAOs come from the same session as the data DAOs, so they share its
        // connection and cache.
        ecgSympDictDao = daoSession.getEcgSympDictDao();
        habitDictDao = daoSession.getHabitDictDao();
        //获取消息表
        msgDataDao = daoSession.getMsgDataDao();

        // Measurement DAOs; the fields are assigned in a different order from their declarations,
        // which has no effect because each one is independent.
        ssBgDataDao = daoSession.getSSBgDataDao();
        ssTgDataDao = daoSession.getSSTgDataDao();
        ssUaDataDao = daoSession.getSSUaDataDao();
        sshdlDataDao = daoSession.getSSHdlDataDao();
        ssCholesterinDataDao = daoSession.getSSCholesterinDataDao();
        ssNibpDataDao = daoSession.getSSNibpDataDao();
        ssSpo2hDataDao = daoSession.getSSSpo2hDataDao();
        ssWeightDataDao = daoSession.getSSWeightDataDao();
        ssHeightDataDao = daoSession.getSSHeightDataDao();

        explainDictDao = daoSession.getExplainDictDao();

        ssSportDataDao = daoSession.getSSSportDataDao();

        dnMsgDao = daoSession.getDnMsgDao();
        dnDialogDao = daoSession.getDnDialogDao();

        doctorDao = daoSession.getDoctorDao();
        doctorPatientDao = daoSession.getDoctorPatientDao();
        ssHistogramHrDao = daoSession.getSSHistogramHrDao();
        ssHistogramPreDao = daoSession.getSSHistogramPreDao();
        alertDataDao = daoSession.getAlertDataDao();
        bleDeviceDao = daoSession.getBleDeviceDao();
        ecgDataStatisticsDao = daoSession.getEcgDataStatisticsDao();
        ecgPBFileInfoDao = daoSession.getEcgPBFileInfoDao();
    }

    /**
     * Exposes the helper that opened this adapter's file; it belongs to this adapter, so callers
     * that close it affect every DAO handed out here.
     */
    public DaoMaster.DevOpenHelper getDevOpenHelper() {
        return devOpenHelper;
    }

    public DaoMaster getDaoMaster() {
        return daoMaster;
    }

    /**
     * Returns the shared session, so callers work on the same connection and cache as the DAO
     * getters.
     */
    public DaoSession getDaoSession() {
        return daoSession;
    }

    public EcgDataCheckedDao getEcgDataCheckedDao() {
        return ecgDataCheckedDao;
    }

    public EcgDataDao getEcgDataDao() {
        return ecgDataDao;
    }

    public EcgSympCfgDao getEcgSympCfgDao() {
        return ecgSympCfgDao;
    }

    public SSEcgTrendDao getSsEcgTrendDao() {
        return ssEcgTrendDao;
    }

    public SSProfileDao getSsProfileDao() {
        return ssProfileDao;
    }

    public UserInfoDao getUserInfoDao() {
        return userInfoDao;
    }

    /**
     * Returns the SSDisesDataDao assigned in setDB, despite the getter's name.
     */
    public SSDisesDataDao getDiseCfgDao() {
        return diseCfgDao;
    }

    /**
     * Returns the SSHabitDataDao assigned in setDB, despite the getter's name.
     */
    public SSHabitDataDao getUserHabitCfgDao() {
        return userHabitCfgDao;
    }

    public UploadDataDao getUploadDataDao() {
        return uploadDataDao;
    }

    public DownloadDataDao getDownloadDataDao() { return downloadDataDao; }

    public AllDownloadDataDao getAllDownloadDataDao() {
        return allDownloadDataDao;
    }

    public SSWeightDataDao getSsWeightDataDao() {
        return ssWeightDataDao;
    }

    public SSSpo2hDataDao getSsSpo2hDataDao() {
        return ssSpo2hDataDao;
    }

    public SSNibpDataDao getSsNibpDataDao() {
        return ssNibpDataDao;
    }

    public SSCholesterinDataDao getSsCholesterinDataDao() {
        return ssCholesterinDataDao;
    }

    public SSBgDataDao getSsBgDataDao() {
        return ssBgDataDao;
    }

    public SSTgDataDao getSsTgDataDao() {
        return ssTgDataDao;
    }

    public SSUaDataDao getSsUaDataDao() {
        return ssUaDataDao;
    }

    public SSHdlDataDao getSsHdlDataDao() {
        return sshdlDataDao;
    }

    public SSHeightDataDao getSsHeightDataDao() {
        return ssHeightDataDao;
    }

    public MsgDataDao getMsgDataDao() {
        return msgDataDao;
    }

    public HabitDictDao getHabitDictDao() {
        return habitDictDao;
    }

    public EcgSympDictDao getEcgSympDictDao() { return ecgSympDictDao; }

    public DiseDictDao getDiseDictDao() {
        return diseDictDao;
    }

    public ExplainDictDao getExplainDictDao() {
        return explainDictDao;
    }

    public SSSportDataDao getSsSportDataDao() {
        return ssSportDataDao;
    }

    public DnMsgDao getDnMsgDao() {
        return dnMsgDao;
    }

    public DnDialogDao getDnDialogDao() {
        return dnDialogDao;
    }

    public DoctorDao getDoctorDao() {
        return doctorDao;
    }

    /**
     * DoctorPatientCurdDao reads this once, in its field initializer.
     */
    public DoctorPatientDao getDoctorPatientDao() {
        return doctorPatientDao;
    }

    /**
     * SSHistogramHrCrudDao reads this once, in its constructor.
     */
    public SSHistogramHrDao getSsHistogramHrDao() {
        return ssHistogramHrDao;
    }

    public SSHistogramPreDao getSsHistogramPreDao() {
        return ssHistogramPreDao;
    }

    public AlertDataDao getAlertDataDao() {
        return alertDataDao;
    }

    public BleDeviceDao getBleDeviceDao() {
        return bleDeviceDao;
    }

    public EcgDataStatisticsDao getEcgDataStatisticsDao() {
        return ecgDataStatisticsDao;
    }

    public EcgPBFileInfoDao getEcgPBFileInfoDao() {
        return ecgPBFileInfoDao;
    }
}
