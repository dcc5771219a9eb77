/*
 * Shows the logged-in customer's deal basket in three tabs: current, expired and redeemed. Each
 * tab choice stores a code under "mybasketid" (10, 20 or 30) and then starts GetMybasketAsynctask
 * for the stored customer id. The task calls back onGetMybasketdetailsPreexecute to show a
 * progress dialog and onGetMybasketdetailsProcessFinish with every basket entry. The finish
 * callback reads "mybasketid" again to keep only the entries whose status fits the tab, then fills
 * the list with the matching adapter. The shared-preference value is the only link between the tap
 * and the filter.
 */
package com.lorrerix.menuacts;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrerix.BaseActionBarActivity;
import com.lorrerix.BasketOtherMerchantsActivity;
import com.lorrerix.LoginActivity;
import com.lorrerix.R;
import com.lorrerix.adapter.GetMybasketAdapter;
import com.lorrerix.adapter.GetMybasketExpiredAdapter;
import com.lorrerix.asynctask.GetMybasketAsynctask;
import com.lorrerix.interfaces.GetMyBasketInterface;
import com.lorrerix.model.MybasketModel;
import com.lorrerix.utils.SharedPreferenceUtil;
import com.lorrerix.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class BasketActivity extends BaseActionBarActivity implements
		GetMyBasketInterface, View.OnClickListener {

	/*
	 * Private Variables
	 */
	private BasketActivity mContext = null;
	private Button mBtncurrent, mBtnexpired, mBtnredeem;
	private GetMybasketAdapter adapter;
	private GetMybasketExpiredAdapter expiredadapter;
	private ListView gv = null;
	private GetMybasketAsynctask reservedealasynctask = null;
	private String customerId = "";
	private TextView privacyTxt, termstxt;
	private ProgressDialog pg = null;
	private ArrayList<MybasketModel> dynamiclist = null;
	String type;
	private TextView helptxt = null;
	private LinearLayout mOtherMerchantDealsLayout;
	/**
	 * A footer is added only for the current tab. The reference is kept so the footer can be
	 * removed before a refresh or a switch to another tab.
	 */
	private View mFooterView;

	@Override
	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.basket);
		initComponents();
		mContext = this;
		// The customer id is read once here and reused for every tab fetch while this activity
		// lives.
		customerId = SharedPreferenceUtil.getStringFromSP(mContext,
				"profileid");

		Intent i = getIntent();
		Bundle bundle = i.getExtras();
		if (bundle != null) {
			// When extras are present they must carry a "type" string. Matching uses contains, so
			// "expired_deals" selects the expired tab, and an unrecognised value falls back to
			// current.
			type = bundle.getString("type");
			if (type.contains("current")) {

				setColorsForCurrenttab();
				SharedPreferenceUtil.saveIntInSP(mContext,
						"mybasketid", 10);
				getMyBasketData();
			} else if (type.contains("expired")) {

				setColorsForExpiredtab();
				SharedPreferenceUtil.saveIntInSP(mContext,
						"mybasketid", 20);
				getMyBasketData();
			} else if (type.contains("redeemed")) {

				setColorsForRedeemtab();
				SharedPreferenceUtil.saveIntInSP(mContext,
						"mybasketid", 30);
				getMyBasketData();
			} else {
				setColorsForCurrenttab();
				SharedPreferenceUtil.saveIntInSP(mContext,
						"mybasketid", 10);
				getMyBasketData();
			}
		} else {
			// With no extras the current list is fetched, but no tab colours are set, so the
			// buttons keep their layout colours.
			SharedPreferenceUtil.saveIntInSP(mContext, "mybasketid", 10); // current deals list
			getMyBasketData();
		}

		mBtncurrent.setOnClickListener(mContext);
		mBtnexpired.setOnClickListener(mContext);
		mBtnredeem.setOnClickListener(mContext);
		privacyTxt.setOnClickListener(this);
		termstxt.setOnClickListener(this);
		helptxt.setOnClickListener(mContext);
		mOtherMerchantDealsLayout.setOnClickListener(mContext);

		getSupportActionBar().setTitle("Prizes");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	/*
	 * Method for handling the GetMyBasketDetail InBackground task
	 */
	private void getMyBasketData() {
		// When offline, dialog 100 is shown instead, no fetch starts and the list keeps its
		// previous content.
		if (Utils.isOnline(mContext)) {
			// A new task is created for each request because an AsyncTask instance can be executed
			// only once.
			reservedealasynctask = new GetMybasketAsynctask(customerId);
			reservedealasynctask.delegate = this;
			reservedealasynctask.execute();
		} else {
			mContext.showDialogFragment(100);
		}
	}

	/*
	 * Method for initializing the componenets from Layout
	 */
	private void initComponents() {
		mBtncurrent = (Button) findViewById(R.id.btncurrent);
		mBtnexpired = (Button) findViewById(R.id.btnexpired);
		mBtnredeem = (Button) findViewById(R.id.btnredeem);
		gv = (ListView) findViewById(R.id.gv);
		privacyTxt = (TextView) findViewById(R.id.policy);
		termstxt = (TextView) findViewById(R.id.terms);
		helptxt = (TextView) findViewById(R.id.help);
		mOtherMerchantDealsLayout = (LinearLayout) findViewById(R.id.otherMerchantDealsLayout);
	}

	/*
	 * Postexecute for MyBasket Details After downloading the response from the
	 * web.
	 */
	@Override
	public void onGetMybasketdetailsProcessFinish(List<MybasketModel> lst,
			String errorMessage) {
		// The result is filtered for whatever tab is stored when it arrives. A default of 0
		// matches no case, so nothing is shown or dismissed.
		int basketid = SharedPreferenceUtil.getIntFromSP(mContext,
				"mybasketid", 0);
		switch (basketid) {
		case 10:

			dynamiclist = new ArrayList<MybasketModel>();
			if (lst != null && lst.size() > 0)
			{
				// Only the first entry's dealName is checked. If it is null, no entry is kept, and
				// the list ends up hidden.
				if (lst.get(0).dealName != null) {
					for (int i = 0; i < lst.size(); i++) {
						// matches needs the whole status to equal "Reserved" exactly, case
						// included, so "reserved" or "Reserved " is left out.
						if (lst.get(i).status.matches("Reserved")) {
							MybasketModel ob = lst.get(i);
							dynamiclist.add(ob);
						}
					}
				}
				dismissprogressdialog();
			} else {
				dismissprogressdialog();
			}

			if (dynamiclist != null && dynamiclist.size() > 0) {
				mOtherMerchantDealsLayout.setVisibility(View.GONE);
				adapter = new GetMybasketAdapter(mContext, dynamiclist);
				gv.setVisibility(View.VISIBLE);
				gv.setAdapter(adapter);

				// The old footer is removed before a new one is added; otherwise each refresh of
				// this tab would stack another footer.
				if (mFooterView != null) {
					gv.removeFooterView(mFooterView);
				}
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				mFooterView = inflater.inflate(
						R.layout.footer_othermerchantdeals, null, false);
				mFooterView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						startActivity(new Intent(mContext,
								BasketOtherMerchantsActivity.class));
					}
				});

				gv.addFooterView(mFooterView);
			} else {
				// An empty current list hides both the list and the other-merchants layout.
				dismissprogressdialog();
				gv.setVisibility(View.GONE);
				mOtherMerchantDealsLayout.setVisibility(View.GONE);
			}
			break;
		case 20:

			dynamiclist = new ArrayList<MybasketModel>(); // expired Deals
															// List
			if (lst != null && lst.size() > 0)
			{
				if (lst.get(0).dealName != null) {
					for (int i = 0; i < lst.size(); i++) {
						if (lst.get(i).status.matches("Expired")) {
							MybasketModel ob = lst.get(i);
							dynamiclist.add(ob);
						}
					}
				}

				dismissprogressdialog();

				if (dynamiclist != null && dynamiclist.size() > 0) {
					// The footer from the current tab is removed so it does not appear under
					// expired deals.
					if (mFooterView != null) {
						gv.removeFooterView(mFooterView);
					}
					// Expired deals use their own adapter and get no footer.
					expiredadapter = new GetMybasketExpiredAdapter(mContext,
							dynamiclist);
					gv.setVisibility(View.VISIBLE);
					mOtherMerchantDealsLayout.setVisibility(View.GONE);
					gv.setAdapter(expiredadapter);
				} else {
					// A repeat dismiss does no harm, because dismissprogressdialog acts only while
					// the dialog is showing.
					dismissprogressdialog();
					// Here mOtherMerchantDealsLayout keeps its visibility, unlike the outer branch
					// for an empty response.
					gv.setVisibility(View.GONE);
				}
			} else {
				dismissprogressdialog();
				gv.setVisibility(View.GONE);
				mOtherMerchantDealsLayout.setVisibility(View.GONE);
			}

			break;
		case 30:

			dynamiclist = new ArrayList<MybasketModel>(); // redeemed Deals List
			if (lst != null && lst.size() > 0)
			{
				if (lst.get(0).dealName != null) {
					for (int i = 0; i < lst.size(); i++) {
						if (lst.get(i).status.matches("Redeemed")) {
							MybasketModel ob = lst.get(i);
							dynamiclist.add(ob);
						}
					}
				}
				dismissprogressdialog();

				if (dynamiclist != null && dynamiclist.size() > 0) {
					if (mFooterView != null) {
						gv.removeFooterView(mFooterView);
					}
					// Redeemed deals reuse the current tab's adapter type but get no footer.
					adapter = new GetMybasketAdapter(mContext, dynamiclist);
					gv.setVisibility(View.VISIBLE);
					mOtherMerchantDealsLayout.setVisibility(View.GONE);
					gv.setAdapter(adapter);
				} else {
					dismissprogressdialog();
					gv.setVisibility(View.GONE);
				}
			} else {
				dismissprogressdialog();
				gv.setVisibility(View.GONE);
				mOtherMerchantDealsLayout.setVisibility(View.GONE);

			}
			break;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.lorrerix.interfaces.GetMyBasketInterface#onGetMybasketdetailsPreexecute
	 * () MyProgress dialog for GetMyBasketDetails InBackground method
	 */
	@Override
	public void onGetMybasketdetailsPreexecute() {
		// A new dialog is made for each fetch. Because it cannot be cancelled, it stays up until
		// the finish callback dismisses it.
		pg = new ProgressDialog(this);
		pg.setMessage(mContext.getString(R.string.hotbuyzprogress));
		pg.setIndeterminate(true);
		pg.setCancelable(false);
		pg.show();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.otherMerchantDealsLayout:
			// This opens the same screen as the footer under the current list.
			startActivity(new Intent(mContext, BasketOtherMerchantsActivity.class));
			break;
		case R.id.btnredeem:
			setColorsForRedeemtab();
			// The code is stored before the fetch because the finish callback reads it to choose
			// the filter.
			SharedPreferenceUtil.saveIntInSP(mContext, "mybasketid",
					30);
			getMyBasketData();
			break;
		case R.id.btncurrent:
			setColorsForCurrenttab();
			SharedPreferenceUtil.saveIntInSP(mContext,
					"mybasketid", 10);
			getMyBasketData();
			break;
		case R.id.btnexpired:
			setColorsForExpiredtab();
			SharedPreferenceUtil.saveIntInSP(mContext,
					"mybasketid", 20);
			getMyBasketData();
			break;
		case R.id.policy:
			Utils.callPrivacydisplay(mContext);
			break;
		case R.id.terms:
			Utils.callTermsdisplay(mContext);
			break;
		case R.id.help:
			Intent in = new Intent(mContext, HelpActivity.class);
			startActivity(in);
			break;
		}
	}

	/*
	 * Method to cancel the progress bar
	 */
	private void dismissprogressdialog() {
		// pg is null before the first fetch, and the isShowing check makes repeat calls do
		// nothing.
		if (pg != null) {
			if (pg.isShowing()) {
				pg.dismiss();
				pg.cancel();
			}
		}
	}

	/*
	 * Method to set colors for redeem tab
	 */
	private void setColorsForRedeemtab() {
		// Each tab helper gives the selected button an actionbar_bg background with white text.
		// The other two get primaryColor with actionbar_bg text.
		mBtnredeem.setBackgroundColor(mContext.getResources().getColor(
				R.color.actionbar_bg));
		mBtncurrent.setBackgroundColor(mContext.getResources().getColor(
				R.color.primaryColor));
		mBtnexpired.setBackgroundColor(mContext.getResources().getColor(
				R.color.primaryColor));
		mBtnredeem.setTextColor(mContext.getResources().getColor(R.color.white));
		mBtncurrent.setTextColor(mContext.getResources().getColor(
				R.color.actionbar_bg));
		mBtnexpired.setTextColor(mContext.getResources().getColor(
				R.color.actionbar_bg));
	}

	/*
	 * Method to set colors for Expired tab
	 */
	private void setColorsForExpiredtab() {
		mBtnexpired.setBackgroundColor(mContext.getResources().getColor(
				R.color.actionbar_bg));
		mBtncurrent.setBackgroundColor(mContext.getResources().getColor(
				R.color.primaryColor));
		mBtnredeem.setBackgroundColor(mContext.getResources().getColor(
				R.color.primaryColor));
		mBtnexpired.setTextColor(mContext.getResources().getColor(
				R.color.white));
		mBtncurrent.setTextColor(mContext.getResources().getColor(
				R.color.actionbar_bg));
		mBtnredeem.setTextColor(mContext.getResources().getColor(
				R.color.actionbar_bg));
	}

	/*
	 * Method to set colors for Current tab
	 */
	private void setColorsForCurrenttab() {
		mBtncurrent.setBackgroundColor(mContext.getResources().getColor(
				R.color.actionbar_bg));
		mBtnexpired.setBackgroundColor(mContext.getResources().getColor(
				R.color.primaryColor));
		mBtnredeem.setBackgroundColor(mContext.getResources().getColor(
				R.color.primaryColor));
		mBtncurrent.setTextColor(mContext.getResources().getColor(
				R.color.white));
		mBtnexpired.setTextColor(mContext.getResources().getColor(
				R.color.actionbar_bg));
		mBtnredeem.setTextColor(mContext.getResources().getColor(
				R.color.actionbar_bg));
	}

	/*
	 * Method to Inflate the menu
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		MenuItem item = menu.findItem(R.id.action_settings);
		// R.menu.main must contain action_settings, or item is null here.
		item.setVisible(false);
		return super.onCreateOptionsMenu(menu);
	}

	/*
	 * Method to handle onclick events of menu
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// The home arrow behaves like the back button.
			super.onBackPressed();
			break;
		case R.id.action_logout:
			// Logout closes this screen, sets "logout" to true, clears "gcmresult", sets
			// "isloggedin" to false and opens LoginActivity.
			finish();
			Intent in = new Intent(mContext, LoginActivity.class);
			SharedPreferenceUtil.saveBooleanInSP(mContext, "logout", true);
			SharedPreferenceUtil.saveStringInSP(mContext,
					"gcmresult", "");
			SharedPreferenceUtil
					.saveBooleanInSP(mContext, "isloggedin", false);
			startActivity(in);

		}
		// The superclass result is returned even for the cases handled above.
		return super.onOptionsItemSelected(item);
	}

}
