/*
 * Names the app's folders under an ecg folder on external storage and builds file names and paths
 * in them. Each folder getter creates its folder, with any missing parents, before returning the
 * path, so callers can write straight away. initDir creates all six folders at once. The name
 * helpers build names from the current time.
 */
package com.vellemex.ecgapplication.app;

import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's folders on external storage: ECG data, downloads, logs, cache, PDF reports and photos.
 */
public class ECGFile {

    /**
     * These paths are computed once, when the class loads, from the external storage directory at
     * that moment.
     */
    public static final String ROOT = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "ecg";
    public static final String ECGData = ROOT + File.separator + "data";
    public static final String DownLoad = ROOT + File.separator + "download";
    public static final String Logcat_rx = ROOT + File.separator + "log";
    public static final String Cache = ROOT + File.separator + "cache";
    public static final String PDF = ROOT + File.separator + "pdf";
    public static final String imageCache = ROOT + File.separator + "image";

    private static volatile ECGFile instance;

    private ECGFile() {
    }

    public static ECGFile getInstance() {
        if (instance == null) {
            synchronized (ECGFile.class) {
                if (instance == null) instance = new ECGFile();
            }
        }
        return instance;
    }

    public void initDir() {
        for (String dir : new String[]{ECGData, DownLoad, Logcat_rx, Cache, PDF, imageCache}) {
            new File(dir).mkdirs();
        }
    }

    /**
     * Returns the path whether or not the folder already existed.
     */
    private static String mkdir(String dir) {
        new File(dir).mkdirs();
        return dir;
    }

    public String getPhotoFileName() {
        // Names have second resolution, so photos taken within the same second share a name.
        return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg";
    }

    public String getECGDataName() {
        // Milliseconds since the epoch as text, so two calls within the same millisecond return
        // the same name.
        return System.currentTimeMillis() + "";
    }

    public String getECGDir() {
        return mkdir(ROOT);
    }

    public String getECGDataDir() {
        return mkdir(ECGData);
    }

    public String getECGDataPathByName(String name) {
        return getECGDataDir() + File.separator + name;
    }

    public String getFilePath(String fileName) {
        return getECGDir() + File.separator + fileName;
    }

    public String getECGDownLoadDir() {
        return mkdir(DownLoad);
    }

    public String getLogcatDir() {
        return mkdir(Logcat_rx);
    }

    public String getECGCacheDir() {
        return mkdir(Cache);
    }

    /**
     * The packed record beside the given base path.
     */
    public String getTarPath(String fileName) {
        // Only the string is changed and nothing is created: "rec" becomes "rec.tar", while
        // "rec.tar" stays as it is.
        return fileName.endsWith(".tar") ? fileName : fileName + ".tar";
    }

    public String getECGPDFDir() {
        return mkdir(PDF);
    }

    public String getPDFPath(String fileName) {
        // Adds .pdf unless it is already there: "report" gives the PDF folder plus "/report.pdf".
        return getECGPDFDir() + File.separator + (fileName.endsWith(".pdf") ? fileName : fileName + ".pdf");
    }
}
