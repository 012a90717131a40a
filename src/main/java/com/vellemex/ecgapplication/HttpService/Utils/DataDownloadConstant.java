/*
 * Holds the key pieces for the download bookkeeping in preferences. Refresh and load-more keys are
 * built as head, id, separator, URL, separator and end marker, and DownDataUtil tells the two
 * kinds apart with contains() on the end markers.
 */
package com.vellemex.ecgapplication.HttpService.Utils;

public interface DataDownloadConstant {

    String SEPARATOR = "#";

    String VERSION = "com.rentara.iiecg.databaseversion";

    String REFRESH_HEAD = "com.rentara.iiecg.download.refresh#";
    String LOADMORE_HEAD = "com.rentara.iiecg.download.loadmore.page#";


    String REFRESH_END = "ADD_DOWNLOAD";
    String LOADMORE_END = "LOADMORE_DOWNLOAD";

    //用于下载心电数据
    String FIRSTUSETIME_HEAD = "com.rentara.iiecg.firstusetime" + SEPARATOR;
    String ECG_DOWNLOAD_HEAD = "com.rentara.iiecg.first.load.ecgdata";

    String IS_FIRST_DOWN = "is_frist_down";

}
