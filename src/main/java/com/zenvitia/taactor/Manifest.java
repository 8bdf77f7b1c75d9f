/*
 * Holds the custom push-message permission name as a string constant.
 */
package com.zenvitia.taactor;

public final class Manifest {
	public static final class permission {
		public static final String JPUSH_MESSAGE = "com.zenvitia.taactor.permission.JPUSH_MESSAGE";
	}
}
