/*
 * Enumerates the entity kinds that change messages and observer registrations are keyed by,
 * grouped by feature such as ECG data, dictionaries, sync records and health items, ending with
 * All.
 */
package com.vellemex.ecgapplication.data.imp.greendao;

/**
 * <b>Description:添加Dao类型<br/>
 */
public enum DaoType {
    CheckRecord, HistorySummary, HealthRecord, DnMsg, DnDialog, Doctor,
    DoctorPatient, HISTOGRAM_HR, HISTOGRAM_PRESSURE,
    ALERT_DATA, //报警数据表
    EcgDataChecked, EcgData,//心电
    EcgTrend, EcgSsProfile,//趋势、综合评估
    UserInfo, BleDevice,//用户、蓝牙设备
    EcgDataStatistics, EcgPBFileInfo,//概况
    EcgSympDict, DiseDict, UserHabitDict, ExplainDict,//字典
    UploadSync, DownloadSync, AllDownloadSync,//同步
    SSHabitData, SSDiesData, SSWeightData, SSCholesterinData, SSNibpData, SSBgData,
    SSSportData, SSSpo2hData, SSTgData, SSUaData, SSHdlData, SSHeightData, //健康动态所有大项

    MsgList, //个人消息列表
    All,
}
