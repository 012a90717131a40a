package com.vellemex.ecgapplication.i_joggle.imp;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.vellemex.ecgapplication.i_joggle.ProxyUtils;
import com.vellemex.ecgapplication.i_joggle.joggle.IKSPPConnectItf;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 描述：经典蓝牙SPP连接：配对、RFCOMM连接、写命令帧、读取数据交给回调
 */
public class IKSPPConnectImp implements IKSPPConnectItf {
    private static final String TAG = "IKSPPConnectImp===";
    /**
     * The standard Serial Port Profile UUID; the RFCOMM socket is opened to this service record.
     */
    public static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    /**
     * Holds the ProxyUtils proxy built around the single instance; callers reach the class only
     * through the interface.
     */
    private static IKSPPConnectItf iksppConnectItf;

    private IKSPPConnectCallBack callBack;
    private Context context;
    private BluetoothDevice device;
    private byte[] connectFrame;
    private BluetoothSocket socket;
    private ExecutorService writer;
    private volatile boolean isRunning = false;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Builds the instance once and wraps it with ProxyUtils.getProxy; every later call returns
     * that same proxy.
     */
    public static IKSPPConnectItf getInstance() {
        if (iksppConnectItf == null) {
            synchronized (IKSPPConnectImp.class) {
                if (iksppConnectItf == null)
                    iksppConnectItf = (IKSPPConnectItf) ProxyUtils.getProxy(new IKSPPConnectImp(), true);
            }
        }
        return iksppConnectItf;
    }

    @Override
    public void init(IKSPPConnectCallBack kmqConnectCallBack) {
        this.callBack = kmqConnectCallBack;
    }

    @Override
    public void registerSPPBlutoothReceiver(Context context) {
        // Unregisters any earlier receiver first, so calling this twice does not register the
        // receiver twice.
        unregisterSPPBlutoothReceiver();
        // The application context is kept, so the receiver is not tied to the life of one screen.
        this.context = context.getApplicationContext();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        this.context.registerReceiver(receiver, filter);
    }

    @Override
    public void unregisterSPPBlutoothReceiver() {
        // Unregisters only when a context was stored. An IllegalArgumentException for a receiver
        // that is already gone is logged and ignored.
        if (context != null) {
            try {
                context.unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
                Log.i(TAG, "receiver not registered");
            }
            context = null;
        }
    }

