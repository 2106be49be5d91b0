/*
 * Key names for storing a device id and a client id.
 */
package com.belrafen.vcinemalibrary.entity.authentication;

public class Constants {
	public static final String SP_DEVICE_ID = "device_id";
	public static final String SP_CLIENT_ID = "client_id";
}
