/*
 * Holds the upgrade module's int codes in nested interfaces, each a separate namespace: timings,
 * message codes, command bytes, state-machine states, finish codes, status codes and Bluetooth
 * error codes. Interface fields are implicitly public static final, so every value is a
 * compile-time constant read as, for example, FWUpgradeConstant.TIME.CONNECT_PERIOD. Values are
 * distinct within each group but not across groups: STATE_OFF and STATUS_UNKNOWN are both 255.
 */
package utils;

public interface FWUpgradeConstant {

	interface TIME {
		public final static int STEP_TIME_OUT = 500;
		public final static int STEP_TIME_DELAY = 200;
		public final static int OPEN_BLE_TO_UPGRADE_PERIOD = 2000;
		public final static int UPGRADE_FAILD_AGAIN_COUNT = 3;
		public final static int UPGRADE_FAILD_AGAIN_PERIOD = 3000;
		public final static int UPGRADE_CANCELING_PERIOD = 1000;
		/** 连接设备时间 */
		public final static int CONNECT_PERIOD = 10000;
		/** 直接连接模式,连接设备时间 */
		public final static int CONNECT_MODE_MAC_PERIOD = 8000;
		/** 扫描连接模式，扫描时间 */
		public final static int CONNECT_MODE_SCAN_PERIOD = 12000;
	}
	
	/**
	 * The codes run from 1001 to 1011, with 1005 unused, and are all distinct, so any one of them
	 * can be told apart from the rest when compared.
	 */
	interface MESSAGE {
		public final static int MESSAGE_PREPAREDOWNLOAD = 1001;
		public final static int MESSAGE_REDAYDOWNLOAD = 1002;
		public final static int MESSAGE_ABORT = 1003;
		public static final int MESSAGE_STEP_TIMEOUT = 1004;
		public final static int MSG_CONNECT_MODE_MAC_TIMEOUT = 1006;
		public final static int MSG_CONNECT_MODE_SCAN_TIMEOUT = 1007;
		public final static int MSG_CONNECT_TIMEOUT = 1008;
		public final static int OPEN_BLE_TO_UPGRADE = 1009;
		public final static int UPGRADE_FAILD_AGAIN = 1010;
		public final static int UPGRADE_CANCELING = 1011;
	}

	interface COMMAND {
		/**
		 * Values are 0x01 to 0x03 and 0x07; no constant in this group uses 0x04 to 0x06.
		 */
		public final static int COMMAND_PREPAREDOWNLOAD = 0x01;
		public final static int COMMAND_READYFORDOWNLOAD = 0x02;
		public final static int COMMAND_VERIFICATION = 0x03;
		public final static int COMMAND_ABORT = 0x07;
	}

	interface STATE_MACHINE {
		public final static int STATE_OFF = 255;
		public final static int STATE_CANCLE = 1;
		public final static int STATE_CONNECTED = 2001;
		public final static int STATE_SERVICEDISCOVERED = 2002;
		public final static int STATE_GETSERVICEDANDCHARACTERISTIC = 2003;
		public final static int STATE_ENABLENOTIFICATION = 2004;
		public final static int STATE_PREPAREDOWNLOAD = 2011;
		public final static int STATE_READYFOWDOWNLOAD = 2012;
		public final static int STATE_DATATRANSFER = 2013;
		public final static int STATE_VERIFICATION = 2014;

		public final static int STATE_DISCONNECTED = 2100;

	}

	/**
	 * 升级完成代码
	 *
	 */
	interface FINISHCODE {
		/**
		 * 成功：升级完成
		 */
		public final static int SucceedCode_COMPLETE = 5;
		/**
		 * 失败：不能成功升级
		 */
		public final static int notSucceedCode_FAILD = 3;
		/**
		 * 失败：升级不存在
		 */
		public final static int notSucceedCode_NOUPGRADEFILE = 4;
		/**
		 * 失败：升级取消
		 */
		public final static int notSucceedCode_CANCLE = 2;
		/**
		 * 失败：没有发现配对过的设备
		 */
		public final static int notSucceedCode_NOT_FOUND_BOND_DEVICE = 1;
		/**
		 * 失败：扫描超时(BLUE打开)
		 */
		public final static int notSucceedCode_SCAN_TIMEOUT = 6;
		
		public final static int notSucceedCode_ALREADY_NEW = 7;
		
		public final static int notSucceedCode_ERROR_CONNECT_STATUS = 8;
	}

	/**
	 * STATUS_OK is 0, the others fall between 241 and 244, and STATUS_UNKNOWN is 0xFF, which is
	 * 255.
	 */
	interface STATUS {
		public final static int STATUS_OK = 0;
		public final static int STATUS_CANCLE_ALREADYNEW = 243;
		public final static int STATUS_CANCLE = 244;
		public final static int STATUS_ERROR = 241;
		public final static int STATUS_ERROR_IOEXCEPTION = 242;
		public final static int STATUS_UNKNOWN = 0xFF;
	}

	/**
	 * BLEScanOperationImp.bluetoothError chooses its dialog message from these two values; any
	 * other code leaves the dialog with only a title.
	 */
	interface BLE_ERRORCODE{
		// 需要重启蓝牙
		public final static int BLE_ERRORCODE_NEEDRESTARTBLUETOOTH = 2;
		// 重新
		public final static int BLE_ERRORCODE_REPRIEVE= 1;
	}


}
