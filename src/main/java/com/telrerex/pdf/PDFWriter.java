/*
 * Java front end for a native PDF report library. The static block loads the library when the
 * class is first used, and every construction runs native init first, including those inside the
 * three factory methods. The factories differ only in the use-type code they send after the
 * language code. Content goes in through the native setters, and the draw methods and savePdf
 * produce output; the Java side enforces no order among these calls.
 */
package com.telrerex.pdf;

public class PDFWriter {

	private native boolean init();

	private native void setLanguage(int type);

	private native void setUseType(int type);

	public void setPDFLanguage(PDFLanguage language) {

		// Only the enum's int code crosses to native code: chinese sends 0 and english sends 1. A
		// null language throws NullPointerException here.
		setLanguage(language.getType());

	}

	/**
	 * Sends use-type code 0. createUSA sends 1 and createClean sends 2, each after the same
	 * language setup.
	 */
	public static PDFWriter createDefault(PDFLanguage language) {
		PDFWriter writer = new PDFWriter();
		writer.setPDFLanguage(language);
		writer.setUseType(PDFUseType.UseTypeDefault.getType());
		return writer;
	}

	public static PDFWriter createUSA(PDFLanguage language) {
		PDFWriter writer = new PDFWriter();
		writer.setPDFLanguage(language);
		writer.setUseType(PDFUseType.UseTypeUSA.getType());
		return writer;
	}

	public static PDFWriter createClean(PDFLanguage language) {
		PDFWriter writer = new PDFWriter();
		writer.setPDFLanguage(language);
		writer.setUseType(PDFUseType.UseTypeClean.getType());
		return writer;
	}

	public PDFWriter() {
		init();
	}

	public native void setSystemFountPath(String path);

	public native void setFilePath(String path);

	public native void setXYPointConfig(int x, int y);

	public native void setIcon(String path);

	public native void drawFirstPage();

	public native void setTitle(String time, String bt);

	public native void drawTitle();

	public native void drawCrub();

	public native void setUserInfo(String name, String sex, String age,
			String deviceSN, String testTime, String testDuration,
			String changkuanUnit);

	public native void setUserInfoEx(String name, String sex, String age,
			String deviceSN, String testTime, String testDuration,
			String timezone, String ptt, String transfer, String sn, String mac, String deviceType);

	public native void setHeart(String a, String b, String c, String d,
			String e, String f);

	/**
	 * The length goes to native code on its own and is never checked against datas.length on the
	 * Java side; the other int-array setters work the same way.
	 */
	public native void setHeartData(int[] datas, int len);

	public native void setECGData(int[] datas, int len);

	public native void setRRIntervalData(int[] datas, int len);

	public native void setResult(String a, String b, String c, String d,
			String e, String f);

	public native void setData(int[] datas, int len);

	public native void setGain(float g);

	public native void setSuggest(String a);

	public native void setCopyright(String copyright);

	public native void savePdf(String path);

	public native void release();

	/**
	 * Each constant pairs a display label with the code passed to setUseType; the shown factories
	 * read only the code.
	 */
	public enum PDFUseType {

		UseTypeDefault("默认", 0), UseTypeUSA("美国版", 1), UseTypeClean("清理版", 2);

		private int type;

		private String name;

		PDFUseType(String name, int type) {
			this.name = name;
			this.type = type;

		}

		public String getName() {
			return name;
		}

		public int getType() {
			return type;
		}
	}

	public enum PDFLanguage {
		chinese("中文", 0), english("英文", 1);

		private int type;

		private String name;

		PDFLanguage(String name, int type) {
			this.name = name;
			this.type = type;

		}

		public String getName() {
			return name;
		}

		public int getType() {
			return type;
		}
	}

	static {
		// Runs once at class initialization, before any native method can be reached; a missing
		// library makes it throw UnsatisfiedLinkError.
		System.loadLibrary("LibPDF");
	}
}
