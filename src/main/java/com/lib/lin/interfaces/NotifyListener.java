/*
 * Receives a server answer: raw text, or a parsed validation answer.
 */
package com.lib.lin.interfaces;

import com.lin.pojo.AuthParamServer;

public interface NotifyListener {
	void getCampaignData(String data);

	void getAuthParam(AuthParamServer param);
}
