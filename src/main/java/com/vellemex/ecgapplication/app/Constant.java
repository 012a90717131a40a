/*
 * Collects app-wide constant keys and codes: preference keys, names used to signal refreshes and
 * uploads, push message type codes, report field names and lookup arrays. Every field of an
 * interface is implicitly public, static and final, so these are compile-time constants that any
 * class implementing or referencing Constant reads directly.
 */
package com.vellemex.ecgapplication.app;

public interface Constant {

    /**
     * Fixed at false. As a compile-time constant its value is inlined into callers, so changing it
     * needs those callers recompiled.
     */
    boolean isShowServerSet = false;

    //SP
    String SPORT_DADTA_SP_NAME = "sport_data_sp";
    String SPORT_DADTA_SP_step = "sport_data_sp_step";
    String IS_SHOW_ADD = "is_show_add";
    String SSPROFILE_SELECT = "ssprofile_select";


    /**
     * TimeStamp
     */
    String UPDATE_TIME_STAMP = "update_time_stamp";

    /**
     * 向DoctorDownMedMsgFragment传递ssid
     */
    String UPDATE_DN_MSG_SSPROFILEBEAN = "update_dn_msg_ssprofilebean";

    /**
     * UP刷新 DownPage
     */
    String UPDATE_DN_MSG_PAGE = "update_dn_msg_page";

    /**
     * Codes 1 to 3, one per target named after JPUSHMSG2; they do not overlap the four-digit
     * IPUSHMSG_TYPE codes below.
     */
    int JPUSHMSG2ECGREPORT = 1;
    int JPUSHMSG2DNMSG = 2;
    int JPUSHMSG2DNMSGLIST = 3;


    /**
     * Both expiry spans equal 60 * 1000 = 60000.
     */
    int MSGSYNCEXPIRE = 60 * 1000;
    int TOKENEXPIRE = 60 * 1000;

    /**
     * Push type codes are grouped by the thousands digit, matching the name prefixes: 1xxx
     * counselor, 2xxx doctor, 3xxx user, and 4xxx system or team. Values are not in declaration
     * order within a group (2001 follows 2003), so look a code up by value.
     */
    interface IPUSHMSG_TYPE {

        int SYSTEM_ALERT = 4001;
        int SYSTEM_USER = 4002;
        int SYSTEM_DOCTOR = 4003;
        int RENTARA_TEAM = 4004;

        int COUNSELOR_CHECKED_ECG = 1001;//健康顾问检测ECG上传成功,到您回访

        int DOCTOR_PATIENT_AGREE = 2002;// 收到医生开始会诊
        int DOCTOR_TERMINATE = 2003;// 收到医生结束会诊
        int DOCTOR_DIAGNOSIS = 2001;// 收到医生诊断

        int USER_PATIENT_START = 3001;// 用户开始会诊
        int USER_TERMINATE = 3003;// 用户结束会诊
        int USER_DIAGNOSIS = 3002;// 用户诊断

    }


    String CLEAR_REPORT_POINT = "clear_report_point";
    String AF = "af";
    String SDNN = "sdnn";
    String RMSSD = "rmssd";
    String SDSD = "sdsd";
    String PNN50 = "pnn50";
    String HRMAX = "hrmax";
    String HRMIN = "hrmin";
    String HRMEAN = "hrmean";
    String RRMEAN = "rrmean";
    String PREMATUREBEAT = "prematurebeat";
    String BEATNUMBERS = "beatnumbers";
    String DRINKINDEX = "drinkindex";
    String TACHYCARDIA = "tachycardia";
    String BRADYCARDIA = "bradycardia";
    String STRESSINDEX = "stressindex";
    String FATIGUREINDEX = "fatigureindex";
    String HEARTAGE = "heartage";
    String BIZITEMCODE = "bizitemcode";
    String BIZITEMNAME = "bizitemname";
    String BIZITEMVALUE = "bizitemvalue";

