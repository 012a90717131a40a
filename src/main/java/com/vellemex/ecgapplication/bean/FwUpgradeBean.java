/*
 * Plain holder for firmware upgrade details: the device's version, the server's version and its
 * URL, release notes, a patch path and two upgrade flags. Every field is public and also has a
 * getter and setter, so callers can read or write a value either way with the same result.
 */
package com.vellemex.ecgapplication.bean;

public class FwUpgradeBean {
    public String deviceVersion;
    public String serverVersion;
    public String serverVersionUrl;
    public String newVersionContent;
    public String patch_path;
    /**
     * Kept as a long, separate from the boolean isUpgrade; nothing in this class links the two
     * flags, so setting one never changes the other.
     */
    public long fwIsUpgrade;
    public boolean isUpgrade;

    public String getDeviceVersion() {
        return deviceVersion;
    }

    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    public String getServerVersion() {
        return serverVersion;
    }

    public void setServerVersion(String serverVersion) {
        this.serverVersion = serverVersion;
    }

    public String getServerVersionUrl() {
        return serverVersionUrl;
    }

    public void setServerVersionUrl(String serverVersionUrl) {
        this.serverVersionUrl = serverVersionUrl;
    }

    public String getNewVersionContent() {
        return newVersionContent;
    }

    public void setNewVersionContent(String newVersionContent) {
        this.newVersionContent = newVersionContent;
    }

    /**
     * Named isUpgrade() rather than getIsUpgrade() to match the boolean field it returns.
     */
    public boolean isUpgrade() {
        return isUpgrade;
    }

    public void setUpgrade(boolean upgrade) {
        isUpgrade = upgrade;
    }

    public long getFwIsUpgrade() {
        return fwIsUpgrade;
    }

    public void setFwIsUpgrade(long fwIsUpgrade) {
        this.fwIsUpgrade = fwIsUpgrade;
    }

    public String getPatch_path() {
        return patch_path;
    }

    public void setPatch_path(String patch_path) {
        this.patch_path = patch_path;
    }
}
