package com.vellemex.ecgapplication.bean.http3.responese;

/**
 * Answer of /api/v2/sys/get_download_file_url; the payload holds the file's url.
 */
public class DownloadFileResponse extends HttpBaseResponse<DownloadFileResponse.DownloadFile> {
    /**
     * Static so a parser can build it without an outer instance.
     */
    public static class DownloadFile {
        /**
         * Only an address, so the file itself is fetched in a separate step.
         */
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