    /**
     * Drops any earlier socket and writer first. An unpaired device is paired first, and the
     * connection then continues from the BOND_STATE_CHANGED broadcast with the same frame.
     */
    @Override
    public synchronized void IKSPPStartConnect(BluetoothDevice device, byte[] dev_sn) {
        closeSocket();
        this.device = device;
        this.connectFrame = dev_sn;
        if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
            Log.i(TAG, "createBond=====" + device.getAddress());
            // A false return means pairing did not start, so failure (1) is reported at once and
            // no broadcast follows.
            if (!device.createBond()) {
                postConnectState(1);
            }
            // 配对完成后在广播中继续连接
            return;
        }
        connectSocket(device, dev_sn);
    }

    /**
     * Each connection gets its own single-thread executor, stored in writer. That executor is the
     * connection's token: a task or read loop whose executor no longer equals writer belongs to a
     * closed or replaced connection and ends without callbacks.
     */
    private void connectSocket(final BluetoothDevice device, final byte[] frame) {
        isRunning = true;
        final ExecutorService executor = Executors.newSingleThreadExecutor();
        writer = executor;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                BluetoothSocket bluetoothSocket = null;
                try {
                    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                    // Discovery running during connect slows the RFCOMM connection, so it is
                    // cancelled first.
                    if (adapter != null)
                        adapter.cancelDiscovery();
                    bluetoothSocket = device.createRfcommSocketToServiceRecord(SPP_UUID);
                    // The socket is published only if this connection is still current; after a
                    // close or a replacement, this task returns here.
                    synchronized (IKSPPConnectImp.this) {
                        if (writer != executor)
                            return;
                        socket = bluetoothSocket;
                    }
                    // Blocks this executor thread. Closing the socket from another thread makes
                    // connect() throw IOException.
                    bluetoothSocket.connect();
                    Log.i(TAG, "connected=====" + device.getAddress());
                    postConnectState(0);
                    // The connect frame is written on the executor before reading starts, so it is
                    // the first thing sent. Frames queued by send() run after it.
                    if (frame != null)
                        write(bluetoothSocket, frame);
                } catch (IOException e) {
                    Log.i(TAG, "connect failed=====" + e.getMessage());
                    synchronized (IKSPPConnectImp.this) {
                        // Only the current connection reports failure; a replaced one was already
                        // closed by the call that replaced it.
                        if (writer == executor) {
                            closeSocket();
                            postConnectState(1);
                        }
                    }
                    return;
                }
                // Reading runs on its own thread, so the executor stays free for send().
                startReadLoop(bluetoothSocket, executor);
            }
        });
    }

    /**
     * 读线程：有数据就取出交给回调，对端断开时按重连处理
     */
    private void startReadLoop(final BluetoothSocket bluetoothSocket, final ExecutorService executor) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buffer = new byte[1024];
                try {
                    InputStream in = bluetoothSocket.getInputStream();
                    // isRunning alone is not enough, because a new connection sets it true again;
                    // writer == executor stops an old loop.
                    while (isRunning && writer == executor) {
                        if (!bluetoothSocket.isConnected())
                            throw new IOException("connection lost");
                        // Polls available() every 20 ms instead of blocking in read(), so the loop
                        // notices when isRunning or writer changes.
                        if (in.available() <= 0) {
                            Thread.sleep(20);
                            continue;
                        }
                        int len = in.read(buffer);
                        if (len < 0)
                            throw new IOException("end of stream");
                        // Copies only the bytes read, because the buffer is reused; one chunk is
                        // at most 1024 bytes.
                        final byte[] chunk = Arrays.copyOf(buffer, len);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callBack != null)
                                    callBack.IKSPPgetDetectData(chunk);
                            }
                        });
                    }
                } catch (IOException | InterruptedException e) {
                    Log.i(TAG, "read stopped=====" + e.getMessage());
                    boolean isLost;
                    synchronized (IKSPPConnectImp.this) {
                        // Only the current connection counts as lost: it closes itself and reports
                        // true. A connection that was already closed or replaced ends silently.
                        isLost = writer == executor;
                        if (isLost)
                            closeSocket();
                    }
                    if (isLost) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callBack != null)
                                    callBack.IKSPPdisConnectCallBack(true);
                            }
                        });
                    }
                }
            }
        }, "IKSPP-read").start();
    }

    /**
     * Blocking write. It is called only on the connection's executor thread, so frames never
     * interleave.
     */
    private void write(BluetoothSocket bluetoothSocket, byte[] frame) throws IOException {
        OutputStream out = bluetoothSocket.getOutputStream();
        out.write(frame);
        out.flush();
    }

    /**
     * 在写线程上发送；type 0 成功，1 失败
     */
    private synchronized void send(final byte[] frame, final boolean isStart) {
        final BluetoothSocket bluetoothSocket = socket;
        if (bluetoothSocket == null || writer == null || frame == null) {
            postDetectState(isStart, 1);
            return;
        }
        // Queued behind the connect task, so a frame sent while connect is in progress waits until
        // connect and the connect frame finish.
        writer.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    write(bluetoothSocket, frame);
                    postDetectState(isStart, 0);
                } catch (IOException e) {
                    postDetectState(isStart, 1);
                }
            }
        });
    }

    @Override
    public synchronized void IKSPPCancelConnect() {
        closeSocket();
        device = null;
        connectFrame = null;
    }

    @Override
    public void IKSPPDisconnect(boolean isReadData) {
        boolean hadSocket;
        synchronized (this) {
            hadSocket = socket != null || writer != null;
            closeSocket();
            device = null;
        }
        if (hadSocket && callBack != null)
            callBack.IKSPPdisConnectCallBack(isReadData);
    }

    @Override
    public void IKSPPStartDetect(byte[] dev_sn) {
        send(dev_sn, true);
    }

    @Override
    public void IKSPPStopDetect(byte[] dev_sn) {
        send(dev_sn, false);
    }

    /**
     * Clearing isRunning and writer ends the read loop and marks this connection's tasks as stale.
     * shutdown() still runs writes that are already queued; they fail on the closed socket and
     * report 1.
     */
    private synchronized void closeSocket() {
        isRunning = false;
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                Log.i(TAG, "close=====" + e.getMessage());
            }
            socket = null;
        }
        if (writer != null) {
            writer.shutdown();
            writer = null;
        }
    }

    /**
     * Connection and data callbacks are posted to the main thread in posting order.
     */
    private void postConnectState(final int state) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null)
                    callBack.IKSPPconnectCallBack(state);
            }
        });
    }

    private void postDetectState(final boolean isStart, final int type) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callBack == null)
                    return;
                if (isStart)
                    callBack.IKSPPstartDetectCallBack(type);
                else
                    callBack.IKSPPstopDetectCallBack(type);
            }
        });
    }

    /**
     * Handles only events for the device being connected. The lock keeps device from changing
     * during the check.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            BluetoothDevice bluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            String action = intent.getAction();
            synchronized (IKSPPConnectImp.this) {
                if (bluetoothDevice == null || device == null || !device.getAddress().equals(bluetoothDevice.getAddress()))
                    return;
            }
            if (BluetoothDevice.ACTION_PAIRING_REQUEST.equals(action)) {
                if (callBack != null)
                    callBack.IKSPPPairing();
            } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                int state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE);
                int previous = intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, BluetoothDevice.BOND_NONE);
                synchronized (IKSPPConnectImp.this) {
                    // Connects only when no connection exists yet, so a repeated BONDED broadcast
                    // does not open a second one.
                    if (state == BluetoothDevice.BOND_BONDED && socket == null && writer == null) {
                        connectSocket(device, connectFrame);
                    } else if (state == BluetoothDevice.BOND_NONE && previous == BluetoothDevice.BOND_BONDING) {
                        postConnectState(1);
                    }
                }
            } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
                boolean hadSocket;
                synchronized (IKSPPConnectImp.this) {
                    // After closeSocket the read loop sees writer changed and stays silent, so
                    // this disconnect is reported once, here.
                    hadSocket = socket != null;
                    closeSocket();
                }
                if (hadSocket && callBack != null)
                    callBack.IKSPPdisConnectCallBack(true);
            }
        }
    };

    public interface IKSPPConnectCallBack {
        /**
         * @param state 0 已连接，1 连接失败（调用方换方式重连）
         */
        void IKSPPconnectCallBack(int state);

        void IKSPPstartDetectCallBack(int type);

        void IKSPPstopDetectCallBack(int type);

        void IKSPPgetDetectData(byte[] value);

        void IKSPPdisConnectCallBack(boolean isReConnect);

        void IKSPPPairing();
    }
}
