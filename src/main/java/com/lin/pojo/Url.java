/*
 * Derives four endpoint addresses from one base address; setServer rewrites all four together and
 * appends paths directly, so the base must end with a slash.
 */
package com.lin.pojo;

/** The ad server's addresses, all under one server setting. */
public class Url {
	public static String prod_validation_url;
	public static String ad_unit_url;
	public static String geofence_url;
	public static String ad_call_url;

	static {
		setServer("http://localhost:8080/");
	}

	public static void setServer(String server) {
		prod_validation_url = server + "validation";
		ad_unit_url = server + "adunits";
		geofence_url = server + "campaigns";
		ad_call_url = server + "adcall";
	}
}
