package com.vellemex.ecgapplication.bean.http;

/**
 * Add health record bean response
 */
public class AddHealthRecordBeanResponse extends BaseResponse {


	public HealthRecordId getData() {
		return data;
	}

	public void setData(HealthRecordId data) {
		this.data = data;
	}

	/**
	 * Declared after its accessors; Gson fills it from the response data object.
	 */
	private HealthRecordId data;

	/**
	 * Container holding only the health record id.
	 */
	public class HealthRecordId {

		public String getHealth_record_id() {
			return health_record_id;
		}

		public void setHealth_record_id(String health_record_id) {
			this.health_record_id = health_record_id;
		}

		private String health_record_id;

	}
}
