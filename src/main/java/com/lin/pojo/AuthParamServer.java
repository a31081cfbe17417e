/*
 * Gson fills these fields from the validation answer by exact key name, so pub_code and
 * server_version keep their underscores; absent keys stay null.
 */
package com.lin.pojo;

/** The server's answer to publisher validation, read from JSON. */
public class AuthParamServer {
	private String action;
	private String pub_code;
	private String appName;
	private String publisherName;
	private String server_version;
	private String encode;

	public String getAction() {
		return action;
	}

	public String getPub_code() {
		return pub_code;
	}

	public String getAppName() {
		return appName;
	}

	public String getPublisherName() {
		return publisherName;
	}

	public String getServer_version() {
		return server_version;
	}

	public String getEncode() {
		return encode;
	}
}
