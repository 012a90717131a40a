/*
 * Plain holder for five device description strings, each with a getter and setter and no
 * validation.
 */
package com.telrerex.blelibrary.bean;

public class BleDeviceBean {
	private String devmanuid;
	private String devtype;
	private String devmode;
	private String devfwver;
	private String devhdver;

	public String getDevmanuid() {
		return devmanuid;
	}

	public void setDevmanuid(String devmanuid) {
		this.devmanuid = devmanuid;
	}

	public String getDevtype() {
		return devtype;
	}

	public void setDevtype(String devtype) {
		this.devtype = devtype;
	}

	public String getDevmode() {
		return devmode;
	}

	public void setDevmode(String devmode) {
		this.devmode = devmode;
	}

	public void setDevfwver(String devfwver) {
		this.devfwver = devfwver;
	}

	public String getDevfwver() {
		return devfwver;
	}

	/**
	 * The hardware-version accessors are spelled getDevHdver and setDevHdver, not after the
	 * lowercase field name.
	 */
	public String getDevHdver() {
		return devhdver;
	}

	public void setDevHdver(String devhdver) {
		this.devhdver = devhdver;
	}

}
