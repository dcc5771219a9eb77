/*
 * Builds the home menu screen, choosing one of two layouts from the stored "AGENTTYPE" value. The
 * property-manager layout gets five buttons and the other layout gets four, all wired to this
 * fragment's onClick. onClick switches on the view id and opens a web page, a games list, a
 * sub-menu, a deals screen or the basket. The button fields are shared between onCreateView, the
 * two init helpers and onClick, so the views must be found before listeners are attached.
 */
package com.lorrerix.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrerix.GamesListActivity;
import com.lorrerix.MyOurMenuSubActivity;
import com.lorrerix.MyWebViewActivity;
import com.lorrerix.R;
import com.lorrerix.menuacts.BasketActivity;
import com.lorrerix.menuacts.HotbuyzActivity;
import com.lorrerix.utils.SharedPreferenceUtil;

public class MenuFragment extends Fragment implements View.OnClickListener{

	private View mRootView;
	private ImageView benfitsBtn,mLocationBtn,mBasketBtn,eventsBtn,promotionsBtn;
	private TextView headerText;
	public MenuFragment(){}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
	{
		mRootView = inflater.inflate(R.layout.home, container,false);
		String agenttype;
		// A missing "AGENTTYPE" falls back to "PROPERTYMANAGER", and the check below ignores case,
		// so "propertymanager" also selects the property layout.
		agenttype=SharedPreferenceUtil.getStringFromSP(getActivity().getApplicationContext(), "AGENTTYPE","PROPERTYMANAGER");
	    LinearLayout propertlayout=(LinearLayout)mRootView.findViewById(R.id.propertylayout);
		RelativeLayout landlorlayout=(RelativeLayout)mRootView.findViewById(R.id.landlordlayout);
		LinearLayout layout=(LinearLayout)mRootView.findViewById(R.id.headerlayout);
		headerText = (TextView)mRootView.findViewById(R.id.txtheader);
		
		if(agenttype.equalsIgnoreCase("PROPERTYMANAGER")){
			
			// The views must be found first, because initUIListeners dereferences the four button
			// fields.
			initUIComponents();
			initUIListeners();
			headerText.setText("");
			
			propertlayout.setVisibility(View.VISIBLE);
			landlorlayout.setVisibility(View.GONE);
			
			// benfitsBtn is wired only in this branch, so the benefits case in onClick can fire
			// only for property managers.
			benfitsBtn.setOnClickListener(this);
		}else{
			
			propertlayout.setVisibility(View.GONE);
			landlorlayout.setVisibility(View.VISIBLE);
			
			
			headerText.setText("");
			
			
			// In this branch the buttons are searched inside landlordlayout only, which keeps the
			// lookup away from same-id views that may sit in the hidden property layout.
			mLocationBtn = (ImageView)landlorlayout.findViewById(R.id.locationBtn);
			mBasketBtn = (ImageView)landlorlayout.findViewById(R.id.basketBtn);
			eventsBtn = (ImageView)landlorlayout.findViewById(R.id.eventsBtn);
			promotionsBtn = (ImageView)landlorlayout.findViewById(R.id.promotionsBtn);
			
			
			
			initUIListeners();
		}
		return mRootView;
	}
	
	/*
	* Method for registering click listeners to views.
	*/
	private void initUIListeners() {
	    
		// All four fields must already hold views, and both onCreateView branches assign them
		// before calling this.
		mLocationBtn.setOnClickListener(this);
		mBasketBtn.setOnClickListener(this);
		eventsBtn.setOnClickListener(this);
		promotionsBtn.setOnClickListener(this);
	
	}

	
	/*
	* Method for initiating the UI components
	*/
	private void initUIComponents() {
	    
		// Searches the whole inflated home layout, unlike the landlord branch, which limits the
		// search to landlordlayout.
		benfitsBtn = (ImageView) mRootView.findViewById(R.id.benfitsBtn);
		mLocationBtn = (ImageView) mRootView.findViewById(R.id.locationBtn);
		mBasketBtn = (ImageView) mRootView.findViewById(R.id.basketBtn);
		eventsBtn = (ImageView) mRootView.findViewById(R.id.eventsBtn);
		promotionsBtn = (ImageView) mRootView.findViewById(R.id.promotionsBtn);
	
	}

	/*
	 * (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 * Method to handle onclick events of the buttons
	 */
	@Override
	public void onClick(View v) {
		
		// Clicks are dispatched by view id, and an id without a case is ignored.
		switch (v.getId()) {
		
			case R.id.benfitsBtn:
				// Opens the web view with selection type 18, alongside types 6 to 8 used by
				// OurMenuFragment.
				navigateToPage("https://online.shopfront.example "
						,18);
				break;

			case R.id.locationBtn:
				Intent gameslistactvity = new Intent(getActivity(), GamesListActivity.class);
				startActivity(gameslistactvity);
				break;
				
			case R.id.eventsBtn:
				startActivity(new Intent(getActivity(),MyOurMenuSubActivity.class));
				break;
				
			case R.id.promotionsBtn:
				// The merchant id stored under "mid" is only logged, and HotbuyzActivity is
				// started with no extras.
				String merchantID = SharedPreferenceUtil.getStringFromSP(getActivity(), "mid");
				Log.d("TAG",merchantID);
				startActivity(new Intent(getActivity(),HotbuyzActivity.class));
				break;
				
			case R.id.basketBtn:
				startActivity(new Intent(getActivity(),BasketActivity.class));
				break;
		
		}	
	}
	
	/*
	* Method to display specific web page content
	* @param link - link to be displayed
	* @param type - selection type passed to the web view
	*/
	private void navigateToPage(String link, int type) {
		// The extra keys match those OurMenuFragment uses for its web view intents, so both
		// screens drive MyWebViewActivity the same way.
		Intent webViewIntent = new Intent(getActivity(),MyWebViewActivity.class);
		webViewIntent.putExtra("INTENT_WEBVIEW_LINK", link);
		webViewIntent.putExtra("INTENT_SELECTION_TYPE", type);
		startActivity(webViewIntent);
	}
	
	
}
