package standin;

import android.bluetooth.BluetoothDevice;

import java.util.HashMap;
import java.util.Map;

/**
 * The stand-in devices of a run or test, by name: ecg (ECG recorder), bp (blood-pressure cuff over
 * SPP), bioland and dortano (glucose meters), laya (strip meter). on(name) puts one in range, off(name) takes it
 * out. State lives per Robolectric sandbox, so tests call reset() in @After.
 */
public class StandInDevices {
    public static final String ECG_ADDRESS = "C4:BE:84:12:34:56";
    public static final String BP_ADDRESS = "00:15:83:00:12:88";
    public static final String BIOLAND_ADDRESS = "D0:39:72:A0:0B:01";
    public static final String LAYA_ADDRESS = "20:C3:8F:E5:71:2A";
    public static final String DORTANO_ADDRESS = "E4:C8:01:5A:22:10";

    private static final Map<String, Object> devices = new HashMap<>();
    private static final Map<String, String> STRIPS = Map.of("glucose", LayaMeterStandIn.BLOOD_SUGAR,
            "uric", LayaMeterStandIn.URIC_ACID, "chol", LayaMeterStandIn.CHOLESTEROL);

    public static synchronized Object get(String name) {
        Object device = devices.get(name);
        if (device == null) {
            switch (name) {
                case "ecg":
                    device = new EcgRecorderStandIn(ECG_ADDRESS);
                    break;
                case "bp":
                    device = new BpCuffStandIn(BP_ADDRESS, "BP00158300");
                    break;
                case "bioland":
                    device = new BiolandMeterStandIn(BIOLAND_ADDRESS);
                    break;
                case "laya":
                    device = new LayaMeterStandIn(LAYA_ADDRESS);
                    break;
                case "dortano":
                    device = new DortanoMeterStandIn(DORTANO_ADDRESS);
                    break;
                default:
                    throw new IllegalArgumentException("no stand-in device named " + name);
            }
            devices.put(name, device);
        }
        return device;
    }

    public static EcgRecorderStandIn ecg() {
        return (EcgRecorderStandIn) get("ecg");
    }

    public static BpCuffStandIn bp() {
        return (BpCuffStandIn) get("bp");
    }

    public static BiolandMeterStandIn bioland() {
        return (BiolandMeterStandIn) get("bioland");
    }

    public static DortanoMeterStandIn dortano() {
        return (DortanoMeterStandIn) get("dortano");
    }

    public static LayaMeterStandIn laya() {
        return (LayaMeterStandIn) get("laya");
    }

    public static BluetoothDevice on(String name) {
        Object device = get(name);
        if (device instanceof GattStandIn) {
            ((GattStandIn) device).on();
            return ((GattStandIn) device).getDevice();
        }
        ((BpCuffStandIn) device).on();
        return ((BpCuffStandIn) device).getDevice();
    }

    public static void off(String name) {
        Object device = get(name);
        if (device instanceof GattStandIn)
            ((GattStandIn) device).off();
        else
            ((BpCuffStandIn) device).off();
    }

    /**
     * The start command's device step, what the user does at the device: "NAME on|off", "ecg on
     * [HEART RATE]" (72 when none), "laya strip glucose|uric|chol VALUE" (as the meter shows it),
     * "laya error N", "bioland read MG/DL", "dortano read MMOL/L", "bp read SYS DIA PULSE" (the cuff's next measurement).
     */
    public static void step(String args) {
        String[] p = args.trim().split("\\s+");
        if (p.length < 2) throw new IllegalArgumentException("device NAME on|off");
        String action = p[0] + " " + p[1];
        if ("ecg on".equals(action))
            ecg().setHeartRate(p.length > 2 ? Integer.parseInt(p[2]) : 72);
        if ("on".equals(p[1]))
            on(p[0]);
        else if ("off".equals(p[1]))
            off(p[0]);
        else if ("laya strip".equals(action) && p.length > 3 && STRIPS.containsKey(p[2]))
            laya().measure(STRIPS.get(p[2]), p[3]);
        else if ("laya error".equals(action) && p.length > 2)
            laya().error(Integer.parseInt(p[2]));
        else if ("bioland read".equals(action) && p.length > 2)
            bioland().measure(Integer.parseInt(p[2]));
        else if ("dortano read".equals(action) && p.length > 2)
            dortano().measure(Double.parseDouble(p[2]), 0);
        else if ("bp read".equals(action) && p.length > 4)
            bp().setReading(Integer.parseInt(p[2]), Integer.parseInt(p[3]), Integer.parseInt(p[4]));
        else
            throw new IllegalArgumentException("device " + p[0] + ": unknown action " + p[1]);
    }

    public static synchronized void reset() {
        for (String name : devices.keySet())
            off(name);
        devices.clear();
    }
}
