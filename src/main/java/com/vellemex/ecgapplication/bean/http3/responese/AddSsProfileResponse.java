package com.vellemex.ecgapplication.bean.http3.responese;

/**
 * Response to adding a profile; the payload holds the id of the stored profile.
 */
public class AddSsProfileResponse extends HttpBaseResponse<AddSsProfileResponse.AddSsProfile> {
    /**
     * Static so a parser can build it without an outer instance.
     */
    public static class AddSsProfile {
        /**
         * The id given to the new profile. Keep it for later calls on that profile.
         */
        private String ssid;

        public String getSsid() {
            return ssid;
        }

        public void setSsid(String ssid) {
            this.ssid = ssid;
        }
    }
}
