/*
 * Turns integer result codes into message strings taken from the app's string resources. Codes are
 * negative and grouped by range: common (-100s), database (-1000s), communication (-2000s), IO
 * (-3000s), HTTP (-4000s and -5000s) and business (-10001 and below). Zero means success and -1
 * means no network. initHttpCode stores a Context and fills a static SparseIntArray that maps each
 * code to a resource ID. msgOfCode looks up that ID and resolves it through the stored Context.
 * The call order is required: until initHttpCode has run, msgOfCode returns "" for every code. All
 * state is static and shared by every caller in the process.
 */
package com.vellemex.ecgapplication.app;

import android.content.Context;
import android.support.annotation.IntDef;
import android.util.SparseIntArray;

import com.vellemex.ecgapplication.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 主要包含Exception错误码， 通用错误码、数据库错误码，系统错误码、文件错误码 以及网络错误码
 */
public class URLCODE {
	/**
	 * Stays null until initHttpCode runs. msgOfCode tests it to decide whether any lookup can
	 * happen, and whatever Context is stored here decides which resources, and so which language,
	 * the messages come from.
	 */
	private static Context mContext;
	/**
	 * With SOURCE retention, the annotation exists only for lint checks at build time and has no
	 * effect on the running code. Because the annotation type is private, it can only mark
	 * parameters or returns inside this class.
	 */
	@Retention(RetentionPolicy.SOURCE)
	@IntDef({ ZX_SUCCESS, COMMON_ERROR, COMMON_ERROR_ALLOC_FAILED,
			COMMON_ERROR_EXCEPTION, COMMON_ERROR_INVALID_PARAM,
			COMMON_ERROR_NULL_POINTER, COMMON_ERROR_UNKNOWN,
			COMMON_ERROR_CONVERT_PARAM,

			DB_ERROR, DB_ERROR_CONNECT, DB_ERROR_INSERT, DB_ERROR_UPDATE,
			DB_ERROR_DELETE, DB_ERROR_QUERY,

			COMM_ERROR, COMM_ERROR_ACCEPT, COMM_ERROR_CONNECT, COMM_ERROR_LISTEN,
			COMM_ERROR_PORT_USED, COMM_ERROR_RECV, COMM_ERROR_SEND,

			IO_ERROR, IO_ERROR_CLOSE, IO_ERROR_CREATE, IO_ERROR_FILE_NOT_EXIST,
			IO_ERROR_OPEN, IO_ERROR_READ, IO_ERROR_WRITE,

			HTTP_ERROR, HTTP_ERROR_INVALID_PARAM, HTTP_ERROR_INVALID_REQUEST,
			HTTP_ERROR_INVALID_SIGN, HTTP_ERROR_PARSE_JSON,
			HTTP_ERROR_POST_FAILURE, HTTP_ERROR_NO_NETWORK,
			HTTP_ERROR_REQUEST_INTERCEPTOR, HTTP_ERROR_UNSURPORT_PROTO_VER,
			HTTP_ERROR_URL_ENCODE_ERROR, HTTP_ERROR_WRITE_JSON,

			HTTP_ERROR_UPLOAD_FILE_EMPTY, HTTP_ERROR_UPLOAD_FILE_FAILURE,

			BIZ_ERROR_INVALID_PARAM, BIZ_ERROR_TYPE_NOT_SUPPORT, 
			BIZ_ERROR_TOKEN_INVALID,BIZ_ERROR_CHECKCODE,
			BIZ_ERROR_SEND_CHECKCODE,

			BIZ_ERROR_REGISTER, BIZ_ERROR_MANUID_PWD_WRONG,
			BIZ_ERROR_MANUID_NOT_EXIST, BIZ_ERROR_USERID_ISEMPTY,

			BIZ_ERROR_USER,
			BIZ_ERROR_USER_EXIST, BIZ_ERROR_USER_NOT_EXIST,
			BIZ_ERROR_USER_PWD_WRONG, BIZ_ERROR_RESET_PWD_WRONG,
			BIZ_ERROR_RSA_DECODE, BIZ_ERROR_RSA_ENCODE,
			BIZ_ERROR_MD5_ENCODE,

			BIZ_ERROR_DEVICE_IS_BOUND, BIZ_ERROR_USER_BIND_DEVICE_NOT_EXISTS,
			BIZ_ERROR_THIS_TYPE_DEVICE_IS_BOUND_BY_USER,
			
			BIZ_ERROR_OAUTH_VALID_FAILD, BIZ_ERROR_USER_OAUTH_ACCOUNT_NOT_EXSIT,
			BIZ_ERROR_OAUTH_ACCESS_TOKEN_EXPIRED,

			BIZ_ERROR_SS, BIZ_ERROR_SS_EXIST, BIZ_ERROR_SS_NOT_EXIST,

			BIZ_ERROR_ECG_DATA, BIZ_ERROR_ECG_DATA_EXIST,
			BIZ_ERROR_ECG_DATA_NOT_EXIST, BIZ_ERROR_ECG_DATA_CHECK_NOT_EXIST,
			BIZ_ERROR_ECG_DATA_PROCESSING_NO_MORE,
			BIZ_ERROR_ECG_DATA_ID_NOT_NULL, BIZ_ERROR_ECG_DATA_ID_LIST_NOT_NULL,
			
			BIZ_ERROR_DISES_DATA, BIZ_ERROR_DISES_DATA_EXIST, BIZ_ERROR_DISES_DATA_NOT_EXIST,

			BIZ_ERROR_CHOLESTERIN_DATA, BIZ_ERROR_CHOLESTERIN_DATA_EXIST,
			BIZ_ERROR_CHOLESTERIN_DATA_NOT_EXIST, 

			BIZ_ERROR_SPORT_DATA, BIZ_ERROR_SPORT_DATA_EXIST,
			BIZ_ERROR_SPORT_DATA_NOT_EXIST, 
			
			BIZ_ERROR_WEIGHT_DATA, BIZ_ERROR_WEIGHT_DATA_EXIST,
			BIZ_ERROR_WEIGHT_DATA_NOT_EXIST,
			
			BIZ_ERROR_HABIT_DATA, BIZ_ERROR_HABIT_DATA_EXIST,
			BIZ_ERROR_HABIT_DATA_NOT_EXIST, BIZ_ERROR_ALERT_RULE_NOT_EXIST,

			BIZ_ERROR_DOCTOR, BIZ_ERROR_DOCTOR_INFO_EXIST,
			BIZ_ERROR_DOCTOR_INFO_NOT_EXIST,

			BIZ_ERROR_COUNSELOR, BIZ_ERROR_COUNSELOR_INFO_EXIST,
			BIZ_ERROR_COUNSELOR_INFO_NOT_EXIST, BIZ_ERROR_COUNSELOR_ACC_NOT_EXIST,
			BIZ_ERROR_COUNSELOR_SSNAME_NOT_EXIST,

			BIZ_ERROR_DOCTOR_PATIENT_SIGNED_EXIST,
			BIZ_ERROR_DOCTOR_PATIENT_SIGNED_NOT_EXIST,
			BIZ_ERROR_DOCTOR_PATIENT_SIGNED_WRONG_STATUS,
			BIZ_ERROR_DOCTOR_PATIENT_ISNOT_SIGNED, 
			BIZ_ERROR_DOCTOR_DIAGNOSIS_DIALOG_NOT_EXIST,
			BIZ_ERROR_DOCTOR_DIAGNOSIS_DIALOG_EXIST,
			BIZ_ERROR_DOCTOR_DIAGNOSIS_MSG_NOT_MATCH,
			BIZ_ERROR_DOCTOR_DIAGNOSIS_MSG_EXIST,

			HTTP_ERROR_NO_NETWORK })
	private @interface ErroCode {}

