/*
 * Describes one review entry that EcgDataBean holds in its ccr and acr lists: the checker id, the
 * check time, the checked values, symptom codes and suggestion text.
 */
package com.vellemex.ecgapplication.bean.http3;

import com.vellemex.ecgapplication.bean.http3.bean.CheckedEcgValEntity;

import java.io.Serializable;
import java.util.List;

public class EcgDataCheckedBean implements Serializable {
	/**
	 * Serializable with its own fixed UID because EcgDataBean, which is Serializable, holds lists
	 * of this type; the UID must stay unchanged for stored instances to load.
	 */
	private static final long serialVersionUID = 6773471372204400478L;
	private String checkorid;
	private String checkedtime;
	private CheckedEcgValEntity checkedecgval;
	private List<String> checkedecgsymp;
	private String suggcont;

	public String getCheckorid() {
		return checkorid;
	}

	public void setCheckorid(String checkorid) {
		this.checkorid = checkorid;
	}

	public String getCheckedtime() {
		return checkedtime;
	}

	public void setCheckedtime(String checkedtime) {
		this.checkedtime = checkedtime;
	}

	public CheckedEcgValEntity getCheckedecgval() {
		return checkedecgval;
	}

	public void setCheckedecgval(CheckedEcgValEntity checkedecgval) {
		this.checkedecgval = checkedecgval;
	}

	public List<String> getCheckedecgsymp() {
		return checkedecgsymp;
	}

	public void setCheckedecgsymp(List<String> checkedecgsymp) {
		this.checkedecgsymp = checkedecgsymp;
	}

	public String getSuggcont() {
		return suggcont;
	}

	public void setSuggcont(String suggcont) {
		this.suggcont = suggcont;
	}
}
