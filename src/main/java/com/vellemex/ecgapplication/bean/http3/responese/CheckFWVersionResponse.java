/*
 * Binds HttpBaseResponse's type argument to Version, a bean for an available upgrade with version
 * text, upgrade content, a path, an md5value string, a force flag and a list of per-language
 * Content entries. Content is declared here as its own class, separate from
 * CheckVersionResponse.Content even though both hold the same two strings, so the two types can't
 * be used in place of each other.
 */
package com.vellemex.ecgapplication.bean.http3.responese;

import java.util.List;

public class CheckFWVersionResponse extends HttpBaseResponse<CheckFWVersionResponse.Version>{
    public static class Version{

        private String newfwver;
        private String newappverdesc;
        private String upgradecont;
        private String upgradepath;
        private String md5value;
        /**
         * A primitive boolean, so it stays false until setForceupgrade(true) is called.
         */
        private boolean forceupgrade;
        /**
         * Null unless setUpgradecontlangdesc is called, so a caller that iterates it should check
         * for null first, because here a missing list and an empty list are different states.
         */
        private List<Content> upgradecontlangdesc;

        public String getMd5value() {
            return md5value;
        }

        public void setMd5value(String md5value) {
            this.md5value = md5value;
        }

        public String getNewfwver() {
            return newfwver;
        }

        public void setNewfwver(String newfwver) {
            this.newfwver = newfwver;
        }

        public String getNewappverdesc() {
            return newfwver;
        }

        public void setnewappverdesc(String newappverdesc) {
            this.newappverdesc = newappverdesc;
        }

        public String getUpgradecont() {
            return upgradecont;
        }

        public void setUpgradecont(String upgradecont) {
            this.upgradecont = upgradecont;
        }

        public String getUpgradepath() {
            return upgradepath;
        }

        public void setUpgradepath(String upgradepath) {
            this.upgradepath = upgradepath;
        }

        public boolean isForceupgrade() {
            return forceupgrade;
        }

        public void setForceupgrade(boolean forceupgrade) {
            this.forceupgrade = forceupgrade;
        }

        public List<Content> getUpgradecontlangdesc() {
            return upgradecontlangdesc;
        }

        public void setUpgradecontlangdesc(List<Content> upgradecontlangdesc) {
            this.upgradecontlangdesc = upgradecontlangdesc;
        }
    }

    /**
     * One entry of the per-language list, pairing a lang string with an upgradecont string; both
     * are null until their setters run.
     */
    public static class Content{
        private String lang;
        private String upgradecont;
        public String getLang() {
            return lang;
        }

        public void setLang(String lang) {
            this.lang = lang;
        }

        public String getUpgradecont() {
            return upgradecont;
        }

        public void setUpgradecont(String upgradecont) {
            this.upgradecont = upgradecont;
        }

    }
}
