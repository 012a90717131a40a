/*
 * Defines the fixed values of a two-byte command protocol: request codes, response codes, one-byte
 * data entries, a send-order number per operation, header bytes, a version byte, result values,
 * user codes and error codes. Each command code appears twice: as a two-byte array and as the same
 * bytes written as four hex digits, high byte first. Code that compares raw bytes and code that
 * compares hex text can therefore match the same command. All fields are implicitly public static
 * final.
 */
package com.vellemex.ecgapplication.app;

public interface MaiboboCommand {
	//如有变化要首先修改Data数据项，Data数据项仅代表长度（字节数和格式）
	public  interface Flag{
		/**
		 * The first byte is shared within a group and the second byte selects the command in it.
		 * 0x01 covers the four control commands, 0x03 covers setting date and time, and 0x04
		 * covers the four queries.
		 */
		public final byte[] CONNECT = {0x01,0x01};			
		public final byte[] START_DETECT = {0x01,0x02};	
		public final byte[] STOP_DETECT = {0x01,0x03};
		public final byte[] SHUT_DOWN = {0x01,0x04}; 
		public final byte[] SETTINGS_DATE_TIME = {0x03,0x02};
		public final byte[] QUERRY_FLAG_STATUS = {0x04,0x01};
		public final byte[] QUERRY_DATE_TIME =   {0x04,0x02};
		public final byte[] QUERRY_DEV_INFO = {0x04,0x03};		
		public final byte[] QUERRY_BATTERY = {0x04,0x04};
		
		
		
		/**
		 * Each string is the hex text of the array with the same name, for example {0x04,0x03}
		 * becomes "0403". Changing one without the other breaks matching between the byte and text
		 * paths.
		 */
		public static final String CONNECT_STR = "0101";
		public static final String START_DETECT_STR = "0102";
		public static final String STOP_DETECT_STR = "0103";
		public  static final String SHUT_DOWN_STR = "0104";
		public static final String SETTINGS_DATE_TIME_STR = "0302";
		public static final String QUERRY_FLAG_STATUS_STR = "0401";
		public static final String QUERRY_DATE_TIME_STR = "0402";
		public static final String QUERRY_DEV_INFO_STR = "0403";
		public static  final String QUERRY_BATTERY_STR = "0404";
	}
	/**
	 * 返回上来的数据的整型值
	 *
	 */
	public static interface ResponseFlag{
		/**
		 * The request codes are repeated here with the same two bytes, so a reply can be paired
		 * with its request by comparing equal codes.
		 */
		public static final byte[] CONNECT = {0x01,0x01};			
		public static final byte[] START_DETECT = {0x01,0x02};	
		public static final byte[] STOP_DETECT = {0x01,0x03};
		public static final byte[] SHUT_DOWN = {0x01,0x04}; 
		/**
		 * These three codes, 0x0105 to 0x0107, appear only on the response side. They have no
		 * entry in Flag or Operation.
		 */
		public static final byte[] SEND_DETECT_DATA ={0x01,0x05};
		public static final byte[] SEND_DETECT_RESULT ={0x01,0x06};
		public static final byte[] SEND_ERROR_INFO ={0x01,0x07};
		public static final byte[] SETTINGS_DATE_TIME = {0x03,0x02};
		public static final byte[] QUERRY_FLAG_STATUS = {0x04,0x01};
		public static final byte[] QUERRY_DATE_TIME =   {0x04,0x02};
		public static final byte[] QUERRY_DEV_INFO = {0x04,0x03};		
		public static final byte[] QUERRY_BATTERY = {0x04,0x04};
		
		
		
		
		public static final String CONNECT_STR = "0101";
		public static final String START_DETECT_STR = "0102";
		public static final String STOP_DETECT_STR = "0103";
		public static final String SHUT_DOWN_STR = "0104";
		public static final String SEND_DETECT_DATA_STR ="0105";
		public static final String SEND_DETECT_RESULT_STR = "0106";
		public static final String SEND_ERROR_INFO_STR = "0107";
		public static final String SETTINGS_DATE_TIME_STR = "0302";
		public static final String QUERRY_FLAG_STATUS_STR = "0401";
		public static final String QUERRY_DATE_TIME_STR = "0402";
		public static final String QUERRY_DEV_INFO_STR = "0403";
		public static  final String QUERRY_BATTERY_STR = "0404";
	}
	
