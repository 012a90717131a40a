/*
 * Holds a list of phone entries, each a manufacturer and model with a minimum and a maximum
 * connection interval.
 */
package com.vellemex.blesettings;

import java.util.List;

/**
 * ble_adapter.json：需要调整蓝牙连接间隔的手机机型
 */
public class BleAdapterSetBean {
    /**
     * With no setters, outside code can set these fields only by reflection, as JSON mappers do; a
     * list that is absent stays null.
     */
    private List<SetBean> bleAdapters;

    public List<SetBean> getBleAdapters() {
        return bleAdapters;
    }

    public static class SetBean {
        private String manufacturer;
        private String model;
        private int minInterval;
        private int maxInterval;

        public String getManufacturer() {
            return manufacturer;
        }

        public String getModel() {
            return model;
        }

        public int getMinInterval() {
            return minInterval;
        }

        public int getMaxInterval() {
            return maxInterval;
        }
    }
}
