package standin;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in Dortano WL-1 glucose meter as the SDK's WL-1 adapter reads it: service FFE0, notify
 * FFE1, write FFE2; "SN" frames 0x53 0x4E | LEN (counts itself) | body | additive checksum of LEN
 * and body. A measurement sends the states 4 (start test) and 6 (blood applied), then the reading
 * 0x04 glucose-in-tenths-of-mmol/L (hi, lo) flag (0 in range, 1 HI, 2 Lo), 500 ms apart.
 */
public class DortanoMeterStandIn extends GattStandIn {
    private BluetoothGattCharacteristic notifyCharacteristic;
    private final List<byte[]> pending = new ArrayList<>();

    public DortanoMeterStandIn(String address) {
        super(address, "Dortano WL-1");
    }

    @Override
    protected List<BluetoothGattService> createServices() {
        BluetoothGattService service = new BluetoothGattService(uuid16(0xFFE0), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        notifyCharacteristic = characteristic(uuid16(0xFFE1), BluetoothGattCharacteristic.PROPERTY_NOTIFY, null);
        service.addCharacteristic(notifyCharacteristic);
        service.addCharacteristic(characteristic(uuid16(0xFFE2), BluetoothGattCharacteristic.PROPERTY_WRITE
                | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, null));
        List<BluetoothGattService> services = new ArrayList<>();
        services.add(service);
        return services;
    }

    /** glucose in mmol/L; flag 0 in range, 1 HI, 2 Lo */
    public void measure(double mmol, int flag) {
        int tenths = (int) Math.round(mmol * 10);
        send(frame(0x01, 4, 0), frame(0x01, 6, 0), frame(0x04, tenths >> 8, tenths & 0xff, flag));
    }

    static byte[] frame(int... body) {
        byte[] frame = new byte[2 + 1 + body.length + 1];
        frame[0] = 0x53;
        frame[1] = 0x4E;
        frame[2] = (byte) (1 + body.length);
        byte sum = frame[2];
        for (int i = 0; i < body.length; i++) {
            frame[3 + i] = (byte) body[i];
            sum += frame[3 + i];
        }
        frame[frame.length - 1] = sum;
        return frame;
    }

    private void send(byte[]... frames) {
        boolean idle = pending.isEmpty();
        for (byte[] frame : frames)
            pending.add(frame);
        if (idle)
            handler.postDelayed(next, 500);
    }

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (pending.isEmpty())
                return;
            byte[] frame = pending.remove(0);
            if (isConnected() && notifyCharacteristic != null)
                notifyApp(notifyCharacteristic, frame);
            if (!pending.isEmpty())
                handler.postDelayed(this, 500);
        }
    };
}
