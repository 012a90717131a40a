package standin;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in Laya LY-302 strip meter (glucose, uric acid, cholesterol): service FFE0, notify FFE4,
 * text lines ending in CR LF, one line every 500 ms: TextPaperIN, the strip type, DropLiquid,
 * TextOver, then the result text.
 */
public class LayaMeterStandIn extends GattStandIn {
    public static final String BLOOD_SUGAR = "Blood_Sugar";
    public static final String URIC_ACID = "Uric_Acid";
    public static final String CHOLESTEROL = "Cholesterol";
    private BluetoothGattCharacteristic notifyCharacteristic;
    private final List<String> pending = new ArrayList<>();

    public LayaMeterStandIn(String address) {
        super(address, "Laya Technology");
    }

    @Override
    protected List<BluetoothGattService> createServices() {
        BluetoothGattService service = new BluetoothGattService(uuid16(0xFFE0), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        notifyCharacteristic = characteristic(uuid16(0xFFE4), BluetoothGattCharacteristic.PROPERTY_NOTIFY, null);
        service.addCharacteristic(notifyCharacteristic);
        List<BluetoothGattService> services = new ArrayList<>();
        services.add(service);
        return services;
    }

    /** a strip of type (BLOOD_SUGAR, URIC_ACID, CHOLESTEROL) is inserted and measured: result as the meter shows it */
    public void measure(String type, String result) {
        send("TextPaperIN\r\n", type + "\r\n", "DropLiquid\r\n", "TextOver\r\n", result);
    }

    /** error n (1 self check, 2 strip expired, 3 blood drop, 4 system) */
    public void error(int n) {
        send("ERR" + n + "\r\n");
    }

    public void paperOut() {
        send("TextPaperOut\r\n");
    }

    private void send(String... lines) {
        boolean idle = pending.isEmpty();
        for (String line : lines)
            pending.add(line);
        if (idle)
            handler.postDelayed(next, 500);
    }

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (pending.isEmpty())
                return;
            String line = pending.remove(0);
            if (isConnected() && notifyCharacteristic != null)
                notifyApp(notifyCharacteristic, line.getBytes());
            if (!pending.isEmpty())
                handler.postDelayed(this, 500);
        }
    };
}
