/*
 * Carries the fields for an app version check: maker id and password, operating system type and
 * name, app type, device model and app version, all as Strings.
 */
package com.vellemex.ecgapplication.bean.http3.requestbean;

/**
 * Title: CheckVersionRequestBean
 */

public class CheckVersionRequestBean {
  /**
   * Package-private fields that default to null; classes in this package can set them without the
   * setters.
   */
  String manuid;//设备制造商ID
    String manupwd;//设备制造商密码
    String ostype;//操作系统类型
    String osname;//操作系统名称

    public String getApptype() {
        return apptype;
    }

    public void setApptype(String apptype) {
        this.apptype = apptype;
    }

    /**
     * Declared after its own getter and setter, which Java allows because fields can be referenced
     * anywhere in the class body.
     */
    String apptype;//App应用类型

    String devmode;//设备型号
    String appver;//App版本号

    public String getManuid() {
        return manuid;
    }

    public void setManuid(String manuid) {
        this.manuid = manuid;
    }

    public String getManupwd() {
        return manupwd;
    }

    public void setManupwd(String manupwd) {
        this.manupwd = manupwd;
    }

    public String getOstype() {
        return ostype;
    }

    public void setOstype(String ostype) {
        this.ostype = ostype;
    }

    public String getOsname() {
        return osname;
    }

    public void setOsname(String osname) {
        this.osname = osname;
    }

    public String getDevmode() {
        return devmode;
    }

    public void setDevmode(String devmode) {
        this.devmode = devmode;
    }

    public String getAppver() {
        return appver;
    }

    public void setAppver(String appver) {
        this.appver = appver;
    }
}
