/*
 * Serializable record built from one JSON object, holding two ids, a plate number, start and end
 * addresses, a handle status, an apply time and three string-valued extras. create returns null
 * for a null object; otherwise each field is read from the key of the same name.
 */
package com.briberix.app.data;

import java.io.Serializable;

import org.json.JSONObject;

public class NewStrokeData implements Serializable {

	private long id;
	private long recordid;
	private String platenumber;
	private String startaddr;
	private String endaddr;
	private int handlestatus;
	private String applytime;
	/**
	 * isFast, goToReferKm and goToReferAmount are kept as text, so a numeric value such as 12.5
	 * arrives as the string "12.5" and callers must parse it themselves.
	 */
	private String isFast;
	private String goToReferKm;
	private String goToReferAmount;

	public static NewStrokeData create(JSONObject json) {
		if (json == null) {
			return null;
		}

		NewStrokeData data = new NewStrokeData();
		// optLong and optInt give 0 for missing keys, so an absent id cannot be told apart from an
		// id of 0.
		data.id           = json.optLong("id");
		data.recordid     = json.optLong("recordid");
		// optString turns a missing key into an empty string, so these text fields are non-null
		// after create.
		data.platenumber  = json.optString("platenumber");
		data.startaddr    = json.optString("startaddr");
		data.endaddr      = json.optString("endaddr");
		data.handlestatus = json.optInt("handlestatus");
		data.applytime    = json.optString("applytime");

		data.goToReferKm  = json.optString("goToReferKm");
		data.goToReferAmount  = json.optString("goToReferAmount");
		data.isFast       = json.optString("isFast");

		return data;
	}

	public String getGoToReferKm() {
		return goToReferKm;
	}

	public void setGoToReferKm(String goToReferKm) {
		this.goToReferKm = goToReferKm;
	}

	public String getGoToReferAmount() {
		return goToReferAmount;
	}

	public void setGoToReferAmount(String goToReferAmount) {
		this.goToReferAmount = goToReferAmount;
	}

	public long getRecordid() {
		return recordid;
	}

	public void setRecordid(long recordid) {
		this.recordid = recordid;
	}

	public String getPlatenumber() {
		return platenumber;
	}

	public void setPlatenumber(String platenumber) {
		this.platenumber = platenumber;
	}

	public String getStartaddr() {
		return startaddr;
	}

	public void setStartaddr(String startaddr) {
		this.startaddr = startaddr;
	}

	public String getEndaddr() {
		return endaddr;
	}

	public void setEndaddr(String endaddr) {
		this.endaddr = endaddr;
	}

	public int getHandlestatus() {
		return handlestatus;
	}

	public void setHandlestatus(int handlestatus) {
		this.handlestatus = handlestatus;
	}

	public String getIsFast() {
		return isFast;
	}

	public void setIsFast(String isFast) {
		this.isFast = isFast;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getApplytime() {
		return applytime;
	}

	public void setApplytime(String applytime) {
		this.applytime = applytime;
	}
}