    /**
     * 标记是否更新检测记录的变量集合，进入app自动更新。
     */
    String ISFRISTUPDATENIBPDATA = "_isfristupdatenibpdata";
    /**
     * These four flag keys differ in letter case and all start with an underscore. Match them
     * exactly, because a changed string no longer matches values written under the old one.
     */
    String ISFRISTUPDATEMSG = "_isFristUpdate_Msg";
    String ISFRISTUPDATEREPORTDATA = "_isFristUpdateReportData";
    String ISFRISTUPDATEBASICDATA = "_isFristUpdateBasicData";

    String CHECK_MODE_BOL = "check_mode_bol";

    String CHECK_UPGRADE = "check_upgrade";
    /**
     * check record
     */
    String REFRESH_CHECK_RECORD_STATUS = "refresh_check_record_status";

    /**
     * switch
     */
    String PUSH_SWITCH = "push_switch";

    /**
     * record
     */
    String REFRESH_RECORD = "refresh_record";
    String REFRESH_MSG_PAGE = "refresh_msg_page";
    String REFRESH_RECORD_PAGE = "refresh_record_page";

    /**
     * UP刷新 DownPage
     */
    String UPDATE_DOCTORDN_PAGE = "update_doctordn_page";

    /**
     * Query Data
     */
    String QUERY_DATA = "query_data";
    /**
     * AskData
     */
    String UPDATE_ASK_DATA = "update_ask_data";
    /**
     * 更新MenuActivity底部导航菜单小红点状态
     */
    String UPDATE_MAIN_REPORT_REDDOT = "update_main_report_reddot";

    /**
     * 删除记录小红点
     */
    String CLEAR_DN_MSG_POINT = "clear_dn_msg_point";

    /**
     * jpush_msg
     */
    String JPUSHMSG2SOMEWHERE = "jpush_msg";

    String JPUSHMSG2WHERE = "jpush_agee_msg";
    String JPUSHMSG_SSID = "jpush_msg_ssid";
    String JPUSHMSG_DOCTOR_NAME = "jpush_msg_doctor_name";
    String JPUSHMSG_DOCTORID = "jpush_msg_doctorid";
    /**
     * 服务绑定成功
     */
    String Service_Binding_Sucess = "Service_Binding";

    /**
     * 监听解绑成功
     */
    String Service_Relief_Sucess = "Service_relief";

    /**
     * app exit
     */
    String APP_EXIT = "app_exit";


    /**
     * PATIENT_SSID
     */
    String PATIENT_SSID = "PATIENT_SSID";

    /**
     * 上次检查版本的日期
     */
    String LAST_CHECKVERSION_DATE = "last_checkversion_date";

    /**
     * 主页面检测更新按钮
     */
    String MAIN_CHECK_VERSION = "main_check_version";


    /**
     * One check key for each device kind in the names: ECG, BP and the third device.
     */
    String CHECK_BIND_ECG_DEVICE = "check_bind_ecg_device";
    String CHECK_BIND_BP_DEVICE = "check_bind_bp_device";
    String CHECK_BIND_LAYA_DEVICE = "check_bind_laya_device";

    String OLD_BASICINFO = "OLD_BASICINFO";

    /**
     * UpdateInfoActivity 刷新
     */
    String UPDATE_INFO_RECORD = "update_info_record";

    /**
     * 刷新检测记录的进度
     */
    String REFRESH_RECORD_STATUS = "refresh_record_status";

    /**
     * 自动更新报告列表中未读的标志
     */
    String UPDATE_REPORT_PAGE = "update_report_page";

    /**
     * updateview
     */
    String UPDATE_ADAPTER = "update_adapter";
    String UPDATE_DNMSG_SWIP_LOAD = "update_dnmsg_swip_load";

