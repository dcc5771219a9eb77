/*
 * Robolectric tests of the basket screens against the fixture server held by the TestSupport rule.
 * Each test logs in or writes a profile id to preferences, opens a screen, then polls with
 * waitUntil, since list adapters fill from server replies rather than during setup. Tab switches
 * are checked by the ordered deal names and by each row's status line.
 */
package com.lorrerix;

import static com.lorrerix.TestSupport.click;
import static com.lorrerix.TestSupport.next;
import static com.lorrerix.TestSupport.pageOpened;
import static com.lorrerix.TestSupport.started;
import static com.lorrerix.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrerix.menuacts.BasketActivity;
import com.lorrerix.menuacts.SubscriptionsActivity;
import com.lorrerix.model.MybasketModel;
import com.lorrerix.utils.SharedPreferenceUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Basket, other merchants' deals, subscriptions. */
@RunWith(RobolectricTestRunner.class)
public class BasketTest {

	@Rule
	public TestSupport server = new TestSupport();

	/**
	 * Non-deal rows are skipped, so a list of two deals plus a third, clickable row still yields
	 * just two names; a null adapter yields an empty list, so polling can begin before the list is
	 * populated.
	 */
	private static List<String> deals(ListView list) {
		List<String> names = new ArrayList<String>();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			if (adapter.getItem(i) instanceof MybasketModel) {
				names.add(((MybasketModel) adapter.getItem(i)).dealName);
			}
		}
		return names;
	}

	/**
	 * Inflates the row afresh with no recycled view and reads its info line, which holds a
	 * Reserved, Expired on or Redeemed prefix followed by a date.
	 */
	private static String lastLine(ListView list, int row) {
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.dealInfoTV)).getText().toString();
	}

	/**
	 * Equality is exact and ordered, so an extra, missing or reordered row keeps the wait going.
	 */
	private static void awaitDeals(ListView list, String... names) {
		waitUntil(() -> deals(list).equals(Arrays.asList(names)));
	}

	@Test
	public void basketTabsShowOnlyTheirEntries() {
		HomeActivity home = TestSupport.logIn("0412345678", "1234");
		click(home, R.id.basketBtn);
		BasketActivity basket = next(home, BasketActivity.class);
		ListView list = (ListView) basket.findViewById(R.id.gv);
		awaitDeals(list, "Free car wash", "Two movie tickets");
		assertEquals("Reserved 2027-01-31", lastLine(list, 0));
		// Row 2 lies past the two deal rows and is not a deal, yet clicking it opens the other
		// merchants' screen.
		list.getAdapter().getView(2, null, list).performClick();
		started(basket, BasketOtherMerchantsActivity.class);

		click(basket, R.id.btnexpired);
		awaitDeals(list, "Coffee for a month");
		assertEquals("Expired on 2026-10-01", lastLine(list, 0));
		click(basket, R.id.btnredeem);
		awaitDeals(list, "Cleaning voucher");
		assertEquals("Redeemed 2026-11-20", lastLine(list, 0));
		// Going back to the current tab brings back the original two deals, so each tab replaces
		// the list content rather than adding to it.
		click(basket, R.id.btncurrent);
		awaitDeals(list, "Free car wash", "Two movie tickets");

		click(basket, R.id.otherMerchantDealsLayout);
		started(basket, BasketOtherMerchantsActivity.class);
		click(basket, R.id.policy);
		// Numbers 3 and 5 are the selection types Utils passes for the privacy and terms pages.
		assertEquals(3, pageOpened(basket));
		click(basket, R.id.terms);
		assertEquals(5, pageOpened(basket));

		Intent redeemed = new Intent(home, BasketActivity.class).putExtra("type", "redeemed");
		basket = Robolectric.buildActivity(BasketActivity.class, redeemed).setup().get();
		awaitDeals((ListView) basket.findViewById(R.id.gv), "Cleaning voucher");
	}

	@Test
	public void otherMerchantsDealsAreListed() {
		TestSupport.logIn("0412345678", "1234");
		BasketOtherMerchantsActivity other = Robolectric.buildActivity(BasketOtherMerchantsActivity.class).setup().get();
		ListView list = (ListView) other.findViewById(R.id.list);
		awaitDeals(list, "Garden tools 20% off");
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Green Thumb", ((TextView) row.findViewById(R.id.merchantNameTV)).getText().toString());
	}

	@Test
	public void subscriptionsFromTheHomeMenu() {
		HomeActivity home = TestSupport.logIn("0412345678", "1234");
		shadowOf(home).clickMenuItem(R.id.action_subscriptions);
		SubscriptionsActivity subscriptions = next(home, SubscriptionsActivity.class);
		ListView list = (ListView) subscriptions.findViewById(R.id.list);
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		assertEquals("Green Thumb, since 2026-08-19", list.getAdapter().getItem(1));
	}

	@Test
	public void expiredTabWithNoExpiredDealHidesTheCurrentOnes() {
		// Profile 1003 has one current deal and no expired one; the expired tab must then hide the
		// list rather than leave the current rows showing.
		SharedPreferenceUtil.saveStringInSP(RuntimeEnvironment.getApplication(), "profileid", "1003");
		BasketActivity basket = Robolectric.buildActivity(BasketActivity.class).setup().get();
		ListView list = (ListView) basket.findViewById(R.id.gv);
		awaitDeals(list, "Gutter cleaning");
		click(basket, R.id.btnexpired);
		waitUntil(() -> list.getVisibility() == View.GONE);
	}

	@Test
	public void emptyBasketAndOffline() {
		SharedPreferenceUtil.saveStringInSP(RuntimeEnvironment.getApplication(), "profileid", "1002");
		BasketActivity basket = Robolectric.buildActivity(BasketActivity.class).setup().get();
		// The request log carrying ci=1002 shows the basket sends the id saved in preferences,
		// without any login.
		waitUntil(() -> TestSupport.serverLog().contains("ci=1002"));
		ListView list = (ListView) basket.findViewById(R.id.gv);
		waitUntil(() -> list.getVisibility() == View.GONE);
		assertTrue(deals(list).isEmpty());

		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes Utils.isOnline false, so the tab click shows the connection
		// dialog instead of sending a request.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		click(basket, R.id.btnexpired);
		TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
		assertEquals("Please check your internet connection and try again.", message.getText().toString());
	}
}
