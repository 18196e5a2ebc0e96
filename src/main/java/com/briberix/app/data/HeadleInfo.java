/*
 * Serializable holder for values read from one JSON object: start and end coordinates, roundtrip
 * and state integers, and a car id with two trip ids. create returns null for a null object and
 * otherwise fills each field from the key of the same name.
 */
package com.briberix.app.data;

import java.io.Serializable;

import org.json.JSONObject;

public class HeadleInfo implements Serializable {

	private long id;
	private double startlat;
	private double startlon;
	private double endlat;
	private double endlon;
	private int roundtrip;
	/**
	 * These three are boxed, yet create fills them from optLong, which yields 0 for a missing key,
	 * so after create they are never null.
	 */
	private Long carId;
	private Long gototrip;
	private Long returntrip;
	/**
	 * state comes from optInt and reads 0 when the key is absent.
	 */
	private int state;

	public static HeadleInfo create(JSONObject json) {
		if (json == null) {
			return null;
		}

		HeadleInfo data = new HeadleInfo();
		data.id = json.optLong("id");
		// optDouble yields NaN for a missing coordinate, so a check against 0 does not catch an
		// absent value.
		data.startlat = json.optDouble("startlat");
		data.startlon = json.optDouble("startlon");
		data.endlat = json.optDouble("endlat");
		data.endlon = json.optDouble("endlon");
		data.roundtrip = json.optInt("roundtrip");
		data.carId = json.optLong("carId");
		data.gototrip = json.optLong("gototrip");
		data.returntrip = json.optLong("returntrip");
		data.id = json.optLong("id");
		data.state = json.optInt("state");

		return data;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public double getStartlat() {
		return startlat;
	}

	public void setStartlat(double startlat) {
		this.startlat = startlat;
	}

	public double getStartlon() {
		return startlon;
	}

	public void setStartlon(double startlon) {
		this.startlon = startlon;
	}

	public double getEndlat() {
		return endlat;
	}

	public void setEndlat(double endlat) {
		this.endlat = endlat;
	}

	public double getEndlon() {
		return endlon;
	}

	public void setEndlon(double endlon) {
		this.endlon = endlon;
	}

	public int getRoundtrip() {
		return roundtrip;
	}

	public void setRoundtrip(int roundtrip) {
		this.roundtrip = roundtrip;
	}

	public Long getCarId() {
		return carId;
	}

	public void setCarId(Long carId) {
		this.carId = carId;
	}

	public Long getGototrip() {
		return gototrip;
	}

	public void setGototrip(Long gototrip) {
		this.gototrip = gototrip;
	}

	public Long getReturntrip() {
		return returntrip;
	}

	public void setReturntrip(Long returntrip) {
		this.returntrip = returntrip;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}
}
