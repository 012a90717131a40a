/*
 * Binds HttpBaseResponse's type argument to Version, a flat bean of five strings and one boolean
 * that describes an available upgrade: version text, its description, upgrade content, a path and
 * a string named MD5.
 */
package com.vellemex.ecgapplication.bean.http3.responese;

public class CheckAIPBVersionResponse extends HttpBaseResponse<CheckAIPBVersionResponse.Version> {
    public static class Version {

        private String newpbver;
        private String newpbverdesc;
        private String upgradecont;
        private String upgradepath;
        /**
         * A primitive boolean, so it reads false until setForceupgrade(true) is called; its getter
         * uses the is prefix rather than get.
         */
        private boolean forceupgrade;
        /**
         * Under the JavaBeans naming rule, getMD5 and setMD5 name the property MD5, not mD5,
         * because its first two letters are upper case.
         */
        private String MD5;

        public String getMD5() {
            return MD5;
        }

        public String getNewpbver() {
            return newpbver;
        }

        public String getNewpbverdesc() {
            return newpbverdesc;
        }

        public String getUpgradecont() {
            return upgradecont;
        }

        public String getUpgradepath() {
            return upgradepath;
        }

        public boolean isForceupgrade() {
            return forceupgrade;
        }

        public void setNewpbver(String newpbver) {
            this.newpbver = newpbver;
        }

        public void setNewpbverdesc(String newpbverdesc) {
            this.newpbverdesc = newpbverdesc;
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

        public void setMD5(String MD5) {
            this.MD5 = MD5;
        }
    }
}
