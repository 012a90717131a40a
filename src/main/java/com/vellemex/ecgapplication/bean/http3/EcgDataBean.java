/*
 * Holds one ECG measurement record as a mutable, Serializable bean: identifiers, timing, recording
 * mode, device, GPS and environment sub-objects, the measured values, symptom codes and two lists
 * of review entries. Every instance field has a plain getter and setter, so no validation or
 * derivation happens here; callers fill it field by field and read it back the same way. The
 * nested ECGRecordMode supplies the two record-mode strings.
 */
package com.vellemex.ecgapplication.bean.http3;

import com.vellemex.ecgapplication.bean.http3.bean.DetectDevEntity;
import com.vellemex.ecgapplication.bean.http3.bean.EcgvalEntity;
import com.vellemex.ecgapplication.bean.http3.bean.EnvdataEntity;
import com.vellemex.ecgapplication.bean.http3.bean.GpsdataEntity;

import java.io.Serializable;
import java.util.List;

/**
 * ECG详细数据
 * 
 */
public class EcgDataBean implements Serializable {
	/**
	 * Fixed stream identifier for Java serialization; changing it, or removing or retyping fields,
	 * can stop previously serialized instances from being read back.
	 */
	private static final long serialVersionUID = -6041517971646792534L;
	private String timestamp;
	private String ecgdataid;
	private DetectDevEntity detectdev;
	private String userid;
	private String ssid;
	/**
	 * Detection time and duration are kept as strings, so any arithmetic or sorting needs the
	 * caller to parse them first.
	 */
	private String detecttime;
	private String detectdur;
	private String ecgfile;
	private String recordmode;
	private GpsdataEntity gpsdata;
	private EnvdataEntity envdata;

	private EcgvalEntity ecgval;

	private List<String> ecgsymp;
	/**
	 * ccr and acr share the EcgDataCheckedBean element type; the setters keep the caller's list
	 * reference, so later changes to that list show through the getters.
	 */
	private List<EcgDataCheckedBean> ccr;
	private List<EcgDataCheckedBean> acr;

	private String checkedviewstate;

	/**
	 * Codes for recordmode; since the field is a String, compare with equals, for example
	 * ECGRecordMode.ManualMode.equals(bean.getRecordmode()).
	 */
	public interface ECGRecordMode {
		public static final String ManualMode = "10000";
		public static final String AutomaticMode = "20000";
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getEcgdataid() {
		return ecgdataid;
	}

	public void setEcgdataid(String ecgdataid) {
		this.ecgdataid = ecgdataid;
	}

	public DetectDevEntity getDetectdev() {
		return detectdev;
	}

	public void setDetectdev(DetectDevEntity detectdev) {
		this.detectdev = detectdev;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getSsid() {
		return ssid;
	}

	public void setSsid(String ssid) {
		this.ssid = ssid;
	}

	public String getDetecttime() {
		return detecttime;
	}

	public void setDetecttime(String detecttime) {
		this.detecttime = detecttime;
	}

	public String getDetectdur() {
		return detectdur;
	}

	public void setDetectdur(String detectdur) {
		this.detectdur = detectdur;
	}

	public String getEcgfile() {
		return ecgfile;
	}

	public void setEcgfile(String ecgfile) {
		this.ecgfile = ecgfile;
	}

	public String getRecordmode() {
		return recordmode;
	}

	public void setRecordmode(String recordmode) {
		this.recordmode = recordmode;
	}

	public GpsdataEntity getGpsdata() {
		return gpsdata;
	}

	public void setGpsdata(GpsdataEntity gpsdata) {
		this.gpsdata = gpsdata;
	}

	public EnvdataEntity getEnvdata() {
		return envdata;
	}

	public void setEnvdata(EnvdataEntity envdata) {
		this.envdata = envdata;
	}

	public EcgvalEntity getEcgval() {
		return ecgval;
	}

	public void setEcgval(EcgvalEntity ecgval) {
		this.ecgval = ecgval;
	}

	public List<String> getEcgsymp() {
		return ecgsymp;
	}

	public void setEcgsymp(List<String> ecgsymp) {
		this.ecgsymp = ecgsymp;
	}

	public List<EcgDataCheckedBean> getCcr() {
		return ccr;
	}

	public void setCcr(List<EcgDataCheckedBean> ccr) {
		this.ccr = ccr;
	}

	public List<EcgDataCheckedBean> getAcr() {
		return acr;
	}

	public void setAcr(List<EcgDataCheckedBean> acr) {
		this.acr = acr;
	}

	public String getCheckedviewstate() {
		return checkedviewstate;
	}

	public void setCheckedviewstate(String checkedviewstate) {
		this.checkedviewstate = checkedviewstate;
	}
}
