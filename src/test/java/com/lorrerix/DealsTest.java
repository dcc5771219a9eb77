/*
 * Robolectric tests of promotions, spin and win, and stories against the TestSupport fixture
 * server. The row helper waits for an exact row count before reading one row, so each check also
 * fixes how many items a list holds. Playing a deal goes to the web page with the login's ids when
 * logged in, and to login otherwise.
 */
package com.lorrerix;

import static com.lorrerix.TestSupport.click;
import static com.lorrerix.TestSupport.next;
import static com.lorrerix.TestSupport.started;
import static com.lorrerix.TestSupport.toastAfter;
import static com.lorrerix.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrerix.menuacts.HotbuyzActivity;
import com.lorrerix.menuacts.StoriesActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Promotions, spin and win, stories. */
@RunWith(RobolectricTestRunner.class)
public class DealsTest {

	@Rule
	public TestSupport server = new TestSupport();

	/** Waits until the list holds count rows and gives the text of row. */
	private static String row(ListView list, int count, int row) {
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
		View view = list.getAdapter().getView(row, null, list);
		// Rows may be a bare TextView or a layout whose agentName view holds the text; both kinds
		// are read the same way.
		return ((TextView) (view instanceof TextView ? view : view.findViewById(R.id.agentName))).getText().toString();
	}

	@Test
	public void promotionsListCategoriesAndTheirDeals() {
		HomeActivity home = TestSupport.logIn("0412345678", "1234");
		click(home, R.id.promotionsBtn);
		HotbuyzActivity promotions = next(home, HotbuyzActivity.class);
		ListView categories = (ListView) promotions.findViewById(R.id.categorieslist);
		assertEquals("Food and drink", row(categories, 3, 1));
		// Position 1 with id 1 selects the second category, which has one deal; position 0 then
		// swaps in the first category's two deals.
		categories.performItemClick(null, 1, 1);
		ListView deals = (ListView) promotions.findViewById(R.id.list);
		assertEquals("Dinner for two: Win dinner for two.", row(deals, 1, 0));
		categories.performItemClick(null, 0, 0);
		assertEquals("Garden makeover: Win a garden makeover.", row(deals, 2, 1));
	}

	@Test
	public void spinAndWinPlaysWhenLoggedIn() {
		HomeActivity home = TestSupport.logIn("0412345678", "1234");
		click(home, R.id.locationBtn);
		GamesListActivity games = next(home, GamesListActivity.class);
		ListView deals = (ListView) games.findViewById(R.id.list);
		assertEquals("Concert tickets", row(deals, 4, 3));
		deals.performItemClick(null, 0, 0);
		SpinPlayActivity play = next(games, SpinPlayActivity.class);
		// The Conditions and Description prefixes are added by the play screen to the deal's own
		// text.
		assertEquals("Conditions: One spin a day.", ((TextView) play.findViewById(R.id.txt_gamesconditions)).getText().toString());
		assertEquals("Description: Win a full house clean.", ((TextView) play.findViewById(R.id.txt_gamesdescription)).getText().toString());
		// The deal image is requested from the fixture server, so its loading is checked through
		// the request log.
		waitUntil(() -> TestSupport.serverLog().contains("GET /images/clean.png"));

		click(play, R.id.btn_play);
		Intent game = started(play, MyWebViewActivity.class);
		// Type 20 marks the game page; the link carries the profileid and mid values, 1001 and
		// 2701, that login stored.
		assertEquals(20, game.getIntExtra("INTENT_SELECTION_TYPE", -1));
		assertTrue(game.getStringExtra("INTENT_WEBVIEW_LINK").contains("cid=1001&did=11&mid=2701"));
	}

	@Test
	public void playWhenLoggedOutLogsInFirst() {
		Intent deal = new Intent().putExtra("image", "http://deals.example/images/concert.png")
				.putExtra("description", "Win two concert tickets.").putExtra("conditions", "Not for resale.").putExtra("dealid", "31");
		SpinPlayActivity play = Robolectric.buildActivity(SpinPlayActivity.class, deal).setup().get();
		click(play, R.id.btn_play);
		// Without a login the play button opens login with goactivity set to play, and login then
		// finishes back here instead of opening home.
		assertEquals("play", started(play, LoginActivity.class).getStringExtra("goactivity"));
	}

	@Test
	public void unreachableServerShowsTheErrorAndAnEmptyList() {
		// Ending the rule's server before the screen starts forces the unreachable-server path;
		// toastAfter with an empty action reads the toast already shown while resuming.
		server.after();
		GamesListActivity games = Robolectric.buildActivity(GamesListActivity.class).create().start().resume().get();
		assertEquals("Unable to reach the server, please try again.", toastAfter(() -> { }));
		assertEquals(View.VISIBLE, games.findViewById(R.id.emptyTV).getVisibility());
	}

	@Test
	public void storiesListAgentsFromTheHomeMenu() {
		HomeActivity home = TestSupport.logIn("0412345678", "1234");
		shadowOf(home).clickMenuItem(R.id.action_stories);
		StoriesActivity stories = next(home, StoriesActivity.class);
		assertEquals("Priya Nair", row((ListView) stories.findViewById(R.id.list), 2, 1));
		waitUntil(() -> TestSupport.serverLog().contains("GET /images/priya.png"));
	}
}