	/** Exception错误码 */
	public final static int COMMON_ERROR = -100;
	/**
	 * The common group runs from -100 to -106 but is declared out of numeric order. Each value
	 * must stay unique across the whole class, because the lookup table is keyed by the code
	 * alone.
	 */
	public final static int COMMON_ERROR_ALLOC_FAILED = -105;
	public final static int COMMON_ERROR_CONVERT_PARAM = -106;
	public final static int COMMON_ERROR_EXCEPTION = -101;
	public final static int COMMON_ERROR_INVALID_PARAM = -103;

	/**
	 * -104 and -102 fill the gaps left between the other common codes, completing the run -100 to
	 * -106.
	 */
	public final static int COMMON_ERROR_NULL_POINTER = -104;
	public final static int COMMON_ERROR_UNKNOWN = -102;

	/** DB数据库错误码: */
	public final static int DB_ERROR = -1000;
	/**
	 * The database group uses -1000 to -1005. The base value -1000 is the general database error,
	 * and the numbered values refine it.
	 */
	public final static int DB_ERROR_CONNECT = -1001;
	public final static int DB_ERROR_DELETE = -1004;
	public final static int DB_ERROR_INSERT = -1002;
	public final static int DB_ERROR_QUERY = -1005;
	public final static int DB_ERROR_UPDATE = -1003;

