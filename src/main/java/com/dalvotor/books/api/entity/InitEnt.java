package com.dalvotor.books.api.entity;

/**
 * The device id the server hands out on first launch.
 */
public class InitEnt extends BaseEnt {

	/**
	 * The server's id for this device, held as text exactly as received.
	 */
	private String deviceId;

	public String getDeviceId() {
		return deviceId;
	}
}
