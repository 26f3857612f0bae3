package com.solberex;

public final class BuildConfig {
	public final static boolean DEBUG = true;

}