	/** COMM网络通信错误码： */
	public final static int COMM_ERROR = -2000;
	/**
	 * The communication group uses -2000 to -2006. The declaration order differs from numeric
	 * order, for example LISTEN is -2001 and PORT_USED is -2006.
	 */
	public final static int COMM_ERROR_ACCEPT = -2002;
	public final static int COMM_ERROR_CONNECT = -2003;
	public final static int COMM_ERROR_LISTEN = -2001;
	public final static int COMM_ERROR_PORT_USED = -2006;
	public final static int COMM_ERROR_RECV = -2004;
	public final static int COMM_ERROR_SEND = -2005;

	/** IO错误码： */
	public final static int IO_ERROR = -3000;
	/**
	 * The IO group uses -3000 to -3006. FILE_NOT_EXIST takes -3001 and CLOSE takes the last value,
	 * -3006.
	 */
	public final static int IO_ERROR_CLOSE = -3006;
	public final static int IO_ERROR_CREATE = -3002;
	public final static int IO_ERROR_FILE_NOT_EXIST = -3001;
	public final static int IO_ERROR_OPEN = -3003;
	public final static int IO_ERROR_READ = -3005;
	public final static int IO_ERROR_WRITE = -3004;

	/** Http错误码： */
	public final static int HTTP_ERROR = -4000;
	/**
	 * At -1, this is the only code between -100 and 0, so it sits outside the -4000 range its
	 * group heading suggests.
	 */
	public final static int HTTP_ERROR_NO_NETWORK = -1;
	/**
	 * The remaining HTTP codes run from -4001 to -4009 under the base value -4000.
	 */
	public final static int HTTP_ERROR_INVALID_PARAM = -4002;
	public final static int HTTP_ERROR_INVALID_REQUEST = -4001;
	public final static int HTTP_ERROR_INVALID_SIGN = -4003;
	public final static int HTTP_ERROR_PARSE_JSON = -4005;
	public final static int HTTP_ERROR_POST_FAILURE = -4004;
	public final static int HTTP_ERROR_REQUEST_INTERCEPTOR = -4006;
	public final static int HTTP_ERROR_UNSURPORT_PROTO_VER = -4007;
	public final static int HTTP_ERROR_URL_ENCODE_ERROR = -4008;
	public final static int HTTP_ERROR_WRITE_JSON = -4009;

	/**
	 * The two upload codes belong to the HTTP block but use their own -5000 range.
	 */
	public final static int HTTP_ERROR_UPLOAD_FILE_EMPTY = -5000;
	public final static int HTTP_ERROR_UPLOAD_FILE_FAILURE = -5001;

