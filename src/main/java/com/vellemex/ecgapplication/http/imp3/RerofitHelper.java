/*
 * Static helpers around OkHttp bodies. writeResponseBodyToDisk streams a downloaded ResponseBody
 * to a file path in 4096-byte chunks and reports success as a boolean instead of throwing. The
 * other methods assemble multipart form data from file paths, single text values or a pair of
 * maps, as built by RetrofitMapBuild.addCheckRecordTextPart and addCheckRecordFilePart. Text parts
 * get a "text/plain" body and no file name; file parts carry the file's own name.
 */
package com.vellemex.ecgapplication.http.imp3;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class RerofitHelper {
    private static final String TAG = "ecg_ECGReportPresenter";

    public static boolean writeResponseBodyToDisk(ResponseBody body, String path) {
        try {
            Log.i(TAG, path);
            File futureStudioIconFile = new File(path);

            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                // Each read fills up to 4096 bytes, and fileSizeDownloaded adds the counts
                // actually read, so a 10000-byte body takes at least three reads (4096 + 4096 +
                // 1808).
                byte[] fileReader = new byte[4096];

                // contentLength() is -1 when the length is unknown, so fileSize serves only the
                // progress log and is never used to stop the loop.
                long fileSize = body.contentLength();
                long fileSizeDownloaded = 0;

                inputStream = body.byteStream();
                outputStream = null;

                Log.i(TAG, "fileSize= " + body.contentLength());
                // FileOutputStream creates or truncates the file at path; a missing parent
                // directory raises an IOException that the catch below turns into false.
                outputStream = new FileOutputStream(futureStudioIconFile);

                while (true) {
                    int read = inputStream.read(fileReader);

                    // read returns -1 at end of stream, the only normal exit from the loop.
                    if (read == -1) {
                        break;
                    }

                    outputStream.write(fileReader, 0, read);
                    fileSizeDownloaded += read;

                    Log.i(TAG, "file download: " + fileSizeDownloaded + " of " + fileSize + "inputStream state:" + inputStream.available());
                }

                outputStream.flush();
                Log.i(TAG, "fileSize= " + body.contentLength());
                // Reached only after end of stream and flush; an exception from close() in the
                // finally block replaces this return and reaches the outer catch, so the caller
                // then gets false.
                return true;
            } catch (IOException e) {
                Log.i(TAG, "IOException = " + e.getMessage());
                return false;
            } finally {
                // The streams are closed whether the copy succeeded or failed, input first and
                // then output.
                if (inputStream != null) {
                    inputStream.close();
                    Log.i(TAG, "inputStream close");
                }

                if (outputStream != null) {
                    outputStream.close();
                    Log.i(TAG, "outputStream close");
                }
            }
        } catch (IOException e) {
            // Only IOExceptions thrown by the closes in the finally block reach here; errors
            // during the copy are handled by the inner catch.
            return false;
        }
    }

    public static List<MultipartBody.Part> files2Parts(String key, String[] filePaths, MediaType mediaType) {
        // Every file goes under the same key with its own file name, and the list is sized to the
        // number of paths.
        List<MultipartBody.Part> parts = new ArrayList<>(filePaths.length);
        for (String filePath : filePaths) {
            File file = new File(filePath);
            RequestBody requestBody = RequestBody.create(mediaType, file);
            parts.add(MultipartBody.Part.createFormData(key, file.getName(), requestBody));
        }
        return parts;
    }

    public static MultipartBody filesToMultipartBody(String key, String[] filePaths, MediaType mediaType) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        for (String filePath : filePaths) {
            File file = new File(filePath);
            RequestBody requestBody = RequestBody.create(mediaType, file);
            builder.addFormDataPart(key, file.getName(), requestBody);
        }
        // MultipartBody.Builder defaults to multipart/mixed; FORM makes the body
        // multipart/form-data.
        builder.setType(MultipartBody.FORM);
        return builder.build();
    }

    public static void addTextPart(List<MultipartBody.Part> parts, String key, String value, int index) {
        // index must lie between 0 and parts.size() or List.add throws IndexOutOfBoundsException,
        // and later parts shift right; the null file name makes this a plain field, not a file.
        parts.add(index, MultipartBody.Part.createFormData(key, null,
                RequestBody.create(MediaType.parse("text/plain"), value)));
    }

    public static void addTextPart(List<MultipartBody.Part> parts, String key, String value) {
        parts.add(MultipartBody.Part.createFormData(key, null,
                RequestBody.create(MediaType.parse("text/plain"), value)));
    }

    public static MultipartBody.Builder addTextPart(MultipartBody.Builder builder, String key, String value) {
        // Returns the builder itself, so several text parts can be chained.
        return builder.addFormDataPart(key, null, RequestBody.create(MediaType.parse("text/plain"), value));
    }

    public static MultipartBody addTextOrFilePart(Map<String, String> textParts, Map<String, File> fileParts) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // Text parts are added before file parts, and within each group the order follows the
        // map's key iteration.
        Set<String> stringSet = textParts.keySet();
        for (String key : stringSet) {
            builder.addFormDataPart(key, textParts.get(key));
        }
        Set<String> keySet = fileParts.keySet();
        for (String key : keySet) {
            RequestBody body;
            File file = fileParts.get(key);
            body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            // A null File value would throw NullPointerException at getName(); file parts are sent
            // with media type multipart/form-data.
            builder.addFormDataPart(key, file.getName(), body);
        }
        builder.setType(MultipartBody.FORM);
        return builder.build();
    }
}
