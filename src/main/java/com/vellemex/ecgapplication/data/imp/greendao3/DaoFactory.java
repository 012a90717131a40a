/*
 * Maps each DaoType constant to a new instance of the matching Database implementation, giving
 * callers one place to obtain a CRUD object by type. Each call constructs a fresh object. Each
 * implementation shown alongside this factory looks up its greenDAO DAO from GreenDbAdapter as it
 * is constructed. A DaoType with no case leaves the result null, so callers need to check the
 * return before using it.
 */
package com.vellemex.ecgapplication.data.imp.greendao3;

import com.vellemex.ecgapplication.data.Database;
import com.vellemex.ecgapplication.data.imp.greendao.DaoType;

public class DaoFactory {
    /*
    * 数据库创建工厂
    * */
    public static Database createDatabase(DaoType daoType) {
        // Stays null unless a case below assigns it, and that null is what the method returns for
        // an unlisted type.
        Database result = null;
        // Switching on a null daoType throws NullPointerException before any case runs. The
        // Database result is raw, so callers assign or cast it to the typed interface themselves,
        // for example Database<UserInfo> for the UserInfo constant.
        switch (daoType) {
            case  EcgData:
                result = new DBEcgDataCrudDao();
                break;
            case EcgSsProfile:
                result = new DBSSProfileCrudDao();
                break;
            case EcgTrend:
                result = new DBSSEcgTrendCrudDao();
                break;
            case DiseDict:
                result = new DBDiseDistCrudDao();
                break;
            case UserHabitDict:
                result = new DBHabitDistCrudDao();
                break;
            case ExplainDict:
                result = new DBExplainDictDao();
               break;
            // Inside the switch the label names the enum constant, not the entity class of the
            // same name.
            case UserInfo:
                result = new DBUserInfoCrudDao();
                break;
            case EcgSympDict:
                result = new DBEcgSympDictCrudDao();
               break;
            // Constant names and class names differ here: UploadSync yields the UploadData store,
            // so look up the case rather than inferring the class from the constant.
            case UploadSync:
                result = new DBUploadDataCrudDao();
                break;
            case DownloadSync:
                result = new DBDownloadDataCrudDao();
               break;
            case AllDownloadSync:
                result = new DBAllDownloadDataCrudDao();
                break;
            case SSHabitData:
                result = new DBHabitDataCrudDao();
                break;
            case SSDiesData:
                result = new DBDiseDataCurdDao();
               break;
            case SSWeightData:
                result = new DBSSWeightDataCrudDao();
               break;
            case SSCholesterinData:
                result = new DBSSCholseterinDataCrudDao();
               break;
            case SSNibpData:
                result = new DBSSNibpDataCrudDao();
                break;
            case SSBgData:
               result = new DBSSbgDataCrudDao();
               break;
            case SSTgData:
                result = new DBSSTgDataCrudDao();
                break;
            case SSUaData:
                result = new DBSSUaDataCrudDao();
                break;
            case SSSportData:
                result = new DBSSSportCurdDataDao();
               break;
            case SSSpo2hData:
               result = new DBSSSpo2hDataCrudData();
               break;
            case SSHdlData:
               result = new DBSSHdlDataCrudDao();
               break;
            case SSHeightData:
               result = new DBSSHeightDataCrudDao();
               break;
            case DnDialog:
                result = new DnDialogCurdDao();
                break;
            case DnMsg:
                result = new DnMsgCurdDao();
                break;
            case ALERT_DATA:
                result = new AlertDataCrudDao();
                break;
            case MsgList:
               result = new DBMsgDataCrudDao();
                break;
            case BleDevice:
                result = new BleDeviceCurdDao();
                break;
            case EcgDataStatistics:
                result = new DBEcgDataStatisticsCurdDao();
                break;
            case EcgPBFileInfo:
                result = new DBEcgPBFileInfoCurdDao();
               break;
            case HISTOGRAM_HR:
                result = new SSHistogramHrCrudDao();
               break;
            case HISTOGRAM_PRESSURE:
                result = new SSHistogramPreCrudDao();
               break;
            // The Doctor, DnDialog and DnMsg stores each overwrite an existing row in update by
            // matching a column value instead of requiring the caller's Id.
            case Doctor:
                result = new DoctorCurdDao();
                break;
            case DoctorPatient:
                result = new DoctorPatientCurdDao();
                break;
            case EcgDataChecked:
                result = new DBEcgDataReadCrudDao();
                break;
        }
        // null when no case matched.
        return result;
    }

}