	/** BIZ_1000业务逻辑通用错误码 */
	public final static int BIZ_ERROR_INVALID_PARAM = -10001;
	/**
	 * The group headings give ranges as positive numbers such as BIZ_11000, but every business
	 * value is negative. This general business group starts at -10001 and has no -10000 base
	 * value.
	 */
	public final static int BIZ_ERROR_TYPE_NOT_SUPPORT = -10002;
	public final static int BIZ_ERROR_CHECKCODE = -10003;
	public final static int BIZ_ERROR_SEND_CHECKCODE = -10004;
	public final static int BIZ_ERROR_TOKEN_INVALID = -10005;
	/** BIZ_11000 用户注册 */
	public final static int BIZ_ERROR_REGISTER = -11000;
	/**
	 * These are declared out of numeric order: NOT_EXIST is -11002 and PWD_WRONG is -11001.
	 */
	public final static int BIZ_ERROR_MANUID_NOT_EXIST = -11002;
	public final static int BIZ_ERROR_MANUID_PWD_WRONG = -11001;
	public final static int BIZ_ERROR_USERID_ISEMPTY = -11003;
	/** BIZ_12000 用户相关 */
	public final static int BIZ_ERROR_USER = -12000;
	public final static int BIZ_ERROR_USER_EXIST = -12001;
	public final static int BIZ_ERROR_USER_NOT_EXIST = -12002;
	public final static int BIZ_ERROR_USER_PWD_WRONG = -12003;
	public final static int BIZ_ERROR_RESET_PWD_WRONG = -12004;
	public final static int BIZ_ERROR_RSA_DECODE = -12005;
	public final static int BIZ_ERROR_RSA_ENCODE = -12006;
	public final static int BIZ_ERROR_MD5_ENCODE = -12007;
	/** BIZ_13000 设备相关 */
	public final static int BIZ_ERROR_DEVICE_IS_BOUND = -13000;
	/**
	 * Device codes start at the base value itself: IS_BOUND uses -13000 rather than a separate
	 * general device error.
	 */
	public final static int BIZ_ERROR_USER_BIND_DEVICE_NOT_EXISTS = -13001;
	public final static int BIZ_ERROR_THIS_TYPE_DEVICE_IS_BOUND_BY_USER = -13002;
	/** BIZ_14000 OAUTH相关 */
	public final static int BIZ_ERROR_OAUTH_VALID_FAILD = -14000;
	/**
	 * OAuth codes likewise start at -14000, with VALID_FAILD taking the base value.
	 */
	public final static int BIZ_ERROR_USER_OAUTH_ACCOUNT_NOT_EXSIT = -14001;
	public final static int BIZ_ERROR_OAUTH_ACCESS_TOKEN_EXPIRED = -14002;
	/** BIZ_20000 健康方案相关 */
	public final static int BIZ_ERROR_SS = -20000;
	public final static int BIZ_ERROR_SS_EXIST = -20001;
	public final static int BIZ_ERROR_SS_NOT_EXIST = -20002;
	/** BIZ_20100 心电相关 */
	public final static int BIZ_ERROR_ECG_DATA = -20100;
	/**
	 * The ECG group extends to -20106, the longest run among the -20000 health-data groups. Each
	 * of those groups is spaced 100 apart.
	 */
	public final static int BIZ_ERROR_ECG_DATA_EXIST = -20101;
	public final static int BIZ_ERROR_ECG_DATA_NOT_EXIST = -20102;
	public final static int BIZ_ERROR_ECG_DATA_CHECK_NOT_EXIST = -20103;
	public final static int BIZ_ERROR_ECG_DATA_PROCESSING_NO_MORE = -20104;
	public final static int BIZ_ERROR_ECG_DATA_ID_NOT_NULL = -20105;
	public final static int BIZ_ERROR_ECG_DATA_ID_LIST_NOT_NULL = -20106;
	/** BIZ-20200 患病记录相关 */
	public final static int BIZ_ERROR_DISES_DATA = -20200;
	public final static int BIZ_ERROR_DISES_DATA_EXIST = -20201;
	public final static int BIZ_ERROR_DISES_DATA_NOT_EXIST = -20202;
	/** BIZ-20300 胆固醇相关 */
	public final static int BIZ_ERROR_CHOLESTERIN_DATA = -20300;
	public final static int BIZ_ERROR_CHOLESTERIN_DATA_EXIST = -20301;
	public final static int BIZ_ERROR_CHOLESTERIN_DATA_NOT_EXIST = -20302;
	/** BIZ-20400 运动消耗记录相关 */
	public final static int BIZ_ERROR_SPORT_DATA = -20400;
	public final static int BIZ_ERROR_SPORT_DATA_EXIST = -20401;
	public final static int BIZ_ERROR_SPORT_DATA_NOT_EXIST = -20402;
	/** BIZ-20500 体重记录相关 */
	public final static int BIZ_ERROR_WEIGHT_DATA = -20500;
	public final static int BIZ_ERROR_WEIGHT_DATA_EXIST = -20501;
	public final static int BIZ_ERROR_WEIGHT_DATA_NOT_EXIST = -20502;
	/** BIZ-20600 习惯(阶段性疾病)记录相关 */
	public final static int BIZ_ERROR_HABIT_DATA = -20600;
	public final static int BIZ_ERROR_HABIT_DATA_EXIST = -20601;
	public final static int BIZ_ERROR_HABIT_DATA_NOT_EXIST = -20602;
	/** BIZ-20700 用户提醒规则相关 */
	public final static int BIZ_ERROR_ALERT_RULE_NOT_EXIST = -20700;
	/** BIZ-30000 医生用户信息相关 */
	public final static int BIZ_ERROR_DOCTOR = -30000;
	public final static int BIZ_ERROR_DOCTOR_INFO_EXIST = -30001;
	public final static int BIZ_ERROR_DOCTOR_INFO_NOT_EXIST = -30002;
	/** BIZ-40000 顾问用户信息相关 */
	public final static int BIZ_ERROR_COUNSELOR = -40000;
	public final static int BIZ_ERROR_COUNSELOR_INFO_EXIST = -40001;
	public final static int BIZ_ERROR_COUNSELOR_INFO_NOT_EXIST = -40002;
	/**
	 * These two open a sub-range at -40100 inside the counselor group, separate from the -40000 to
	 * -40002 run.
	 */
	public final static int BIZ_ERROR_COUNSELOR_ACC_NOT_EXIST = -40100;
	public final static int BIZ_ERROR_COUNSELOR_SSNAME_NOT_EXIST = -40101;
	/** BIZ-50001 医生用户的患者签约相关 */
	public final static int BIZ_ERROR_DOCTOR_PATIENT_SIGNED_EXIST = -50001;
	/**
	 * This group starts at -50001, so there is no -50000 base value for it.
	 */
	public final static int BIZ_ERROR_DOCTOR_PATIENT_SIGNED_NOT_EXIST = -50002;
	public final static int BIZ_ERROR_DOCTOR_PATIENT_SIGNED_WRONG_STATUS = -50003;
	public final static int BIZ_ERROR_DOCTOR_PATIENT_ISNOT_SIGNED = -50004;
	/** BIZ-50100 医患对话相关 */
	public final static int BIZ_ERROR_DOCTOR_DIAGNOSIS_DIALOG_NOT_EXIST = -50101;
	/**
	 * Here NOT_EXIST (-50101) is below EXIST (-50102), the reverse of the other groups, where
	 * EXIST has the smaller number.
	 */
	public final static int BIZ_ERROR_DOCTOR_DIAGNOSIS_DIALOG_EXIST = -50102;
	public final static int BIZ_ERROR_DOCTOR_DIAGNOSIS_MSG_NOT_MATCH = -50103;
	public final static int BIZ_ERROR_DOCTOR_DIAGNOSIS_MSG_EXIST = -50104;
	/** 成功 */
	public final static int ZX_SUCCESS = 0;

