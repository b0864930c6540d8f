/* Stand-in for the Fyber SDK's start-up: no ad network; it records what it was started with. */
package com.fyber;

import android.app.Activity;

public class Fyber {

	/** App id and security token of the last start, for tests. */
	public static String startedAppId, startedToken;

	private final String appId;
	private String securityToken;

	private Fyber(String appId) {
		this.appId = appId;
	}

	public static Fyber with(String appId, Activity activity) {
		return new Fyber(appId);
	}

	/** Sets the security token. */
	public Fyber withSecurityToken(String securityToken) {
		this.securityToken = securityToken;
		return this;
	}

	/** Starts the SDK. */
	public void start() {
		startedAppId = appId;
		startedToken = securityToken;
	}
}