	public static interface Data{
		/**
		 * Every entry is a single byte of value 0x00. Only CONNECT has a hex-text twin,
		 * CONNECT_STR.
		 */
		public final byte[] CONNECT ={0x00};
		public final byte[] START_DETECT={0x00};
		public final byte[] STOP_DETECT ={0x00};			
		public final byte[] SHUT_DOWN ={0x00};
		public final byte[] SETTINGS_DATE_TIME={0x00};
		public final byte[] QUERRY_FLAG_STATUS = {0x00};	
		public final byte[] QUERRY_DATE_TIME = {0x00};
		public final byte[] QUERRY_DEV_INFO = {0x00};
		public final byte[] QUERRY_BATTERY ={0x00};
		
		public static final String CONNECT_STR ="00";
		
	}
	
	public static interface Operation{//此处代表发送数据的顺序
		/**
		 * The numbers 1 to 9 follow the same order as the declarations in Flag, so each operation
		 * lines up with the Flag entry of the same name.
		 */
		public static final int CONNECT = 1;
		public static final int START_DETECT = 2;
		public static final int STOP_DETECT= 3;
		public static final int SHUT_DOWN = 4;
		public static final int SETTINGS_DATE_TIME = 5;
		public static final int QUERRY_FLAG_STATUS = 6;
		public static final int QUERRY_DATE_TIME = 7;
		public static final int QUERRY_DEV_INFO = 8;
		public static final int QUERRY_BATTERY = 9;
		
		
	}
	
	public static interface GuideCode{
		/**
		 * These are ints, not bytes, because 0xcc, 0xaa and 0x80 exceed the signed byte range. For
		 * example, (byte)0xcc is -52, so a received byte b must be compared as (b & 0xff) == 0xcc.
		 * Request and response headers differ only in their first value.
		 */
		public static final int REQUEST_GUIDE_CODE1 = 0xcc;
		public static final int REQUEST_GUIDE_CODE2 = 0x80;
		public static final int RESPONSE_GUIDE_CODE1 = 0xaa;	
		public static final int RESPONSE_GUIDE_CODE2 = 0x80;
		
		
	}
	
	public static interface VER_CODE{
		public static final int VERSIONT_CODE = 0x02;
	}
	public static interface ResponseData{

		/**
		 * Success is 0 and failure is 1. CONNECT_OK "00" and CONNECT_FAILD "01" are the same two
		 * values written as two hex digits.
		 */
		public static final int FAILD = 1;
		public static final int SUCCESS = 0;
		
		public static final String CONNECT_OK ="00";
		public static final String CONNECT_FAILD ="01";
	
		
		public static  interface UserCode{
			public static final int USER_A = 0x01;
			public static final int USER_B = 0x02;
		}
		
		public static interface ErrorCode{
			/**
			 * Every value here is hex, so ERROR_10 is 0x10, which is 16 in decimal, not 10. No
			 * codes exist between 0x09 and 0x10.
			 */
			public static final int  ERROR_01 = 0x01;
			public static final int  ERROR_DETECT_ERROR02 = 0x02;
			public static final int  ERROR_03  = 0x03;
			public static final int  ERROR_04  = 0x04;
			public static final int  ERROR_DETECT_ERROR05  = 0x05;
			public static final int  ERROR_DETECT_ERROR06  = 0x06;
			public static final int  ERROR_BATTERY_LOW  = 0x07;
			public static final int  ERROR_08  = 0x08;
			public static final int  ERROR_09  = 0x09;
			public static final int  ERROR_10  = 0x10;
			public static final int  ERROR_11  = 0x11;
			public static final int  ERROR_12  = 0x12;
			
			
			
			
			
			
			
			
		}
	
	}
}