	/**
	 * This table maps int keys to int resource IDs without boxing. Its get method returns 0 for an
	 * absent key, and msgOfCode relies on that because generated resource IDs are never 0. It
	 * starts empty and is filled only by initStrResId.
	 */
	private static SparseIntArray sparseArray = new SparseIntArray();

	/**
	 * Must run before any call to msgOfCode that should return text. Calling it again replaces the
	 * stored Context and re-puts the same pairs, so the table keeps the same size and contents.
	 */
	public static void initHttpCode(Context context) {
		// The Context is stored before the table is filled. Both are needed before msgOfCode can
		// return any non-empty text.
		mContext = context;
		initStrResId();
	}

	/**
	 * Puts one pair per code, mapping code to string resource. A code missing here makes msgOfCode
	 * return "" for it. Two constants sharing a value would let the later put overwrite the
	 * earlier one.
	 */
	private static void initStrResId() {
		// Negative keys are valid. SparseIntArray keeps its keys sorted and finds them by binary
		// search, so the order of these puts does not affect lookups.
		sparseArray.put(COMMON_ERROR, R.string.common_error);
		sparseArray.put(COMMON_ERROR_EXCEPTION, R.string.common_error_exception);
		sparseArray.put(COMMON_ERROR_UNKNOWN, R.string.common_error_unknown);
		sparseArray.put(COMMON_ERROR_INVALID_PARAM, R.string.common_error_invalid_param);
		sparseArray.put(COMMON_ERROR_NULL_POINTER, R.string.common_error_null_pointer);
		sparseArray.put(COMMON_ERROR_ALLOC_FAILED, R.string.common_error_alloc_failed);
		sparseArray.put(COMMON_ERROR_CONVERT_PARAM, R.string.common_error_convert_param);

		// Each group base value, such as -1000, gets its own message separate from its refined
		// codes.
		sparseArray.put(DB_ERROR, R.string.db_error);
		sparseArray.put(DB_ERROR_CONNECT, R.string.db_error_connect);
		sparseArray.put(DB_ERROR_INSERT, R.string.db_error_insert);
		sparseArray.put(DB_ERROR_UPDATE, R.string.db_error_update);
		sparseArray.put(DB_ERROR_DELETE, R.string.db_error_delete);
		sparseArray.put(DB_ERROR_QUERY, R.string.db_error_query);

		sparseArray.put(COMM_ERROR, R.string.comm_error);
		sparseArray.put(COMM_ERROR_LISTEN, R.string.comm_error_listen);
		sparseArray.put(COMM_ERROR_ACCEPT, R.string.comm_error_accept);
		sparseArray.put(COMM_ERROR_CONNECT, R.string.comm_error_connect);
		sparseArray.put(COMM_ERROR_RECV, R.string.comm_error_recv);
		sparseArray.put(COMM_ERROR_SEND, R.string.comm_error_send);
		sparseArray.put(COMM_ERROR_PORT_USED, R.string.comm_error_port_used);

		sparseArray.put(IO_ERROR, R.string.io_error);
		sparseArray.put(IO_ERROR_FILE_NOT_EXIST, R.string.io_error_file_not_exist);
		sparseArray.put(IO_ERROR_CREATE, R.string.io_error_create);
		sparseArray.put(IO_ERROR_OPEN, R.string.io_error_open);
		sparseArray.put(IO_ERROR_WRITE, R.string.io_error_write);
		sparseArray.put(IO_ERROR_READ, R.string.io_error_read);
		sparseArray.put(IO_ERROR_CLOSE, R.string.io_error_close);

		sparseArray.put(HTTP_ERROR, R.string.http_error);
		sparseArray.put(HTTP_ERROR_INVALID_REQUEST, R.string.http_error_invalid_request);
		sparseArray.put(HTTP_ERROR_INVALID_PARAM, R.string.http_error_invalid_param);
		sparseArray.put(HTTP_ERROR_INVALID_SIGN, R.string.http_error_invalid_sign);
		sparseArray.put(HTTP_ERROR_POST_FAILURE, R.string.http_error_post_failure);
		sparseArray.put(HTTP_ERROR_PARSE_JSON, R.string.http_error_parse_json);
		sparseArray.put(HTTP_ERROR_REQUEST_INTERCEPTOR, R.string.http_error_request_interceptor);
		sparseArray.put(HTTP_ERROR_UNSURPORT_PROTO_VER, R.string.http_error_unsurport_proto_ver);
		sparseArray.put(HTTP_ERROR_URL_ENCODE_ERROR, R.string.http_error_url_encode_error);
		sparseArray.put(HTTP_ERROR_WRITE_JSON, R.string.http_error_write_json);
		sparseArray.put(HTTP_ERROR_UPLOAD_FILE_EMPTY, R.string.http_error_upload_file_empty);
		sparseArray.put(HTTP_ERROR_UPLOAD_FILE_FAILURE, R.string.http_error_upload_file_failure);

		// Business entries follow the group order of the constants above, one block per range.
		sparseArray.put(BIZ_ERROR_INVALID_PARAM, R.string.biz_error_invalid_param);
		sparseArray.put(BIZ_ERROR_TYPE_NOT_SUPPORT, R.string.biz_error_type_not_support);
		sparseArray.put(BIZ_ERROR_CHECKCODE, R.string.biz_error_checkcode);
		sparseArray.put(BIZ_ERROR_SEND_CHECKCODE, R.string.biz_error_send_checkcode);
		sparseArray.put(BIZ_ERROR_TOKEN_INVALID, R.string.biz_error_token_invalid);
		
		sparseArray.put(BIZ_ERROR_REGISTER, R.string.biz_error_register);
		sparseArray.put(BIZ_ERROR_MANUID_PWD_WRONG, R.string.biz_error_manuid_pwd_wrong);
		sparseArray.put(BIZ_ERROR_MANUID_NOT_EXIST, R.string.biz_error_manuid_not_exist);
		sparseArray.put(BIZ_ERROR_USERID_ISEMPTY, R.string.biz_error_userid_isempty);

		sparseArray.put(BIZ_ERROR_USER, R.string.biz_error_user);
		sparseArray.put(BIZ_ERROR_USER_EXIST, R.string.biz_error_user_exist);
		sparseArray.put(BIZ_ERROR_USER_NOT_EXIST, R.string.biz_error_user_not_exist);
		sparseArray.put(BIZ_ERROR_USER_PWD_WRONG, R.string.biz_error_user_pwd_wrong);
		sparseArray.put(BIZ_ERROR_RESET_PWD_WRONG, R.string.biz_error_reset_pwd_wrong);
		sparseArray.put(BIZ_ERROR_RSA_DECODE, R.string.biz_error_rsa_decode);
		sparseArray.put(BIZ_ERROR_RSA_ENCODE, R.string.biz_error_rsa_encode);
		sparseArray.put(BIZ_ERROR_MD5_ENCODE, R.string.biz_error_md5_encode);
		
		sparseArray.put(BIZ_ERROR_DEVICE_IS_BOUND, R.string.biz_error_device_is_bound);
		sparseArray.put(BIZ_ERROR_USER_BIND_DEVICE_NOT_EXISTS, R.string.biz_error_user_bind_device_not_exists);
		sparseArray.put(BIZ_ERROR_THIS_TYPE_DEVICE_IS_BOUND_BY_USER, R.string.biz_error_this_type_device_is_bound_by_user);

		sparseArray.put(BIZ_ERROR_OAUTH_VALID_FAILD, R.string.biz_error_oauth_valid_faild);
		sparseArray.put(BIZ_ERROR_USER_OAUTH_ACCOUNT_NOT_EXSIT, R.string.biz_error_user_oauth_account_not_exsit);
		sparseArray.put(BIZ_ERROR_OAUTH_ACCESS_TOKEN_EXPIRED, R.string.biz_error_oauth_access_token_expired);
		
		sparseArray.put(BIZ_ERROR_SS, R.string.biz_error_ss);
		sparseArray.put(BIZ_ERROR_SS_EXIST, R.string.biz_error_ss_exist);
		sparseArray.put(BIZ_ERROR_SS_NOT_EXIST, R.string.biz_error_ss_not_exist);

		sparseArray.put(BIZ_ERROR_ECG_DATA, R.string.biz_error_ecg_data);
		sparseArray.put(BIZ_ERROR_ECG_DATA_EXIST, R.string.biz_error_ecg_data_exist);
		sparseArray.put(BIZ_ERROR_ECG_DATA_NOT_EXIST, R.string.biz_error_ecg_data_not_exist);
		sparseArray.put(BIZ_ERROR_ECG_DATA_CHECK_NOT_EXIST, R.string.biz_error_ecg_data_check_not_exist);
		sparseArray.put(BIZ_ERROR_ECG_DATA_PROCESSING_NO_MORE, R.string.biz_error_ecg_data_processing_no_more);
		sparseArray.put(BIZ_ERROR_ECG_DATA_ID_NOT_NULL, R.string.biz_error_ecg_data_id_not_null);
		sparseArray.put(BIZ_ERROR_ECG_DATA_ID_LIST_NOT_NULL, R.string.biz_error_ecg_data_id_list_not_null);

		sparseArray.put(BIZ_ERROR_DISES_DATA, R.string.biz_error_dises_data);
		sparseArray.put(BIZ_ERROR_DISES_DATA_EXIST, R.string.biz_error_dises_data_exist);
		sparseArray.put(BIZ_ERROR_DISES_DATA_NOT_EXIST, R.string.biz_error_dises_data_not_exist);
		
		sparseArray.put(BIZ_ERROR_CHOLESTERIN_DATA, R.string.biz_error_cholesterin_data);
		sparseArray.put(BIZ_ERROR_CHOLESTERIN_DATA_EXIST, R.string.biz_error_cholesterin_data_exist);
		sparseArray.put(BIZ_ERROR_CHOLESTERIN_DATA_NOT_EXIST, R.string.biz_error_cholesterin_data_not_exist);

		sparseArray.put(BIZ_ERROR_SPORT_DATA, R.string.biz_error_sport_data);
		sparseArray.put(BIZ_ERROR_SPORT_DATA_EXIST, R.string.biz_error_sport_data_exist);
		sparseArray.put(BIZ_ERROR_SPORT_DATA_NOT_EXIST,  R.string.biz_error_sport_data_not_exist);
		
		sparseArray.put(BIZ_ERROR_WEIGHT_DATA, R.string.biz_error_weight_data);
		sparseArray.put(BIZ_ERROR_WEIGHT_DATA_EXIST, R.string.biz_error_weight_data_exist);
		sparseArray.put(BIZ_ERROR_WEIGHT_DATA_NOT_EXIST, R.string.biz_error_weight_data_not_exist);
				
		sparseArray.put(BIZ_ERROR_HABIT_DATA, R.string.biz_error_habit_data);
		sparseArray.put(BIZ_ERROR_HABIT_DATA_EXIST, R.string.biz_error_habit_data_exist);
		sparseArray.put(BIZ_ERROR_HABIT_DATA_NOT_EXIST, R.string.biz_error_habit_data_not_exist);
		sparseArray.put(BIZ_ERROR_ALERT_RULE_NOT_EXIST, R.string.biz_error_alert_rule_not_exist);

		sparseArray.put(BIZ_ERROR_DOCTOR, R.string.biz_error_doctor);
		sparseArray.put(BIZ_ERROR_DOCTOR_INFO_EXIST, R.string.biz_error_doctor_info_exist);
		sparseArray.put(BIZ_ERROR_DOCTOR_INFO_NOT_EXIST, R.string.biz_error_doctor_info_not_exist);

		sparseArray.put(BIZ_ERROR_COUNSELOR, R.string.biz_error_counselor);
		sparseArray.put(BIZ_ERROR_COUNSELOR_INFO_EXIST, R.string.biz_error_counselor_info_exist);
		sparseArray.put(BIZ_ERROR_COUNSELOR_INFO_NOT_EXIST, R.string.biz_error_counselor_info_not_exist);
		sparseArray.put(BIZ_ERROR_COUNSELOR_ACC_NOT_EXIST, R.string.biz_error_counselor_acc_not_exist);
		sparseArray.put(BIZ_ERROR_COUNSELOR_SSNAME_NOT_EXIST, R.string.biz_error_counselor_ssname_not_exist);
		
		sparseArray.put(BIZ_ERROR_DOCTOR_PATIENT_SIGNED_EXIST, R.string.biz_error_doctor_patient_signed_exist);
		sparseArray.put(BIZ_ERROR_DOCTOR_PATIENT_SIGNED_NOT_EXIST, R.string.biz_error_doctor_patient_signed_not_exist);
		sparseArray.put(BIZ_ERROR_DOCTOR_PATIENT_SIGNED_WRONG_STATUS, R.string.biz_error_doctor_patient_signed_wrong_status);
		sparseArray.put(BIZ_ERROR_DOCTOR_PATIENT_ISNOT_SIGNED, R.string.biz_error_doctor_patient_isnot_signed);

		sparseArray.put(BIZ_ERROR_DOCTOR_DIAGNOSIS_DIALOG_NOT_EXIST, R.string.biz_error_doctor_diagnosis_dialog_not_exist);
		sparseArray.put(BIZ_ERROR_DOCTOR_DIAGNOSIS_DIALOG_EXIST, R.string.biz_error_doctor_diagnosis_dialog_exist);
		sparseArray.put(BIZ_ERROR_DOCTOR_DIAGNOSIS_MSG_NOT_MATCH, R.string.biz_error_doctor_diagnosis_msg_not_match);
		sparseArray.put(BIZ_ERROR_DOCTOR_DIAGNOSIS_MSG_EXIST, R.string.biz_error_doctor_diagnosis_msg_exist);

		
		// The no-network code (-1) is registered here, outside the HTTP block, so a lookup for -1
		// finds http_error_no_network.
		sparseArray.put(HTTP_ERROR_NO_NETWORK, R.string.http_error_no_network);
		// Key 0 is an ordinary key, so once initialized, msgOfCode(0) returns the success text. It
		// does not fall into the empty-string path.
		sparseArray.put(ZX_SUCCESS, R.string.zx_success);
	}

	/**
	 * Returns a message for a code in three steps. For example, with a stored Context,
	 * msgOfCode(-12003) gets R.string.biz_error_user_pwd_wrong from the table and returns that
	 * string. msgOfCode(-99) gets 0 and returns "". Without a stored Context, every code returns
	 * "".
	 */
	public static String msgOfCode(int code) {

		if (null != mContext) {
			// A code never put in the table yields the default 0 rather than an exception.
			int get = sparseArray.get(code);
			// 未登记的错误码没有对应的字符串资源
			if (get == 0) {
				// Returning "" rather than null lets callers show or concatenate the result
				// directly. Callers cannot tell an unregistered code from an uninitialized class.
				return "";
			}
			// Resolves through the stored Context on each call, so the text follows that Context's
			// current resource configuration.
			return mContext.getResources().getString(get);
		}
		// Reached only when initHttpCode has not run yet. The result is the same empty string as
		// for an unknown code.
		return "";
	}

}
