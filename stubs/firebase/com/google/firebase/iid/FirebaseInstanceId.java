/*
 * Stand-in for Firebase's FirebaseInstanceId (not served by Maven Central): it gives this install
 * a token of its own, made here; no Firebase service is reached.
 */
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {

	private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

	private final String token = UUID.randomUUID().toString();

	public static FirebaseInstanceId getInstance() {
		return INSTANCE;
	}

	/**
	 * Never null here; Firebase's can be null before registration.
	 */
	public String getToken() {
		return token;
	}
}
