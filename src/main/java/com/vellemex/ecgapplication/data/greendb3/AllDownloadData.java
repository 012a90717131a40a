/*
 * Entity for one t_all_download_data row. It adds no fields and passes id, url, downloadId and
 * data to DownloadRow.
 */
package com.vellemex.ecgapplication.data.greendb3;

/**
 * Entity mapped to table "t_all_download_data".
 */
public class AllDownloadData extends DownloadRow {

    public AllDownloadData() {
    }

    public AllDownloadData(Long id, String url, String downloadId, String data) {
        super(id, url, downloadId, data);
    }

}
