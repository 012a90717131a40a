// Stand-in for a class of the Dortano multicriteria SDK missing from the first commit (vendor code),
// written from the callers in com.dortano.multicriteriasdk and the app.
package com.dortano.multicriteriasdk.bluebooth;

import android.bluetooth.BluetoothSocket;

import com.dortano.multicriteriasdk.utils.LogUtils;

import io.reactivex.Observable;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * A connected SPP socket: its bytes as they arrive, and writes.
 */
public class BluetoothConnection {

    private static final String TAG = "BluetoothConnection";

    private final BluetoothSocket socket;
    private final InputStream inputStream;
    private final OutputStream outputStream;
    public volatile boolean connected;

    public BluetoothConnection(BluetoothSocket socket) {
        this.socket = socket;
        InputStream in = null;
        OutputStream out = null;
        try {
            in = socket.getInputStream();
            out = socket.getOutputStream();
        } catch (IOException e) {
            LogUtils.d(TAG, "streams: " + e);
        }
        inputStream = in;
        outputStream = out;
        connected = in != null && out != null;
    }

    /**
     * Emits each chunk read from the socket; completes at end of stream, errors when reading
     * fails (for example after close).
     */
    public Observable<byte[]> observeBytes() {
        return Observable.create(emitter -> {
            byte[] buffer = new byte[1024];
            try {
                while (connected && !emitter.isDisposed()) {
                    int n = inputStream.read(buffer);
                    if (n < 0) {
                        break;
                    }
                    if (n > 0) {
                        emitter.onNext(Arrays.copyOf(buffer, n));
                    }
                }
                connected = false;
                emitter.onComplete();
            } catch (IOException e) {
                connected = false;
                emitter.tryOnError(e);
            }
        });
    }

    public boolean send(byte[] bytes) {
        if (!connected) {
            return false;
        }
        try {
            outputStream.write(bytes);
            outputStream.flush();
            return true;
        } catch (IOException e) {
            LogUtils.d(TAG, "send: " + e);
            return false;
        }
    }

    public void close() {
        connected = false;
        try {
            socket.close();
        } catch (IOException e) {
            LogUtils.d(TAG, "close: " + e);
        }
    }
}
