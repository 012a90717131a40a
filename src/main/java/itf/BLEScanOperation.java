package itf;

/**
 * Scan control for BLE devices; the implementation reports a found device through a callback and
 * not through a return value.
 */
public interface BLEScanOperation {
	/**
	 * Scan bluetooth device
	 */
	void startScan();
	
	/**
	 * Stop scan bluetooth device
	 */
	void stopScan();
}
