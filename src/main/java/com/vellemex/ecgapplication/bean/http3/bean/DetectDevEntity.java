/*
 * Describes a detection device by maker id, platform type, model, serial number and firmware
 * version, all as Strings. It implements Serializable so instances can be written out and read
 * back through Java serialization.
 */
package com.vellemex.ecgapplication.bean.http3.bean;

import java.io.Serializable;

/**
 * Title: DetectDevEntity
 */

public class DetectDevEntity implements Serializable {

    /**
     * Fixed serialization id; changing it makes previously serialized DetectDevEntity data fail to
     * deserialize with an InvalidClassException.
     */
    private static final long serialVersionUID = -8801883326666137952L;

    /**
     * All five device fields default to null and the setters store whatever they receive, so an
     * empty or missing value is only caught, if at all, by the code that sends or reads the
     * entity.
     */
    private String devmanuid;       //设备制造商ID
    private String devtype;//设备平台类型编号
	private String devmode;//设备型号
	private String devsn;//设备序列号
	private String devfwver;//设备软件版本号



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
    public String getDevsn() {
        return devsn;
    }

    public void setDevsn(String devsn) {
        this.devsn = devsn;
    }

    public String getDevfwver() {
        return devfwver;
    }

    public void setDevfwver(String devfwver) {
        this.devfwver = devfwver;
    }

}
