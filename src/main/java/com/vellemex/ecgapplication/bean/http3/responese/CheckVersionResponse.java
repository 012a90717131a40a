/*
 * Binds HttpBaseResponse's type argument to Version, a bean for an available upgrade holding
 * version text, its description, upgrade content, a path, a force flag, an md5 string and a list
 * of per-language Content entries. Content here is a separate class from
 * CheckFWVersionResponse.Content, even though both hold lang and upgradecont.
 */
package com.vellemex.ecgapplication.bean.http3.responese;

import java.util.List;

public class CheckVersionResponse extends HttpBaseResponse<CheckVersionResponse.Version>{
    public static class Version{

        private String newappver;
        private String newappverdesc;
        private String upgradecont;
        private String upgradepath;
        /**
         * A primitive boolean, so isForceupgrade returns false until setForceupgrade(true) has
         * been called.
         */
        private boolean forceupgrade;
        /**
         * Spelled md5 here, md5value in CheckFWVersionResponse.Version and MD5 in
         * CheckAIPBVersionResponse.Version; each accessor pair matches only its own spelling.
         */
        private String md5;

        /**
         * Null unless setUpgradecontlangdesc is called, so check it before iterating; each Content
         * pairs a lang string with an upgradecont string.
         */
        private List<Content> upgradecontlangdesc;

        public String getMd5() {
            return md5;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public String getNewappver() {
            return newappver;
        }

        public void setNewappver(String newappver) {
            this.newappver = newappver;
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

        public String getNewappverdesc() {
            return newappverdesc;
        }

        public void setNewappverdesc(String newappverdesc) {
            this.newappverdesc = newappverdesc;
        }

        public List<Content> getUpgradecontlangdesc() {
            return upgradecontlangdesc;
        }

        public void setUpgradecontlangdesc(List<Content> upgradecontlangdesc) {
            this.upgradecontlangdesc = upgradecontlangdesc;
        }


    }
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
