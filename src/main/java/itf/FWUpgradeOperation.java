package itf;

/**
 * Steps of a firmware upgrade, declared roughly in the order the protocol runs.
 */
public interface FWUpgradeOperation {

	/**
	 * Start connect and firmware upgrade
	 * @param macAddress device address
	 */
	void startConnect(String macAddress);
	
	/**
	 * After connecting Gatt service, call this function and start to discover the service
	 */
	void getUpgradeServiceAndCharacteristics();
	
	/**
	 * Enable notification and wait for response
	 */
	void enableNotification();

	/**
	 * Prepare download
	 */
	void doPrepareDownload();

	/**
	 * Firmware upgrade ready to start command issued
	 */
	void doRedyForDownload();

	/**
	 * Data transmission
	 */
	void doDataTransfer();

	/**
	 * Upgrade verification
	 */
	void doVerification();

	/**
	 * Negotiation termination and start upgrade again
	 */
	void doAbort();

	/**
	 * disconnect device
	 */
	void disConnect();
	
	/**
	 * do upgrade finish
	 */
	void doUpgradeFinish();

}
