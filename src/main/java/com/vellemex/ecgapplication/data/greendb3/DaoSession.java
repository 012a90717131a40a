/*
 * Holds one greenDAO data access object per stored entity type and hands them out to the rest of
 * the app. The constructor works in three passes. First it copies each DAO's shared configuration
 * from the supplied map and gives the copy an identity scope of the requested type. Then it builds
 * each DAO on its copy with this session as owner. Finally it registers each DAO under its entity
 * class, so the inherited generic operations of AbstractDaoSession can find it from an entity's
 * class. The configuration copies are the state that the DAOs and clear() share: clearing them
 * empties the entity caches the DAOs read through.
 */
package com.vellemex.ecgapplication.data.greendb3;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * An instance is tied to the single Database passed to its constructor, and every DAO it holds
 * runs its statements against that same database. A second session built from the same config map
 * gets fresh configuration copies, so entities cached in one session are not seen by the other.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of each DAO's configuration. They are final and set only in the
     * constructor. Each one carries the table metadata for its DAO and also owns the identity
     * scope that clear() empties, so the DAO built on it and this session work through one cache.
     */
    private final DaoConfig alertDataDaoConfig;
    private final DaoConfig allDownloadDataDaoConfig;
    private final DaoConfig bleDeviceDaoConfig;
    private final DaoConfig diseDictDaoConfig;
    private final DaoConfig dnDialogDaoConfig;
    private final DaoConfig dnMsgDaoConfig;
    private final DaoConfig doctorDaoConfig;
    private final DaoConfig doctorPatientDaoConfig;
    private final DaoConfig downloadDataDaoConfig;
    private final DaoConfig ecgDataDaoConfig;
    private final DaoConfig ecgDataCheckedDaoConfig;
    private final DaoConfig ecgDataStatisticsDaoConfig;
    private final DaoConfig ecgPBFileInfoDaoConfig;
    private final DaoConfig ecgSympCfgDaoConfig;
    private final DaoConfig ecgSympDictDaoConfig;
    private final DaoConfig explainDictDaoConfig;
    private final DaoConfig habitDictDaoConfig;
    private final DaoConfig msgDataDaoConfig;
    private final DaoConfig sSBgDataDaoConfig;
    private final DaoConfig sSCholesterinDataDaoConfig;
    private final DaoConfig sSDisesDataDaoConfig;
    private final DaoConfig sSEcgTrendDaoConfig;
    private final DaoConfig sSHabitDataDaoConfig;
    private final DaoConfig sSHdlDataDaoConfig;
    private final DaoConfig sSHeightDataDaoConfig;
    private final DaoConfig sSHistogramHrDaoConfig;
    private final DaoConfig sSHistogramPreDaoConfig;
    private final DaoConfig sSNibpDataDaoConfig;
    private final DaoConfig sSProfileDaoConfig;
    private final DaoConfig sSSpo2hDataDaoConfig;
    private final DaoConfig sSSportDataDaoConfig;
    private final DaoConfig sSTgDataDaoConfig;
    private final DaoConfig sSUaDataDaoConfig;
    private final DaoConfig sSWeightDataDaoConfig;
    private final DaoConfig tLoginDaoConfig;
    private final DaoConfig uploadDataDaoConfig;
    private final DaoConfig userInfoDaoConfig;

    /**
     * One DAO per entity type, each created once in the constructor and never replaced, so a
     * reference taken from a getter stays the live DAO for the whole life of the session.
     */
    private final AlertDataDao alertDataDao;
    private final AllDownloadDataDao allDownloadDataDao;
    private final BleDeviceDao bleDeviceDao;
    private final DiseDictDao diseDictDao;
    private final DnDialogDao dnDialogDao;
    private final DnMsgDao dnMsgDao;
    private final DoctorDao doctorDao;
    private final DoctorPatientDao doctorPatientDao;
    private final DownloadDataDao downloadDataDao;
    private final EcgDataDao ecgDataDao;
    private final EcgDataCheckedDao ecgDataCheckedDao;
    private final EcgDataStatisticsDao ecgDataStatisticsDao;
    private final EcgPBFileInfoDao ecgPBFileInfoDao;
    private final EcgSympCfgDao ecgSympCfgDao;
    private final EcgSympDictDao ecgSympDictDao;
    private final ExplainDictDao explainDictDao;
    private final HabitDictDao habitDictDao;
    private final MsgDataDao msgDataDao;
    private final SSBgDataDao sSBgDataDao;
    private final SSCholesterinDataDao sSCholesterinDataDao;
    private final SSDisesDataDao sSDisesDataDao;
    private final SSEcgTrendDao sSEcgTrendDao;
    private final SSHabitDataDao sSHabitDataDao;
    private final SSHdlDataDao sSHdlDataDao;
    private final SSHeightDataDao sSHeightDataDao;
    private final SSHistogramHrDao sSHistogramHrDao;
    private final SSHistogramPreDao sSHistogramPreDao;
    private final SSNibpDataDao sSNibpDataDao;
    private final SSProfileDao sSProfileDao;
    private final SSSpo2hDataDao sSSpo2hDataDao;
    private final SSSportDataDao sSSportDataDao;
    private final SSTgDataDao sSTgDataDao;
    private final SSUaDataDao sSUaDataDao;
    private final SSWeightDataDao sSWeightDataDao;
    private final TLoginDao tLoginDao;
    private final UploadDataDao uploadDataDao;
    private final UserInfoDao userInfoDao;

    /**
     * daoConfigMap must hold an entry for every DAO class used below. A missing key makes get
     * return null, and the clone call then throws NullPointerException before any DAO is built.
     * The type argument sets caching for all tables alike: with IdentityScopeType.Session each
     * config gets its own cache of loaded entities, while IdentityScopeType.None leaves the
     * configs without one, so every load builds fresh objects.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The base session keeps the database and the entity-to-DAO map that registerDao fills
        // below, so it has to be set up before any DAO is created with this session as owner.
        super(db);

        // The clone matters because the map is shared by every session made from it; initializing
        // the scope on the original would make all such sessions share one cache. Each table
        // repeats the same pair of steps in this order: clone first, then initialize the scope on
        // the copy.
        alertDataDaoConfig = daoConfigMap.get(AlertDataDao.class).clone();
        alertDataDaoConfig.initIdentityScope(type);

        allDownloadDataDaoConfig = daoConfigMap.get(AllDownloadDataDao.class).clone();
        allDownloadDataDaoConfig.initIdentityScope(type);

        bleDeviceDaoConfig = daoConfigMap.get(BleDeviceDao.class).clone();
        bleDeviceDaoConfig.initIdentityScope(type);

        diseDictDaoConfig = daoConfigMap.get(DiseDictDao.class).clone();
        diseDictDaoConfig.initIdentityScope(type);

        dnDialogDaoConfig = daoConfigMap.get(DnDialogDao.class).clone();
        dnDialogDaoConfig.initIdentityScope(type);

        dnMsgDaoConfig = daoConfigMap.get(DnMsgDao.class).clone();
        dnMsgDaoConfig.initIdentityScope(type);

        doctorDaoConfig = daoConfigMap.get(DoctorDao.class).clone();
        doctorDaoConfig.initIdentityScope(type);

        doctorPatientDaoConfig = daoConfigMap.get(DoctorPatientDao.class).clone();
        doctorPatientDaoConfig.initIdentityScope(type);

        downloadDataDaoConfig = daoConfigMap.get(DownloadDataDao.class).clone();
        downloadDataDaoConfig.initIdentityScope(type);

        ecgDataDaoConfig = daoConfigMap.get(EcgDataDao.class).clone();
        ecgDataDaoConfig.initIdentityScope(type);

        ecgDataCheckedDaoConfig = daoConfigMap.get(EcgDataCheckedDao.class).clone();
        ecgDataCheckedDaoConfig.initIdentityScope(type);

        ecgDataStatisticsDaoConfig = daoConfigMap.get(EcgDataStatisticsDao.class).clone();
        ecgDataStatisticsDaoConfig.initIdentityScope(type);

        ecgPBFileInfoDaoConfig = daoConfigMap.get(EcgPBFileInfoDao.class).clone();
        ecgPBFileInfoDaoConfig.initIdentityScope(type);

        ecgSympCfgDaoConfig = daoConfigMap.get(EcgSympCfgDao.class).clone();
        ecgSympCfgDaoConfig.initIdentityScope(type);

        ecgSympDictDaoConfig = daoConfigMap.get(EcgSympDictDao.class).clone();
        ecgSympDictDaoConfig.initIdentityScope(type);

        explainDictDaoConfig = daoConfigMap.get(ExplainDictDao.class).clone();
        explainDictDaoConfig.initIdentityScope(type);

        habitDictDaoConfig = daoConfigMap.get(HabitDictDao.class).clone();
        habitDictDaoConfig.initIdentityScope(type);

        msgDataDaoConfig = daoConfigMap.get(MsgDataDao.class).clone();
        msgDataDaoConfig.initIdentityScope(type);

        sSBgDataDaoConfig = daoConfigMap.get(SSBgDataDao.class).clone();
        sSBgDataDaoConfig.initIdentityScope(type);

        sSCholesterinDataDaoConfig = daoConfigMap.get(SSCholesterinDataDao.class).clone();
        sSCholesterinDataDaoConfig.initIdentityScope(type);

        sSDisesDataDaoConfig = daoConfigMap.get(SSDisesDataDao.class).clone();
        sSDisesDataDaoConfig.initIdentityScope(type);

        sSEcgTrendDaoConfig = daoConfigMap.get(SSEcgTrendDao.class).clone();
        sSEcgTrendDaoConfig.initIdentityScope(type);

        sSHabitDataDaoConfig = daoConfigMap.get(SSHabitDataDao.class).clone();
        sSHabitDataDaoConfig.initIdentityScope(type);

        sSHdlDataDaoConfig = daoConfigMap.get(SSHdlDataDao.class).clone();
        sSHdlDataDaoConfig.initIdentityScope(type);

        sSHeightDataDaoConfig = daoConfigMap.get(SSHeightDataDao.class).clone();
        sSHeightDataDaoConfig.initIdentityScope(type);

        sSHistogramHrDaoConfig = daoConfigMap.get(SSHistogramHrDao.class).clone();
        sSHistogramHrDaoConfig.initIdentityScope(type);

        sSHistogramPreDaoConfig = daoConfigMap.get(SSHistogramPreDao.class).clone();
        sSHistogramPreDaoConfig.initIdentityScope(type);

        sSNibpDataDaoConfig = daoConfigMap.get(SSNibpDataDao.class).clone();
        sSNibpDataDaoConfig.initIdentityScope(type);

        sSProfileDaoConfig = daoConfigMap.get(SSProfileDao.class).clone();
        sSProfileDaoConfig.initIdentityScope(type);

        sSSpo2hDataDaoConfig = daoConfigMap.get(SSSpo2hDataDao.class).clone();
        sSSpo2hDataDaoConfig.initIdentityScope(type);

        sSSportDataDaoConfig = daoConfigMap.get(SSSportDataDao.class).clone();
        sSSportDataDaoConfig.initIdentityScope(type);

        sSTgDataDaoConfig = daoConfigMap.get(SSTgDataDao.class).clone();
        sSTgDataDaoConfig.initIdentityScope(type);

        sSUaDataDaoConfig = daoConfigMap.get(SSUaDataDao.class).clone();
        sSUaDataDaoConfig.initIdentityScope(type);

        sSWeightDataDaoConfig = daoConfigMap.get(SSWeightDataDao.class).clone();
        sSWeightDataDaoConfig.initIdentityScope(type);

        tLoginDaoConfig = daoConfigMap.get(TLoginDao.class).clone();
        tLoginDaoConfig.initIdentityScope(type);

        uploadDataDaoConfig = daoConfigMap.get(UploadDataDao.class).clone();
        uploadDataDaoConfig.initIdentityScope(type);

        // The configs are not used by one another, so the order of these pairs carries no meaning;
        // what matters is that every config is scoped before the DAO pass begins.
        userInfoDaoConfig = daoConfigMap.get(UserInfoDao.class).clone();
        userInfoDaoConfig.initIdentityScope(type);

        // DAOs are built only after all configs are cloned and scoped, because each DAO keeps the
        // config it is handed and works through that config's identity scope. Passing this gives
        // each DAO its owning session.
        alertDataDao = new AlertDataDao(alertDataDaoConfig, this);
        allDownloadDataDao = new AllDownloadDataDao(allDownloadDataDaoConfig, this);
        bleDeviceDao = new BleDeviceDao(bleDeviceDaoConfig, this);
        diseDictDao = new DiseDictDao(diseDictDaoConfig, this);
        dnDialogDao = new DnDialogDao(dnDialogDaoConfig, this);
        dnMsgDao = new DnMsgDao(dnMsgDaoConfig, this);
        doctorDao = new DoctorDao(doctorDaoConfig, this);
        doctorPatientDao = new DoctorPatientDao(doctorPatientDaoConfig, this);
        downloadDataDao = new DownloadDataDao(downloadDataDaoConfig, this);
        ecgDataDao = new EcgDataDao(ecgDataDaoConfig, this);
        ecgDataCheckedDao = new EcgDataCheckedDao(ecgDataCheckedDaoConfig, this);
        ecgDataStatisticsDao = new EcgDataStatisticsDao(ecgDataStatisticsDaoConfig, this);
        ecgPBFileInfoDao = new EcgPBFileInfoDao(ecgPBFileInfoDaoConfig, this);
        ecgSympCfgDao = new EcgSympCfgDao(ecgSympCfgDaoConfig, this);
        ecgSympDictDao = new EcgSympDictDao(ecgSympDictDaoConfig, this);
        explainDictDao = new ExplainDictDao(explainDictDaoConfig, this);
        habitDictDao = new HabitDictDao(habitDictDaoConfig, this);
        msgDataDao = new MsgDataDao(msgDataDaoConfig, this);
        sSBgDataDao = new SSBgDataDao(sSBgDataDaoConfig, this);
        sSCholesterinDataDao = new SSCholesterinDataDao(sSCholesterinDataDaoConfig, this);
        sSDisesDataDao = new SSDisesDataDao(sSDisesDataDaoConfig, this);
        sSEcgTrendDao = new SSEcgTrendDao(sSEcgTrendDaoConfig, this);
        sSHabitDataDao = new SSHabitDataDao(sSHabitDataDaoConfig, this);
        sSHdlDataDao = new SSHdlDataDao(sSHdlDataDaoConfig, this);
        sSHeightDataDao = new SSHeightDataDao(sSHeightDataDaoConfig, this);
        sSHistogramHrDao = new SSHistogramHrDao(sSHistogramHrDaoConfig, this);
        sSHistogramPreDao = new SSHistogramPreDao(sSHistogramPreDaoConfig, this);
        sSNibpDataDao = new SSNibpDataDao(sSNibpDataDaoConfig, this);
        sSProfileDao = new SSProfileDao(sSProfileDaoConfig, this);
        sSSpo2hDataDao = new SSSpo2hDataDao(sSSpo2hDataDaoConfig, this);
        sSSportDataDao = new SSSportDataDao(sSSportDataDaoConfig, this);
        sSTgDataDao = new SSTgDataDao(sSTgDataDaoConfig, this);
        sSUaDataDao = new SSUaDataDao(sSUaDataDaoConfig, this);
        sSWeightDataDao = new SSWeightDataDao(sSWeightDataDaoConfig, this);
        tLoginDao = new TLoginDao(tLoginDaoConfig, this);
        uploadDataDao = new UploadDataDao(uploadDataDaoConfig, this);
        // Every DAO field is assigned by this point, which Java requires of final fields before
        // the constructor can finish. A DAO field left unassigned would fail to compile rather
        // than stay null.
        userInfoDao = new UserInfoDao(userInfoDaoConfig, this);

        // Registration maps an entity class to its DAO in the base session. Inherited calls such
        // as insert(entity) or load(Class, key) pick their DAO this way, by looking up the
        // entity's runtime class. An entity class left unregistered fails those generic calls,
        // though its getter would still work. Each entity class appears once here, so no
        // registration overrides an earlier one.
        registerDao(AlertData.class, alertDataDao);
        registerDao(AllDownloadData.class, allDownloadDataDao);
        registerDao(BleDevice.class, bleDeviceDao);
        registerDao(DiseDict.class, diseDictDao);
        registerDao(DnDialog.class, dnDialogDao);
        registerDao(DnMsg.class, dnMsgDao);
        registerDao(Doctor.class, doctorDao);
        registerDao(DoctorPatient.class, doctorPatientDao);
        registerDao(DownloadData.class, downloadDataDao);
        registerDao(EcgData.class, ecgDataDao);
        registerDao(EcgDataChecked.class, ecgDataCheckedDao);
        registerDao(EcgDataStatistics.class, ecgDataStatisticsDao);
        registerDao(EcgPBFileInfo.class, ecgPBFileInfoDao);
        registerDao(EcgSympCfg.class, ecgSympCfgDao);
        registerDao(EcgSympDict.class, ecgSympDictDao);
        registerDao(ExplainDict.class, explainDictDao);
        registerDao(HabitDict.class, habitDictDao);
        registerDao(MsgData.class, msgDataDao);
        registerDao(SSBgData.class, sSBgDataDao);
        registerDao(SSCholesterinData.class, sSCholesterinDataDao);
        registerDao(SSDisesData.class, sSDisesDataDao);
        registerDao(SSEcgTrend.class, sSEcgTrendDao);
        registerDao(SSHabitData.class, sSHabitDataDao);
        registerDao(SSHdlData.class, sSHdlDataDao);
        registerDao(SSHeightData.class, sSHeightDataDao);
        registerDao(SSHistogramHr.class, sSHistogramHrDao);
        registerDao(SSHistogramPre.class, sSHistogramPreDao);
        registerDao(SSNibpData.class, sSNibpDataDao);
        registerDao(SSProfile.class, sSProfileDao);
        registerDao(SSSpo2hData.class, sSSpo2hDataDao);
        registerDao(SSSportData.class, sSSportDataDao);
        registerDao(SSTgData.class, sSTgDataDao);
        registerDao(SSUaData.class, sSUaDataDao);
        registerDao(SSWeightData.class, sSWeightDataDao);
        registerDao(TLogin.class, tLoginDao);
        registerDao(UploadData.class, uploadDataDao);
        // Registration runs last, after every DAO is fully built, so the lookup map never holds a
        // DAO whose config has not yet been scoped.
        registerDao(UserInfo.class, userInfoDao);
    }
    
    /**
     * Drops every cached entity from the identity scopes of all the tables without touching the
     * database, so the next load reads the rows afresh. Objects already handed out stay usable,
     * but later queries return new instances rather than those objects. With
     * IdentityScopeType.None there are no scopes, and each call here does nothing.
     */
    public void clear() {
        // Every config set in the constructor needs its line here. A table left out would keep
        // handing back previously cached entities after clear(), out of step with the other
        // tables.
        alertDataDaoConfig.clearIdentityScope();
        allDownloadDataDaoConfig.clearIdentityScope();
        bleDeviceDaoConfig.clearIdentityScope();
        diseDictDaoConfig.clearIdentityScope();
        dnDialogDaoConfig.clearIdentityScope();
        dnMsgDaoConfig.clearIdentityScope();
        doctorDaoConfig.clearIdentityScope();
        doctorPatientDaoConfig.clearIdentityScope();
        downloadDataDaoConfig.clearIdentityScope();
        ecgDataDaoConfig.clearIdentityScope();
        ecgDataCheckedDaoConfig.clearIdentityScope();
        ecgDataStatisticsDaoConfig.clearIdentityScope();
        ecgPBFileInfoDaoConfig.clearIdentityScope();
        ecgSympCfgDaoConfig.clearIdentityScope();
        ecgSympDictDaoConfig.clearIdentityScope();
        explainDictDaoConfig.clearIdentityScope();
        habitDictDaoConfig.clearIdentityScope();
        msgDataDaoConfig.clearIdentityScope();
        sSBgDataDaoConfig.clearIdentityScope();
        sSCholesterinDataDaoConfig.clearIdentityScope();
        sSDisesDataDaoConfig.clearIdentityScope();
        sSEcgTrendDaoConfig.clearIdentityScope();
        sSHabitDataDaoConfig.clearIdentityScope();
        sSHdlDataDaoConfig.clearIdentityScope();
        sSHeightDataDaoConfig.clearIdentityScope();
        sSHistogramHrDaoConfig.clearIdentityScope();
        sSHistogramPreDaoConfig.clearIdentityScope();
        sSNibpDataDaoConfig.clearIdentityScope();
        sSProfileDaoConfig.clearIdentityScope();
        sSSpo2hDataDaoConfig.clearIdentityScope();
        sSSportDataDaoConfig.clearIdentityScope();
        sSTgDataDaoConfig.clearIdentityScope();
        sSUaDataDaoConfig.clearIdentityScope();
        sSWeightDataDaoConfig.clearIdentityScope();
        tLoginDaoConfig.clearIdentityScope();
        uploadDataDaoConfig.clearIdentityScope();
        userInfoDaoConfig.clearIdentityScope();
    }

    /**
     * The getters are plain field reads with no map lookup or creation. Repeated calls return the
     * same object, whose cache is the one that clear() empties.
     */
    public AlertDataDao getAlertDataDao() {
        return alertDataDao;
    }

    public AllDownloadDataDao getAllDownloadDataDao() {
        return allDownloadDataDao;
    }

    public BleDeviceDao getBleDeviceDao() {
        return bleDeviceDao;
    }

    public DiseDictDao getDiseDictDao() {
        return diseDictDao;
    }

    public DnDialogDao getDnDialogDao() {
        return dnDialogDao;
    }

    public DnMsgDao getDnMsgDao() {
        return dnMsgDao;
    }

    public DoctorDao getDoctorDao() {
        return doctorDao;
    }

    public DoctorPatientDao getDoctorPatientDao() {
        return doctorPatientDao;
    }

    public DownloadDataDao getDownloadDataDao() {
        return downloadDataDao;
    }

    public EcgDataDao getEcgDataDao() {
        return ecgDataDao;
    }

    public EcgDataCheckedDao getEcgDataCheckedDao() {
        return ecgDataCheckedDao;
    }

    public EcgDataStatisticsDao getEcgDataStatisticsDao() {
        return ecgDataStatisticsDao;
    }

    public EcgPBFileInfoDao getEcgPBFileInfoDao() {
        return ecgPBFileInfoDao;
    }

    public EcgSympCfgDao getEcgSympCfgDao() {
        return ecgSympCfgDao;
    }

    public EcgSympDictDao getEcgSympDictDao() {
        return ecgSympDictDao;
    }

    public ExplainDictDao getExplainDictDao() {
        return explainDictDao;
    }

    public HabitDictDao getHabitDictDao() {
        return habitDictDao;
    }

    public MsgDataDao getMsgDataDao() {
        return msgDataDao;
    }

    /**
     * The SS-prefixed DAOs follow the same pattern as the others: one config copy, one scope of
     * the constructor's type, and one registration each.
     */
    public SSBgDataDao getSSBgDataDao() {
        return sSBgDataDao;
    }

    public SSCholesterinDataDao getSSCholesterinDataDao() {
        return sSCholesterinDataDao;
    }

    public SSDisesDataDao getSSDisesDataDao() {
        return sSDisesDataDao;
    }

    public SSEcgTrendDao getSSEcgTrendDao() {
        return sSEcgTrendDao;
    }

    public SSHabitDataDao getSSHabitDataDao() {
        return sSHabitDataDao;
    }

    public SSHdlDataDao getSSHdlDataDao() {
        return sSHdlDataDao;
    }

    public SSHeightDataDao getSSHeightDataDao() {
        return sSHeightDataDao;
    }

    public SSHistogramHrDao getSSHistogramHrDao() {
        return sSHistogramHrDao;
    }

    public SSHistogramPreDao getSSHistogramPreDao() {
        return sSHistogramPreDao;
    }

    public SSNibpDataDao getSSNibpDataDao() {
        return sSNibpDataDao;
    }

    public SSProfileDao getSSProfileDao() {
        return sSProfileDao;
    }

    public SSSpo2hDataDao getSSSpo2hDataDao() {
        return sSSpo2hDataDao;
    }

    public SSSportDataDao getSSSportDataDao() {
        return sSSportDataDao;
    }

    public SSTgDataDao getSSTgDataDao() {
        return sSTgDataDao;
    }

    public SSUaDataDao getSSUaDataDao() {
        return sSUaDataDao;
    }

    public SSWeightDataDao getSSWeightDataDao() {
        return sSWeightDataDao;
    }

    public TLoginDao getTLoginDao() {
        return tLoginDao;
    }

    public UploadDataDao getUploadDataDao() {
        return uploadDataDao;
    }

    /**
     * A new entity type needs the same set as every table here: a config field, a DAO field, clone
     * and scope lines, construction, registration, a clear line and a getter like this one.
     */
    public UserInfoDao getUserInfoDao() {
        return userInfoDao;
    }

}
