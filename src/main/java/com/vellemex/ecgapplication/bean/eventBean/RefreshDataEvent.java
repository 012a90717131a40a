/*
 * Carries one refresh page string, set at construction and replaceable through its setter. There
 * is no no-argument constructor.
 */
package com.vellemex.ecgapplication.bean.eventBean;

public class RefreshDataEvent {

	private String refreshPage;

	public String getRefreshPage() {
		return refreshPage;
	}

	public void setRefreshPage(String refreshPage) {
		this.refreshPage = refreshPage;
	}
	public  RefreshDataEvent(String page)
	{
		refreshPage=page;
	}
}
