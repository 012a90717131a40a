/*
 * Static helpers that move OkHttp bodies to and from files. One streams a downloaded ResponseBody
 * to a path; the rest build multipart form parts from file paths, text values or maps of both.
 * Text parts are text/plain with no file name, while file parts carry the file's own name.
 * RetrofitHttp uses addTextOrFilePart to build its update_setting and check-record upload bodies.
 */
package com.vellemex.ecgapplication.http.imp;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class RerofitHelper
{

    private static final String TAG = "ecg_ECGReportPresenter";

    /**
     * Copies the body to path in 4096-byte chunks and returns true once the output is flushed; an
     * IOException during the copy returns false. The outer catch handles IOExceptions thrown by
     * close in finally, so a copy that finished can still return false if closing fails.
     */
    public static boolean writeResponseBodyToDisk(ResponseBody body, String path)
    {

        try
        {
            Log.i(TAG, path);
            File pdfFile = new File(path);

            InputStream inputStream = null;
            OutputStream outputStream = null;

            try
            {
                byte[] fileReader = new byte[4096];

                // contentLength is -1 when the length is unknown; it is only logged and never ends
                // the loop.
                long fileSize = body.contentLength();
                long fileSizeDownloaded = 0;

                inputStream = body.byteStream();
                Log.i(TAG, "fileSize= " + body.contentLength());
                outputStream = new FileOutputStream(pdfFile);

                while (true)
                {
                    // Only the bytes actually read are written, so a short last chunk is not
                    // padded; the loop stops only at -1.
                    int read = inputStream.read(fileReader);
                    if (read == -1)
                    {
                        break;
                    }
                    outputStream.write(fileReader, 0, read);

                    fileSizeDownloaded += read;

                    Log.i(TAG, "file download: " + fileSizeDownloaded + " of " + fileSize + "inputStream " +
                            "state:" + inputStream.available());
                }

                outputStream.flush();
                Log.i(TAG, "fileSize= " + body.contentLength());
                return true;
            } catch (IOException e)
            {
                Log.i(TAG, "IOException = " + e.getMessage());
                return false;
            } finally
            {
                if (inputStream != null)
                {
                    inputStream.close();
                    Log.i(TAG, "inputStream close");
                }

                if (outputStream != null)
                {
                    outputStream.close();
                    Log.i(TAG, "outputStream close");
                }
            }
        } catch (IOException e)
        {
            return false;
        }
    }

    /**
     * Makes one form-data part per path, all under the same field name, each with its file's name
     * and the given media type. The list keeps the array's order, and an empty array gives an
     * empty list.
     */
    public static List<MultipartBody.Part> files2Parts(String name, String[] filePaths, MediaType mediaType)
    {
        List<MultipartBody.Part> parts = new ArrayList<>(filePaths.length);
        for (String filePath : filePaths)
        {
            File file = new File(filePath);
            RequestBody requestBody = RequestBody.create(mediaType, file);
            MultipartBody.Part part = MultipartBody.Part.createFormData(name, file.getName(), requestBody);
            parts.add(part);
        }
        return parts;
    }

    /**
     * Same parts as files2Parts but collected into one built body; setType FORM makes it
     * multipart/form-data.
     */
    public static MultipartBody filesToMultipartBody(String name, String[] filePaths, MediaType mediaType)
    {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        for (String filePath : filePaths)
        {
            File file = new File(filePath);
            RequestBody requestBody = RequestBody.create(mediaType, file);
            builder.addFormDataPart(name, file.getName(), requestBody);
        }
        builder.setType(MultipartBody.FORM);
        return builder.build();
    }

    /**
     * Inserts at location, shifting later parts; location must be between 0 and the list size or
     * List.add throws.
     */
    public static void addTextPart(List<MultipartBody.Part> parts, String name, String text, int location)
    {
        parts.add(location, MultipartBody.Part.createFormData(name, null, RequestBody.create(MediaType.parse
                ("text/plain"), text)));
    }

    public static void addTextPart(List<MultipartBody.Part> parts, String name, String text)
    {
        parts.add(MultipartBody.Part.createFormData(name, null, RequestBody.create(MediaType.parse("text/plain"),
                text)));
    }

    /**
     * Returns the same builder so calls can be chained.
     */
    public static MultipartBody.Builder addTextPart(MultipartBody.Builder builder, String name, String text)
    {
        builder.addFormDataPart(name, null, RequestBody.create(MediaType.parse("text/plain"), text));
        return builder;
    }

    /**
     * Adds every text entry as a plain field first, then every file entry as a file part named by
     * its map key, so text precedes files in the body. Both maps must be non-null; an empty file
     * map gives a text-only form.
     */
    public static MultipartBody addTextOrFilePart(Map<String, String> mapText, Map<String, File> mapFile)
    {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        for (Iterator iterator = mapText.keySet().iterator(); iterator.hasNext(); )
        {
            String key = (String) iterator.next();
            builder.addFormDataPart(key, (String) mapText.get(key));
        }

        for (Iterator iterator1 = mapFile.keySet().iterator(); iterator1.hasNext(); )
        {
            String key = (String) iterator1.next();
            File file = (File) mapFile.get(key);
            // Every file is labelled multipart/form-data whatever its real type.
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            builder.addFormDataPart(key, file.getName(), requestBody);
        }
        builder.setType(MultipartBody.FORM);
        return builder.build();
    }
}
