/*
 * Holds the constants for a Laya meter and the helpers that turn its readings into display text.
 * changeResultData divides a raw reading by a per-measurement divisor and cuts the text to five
 * characters. The getBg, getUa and getChol graders compare a reading with a fixed or
 * profile-dependent range and return the normal, high or low string. Their TextView overloads also
 * color the view green for normal and orange otherwise. Every grader returns the normal text for
 * empty or " / " input, and " / " for text that does not parse.
 */
package com.vellemex.ecgapplication.ui.fragment.laya;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.widget.TextView;

import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.bean.http3.SsProfileBean;

import java.text.DecimalFormat;

public class LayaConstant {

	public static final String LAYA_TYPE 	  = "50000";				//检测仪类型
	public static final String LAYA_NAME 	  = "Laya Technology";		//拉雅Laya 蓝牙名字
	public static final String LAYA_MF_NAME   = "拉雅";					//拉雅Laya 详细名字
	public static final String LAYA_HD_VERSION = "100";
	public static final String LAYA_FW_VERSION = "100";
	public static final String LAYA_MODEL = "LY-302";
	public static final String LAYA_MODEL_1 = "LY-301";

	public static final int CONNECT_SCAN_TIMEOUT = 12000;

	public static final int CONNECT_MODE_MAC  = 0;
	public static final int CONNECT_MODE_SCAN = 1;

	public static final String LAYA_MENUID = "laya";

	public static final int BOND_SCAN_TIMEOUT = 30000;
	public static final int CONNECT_MODE_MAC_PERIOD  = 12000;
	public static final int CONNECT_MODE_SCAN_PERIOD = 18000;


	/**
	 * Each full message ends with \r\n, and the Blood_Sugar, Cholesterol and Uric_Acid forms carry
	 * a second line with a number; the names ending in 1 hold only the bare keyword of the message
	 * just above them.
	 */
	public static final String COMMAND_B  = "TextPaperIN\r\n";//胆固醇检测试纸准备完成，可以滴加血滴
	public static final String COMMAND_C  = "Blood_Sugar\r\n6\r\n";
	public static final String COMMAND_C1  = "Blood_Sugar";//血糖数据
	public static final String COMMAND_D  = "Cholesterol\r\n60\r\n";
	public static final String COMMAND_D1  = "Cholesterol";//胆固醇数据
	public static final String COMMAND_E  = "Uric_Acid\r\n20\r\n";
	public static final String COMMAND_E1  = "Uric_Acid";//尿酸数据
	public static final String COMMAND_F  = "DropLiquid\r\n";//探测到血滴，可以开始测量
	public static final String COMMAND_G  = "TextOver\r\n";//检测完成
	public static final String COMMAND_I  = "TextPaperOut\r\n";//检测试纸已取出，检测中断
	public static final String ERROR1 	  = "ERR1\r\n";		   //测试仪升温时间过长
	public static final String ERROR2 	  = "ERR2\r\n";
	public static final String ERROR3 	  = "ERR3\r\n";
	public static final String ERROR4 	  = "ERR4\r\n";


	/**
	 * Both UUIDs come from uuidWithInt, so the service is 0000ffe0-0000-1000-8000-00805f9b34fb and
	 * the characteristic differs only in ffe4.
	 */
	public static final String LayaServerUUID 	=  uuidWithInt(0xffe0);

	public static final String LayaChrUUID 	=  uuidWithInt(0xffe4);

	/**
	 * One shared instance; "#.000" always prints three decimals and may drop a leading zero, e.g.
	 * 3.1 gives "3.100" and 0.5 gives ".500".
	 */
	public static DecimalFormat df = new DecimalFormat("#.000");//保留3位小数的格式

	/**
	 * Puts i as eight lowercase hex digits in front of the Bluetooth base UUID suffix; 0xffe0
	 * gives "0000ffe0-0000-1000-8000-00805f9b34fb".
	 */
	public static String uuidWithInt(int i) {
		return String.format("%08x-0000-1000-8000-00805f9b34fb", i);
	}

	/**
	 * dataType is a string resource id that picks the divisor; any other id keeps divisor 1, so
	 * the reading only passes through double and back, e.g. "7" becomes "7.0". Text that does not
	 * parse gives "".
	 */
	public static String changeResultData(String sData, int dataType){
		String resultString = "";
		double acidCoefficient = 1;
		switch (dataType) {
			case R.string.detectCHOL://胆固醇
				acidCoefficient = 38.67;
				break;
			case R.string.detectBG://血糖
				acidCoefficient = 18;
				break;
			case R.string.detectUA://尿酸
				acidCoefficient = 0.1681;
				break;
			default:
				break;
		}
		double valueDouble = 0;

		try {
			valueDouble = Double.valueOf(sData);
			resultString =  String.valueOf(valueDouble / acidCoefficient);
			// The cut keeps the first five characters with no rounding, and the sign and decimal
			// point count toward them: "120" as cholesterol is 120 / 38.67 = 3.10318..., kept as
			// "3.103", and "100" as blood sugar is 5.5555..., kept as "5.555".
			if (resultString.length() > 5) {
				resultString = resultString.substring(0,5);
			}
		} catch (NumberFormatException e) {
			resultString = "";
		}

		return resultString;
	}

