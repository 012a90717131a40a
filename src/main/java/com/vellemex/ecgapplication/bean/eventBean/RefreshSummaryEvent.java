/*
 * Holds a type string and a pages string for a summary refresh. Each setter returns this so calls
 * can be chained, as in new RefreshSummaryEvent().setType(t).setPages(p).
 */
package com.vellemex.ecgapplication.bean.eventBean;

public class RefreshSummaryEvent {
	
	private String type;
	private String pages;

	public String getPages() {
		return pages;
	}

	public RefreshSummaryEvent setPages(String pages) {
		this.pages = pages;
		return  this;
	}

	public String getType() {
		return type;
	}

	public RefreshSummaryEvent setType(String type) {
		this.type = type;
		return  this;
	}

	@Override
	public String toString() {
		return "RefreshSummaryEvent{" +
				"type='" + type + '\'' +
				", pages='" + pages + '\'' +
				'}';
	}
}
