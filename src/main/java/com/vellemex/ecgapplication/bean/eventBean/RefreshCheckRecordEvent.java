/*
 * Carries the paging request for a check record list refresh: page, rows, health record id and the
 * pull type. It can be built in full through the four-argument constructor or field by field
 * through the setters.
 */
package com.vellemex.ecgapplication.bean.eventBean;

import com.vellemex.ecgapplication.ui.fragment.base.PullToRefreshFragment;

/**
 * Event to refresh the check record list.
 */
public class RefreshCheckRecordEvent {

	private PullToRefreshFragment.PullType pullType;
	private String page;
	private String rows;


	public PullToRefreshFragment.PullType getPullType() {
		return pullType;
	}

	public void setPullType(PullToRefreshFragment.PullType pullType) {
		this.pullType = pullType;
	}

	/**
	 * The page, rows and health record id getters turn null into an empty string, so these three
	 * never return null. getPullType has no such default and can return null.
	 */
	public String getPage() {
		return page == null ? "" : page;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public String getHealthRecordId() {
		return healthRecordId == null ? "" : healthRecordId;
	}

	public void setHealthRecordId(String healthRecordId) {
		this.healthRecordId = healthRecordId;
	}

	private String healthRecordId;
	public String getRows() {
		return rows==null?"":rows;
	}

	public void setRows(String rows) {
		this.rows = rows;
	}

	/**
	 * Stores the arguments as given; a null string is replaced by an empty string only when read.
	 */
	public RefreshCheckRecordEvent(String page,String rows,String healthRecordId,PullToRefreshFragment.PullType type)
	{
         this.page=page;
		this.rows=rows;
		this.healthRecordId=healthRecordId;
		this.pullType=type;
	}
	/**
	 * Leaves every field null until set.
	 */
	public RefreshCheckRecordEvent(){

	}
}
