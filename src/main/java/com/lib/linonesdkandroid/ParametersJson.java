/*
 * Gathers device, network and app values as strings, most read from Android services on each call.
 * The advertising id and tracking flag instead sit in static fields that getIdThread fills on a
 * pool thread, so callers before it finishes see the defaults. The setters at the end store
 * publisher values through LinOnePref under keys that LinSdkService reads back.
 */
package com.lib.linonesdkandroid;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.telephony.TelephonyManager;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.TimeZone;

/** The device and app parameters sent with ad requests and reports. */
public class ParametersJson {
	/**
	 * Null until getIdThread's read finishes; Gson's addProperty then writes a JSON null into the
	 * report.
	 */
	static String adInfo;
	/**
	 * False until that read finishes, so doNotTrack gives "0" before then.
	 */
	private static boolean limitAdTracking;

	/** Reads the advertising id info in the background. */
	public static void getIdThread(final Context context) {
		AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				// A blocking call that Android does not allow on the main thread, hence the pool.
				AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
				limitAdTracking = info.isLimitAdTrackingEnabled();
				adInfo = info.getId();
			}
		});
	}

	public static String doNotTrack() {
		return limitAdTracking ? "1" : "0";
	}

	/** The Wi-Fi IPv4 address, "0.0.0.0" off Wi-Fi. */
	public static String getLocalIpAddress(Context context) {
		WifiManager wifi = (WifiManager) context.getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE);
		// The IPv4 address comes packed with its first octet in the low byte; 0 when there is no
		// Wi-Fi address.
		int ip = wifi.getConnectionInfo().getIpAddress();
		return (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >> 24 & 0xff);
	}

	/** The first non-loopback address of the network interfaces, "" when none. */
	public static String getIPAddress(boolean useIPv4) {
		try {
			// Takes interfaces and addresses in the order the system lists them; with useIPv4
			// false an IPv6 address can be returned.
			for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces()))
				for (InetAddress address : Collections.list(nif.getInetAddresses()))
					if (!address.isLoopbackAddress() && (!useIPv4 || address instanceof Inet4Address))
						return address.getHostAddress();
		} catch (SocketException e) {
		}
		// Reached when no address qualifies or listing throws SocketException.
		return "";
	}

	public static String getAppLable(Context context) {
		return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
	}

	public static String getBundleId(Context context) {
		return context.getPackageName();
	}

	public static String getAppStoreUrl(Context context) {
		return "https://play.google.com/store/apps/details?id=" + context.getPackageName();
	}

	public static String getAppVersion(Context context) {
		try {
			// versionName can itself be null when none is declared; any exception, such as an
			// unknown package, gives "".
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getTimeZone(Context context) {
		// The JVM's default zone ID, such as "Europe/Paris"; the context is not used.
		return TimeZone.getDefault().getID();
	}

	public static String getNetworkType(Context context) {
		NetworkInfo info = ((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// With no active network this is ""; otherwise a type name such as "WIFI" or "MOBILE".
		return info == null ? "" : info.getTypeName();
	}

	public static String getMCC(Context context) {
		String operator = networkOperator(context);
		// The operator string is MCC then MNC: "310260" gives "310" here and "260" from getMNC;
		// under three characters, both give "".
		return operator.length() < 3 ? "" : operator.substring(0, 3);
	}

	public static String getMNC(Context context) {
		String operator = networkOperator(context);
		// Takes everything after the first three characters, so two- and three-digit MNCs both
		// work; exactly "310" gives "".
		return operator.length() < 3 ? "" : operator.substring(3);
	}

	private static String networkOperator(Context context) {
		String operator = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
				.getNetworkOperator();
		// Null becomes "", so the length checks above never see null.
		return operator == null ? "" : operator;
	}

	/**
	 * Each setter opens the preferences and commits at once on the calling thread.
	 */
	public static void setPubCode(Context context, String pubCode) {
		new LinOnePref(context).put("pub_code", pubCode);
	}

	public static void setAppName(Context context, String appName) {
		new LinOnePref(context).put("app_name", appName);
	}

	public static void setPubName(Context context, String pubName) {
		new LinOnePref(context).put("pub_name", pubName);
	}

	public static void setServerVersion(Context context, String serverVersion) {
		new LinOnePref(context).put("server_version", serverVersion);
	}
}
