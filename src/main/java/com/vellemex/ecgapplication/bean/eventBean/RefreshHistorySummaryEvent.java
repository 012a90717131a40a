/*
 * Carries one health record id string, which is null until setHealth_record_id is called.
 */
package com.vellemex.ecgapplication.bean.eventBean;

public class RefreshHistorySummaryEvent {

	private String health_record_id;

	public String getHealth_record_id() {
		return health_record_id;
	}

	public void setHealth_record_id(String health_record_id) {
		this.health_record_id = health_record_id;
	}
}
