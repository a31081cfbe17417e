/*
 * Posts the publisher id as the JSON body {"pcode": id} to the ad-unit address and stores the raw
 * answer text in LinOnePref; nothing is sent until the caller executes the task.
 */
package com.lib.lin.AsynTask;

import android.content.Context;

import com.google.gson.Gson;
import com.lib.lin.interfaces.NotifyListener;
import com.lib.linonesdkandroid.LinOnePref;
import com.lin.pojo.AuthParamServer;
import com.lin.pojo.Url;

import java.util.Collections;

/** Fetches the publisher's ad unit data and stores it. */
public class GetAdUnitDataFromServerAsync extends GetDataFromServerAsync {
	public GetAdUnitDataFromServerAsync(final Context context, String pubId) {
		super(context, Url.ad_unit_url, new Gson().toJson(Collections.singletonMap("pcode", pubId)),
				new NotifyListener() {
					@Override
					public void getCampaignData(String data) {
						new LinOnePref(context).setAdUnitPref(data);
					}

					// Not reached while the two addresses differ, as Url.setServer makes them,
					// because the parent sends only validation answers here.
					@Override
					public void getAuthParam(AuthParamServer param) {
					}
				}, null);
	}
}