	/**
	 * type 100 grades against 3.9 to 6.1 and any other type against 0 to 11.1, both bounds
	 * counting as normal; with type 100, 6.1 is normal, 6.2 high and 3.8 low, while the other
	 * range reads low only below zero.
	 */
	public static String getBgResultText(String bgStr, int type, TextView v, Context mContext){
		String result = "";
		double value, value1;
		if (type == 100) {//空腹血糖
			value = 6.1;
			value1 = 3.9;
		} else {//随机血糖
			value = 11.1;
			value1 = 0;
		}
		Resources resource = mContext.getResources();
		result = resource.getString(R.string.result_normal);
		// The view turns green before the empty check, so empty input also leaves it green, and
		// unparseable text returns " / " with the view still green.
		v.setTextColor(resource.getColor(R.color.green));
		if (TextUtils.isEmpty(bgStr) || " / ".equals(bgStr)) {
			return result;
		}
		// Text that is not a number returns " / ", as in the other graders.
		double bg;
		try {
			bg = Double.valueOf(bgStr);
		} catch (NumberFormatException e) {
			return " / ";
		}

		if (bg > value) {
			v.setTextColor(mContext.getResources().getColor(R.color.orange));
			result = resource.getString(R.string.result_high);
		} else if (bg < value1) {
			v.setTextColor(resource.getColor(R.color.orange));
			result = resource.getString(R.string.result_low);
		}
		return result;
	}

	/**
	 * This is the same grading as the TextView overload, without coloring; text that is not a
	 * number returns " / ".
	 */
	public static String getBgResultText(String bgStr,int type, Context mContext){
		String result = "";
		double value, value1;
		if (type == 100) {//空腹血糖
			value = 6.1;
			value1 = 3.9;
		} else {//随机血糖
			value = 11.1;
			value1 = 0;
		}
		Resources resource = mContext.getResources();
		result = resource.getString(R.string.result_normal);
		if (TextUtils.isEmpty(bgStr) || " / ".equals(bgStr)) {
			return result;
		}
		double bg;
		try {
			bg = Double.valueOf(bgStr);
		} catch (NumberFormatException e) {
			return " / ";
		}

		if (bg > value) {
			result = resource.getString(R.string.result_high);
		} else if (bg < value1) {
			result = resource.getString(R.string.result_low);
		}
		return result;
	}

	/**
	 * Range is 89 to 357 when the profile gender equals "20000" and 149 to 416 otherwise, bounds
	 * inclusive, so 400 is high in the first case and normal in the second. The profile and its
	 * getSsinfo() result are read before the input is checked, so both must be non-null even for
	 * empty text.
	 */
	public static String  getUaResultText(String uaStr, TextView v, Context mContext, SsProfileBean ssProfileBean){
		float maxValue, minValue;
		Resources resource = mContext.getResources();
		if ("20000".equals(ssProfileBean.getSsinfo().getGender())) {//女
			maxValue = 357;
			minValue = 89;
		} else {
			minValue = 149;
			maxValue = 416;
		}
		String result = resource.getString(R.string.result_normal);
		v.setTextColor(resource.getColor(R.color.green));
		if (TextUtils.isEmpty(uaStr) || " / ".equals(uaStr)) {
			return result;
		}
		double value;
		try {
			value = Double.valueOf(uaStr);
		} catch (NumberFormatException e) {
			return " / ";
		}

		if (value > maxValue) {
			v.setTextColor(resource.getColor(R.color.orange));
			result = resource.getString(R.string.result_high);
		} else if (value < minValue) {
			v.setTextColor(resource.getColor(R.color.orange));
			result = resource.getString(R.string.result_low);
		}
		return result;
	}

	/**
	 * Same ranges and checks as the overload above, with no view to color.
	 */
	public static String  getUaResultText(String uaStr, Context mContext, SsProfileBean ssProfileBean){
		float maxValue, minValue;
		Resources resource = mContext.getResources();
		if ("20000".equals(ssProfileBean.getSsinfo().getGender())) {//女
			maxValue = 357;
			minValue = 89;
		} else {
			minValue = 149;
			maxValue = 416;
		}
		String result = resource.getString(R.string.result_normal);
		if (TextUtils.isEmpty(uaStr) || " / ".equals(uaStr)) {
			return result;
		}
		double value;
		try {
			value = Double.valueOf(uaStr);
		} catch (NumberFormatException e) {
			return " / ";
		}

		if (value > maxValue) {
			result = resource.getString(R.string.result_high);
		} else if (value < minValue) {
			result = resource.getString(R.string.result_low);
		}
		return result;
	}

	/**
	 * Fixed range 2.8 to 5.7 for every profile, bounds inclusive: 5.7 is normal, 5.8 high and 2.7
	 * low.
	 */
	public static String  getCholResultText(String sString,TextView v,Context mContext){
		double value=5.7,value1=2.8;
		Resources resource = mContext.getResources();
		String result = resource.getString(R.string.result_normal);
		v.setTextColor(resource.getColor(R.color.green));
		if (TextUtils.isEmpty(sString) || " / ".equals(sString)) {
			return result;
		}
		double chol;
		try {
			chol = Double.valueOf(sString);
		} catch (NumberFormatException e) {
			return " / ";
		}

		if (chol > value) {
			v.setTextColor(resource.getColor(R.color.orange));
			result = resource.getString(R.string.result_high);
		} else if (chol < value1) {
			v.setTextColor(resource.getColor(R.color.orange));
			result = resource.getString(R.string.result_low);
		}
		return result;
	}

	/**
	 * Same grading as the TextView overload, returning only the text.
	 */
	public static String  getCholResultText(String sString,Context mContext){
		double value=5.7,value1=2.8;
		Resources resource = mContext.getResources();
		String result = resource.getString(R.string.result_normal);
		if (TextUtils.isEmpty(sString) || " / ".equals(sString)) {
			return result;
		}
		double chol;
		try {
			chol = Double.valueOf(sString);
		} catch (NumberFormatException e) {
			return " / ";
		}

		if (chol > value) {
			result = resource.getString(R.string.result_high);
		} else if (chol < value1) {
			result = resource.getString(R.string.result_low);
		}
		return result;
	}
}
