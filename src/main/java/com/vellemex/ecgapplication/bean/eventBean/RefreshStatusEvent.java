/*
 * Reports whether a refresh succeeded, together with the pull type it belongs to. It can be built
 * through either constructor.
 */
package com.vellemex.ecgapplication.bean.eventBean;

import com.vellemex.ecgapplication.ui.fragment.base.PullToRefreshFragment;

public class RefreshStatusEvent {

	private PullToRefreshFragment.PullType pullType;
	private boolean isSuccess;


	public PullToRefreshFragment.PullType getPullType() {
		return pullType;
	}

	public void setPullType(PullToRefreshFragment.PullType pullType) {
		this.pullType = pullType;
	}

	public boolean isSuccess() {
		return isSuccess;
	}

	public void setSuccess(boolean success) {
		isSuccess = success;
	}

	public RefreshStatusEvent(boolean isSuccess, PullToRefreshFragment.PullType type)
	{
			this.isSuccess=isSuccess;
		this.pullType=type;
	}
	/**
	 * Leaves isSuccess false and pullType null until their setters are called.
	 */
	public RefreshStatusEvent(){

	}
}