    /**
     * SHOW_FRAGMENT_CHECK holds "show_fragment_tab", so its name and value differ; search by value
     * when tracing where it is used.
     */
    String SHOW_FRAGMENT_CHECK = "show_fragment_tab";
    String SHOW_FRAGMENT_NIPB = "show_fragment_nipb";
    String SHOW_HOMEPAGE_FRAGMENT = "show_homepage_fragment";

    /**
     * Tab ids 1 to 3. Members of a nested interface are implicitly public and static, like the
     * outer fields.
     */
    public interface CHECKTABID {
        int CHECKTABID_ECG = 0x01;
        int CHECKTABID_NIBP = 0x02;
        int CHECKTABID_HEALTH = 0x03;
    }

    String SHOW_BIOLAND_GLU_DETECT_FRAGMENT = "show_bioland_glu_detect_fragment";
    String SHOW_DORTANO_GLU_DETECT_FRAGMENT = "show_dortano_glu_detect_fragment";
    String SHOW_NIBP_DETECT_FRAGMENT = "show_nibp_detect_fragment";
    String SHOW_HEALTH_DETECT_FRAGMENT = "show_fhealth_detect_fragment";
    String SHOW_ECG_DETECT_FRAGMENT = "show_ecg_detect_fragment";

    /**
     * isfristversion
     */
    String ISFRIST_VERSION = "isfrist_version";


    /**
     * 换绑的ECG、NIPB检测记录自动上传Broadcast
     */
    String UPDATE_CHECKREOCRD_UPLOAD = "UPDATE_CHECKREOCRD_UPLOAD";

    /**
     * 修改基础数据的ECG、NIPB检测记录自动上传Broadcast
     */
    String UPDATE_BASICINFO_DB = "UPDATE_BASICINFO_DB";

    /**
     * Start_upload Broadcast
     */
    String START_UPLOAD_SYNC = "start_upload_sync";

    /**
     * UploadData Success
     */
    String UPLOAD_DATA_SUCCESS = "upload_data_success";

    /**
     * REPORT DATA
     */
    String UPDATE_SUMMARY = "update_summary";
    String REPORT_CHECKRECORD = "report_check_record";
    String REPORT_ECG_DATA = "report_ecg_data";

    /**
     * 消息推送
     */
    String UPDATE_SETTING = "update_setting";
    String UPDATE_SETTING_SUCCESS = "update_setting_success";

    /**
     * HRVCODE and HRVNAME are parallel five-entry arrays, so index i of one describes index i of
     * the other; e.g. "1002" pairs with the drinking risk index. SYMPCODE and SYMPNAME pair the
     * same way with six entries. Add or remove entries in both at once. The array references are
     * final, but their elements can still be assigned.
     */
    String[] HRVCODE = {"1001", "1002", "1003", "1004", "1005"};
    String[] SYMPCODE = {"2001", "2002", "2003", "2004", "2005", "2006"};
    String[] HRVNAME = {"心率变异性", "饮酒风险指数", "疲劳指数", "情绪指数", "心脏年龄"};
    String[] SYMPNAME = {"早搏", "房颤", "心动过速", "心动过缓", "完全性左束支传导阻滞", "完全性右束支传导阻滞"};
    String LBBB = "lbbb";
    String RBBB = "rbbb";
    String UPDATE_SUMMARY_STATUS = "update_summary_status";
    String UPDATE_SUMMARY_BY_HEALTH_ID = "update_summary_by_health_id";

    /**
     * 86400000 = 24 * 60 * 60 * 1000, one day in milliseconds. It is declared long, so sums built
     * on it stay in long arithmetic.
     */
    long ONE_DAY = 86400000;

    /**
     * Keys for creating, selecting and updating SSPROFILE entries, alongside SSPROFILE_SELECT at
     * the top.
     */
    String GOTO_CREATE_SSPROFILE = "goto_create_ssprofile";
    String GOTO_SELECT_SSPROFILE = "goto_select_ssprofile";
    String SSPROFILE_DB_UPDATE = "ssprofile_db_update";

    String BREATH = "breath";
}
