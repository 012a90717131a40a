package standin;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in Bioland G427B glucose meter ("Bioland-BGM"): service 0x1000, write 0x1001, indicate
 * 0x1002, frames as BiolandGluDetectImp reads them: 0x55 LEN TYPE DATA CS (CS = sum of the bytes
 * before it). A measured reading is indicated as TYPE 0x03 (year month day hour minute, mg/dL
 * low, high) once the app has enabled indications and asked with 0x5A 0x04 0x00 CS; an error as
 * TYPE 0x04.
 */
public class BiolandMeterStandIn extends GattStandIn {
    private BluetoothGattCharacteristic readable;
    // per connection: indications enabled, then a reading asked for
    private final Set<BluetoothGatt> enabled = new HashSet<>();
    private final Set<BluetoothGatt> asked = new HashSet<>();
    private Integer pendingMgdl;
    private Integer pendingError;

    public BiolandMeterStandIn(String address) {
        super(address, "Bioland-BGM");
    }

    @Override
    protected List<BluetoothGattService> createServices() {
        BluetoothGattService service = new BluetoothGattService(uuid16(0x1000), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(characteristic(uuid16(0x1001), BluetoothGattCharacteristic.PROPERTY_WRITE, null));
        readable = characteristic(uuid16(0x1002), BluetoothGattCharacteristic.PROPERTY_INDICATE, null);
        service.addCharacteristic(readable);
        List<BluetoothGattService> services = new ArrayList<>();
        services.add(service);
        return services;
    }

    /** a strip is measured with this glucose value in mg/dL */
    public void measure(int mgdl) {
        pendingMgdl = mgdl;
        flush();
    }

    public void error(int code) {
        pendingError = code;
        flush();
    }

    @Override
    protected void onDescriptor(BluetoothGatt gatt, BluetoothGattDescriptor descriptor) {
        if (descriptor.getCharacteristic().getUuid().equals(uuid16(0x1002)))
            enabled.add(gatt);
    }

    @Override
    protected void onWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
        if (value != null && value.length >= 4 && (value[0] & 0xff) == 0x5A && value[2] == 0x00) {
            asked.add(gatt);
            flush();
        }
    }

    @Override
    protected void onDisconnected(BluetoothGatt gatt) {
        enabled.remove(gatt);
        asked.remove(gatt);
    }

    private void flush() {
        pruneClosed();
        for (BluetoothGatt gatt : new ArrayList<>(asked)) {
            if (!enabled.contains(gatt))
                continue;
            if (pendingError != null)
                notifyApp(gatt, readable, frame(0x04, new byte[]{(byte) (int) pendingError}));
            if (pendingMgdl != null) {
                Calendar c = Calendar.getInstance();
                int v = pendingMgdl;
                notifyApp(gatt, readable, frame(0x03, new byte[]{(byte) (c.get(Calendar.YEAR) - 2000),
                        (byte) (c.get(Calendar.MONTH) + 1), (byte) c.get(Calendar.DAY_OF_MONTH),
                        (byte) c.get(Calendar.HOUR_OF_DAY), (byte) c.get(Calendar.MINUTE), (byte) v, (byte) (v >> 8)}));
            }
            pendingError = null;
            pendingMgdl = null;
        }
    }

    static byte[] frame(int type, byte[] data) {
        byte[] frame = new byte[4 + data.length];
        frame[0] = 0x55;
        frame[1] = (byte) frame.length;
        frame[2] = (byte) type;
        System.arraycopy(data, 0, frame, 3, data.length);
        int sum = 0;
        for (int i = 0; i < frame.length - 1; i++)
            sum += frame[i] & 0xff;
        frame[frame.length - 1] = (byte) sum;
        return frame;
    }
}
