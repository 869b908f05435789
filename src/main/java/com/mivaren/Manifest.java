/*
 * Declares one custom permission name as a string constant.
 */
package com.mivaren;

public final class Manifest {

	public static final class permission {
		public static final String JPUSH_MESSAGE = "com.mivaren.permission.JPUSH_MESSAGE";
	}

}
