/*
 * Plain holder for one t_ble_device row: a nullable Long id, which BleDeviceDao fills in after an
 * insert, plus the useriddevsn and data strings. BleDeviceDao reads and writes them through the
 * getters and setters without changing them.
 */
package com.vellemex.ecgapplication.data.greendb3;

/**
 * Entity mapped to table "t_ble_device".
 */
public class BleDevice {

    private Long id;
    private String useriddevsn;
    private String data;

    public BleDevice() {
    }

    public BleDevice(Long id, String useriddevsn, String data) {
        this.id = id;
        this.useriddevsn = useriddevsn;
        this.data = data;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUseriddevsn() {
        return useriddevsn;
    }

    public void setUseriddevsn(String useriddevsn) {
        this.useriddevsn = useriddevsn;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

}
