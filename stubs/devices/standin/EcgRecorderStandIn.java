package standin;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in ECG recorder "rentara ecg2": battery and device information services and the ECG
 * service of the ble_lib stand-in (stubs/native/ble_lib.c). After the app writes 0x01 to the
 * control characteristic it streams a generated ECG (P-QRS-T waves, 512 Hz, microvolts) as
 * notifications: seq | lead | 64 x int16 LE, one packet every 125 ms.
 */
public class EcgRecorderStandIn extends GattStandIn {
    public static final UUID ECG_SERVICE = UUID.fromString("00004000-0000-1000-8000-00805f9b34fb");
    public static final UUID ECG_NOTIFY = UUID.fromString("00004001-0000-1000-8000-00805f9b34fb");
    public static final UUID ECG_CONTROL = UUID.fromString("00004002-0000-1000-8000-00805f9b34fb");
    public static final int SAMPLE_RATE = 512;
    private static final int PACKET_SAMPLES = 64;

    private int heartRate = 72;
    private int lead = 0;
    private int battery = 87;
    private byte[] firmware = {0, 0, 0, 0, 2, 15};
    private boolean streaming;
    private long sampleIndex;
    private int seq;
    private BluetoothGattCharacteristic notifyCharacteristic;

    public EcgRecorderStandIn(String address) {
        super(address, "rentara ecg2");
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    /** 0 = electrodes on the body, 1 = lead cable */
    public void setLead(int lead) {
        this.lead = lead;
    }

    /** firmware version as the app reads it: major * 100 + minor */
    public void setFirmware(int version) {
        firmware = new byte[]{0, 0, 0, 0, (byte) (version / 100), (byte) (version % 100)};
    }

    public int getFirmware() {
        return firmware[4] * 100 + firmware[5];
    }

    public boolean isStreaming() {
        return streaming;
    }

    @Override
    protected List<BluetoothGattService> createServices() {
        List<BluetoothGattService> services = new ArrayList<>();
        int read = BluetoothGattCharacteristic.PROPERTY_READ;
        BluetoothGattService ecg = new BluetoothGattService(ECG_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        notifyCharacteristic = characteristic(ECG_NOTIFY, read | BluetoothGattCharacteristic.PROPERTY_NOTIFY, new byte[]{0});
        ecg.addCharacteristic(notifyCharacteristic);
        ecg.addCharacteristic(characteristic(ECG_CONTROL, BluetoothGattCharacteristic.PROPERTY_WRITE
                | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, null));
        services.add(ecg);
        BluetoothGattService batteryService = new BluetoothGattService(uuid16(0x180F), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        batteryService.addCharacteristic(characteristic(uuid16(0x2A19), read, new byte[]{(byte) battery}));
        services.add(batteryService);
        BluetoothGattService info = new BluetoothGattService(uuid16(0x180A), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        info.addCharacteristic(characteristic(uuid16(0x2A27), read, "20000".getBytes()));
        info.addCharacteristic(characteristic(uuid16(0x2A23), read, "30000".getBytes()));
        info.addCharacteristic(characteristic(uuid16(0x2A29), read, "RENTARA".getBytes()));
        info.addCharacteristic(characteristic(uuid16(0x2A24), read, "Z3518A".getBytes()));
        info.addCharacteristic(characteristic(uuid16(0x2A28), read, firmware.clone()));
        services.add(info);
        services.addAll(extraServices());
        return services;
    }

    /** further services (the firmware upgrade service) */
    protected List<BluetoothGattService> extraServices() {
        return new ArrayList<>();
    }

    @Override
    protected void onWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
        if (!ECG_CONTROL.equals(characteristic.getUuid()) || value == null || value.length == 0)
            return;
        if (value[0] == 0x01 && !streaming) {
            streaming = true;
            handler.postDelayed(stream, 125);
        } else if (value[0] == 0x00) {
            streaming = false;
        }
    }

    @Override
    protected void onDisconnected() {
        streaming = false;
        handler.removeCallbacks(stream);
    }

    private final Runnable stream = new Runnable() {
        @Override
        public void run() {
            if (!streaming || !isConnected())
                return;
            byte[] packet = new byte[2 + PACKET_SAMPLES * 2];
            packet[0] = (byte) seq++;
            packet[1] = (byte) lead;
            for (int i = 0; i < PACKET_SAMPLES; i++) {
                int v = sample(sampleIndex++);
                packet[2 + 2 * i] = (byte) v;
                packet[3 + 2 * i] = (byte) (v >> 8);
            }
            notifyApp(notifyCharacteristic, packet);
            handler.postDelayed(this, 1000L * PACKET_SAMPLES / SAMPLE_RATE);
        }
    };

    /** one lead-II-like beat built from Gaussian P, Q, R, S and T waves, in microvolts */
    public int sampleAt(long index) {
        return sample(index);
    }

    int sample(long index) {
        double t = (double) index / SAMPLE_RATE;
        double period = 60.0 / heartRate;
        double phase = t % period - 0.3 * period;
        return (int) Math.round(wave(phase, -0.16, 0.022, 150) + wave(phase, -0.028, 0.010, -120)
                + wave(phase, 0, 0.011, 1100) + wave(phase, 0.028, 0.010, -260) + wave(phase, 0.24, 0.045, 320));
    }

    private static double wave(double t, double center, double width, double amplitude) {
        double d = (t - center) / width;
        return amplitude * Math.exp(-0.5 * d * d);
    }
}
