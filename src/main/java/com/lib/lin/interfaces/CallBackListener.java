/*
 * Takes back request extras, the chosen ad unit and targeting values.
 */
package com.lib.lin.interfaces;

import android.os.Bundle;

import java.util.List;

public interface CallBackListener {
	void notifyBack(Bundle extras, String partnerAdunitId, List<String> customTarget);
}
