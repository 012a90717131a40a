/*
 * Reports a summary refresh result as a success flag, a type and a page. Each setter returns this
 * for chaining. isSuccess defaults to false, so an event whose setSuccess is never called reads as
 * failed.
 */
package com.vellemex.ecgapplication.bean.eventBean;

public class RefreshSummaryStatusEvent {
	
	private boolean isSuccess;
	
	private String type;

	private String page;


	public String getType() {
		return type;
	}

	public RefreshSummaryStatusEvent setType(String type) {
		this.type = type;
		return  this;
	}

	public boolean isSuccess() {
		return isSuccess;
	}

	public RefreshSummaryStatusEvent setSuccess(boolean success) {
		isSuccess = success;
		return  this;
	}

	public String getPage() {
		return page;
	}

	public RefreshSummaryStatusEvent setPage(String page) {
		this.page = page;
		return  this;
	}
}
