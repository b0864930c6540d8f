/* Stand-in for the maker's user group (com.weltevia.base): a name and a BribeTra share. */
package com.weltevia.base.app;

public class AppGroup {

	public final String name;
	/** Percentage of installs that use BribeTra when remote config gives no value. */
	public final int defaultBribeTraPercentage;

	public AppGroup(String name, int defaultBribeTraPercentage) {
		this.name = name;
		this.defaultBribeTraPercentage = defaultBribeTraPercentage;
	}
}
