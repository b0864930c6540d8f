/* Stand-in for Firebase Remote Config: no server behind it, so every value is unset (0). */
package com.google.firebase.remoteconfig;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {

	private static final FirebaseRemoteConfig instance = new FirebaseRemoteConfig();

	private final Map<String, Long> values = new HashMap<>();

	public static FirebaseRemoteConfig getInstance() {
		return instance;
	}

	/** The value of key as a long, 0 when unset. */
	public long getLong(String key) {
		return values.getOrDefault(key, 0L);
	}

	/** For tests: a value as if fetched from the server. */
	public void setValue(String key, long value) {
		values.put(key, value);
	}
}
