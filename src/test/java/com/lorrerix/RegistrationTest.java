/*
 * Robolectric tests of the two-step sign-up: the customer screen reached from the login link, and
 * the agency screen it leads to when no listed agency is chosen. The state spinner decides which
 * agencies the autocomplete field offers, so helpers wait for the agency adapter and then for the
 * expected count. The server log proves what was or was not sent.
 */
package com.lorrerix;

import static com.lorrerix.TestSupport.click;
import static com.lorrerix.TestSupport.next;
import static com.lorrerix.TestSupport.toastAfter;
import static com.lorrerix.TestSupport.type;
import static com.lorrerix.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.Spinner;

import com.lorrerix.menuacts.HelpActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Register, add your agency. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

	@Rule
	public TestSupport server = new TestSupport();

	/** The registration screen as the login screen's link opens it. */
	private static RegistrationActivity registrationScreen() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.registerlink);
		return next(login, RegistrationActivity.class);
	}

	private static void fill(RegistrationActivity screen, String mobile, String pin, String confirmPin) {
		type(screen, R.id.firstname_value, "Jo Anne");
		type(screen, R.id.lastname_value, "Smith");
		type(screen, R.id.emailaddress_value, "jo+homes@agency.example");
		type(screen, R.id.mobilenumber_value, mobile);
		type(screen, R.id.pin_value, pin);
		type(screen, R.id.confirmpin_value, confirmPin);
	}

	/** Picks a state in the spinner and waits for its agencies. */
	private static AutoCompleteTextView chooseState(RegistrationActivity screen, int position, int agencies) {
		Spinner states = (Spinner) screen.findViewById(R.id.state_spin);
		AutoCompleteTextView agency = (AutoCompleteTextView) screen.findViewById(R.id.agency_spin);
		// The adapter is absent at setup, so selection waits until it exists; the later count then
		// shows that state's agencies have loaded.
		waitUntil(() -> agency.getAdapter() != null);
		states.setSelection(position);
		waitUntil(() -> agency.getAdapter().getCount() == agencies);
		return agency;
	}

	@Test
	public void registerWithoutAgencyThenAddItAndLogIn() {
		RegistrationActivity screen = registrationScreen();
		Spinner states = (Spinner) screen.findViewById(R.id.state_spin);
		assertEquals(9, states.getCount());
		// Nine entries: a placeholder at position 0 and eight states after it.
		assertEquals("-Select State -", states.getItemAtPosition(0));
		chooseState(screen, 2, 1);

		AutoCompleteTextView address = (AutoCompleteTextView) screen.findViewById(R.id.address_value);
		address.requestFocus();
		address.setText("Collins");
		// Typing part of the address fills the suggestion adapter with one full address, which is
		// then set as the text.
		waitUntil(() -> address.getAdapter().getCount() == 1);
		assertEquals("25 Collins Street, Melbourne VIC, Australia", address.getAdapter().getItem(0));
		address.setText("25 Collins Street, Melbourne VIC, Australia");

		fill(screen, "0499111222", "4321", "4321");
		click(screen, R.id.register);
		// With no agency chosen, registering moves on to the agency screen, passing the state for
		// position 2, Victoria, and the mobile as state and cmob.
		Intent second = TestSupport.awaitStarted(screen);
		assertEquals("Victoria", second.getStringExtra("state"));
		assertEquals("0499111222", second.getStringExtra("cmob"));
		RegistrationActivity1 agencyScreen = next(screen, RegistrationActivity1.class);

		type(agencyScreen, R.id.afirstname_value, "Collins Lane Realty");
		type(agencyScreen, R.id.aemailaddress_value, "office@collins.example");
		type(agencyScreen, R.id.amobilenumber_value, "0388887777");
		click(agencyScreen, R.id.aregister);
		TestSupport.awaitStarted(agencyScreen);
		LoginActivity login = next(agencyScreen, LoginActivity.class);
		assertTrue(agencyScreen.isFinishing());

		type(login, R.id.mobile_value, "0499111222");
		type(login, R.id.loginpin_value, "4321");
		click(login, R.id.loginBtn);
		TestSupport.awaitStarted(login);
		next(login, HomeActivity.class);

		RegistrationActivity again = registrationScreen();
		// State 2 now offers two agencies instead of one, the newly added agency included.
		chooseState(again, 2, 2);
	}

	@Test
	public void listedAgencyIsKeptAndClosesTheScreen() {
		RegistrationActivity screen = registrationScreen();
		AutoCompleteTextView agency = chooseState(screen, 1, 2);
		agency.setText("Nowhere Realty");
		// Focus loss is triggered through the listener directly; a name not in the list is
		// cleared, a listed one is kept.
		agency.getOnFocusChangeListener().onFocusChange(agency, false);
		assertEquals("", agency.getText().toString());
		agency.setText("Harbour Realty");
		agency.getOnFocusChangeListener().onFocusChange(agency, false);
		assertEquals("Harbour Realty", agency.getText().toString());
		agency.setText("Northside Property");
		// The final listed name survives focus loss and is sent as agencyId 502.
		agency.getOnFocusChangeListener().onFocusChange(agency, false);

		fill(screen, "0499333444", "4321", "4321");
		click(screen, R.id.register);
		waitUntil(screen::isFinishing);
		// Choosing a listed agency finishes the screen without opening the agency step.
		assertNull(shadowOf(screen).getNextStartedActivity());
		assertTrue(TestSupport.serverLog().contains("POST /d/appservices/appregister.aspx?pc=0 {"));
		// The email reaches the log with its plus sign intact, not turned into a space.
		assertTrue(TestSupport.serverLog().contains("email=jo+homes@agency.example, agencyId=502}"));
	}

	@Test
	public void validationStopsAtTheFirstBadFieldAndSendsNothing() {
		RegistrationActivity screen = registrationScreen();
		// Each step fills one more field and expects the message for the next check; a two-digit
		// PIN or confirm PIN fails the four-digit minimum, and a confirm PIN one digit off fails
		// the match.
		String[][] steps = {
				{"firstname_value", "Jo", "Please enter last name"},
				{"lastname_value", "Smith", "Please enter email address"},
				{"emailaddress_value", "jo@agency.example", "Please enter mobile number"},
				{"mobilenumber_value", "0499555666", "Please enter PIN"},
				{"pin_value", "12", "Please enter PIN with min 4 digits..!"},
				{"pin_value", "1234", "Please enter confirm PIN"},
				{"confirmpin_value", "12", "Please enter Confirm pin with min 4 digits..!"},
				{"confirmpin_value", "1235", "PIN and confirm PIN do not match"}};
		assertEquals("Please enter first name", toastAfter(() -> click(screen, R.id.register)));
		for (String[] step : steps) {
			// Field names are turned into ids with getIdentifier, so a renamed view id breaks this
			// lookup only at run time.
			type(screen, screen.getResources().getIdentifier(step[0], "id", screen.getPackageName()), step[1]);
			assertEquals(step[2], toastAfter(() -> click(screen, R.id.register)));
		}
		// Every failure above is caught on the device, so no registration request exists yet.
		assertFalse(TestSupport.serverLog().contains("appregister"));

		fill(screen, "0412345678", "4321", "4321");
		// A mobile already on the server is refused there, and the screen stays open with nothing
		// started.
		assertEquals("Mobile number 0412345678 is already registered", toastAfter(() -> click(screen, R.id.register)));
		assertNull(shadowOf(screen).getNextStartedActivity());
		assertFalse(screen.isFinishing());
	}

	@Test
	public void agencyNameIsRequired() {
		RegistrationActivity1 agencyScreen = Robolectric.buildActivity(RegistrationActivity1.class).setup().get();
		assertEquals("Please enter first name", toastAfter(() -> click(agencyScreen, R.id.aregister)));
		assertNull(shadowOf(agencyScreen).getNextStartedActivity());
	}

	@Test
	public void cancelHelpPrivacyAndTerms() {
		RegistrationActivity screen = registrationScreen();
		click(screen, R.id.help);
		next(screen, HelpActivity.class);
		click(screen, R.id.policy);
		// Policy and terms go through the web page screen, told apart here by their action bar
		// titles.
		assertEquals("Privacy policy", next(screen, MyWebViewActivity.class).getSupportActionBar().getTitle());
		click(screen, R.id.terms);
		assertEquals("Terms and conditions", next(screen, MyWebViewActivity.class).getSupportActionBar().getTitle());
		click(screen, R.id.cancel);
		assertTrue(screen.isFinishing());
	}
}
