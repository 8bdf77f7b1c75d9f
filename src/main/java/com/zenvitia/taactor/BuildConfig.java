package com.zenvitia.taactor;

final public class BuildConfig {
	public static final boolean DEBUG = true;
}
