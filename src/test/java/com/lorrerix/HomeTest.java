/*
 * Robolectric tests that each home button, menu entry, sub-menu item and social icon opens its
 * screen, or MyWebViewActivity with a distinct selection type read back through pageOpened. Page
 * types seen here are 1, 2 and 4 for social icons, 6 to 8 for menu pages, 10 to 17 for sub-menu
 * pages and clinics, and 18 for benefits, beside 3 and 5 used by Utils. Role layouts, the web
 * page's title and link, and feedback sent through the help screen are checked too.
 */
package com.lorrerix;

import static com.lorrerix.TestSupport.click;
import static com.lorrerix.TestSupport.next;
import static com.lorrerix.TestSupport.pageOpened;
import static com.lorrerix.TestSupport.started;
import static com.lorrerix.TestSupport.toastAfter;
import static com.lorrerix.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;

import com.lorrerix.menuacts.BasketActivity;
import com.lorrerix.menuacts.HelpActivity;
import com.lorrerix.menuacts.HotbuyzActivity;
import com.lorrerix.menuacts.StoriesActivity;
import com.lorrerix.menuacts.SubscriptionsActivity;
import com.lorrerix.utils.SharedPreferenceUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Home, our menu, sub-menu, social media, web page, help and feedback. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@Rule
	public TestSupport server = new TestSupport();

	@Test
	public void homeButtonsAndMenuOpenTheirScreens() {
		HomeActivity home = TestSupport.logIn("0412345678", "1234");
		// A property manager login shows only the property layout.
		assertEquals(View.VISIBLE, home.findViewById(R.id.propertylayout).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.landlordlayout).getVisibility());
		click(home, R.id.benfitsBtn);
		// Benefits opens a web page rather than a screen, with type 18.
		assertEquals(18, pageOpened(home));
		click(home, R.id.locationBtn);
		started(home, GamesListActivity.class);
		click(home, R.id.eventsBtn);
		started(home, MyOurMenuSubActivity.class);
		click(home, R.id.promotionsBtn);
		started(home, HotbuyzActivity.class);
		click(home, R.id.basketBtn);
		started(home, BasketActivity.class);

		shadowOf(home).clickMenuItem(R.id.action_ourmenu);
		started(home, OurMenuActivity.class);
		shadowOf(home).clickMenuItem(R.id.action_socialmedia);
		started(home, MySocialMediaActivity.class);
		shadowOf(home).clickMenuItem(R.id.action_subscriptions);
		started(home, SubscriptionsActivity.class);
		shadowOf(home).clickMenuItem(R.id.action_stories);
		started(home, StoriesActivity.class);
	}

	@Test
	public void landlordGetsTheLandlordLayout() {
		SharedPreferenceUtil.saveStringInSP(RuntimeEnvironment.getApplication(), "AGENTTYPE", "LANDLORD");
		// No login happens here; the AGENTTYPE preference alone picks the layout.
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		View landlord = home.findViewById(R.id.landlordlayout);
		assertEquals(View.VISIBLE, landlord.getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.propertylayout).getVisibility());
		// Both layouts carry a basketBtn; only the landlord layout's copy starts the basket, while
		// the one the activity-wide lookup finds starts nothing, so nothing may be queued after
		// it.
		landlord.findViewById(R.id.basketBtn).performClick();
		started(home, BasketActivity.class);
		home.findViewById(R.id.basketBtn).performClick();
		assertEquals(null, shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void ourMenuOpensSubMenuAndPages() {
		OurMenuActivity menu = Robolectric.buildActivity(OurMenuActivity.class).setup().get();
		click(menu, R.id.menu1);
		started(menu, MyOurMenuSubActivity.class);
		click(menu, R.id.menu2);
		assertEquals(6, pageOpened(menu));
		click(menu, R.id.menu3);
		assertEquals(7, pageOpened(menu));
		click(menu, R.id.menu4);
		assertEquals(8, pageOpened(menu));
	}

	@Test
	public void subMenuOpensClinicsAndPages() {
		MyOurMenuSubActivity subMenu = Robolectric.buildActivity(MyOurMenuSubActivity.class).setup().get();
		int[] clinics = {R.id.clinic1TV, R.id.clinic2TV, R.id.clinic3TV, R.id.clinic4TV, R.id.clinic5TV};
		for (int i = 0; i < clinics.length; i++) {
			// Picking a clinic dismisses the dialog, so it is reopened on every pass.
			click(subMenu, R.id.submenu1);
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertTrue(dialog.isShowing());
			dialog.findViewById(clinics[i]).performClick();
			assertFalse(dialog.isShowing());
			// Clinic types run on from 13: the first clinic gives 13 and the fifth gives 17.
			assertEquals(13 + i, pageOpened(subMenu));
		}
		click(subMenu, R.id.submenu2);
		assertEquals(10, pageOpened(subMenu));
		click(subMenu, R.id.submenu3);
		assertEquals(11, pageOpened(subMenu));
		click(subMenu, R.id.submenu4);
		assertEquals(12, pageOpened(subMenu));
	}

	@Test
	public void socialIconsOpenTheirPages() {
		MySocialMediaActivity social = Robolectric.buildActivity(MySocialMediaActivity.class).setup().get();
		click(social, R.id.facebookIV);
		assertEquals(1, pageOpened(social));
		click(social, R.id.instagramIV);
		assertEquals(2, pageOpened(social));
		click(social, R.id.linkediD);
		assertEquals(4, pageOpened(social));
	}

	@Test
	public void webPageShowsItsTitleAndLink() {
		OurMenuActivity menu = Robolectric.buildActivity(OurMenuActivity.class).setup().get();
		click(menu, R.id.menu3);
		MyWebViewActivity page = next(menu, MyWebViewActivity.class);
		// The third menu item, type 7, supplies both the action bar title and the URL the WebView
		// loads.
		assertEquals("Who we are", page.getSupportActionBar().getTitle());
		WebView web = (WebView) page.findViewById(R.id.webview);
		assertEquals("http://company.example/who-we-are", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void feedbackIsSentWithTheStoreAndAnswered() {
		HomeActivity home = TestSupport.logIn("0412345678", "1234");
		click(home, R.id.basketBtn);
		BasketActivity basket = next(home, BasketActivity.class);
		click(basket, R.id.help);
		HelpActivity help = next(basket, HelpActivity.class);
		type(help, R.id.feedbackname_value, "Jo");
		type(help, R.id.feedbackemail_value, "jo@agency.example");
		type(help, R.id.feedbacktitle_value, "Great app");
		// With name, email and title filled, the missing message alone is enough for a refusal
		// toast.
		assertEquals("Please enter your feedback message", toastAfter(() -> click(help, R.id.sendfeedback)));
		type(help, R.id.feedbackmessage_value, "The spin game is fun");
		assertEquals("Thank you Jo, your feedback has been sent", toastAfter(() -> click(help, R.id.sendfeedback)));
		// The server log shows the feedback tagged with the mid saved at login, 2701, followed by
		// name, title and message.
		assertTrue(TestSupport.serverLog().contains("feedback for store 2701 from Jo: Great app: The spin game is fun"));
	}
}
