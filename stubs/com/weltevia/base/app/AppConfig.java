/* Stand-in for the maker's app configuration (com.weltevia.base): release mode, a plain group. */
package com.weltevia.base.app;

public class AppConfig {

	public static boolean debugMode = false;

	private static AppGroup group = new AppGroup("default", 0);

	public static AppGroup getGroup() {
		return group;
	}

	/** For tests: puts the app in another group. */
	public static void setGroup(AppGroup group) {
		AppConfig.group = group;
	}
}
