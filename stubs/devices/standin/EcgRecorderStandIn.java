package standin;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.zip.CRC32;

/**
 * Stand-in ECG recorder "rentara ecg2": battery and device information services and the ECG
 * service of the ble_lib stand-in (stubs/native/ble_lib.c). After the app writes 0x01 to the
 * control characteristic it streams a generated ECG (P-QRS-T waves, 512 Hz, microvolts) as
 * notifications: seq | lead | 64 x int16 LE, one packet every 125 ms.
 * Firmware upgrade service (as FWUpgradeOperationImp drives it): control point commands 0x01
 * prepare, 0x02 size (uint16 LE), 0x03 CRC-32 (LE) of the data blocks, 0x07 abort, each answered
 * with a control point notification {0} (or {1} when the size or CRC does not match). An image
 * "RFW" major minor payload... becomes the firmware the device information service reports.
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
    private BluetoothGatt streaming;         // the connection the ECG goes to
    private long sampleIndex;
    private int seq;
    private BluetoothGattCharacteristic notifyCharacteristic;
    private BluetoothGattCharacteristic controlPoint;
    private final ByteArrayOutputStream image = new ByteArrayOutputStream();
    private int imageSize = -1;
    public static final UUID UPGRADE_SERVICE = UUID.fromString("9e5d1e47-5c13-43a0-8635-82ad38a1386f");
    public static final UUID UPGRADE_CONTROL_POINT = UUID.fromString("e3dd50bf-f7a7-4e99-838e-570a086c666b");
    public static final UUID UPGRADE_DATA = UUID.fromString("92e86c7a-d961-4091-b74f-2409e72efe36");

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

    public int getFirmware() {
        return firmware[4] * 100 + firmware[5];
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
        // The battery level reads 87 percent on every connection, because battery is never
        // changed, whereas a real Battery Service level characteristic reports the device's
        // current charge.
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

    private List<BluetoothGattService> extraServices() {
        BluetoothGattService upgrade = new BluetoothGattService(UPGRADE_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        controlPoint = characteristic(UPGRADE_CONTROL_POINT, BluetoothGattCharacteristic.PROPERTY_WRITE
                | BluetoothGattCharacteristic.PROPERTY_NOTIFY, null);
        upgrade.addCharacteristic(controlPoint);
        upgrade.addCharacteristic(characteristic(UPGRADE_DATA, BluetoothGattCharacteristic.PROPERTY_WRITE
                | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, null));
        List<BluetoothGattService> services = new ArrayList<>();
        services.add(upgrade);
        return services;
    }

    private void onUpgradeCommand(byte[] value) {
        int result = 0;
        switch (value[0]) {
            case 0x01:
                image.reset();
                imageSize = -1;
                break;
            case 0x02:
                imageSize = value.length >= 3 ? (value[1] & 0xff) | ((value[2] & 0xff) << 8) : -1;
                break;
            case 0x03:
                CRC32 crc = new CRC32();
                byte[] bytes = image.toByteArray();
                crc.update(bytes);
                int expected = value.length >= 5 ? (value[1] & 0xff) | ((value[2] & 0xff) << 8)
                        | ((value[3] & 0xff) << 16) | ((value[4] & 0xff) << 24) : 0;
                if (bytes.length != imageSize || (int) crc.getValue() != expected) {
                    result = 1;
                } else if (bytes.length >= 5 && bytes[0] == 'R' && bytes[1] == 'F' && bytes[2] == 'W') {
                    firmware = new byte[]{0, 0, 0, 0, bytes[3], bytes[4]};
                }
                break;
            case 0x07:
                image.reset();
                imageSize = -1;
                break;
            default:
                result = 1;
        }
        notifyApp(controlPoint, new byte[]{(byte) result});
    }

    @Override
    protected void onWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
        if (UPGRADE_DATA.equals(characteristic.getUuid()) && value != null) {
            image.write(value, 0, value.length);
            return;
        }
        if (UPGRADE_CONTROL_POINT.equals(characteristic.getUuid()) && value != null && value.length > 0) {
            onUpgradeCommand(value);
            return;
        }
        if (!ECG_CONTROL.equals(characteristic.getUuid()) || value == null || value.length == 0)
            return;
        if (value[0] == 0x01 && streaming == null) {
            streaming = gatt;
            handler.postDelayed(stream, 125);
        } else if (value[0] == 0x00 && streaming == gatt) {
            streaming = null;
        }
    }

    @Override
    protected void onDisconnected(BluetoothGatt gatt) {
        if (streaming != gatt)
            return;
        streaming = null;
        handler.removeCallbacks(stream);
    }

    private final Runnable stream = new Runnable() {
        @Override
        public void run() {
            pruneClosed();
            if (streaming == null)
                return;
            byte[] packet = new byte[2 + PACKET_SAMPLES * 2];
            packet[0] = (byte) seq++;
            packet[1] = (byte) lead;
            for (int i = 0; i < PACKET_SAMPLES; i++) {
                int v = sample(sampleIndex++);
                packet[2 + 2 * i] = (byte) v;
                packet[3 + 2 * i] = (byte) (v >> 8);
            }
            notifyApp(streaming, notifyCharacteristic, packet);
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
