/*
 * Wraps the default BluetoothAdapter in RxJava sources. One source emits devices found by
 * discovery through a broadcast receiver; the other opens an RFCOMM socket to a device for a given
 * service UUID. The discovery helpers forward straight to the adapter, and the connect task reads
 * the public adapter field for bonded-device and remote-device lookups.
 */
package com.dortano.multicriteriasdk.bluebooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.dortano.multicriteriasdk.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.MainThreadDisposable;
import io.reactivex.annotations.NonNull;

import java.io.IOException;
import java.util.UUID;

public final class RxBluetooth {
    public static final String TAG = "RxBluetooth";
    Context context;
    /*
    * bluetoothAdapter
    * */
    public BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

    public RxBluetooth(Context context) {
        this.context = context;
    }

    public boolean isEnabled(){
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }

    public boolean startDiscovery() {
        return bluetoothAdapter.startDiscovery();
    }

    public boolean isDiscovering() {
        return bluetoothAdapter.isDiscovering();
    }

    public boolean cancelDiscovery() {
        return bluetoothAdapter.cancelDiscovery();
    }

    /**
     * Only listens for results; discovery must be started separately with startDiscovery, and the
     * stream never completes on its own.
     */
    public Observable<BluetoothDevice> observeFoundDevices() {

        final IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);

        return Observable.create(new ObservableOnSubscribe<BluetoothDevice>() {
            @Override
            public void subscribe(@NonNull final ObservableEmitter<BluetoothDevice> e) {

                BroadcastReceiver receiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {

                        if (intent.getAction().equals(BluetoothDevice.ACTION_FOUND)) {
                            // Discovery has found a device. Get the BluetoothDevice
                            // object and its info from the Intent.
                            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                            // Each found device is emitted as it arrives, with no filtering of
                            // repeats.
                            e.onNext(device);
                        }
                    }
                };

                // Registration happens per subscription, so each subscriber gets its own receiver.
                context.registerReceiver(receiver, filter);

                LogUtils.d("registerReceiver reg");

                // MainThreadDisposable runs onDispose on the main thread, unregistering the
                // receiver when the subscriber disposes.
                e.setDisposable(new MainThreadDisposable() {
                    @Override
                    protected void onDispose() {
                        context.unregisterReceiver(receiver);

                        LogUtils.d("registerReceiver unreg");
                    }
                });
            }
        });

    }


    /**
     * The socket is created and connected inside subscribe, so the blocking connect runs on
     * whatever thread subscribes unless a scheduler is added.
     */
    public Single<BluetoothSocket> connectSocket(final BluetoothDevice device, final UUID sppUuid) {
        return Single.create(new SingleOnSubscribe<BluetoothSocket>() {
            @Override
            public void subscribe(@NonNull SingleEmitter<BluetoothSocket> emitter) {

                BluetoothSocket bluetoothSocket = null;
                try {
                    bluetoothSocket = device.createRfcommSocketToServiceRecord(sppUuid);
                    // Blocks until the link is up or fails with an IOException.
                    bluetoothSocket.connect();
                    emitter.onSuccess(bluetoothSocket);
                } catch (IOException e) {
                    // A socket that was created but failed to connect is closed before the error
                    // is emitted. A failure while closing is attached to the original exception as
                    // suppressed on API 19 or later, where addSuppressed is available.
                    if (bluetoothSocket != null) {
                        try {
                            bluetoothSocket.close();
                        } catch (IOException ee) {
                            if (Build.VERSION.SDK_INT >= 19) {
                                e.addSuppressed(ee);
                            }
                        }
                    }
                    emitter.onError(e);
                }

            }
        });
    }
}
