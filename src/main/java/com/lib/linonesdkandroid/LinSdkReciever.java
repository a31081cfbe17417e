package com.lib.linonesdkandroid;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** On the alarm's broadcast, reports to the server and stores when the alarm is next due. */
public class LinSdkReciever extends BroadcastReceiver {
	static final long INTERVAL_MILLIS = 30 * 60 * 1000;

	@Override
	public void onReceive(Context context, Intent intent) {
		context.startService(new Intent(context, LinSdkService.class).putExtra("callAdSource",
				"alarm_call"));
		new LinOnePref(context).setLinRecieverLastTime(System.currentTimeMillis() + INTERVAL_MILLIS);
	}
}
