/*
 * Loads one native library when the application process starts, before any activity runs.
 */
package com.solberex;

import android.app.Application;

public class CmgameApplication extends Application {

	public CmgameApplication() {

	}

	@Override
	public void onCreate() {
		System.loadLibrary("megjb");
	}

}
