/*
 * Initializes the Facebook SDK once the parent application's startup has run.
 */
package com.qualera;

import com.facebook.FacebookSdk;
import com.taltevel.helper.OKApplication;

public class TaldaTecApplication extends OKApplication {

	@Override
	public void onCreate() {
		super.onCreate();
		FacebookSdk.sdkInitialize(this);
	}
}
