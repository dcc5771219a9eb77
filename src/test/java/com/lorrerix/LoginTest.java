/*
 * Robolectric tests of logging in, forgotten and reset PINs and logging out against the
 * TestSupport fixture server. Success is judged from shared preferences (isloggedin, profileid,
 * mid) and the server's request log, and refusals from the toast text and the absence of any
 * started activity. The reset test carries on across screens so that a changed PIN is proven by a
 * fresh login.
 */
package com.lorrerix;

import static com.lorrerix.TestSupport.click;
import static com.lorrerix.TestSupport.next;
import static com.lorrerix.TestSupport.toastAfter;
import static com.lorrerix.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lorrerix.menuacts.BasketActivity;
import com.lorrerix.utils.SharedPreferenceUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Log in, forgot PIN, reset PIN, log out. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Rule
	public TestSupport server = new TestSupport();

	private static LoginActivity loginScreen() {
		return Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	private static boolean loggedIn() {
		// False when the key was never written, which is the state at the start of each test.
		return SharedPreferenceUtil.getBooleanFromSP(RuntimeEnvironment.getApplication(), "isloggedin", false);
	}

	@Test
	public void loginStoresTheCustomerAndOpensHome() {
		TestSupport.logIn("0412345678", "1234");
		assertTrue(loggedIn());
		assertEquals("1001", SharedPreferenceUtil.getStringFromSP(RuntimeEnvironment.getApplication(), "profileid"));
		assertEquals("2701", SharedPreferenceUtil.getStringFromSP(RuntimeEnvironment.getApplication(), "mid"));
		assertTrue(TestSupport.serverLog().contains("POST /d/appservices/applogin.aspx {"));
	}

	@Test
	public void loginFromTheGameReturnsToIt() {
		Intent fromGame = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("goactivity", "play");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, fromGame).setup().get();
		type(login, R.id.mobile_value, "0412345678");
		type(login, R.id.loginpin_value, "1234");
		click(login, R.id.loginBtn);
		// Login opened with goactivity play ends by finishing, returning to the screen that opened
		// it, and starts no home screen.
		TestSupport.waitUntil(login::isFinishing);
		assertNull(shadowOf(login).getNextStartedActivity());
		assertTrue(loggedIn());
	}

	@Test
	public void refusedAndEmptyLoginsStoreNothing() {
		LoginActivity login = loginScreen();
		type(login, R.id.mobile_value, "0412345678");
		type(login, R.id.loginpin_value, "9999");
		// A wrong PIN reaches the server and is refused there; the blank-field cases below are
		// stopped before any request.
		assertEquals("Invalid mobile number or PIN", toastAfter(() -> click(login, R.id.loginBtn)));
		assertFalse(loggedIn());

		type(login, R.id.loginpin_value, "");
		assertEquals("Please enter PIN", toastAfter(() -> click(login, R.id.loginBtn)));
		type(login, R.id.mobile_value, "");
		type(login, R.id.loginpin_value, "1234");
		assertEquals("Please enter mobile number", toastAfter(() -> click(login, R.id.loginBtn)));
		// Splitting with limit -1 keeps trailing empty parts, so parts minus one equals
		// occurrences: one refused login gives two parts and a count of 1.
		assertEquals(1, TestSupport.serverLog().split("applogin", -1).length - 1);
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void forgotPinShowsTheServersAnswer() {
		LoginActivity login = loginScreen();
		type(login, R.id.mobile_value, "0412345678");
		// The toast text is the server's answer, which echoes the number and differs for an
		// unregistered one.
		assertEquals("Your PIN has been sent by SMS to 0412345678", toastAfter(() -> click(login, R.id.forgotpin)));
		type(login, R.id.mobile_value, "0400000000");
		assertEquals("Mobile number 0400000000 is not registered", toastAfter(() -> click(login, R.id.forgotpin)));
	}

	@Test
	public void resetPinFromHomeChangesThePin() {
		HomeActivity home = TestSupport.logIn("0412345678", "1234");
		shadowOf(home).clickMenuItem(R.id.action_settings);
		ResetPinActivity reset = next(home, ResetPinActivity.class);
		type(reset, R.id.resetmobile_value, "0412345678");
		type(reset, R.id.oldpin_value, "1111");
		type(reset, R.id.newpin_value, "5678");
		assertEquals("Mobile number or old PIN is wrong", toastAfter(() -> click(reset, R.id.resetBtn)));
		type(reset, R.id.oldpin_value, "1234");
		assertEquals("Your PIN has been changed", toastAfter(() -> click(reset, R.id.resetBtn)));
		// The reset request carries mi=2701, the mid stored at login, in its query.
		assertTrue(TestSupport.serverLog().contains("POST /d/appservices/appresetpin.aspx?mi=2701 {"));

		LoginActivity login = loginScreen();
		type(login, R.id.mobile_value, "0412345678");
		type(login, R.id.loginpin_value, "1234");
		// After the change the old PIN is refused and the new one opens home.
		assertEquals("Invalid mobile number or PIN", toastAfter(() -> click(login, R.id.loginBtn)));
		type(login, R.id.loginpin_value, "5678");
		click(login, R.id.loginBtn);
		// Waits for the login reply to start a screen before next checks which one it is.
		TestSupport.awaitStarted(login);
		next(login, HomeActivity.class);
	}

	@Test
	public void logoutFromHomeAndBasketClearsTheLogin() {
		HomeActivity home = TestSupport.logIn("0412345678", "1234");
		shadowOf(home).clickMenuItem(R.id.action_logout);
		next(home, LoginActivity.class);
		assertFalse(loggedIn());
		// Logout writes a logout flag set to true beside clearing isloggedin.
		assertTrue(SharedPreferenceUtil.getBooleanFromSP(home, "logout", false));

		home = TestSupport.logIn("0412345678", "1234");
		// The basket's own menu offers logout as well, with the same effect.
		BasketActivity basket = Robolectric.buildActivity(BasketActivity.class).setup().get();
		shadowOf(basket).clickMenuItem(R.id.action_logout);
		next(basket, LoginActivity.class);
		assertFalse(loggedIn());

		// With isloggedin cleared, the splash property button leads to login, not home.
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		click(splash, R.id.btnproperty);
		next(splash, LoginActivity.class);
	}
}
