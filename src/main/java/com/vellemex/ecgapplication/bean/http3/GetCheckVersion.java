/*
 * Models the new-version check response by binding HttpBaseResponse to the nested CheckVersion,
 * which carries the new version number, upgrade notes, a forced-upgrade indicator and an upgrade
 * path.
 */
package com.vellemex.ecgapplication.bean.http3;

import com.vellemex.ecgapplication.bean.http3.responese.HttpBaseResponse;

/**
 * 检查新版本
 *
 */
public class GetCheckVersion extends HttpBaseResponse<GetCheckVersion.CheckVersion> {

    public static class CheckVersion {
        /**
         * 新版本号
         */
        private String newappver;
        /**
         * 升级内容
         */
        private String upgradecont;
        /**
         * 是否强制升级
         */
        private String forceupgrade;
        /**
         * 升级路径
         */
        private String upgradepath;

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

        /**
         * The forced-upgrade indicator is a String, not a boolean, so callers decide how to read
         * its text; Boolean.parseBoolean would treat anything but "true" as false.
         */
        public String getForceupgrade() {
            return forceupgrade;
        }

        public void setForceupgrade(String forceupgrade) {
            this.forceupgrade = forceupgrade;
        }
    }
}
