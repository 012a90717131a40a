/*
 * Describes an available file update: version, description, update content text, path, download
 * URL, an MD5 string, a force flag and a time held as a long. Values are only stored; no download,
 * hashing or version comparison happens here.
 */
package com.vellemex.ecgapplication.bean;

public class EcgPBFileInfoBean {
    private String version;
    private String newverdesc;
    private String upgradecont;
    private String upgradepath;
    /**
     * Stays false when never set.
     */
    private boolean forceupgrade;
    /**
     * Stays 0 when never set; this class does not fix its unit.
     */
    private long upgradetime;
    private String upgradeurl;
    /**
     * Kept as text; nothing here computes it or compares it against a file.
     */
    private String fileMD5;

    public String getFileMD5() {
        return fileMD5;
    }

    public void setFileMD5(String fileMD5) {
        this.fileMD5 = fileMD5;
    }

    public String getUpgradeurl() {
        return upgradeurl;
    }

    public void setUpgradeurl(String upgradeurl) {
        this.upgradeurl = upgradeurl;
    }

    public String getVersion() {
        return version;
    }

    /**
     * The reader is named getNewVerdesc while the writer is setVerdesc; both use the newverdesc
     * field.
     */
    public String getNewVerdesc() {
        return newverdesc;
    }

    public String getUpgradecont() {
        return upgradecont;
    }

    public String getUpgradepath() {
        return upgradepath;
    }

    public boolean getForceupgrade() {
        return forceupgrade;
    }

    public long getUpgradetime() {
        return upgradetime;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVerdesc(String newverdesc) {
        this.newverdesc = newverdesc;
    }

    public void setUpgradecont(String upgradecont) {
        this.upgradecont = upgradecont;
    }

    public void setUpgradepath(String upgradepath) {
        this.upgradepath = upgradepath;
    }

    public void setForceupgrade(boolean forceupgrade) {
        this.forceupgrade = forceupgrade;
    }

    public void setUpgradetime(long upgradetime) {
        this.upgradetime = upgradetime;
    }
}
