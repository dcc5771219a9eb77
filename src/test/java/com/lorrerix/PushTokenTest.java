/*
 * Robolectric tests that starting the instance-id service saves the current token under FCKMEY and
 * sends it to the server only when someone is logged in.
 */
package com.lorrerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.firebase.iid.FirebaseInstanceId;
import com.lorrerix.fcm.MyFirebaseInstanceIdService;
import com.lorrerix.utils.SharedPreferenceUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Push token. */
@RunWith(RobolectricTestRunner.class)
public class PushTokenTest {

	@Rule
	public TestSupport server = new TestSupport();

	private static String startService() {
		// startCommand with flags 0 and start id 1 runs the service as a single start.
		Robolectric.buildService(MyFirebaseInstanceIdService.class).create().startCommand(0, 1);
		String token = FirebaseInstanceId.getInstance().getToken();
		assertEquals(token, SharedPreferenceUtil.getStringFromSP(RuntimeEnvironment.getApplication(), "FCKMEY"));
		return token;
	}

	@Test
	public void loggedInUsersTokenIsRecordedByTheServer() {
		TestSupport.logIn("0412345678", "1234");
		String token = startService();
		TestSupport.waitUntil(() -> TestSupport.serverLog().contains("stored: token " + token + " for customer 1001"));
	}

	@Test
	public void tokenIsOnlySavedWhenNobodyIsLoggedIn() {
		startService();
		// Lets a full second pass so that a late registration request would have time to appear
		// before the negative check.
		long end = System.currentTimeMillis() + 1000;
		TestSupport.waitUntil(() -> System.currentTimeMillis() > end);
		assertFalse(TestSupport.serverLog().contains("appregisterdevice"));
	}
}
