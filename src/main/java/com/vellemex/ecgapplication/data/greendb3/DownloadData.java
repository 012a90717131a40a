/*
 * Concrete DownloadRow for t_download_data; all of its columns and accessors are inherited.
 */
package com.vellemex.ecgapplication.data.greendb3;

/**
 * Entity mapped to table "t_download_data".
 */
public class DownloadData extends DownloadRow {

    public DownloadData() {
    }

    public DownloadData(Long id, String url, String downloadId, String data) {
        super(id, url, downloadId, data);
    }

}
