/*
 * Holds one global string setting, null until some code assigns it.
 */
package com.lib.linonesdkandroid;

public class Constants {
	public static String geoLocationApikey;
}
