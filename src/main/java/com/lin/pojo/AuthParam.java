/*
 * Body of the validation request: Gson writes the three private fields by name, leaving out those
 * not set.
 */
package com.lin.pojo;

/** The publisher validation request, sent as JSON. */
public class AuthParam {
	private String pcode;
	private String appname;
	private String sdkversion;

	public void setPcode(String pcode) {
		this.pcode = pcode;
	}

	public void setAppname(String appname) {
		this.appname = appname;
	}

	public void setSdkversion(String sdkversion) {
		this.sdkversion = sdkversion;
	}
}
