/*
 * Shows a four-tile menu. onCreateView inflates fragment_ourmenu, finds the four image views and
 * registers this fragment as their click listener. onClick maps each tile's id to a screen: the
 * first tile opens MyOurMenuSubActivity, and the other three open MyWebViewActivity with a link
 * and a selection type of 6, 7 or 8.
 */
package com.lorrerix.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorrerix.MyOurMenuSubActivity;
import com.lorrerix.MyWebViewActivity;
import com.lorrerix.R;

public class OurMenuFragment extends Fragment implements View.OnClickListener
{

	/*
	 * private variables
	 * */
	private View mRootView;

	private ImageView menu1IV, menu2IV, menu3IV, menu4IV;

	/*
	 * default constructor
	 */
	public OurMenuFragment()
	{
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{
		mRootView = inflater.inflate(R.layout.fragment_ourmenu, container, false);
		// The order matters, because initUIListeners dereferences the fields that initUIComponents
		// fills.
		initUIComponents();
		initUIListeners();
		return mRootView;
	}
	

	/*
	* Method for registering click listeners to views.
	*/
	private void initUIListeners() {
	    menu1IV.setOnClickListener(this);
		menu2IV.setOnClickListener(this);
		menu3IV.setOnClickListener(this);
		menu4IV.setOnClickListener(this);
	
	}
	/*
	* Method for initiating the UI components
	*/
	private void initUIComponents() {
	    menu1IV = (ImageView) mRootView.findViewById(R.id.menu1);
		menu2IV = (ImageView) mRootView.findViewById(R.id.menu2);
		menu3IV = (ImageView) mRootView.findViewById(R.id.menu3);
		menu4IV = (ImageView) mRootView.findViewById(R.id.menu4);
	
	}

	/*
	 * (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 * Method to handle onclick events
	 */
	@Override
	public void onClick(View v) {
		// Each case builds a fresh intent, and an unmatched id does nothing.
		switch (v.getId()) {
		case R.id.menu1:

			startActivity(new Intent(getActivity(),MyOurMenuSubActivity.class));
			
			break;

		case R.id.menu2:
			Intent menu2 = new Intent(getActivity(),MyWebViewActivity.class);
			menu2.putExtra("INTENT_WEBVIEW_LINK",
					"http://www.shopfront.example/");
			// menu2 and menu4 send the same link and differ only in their selection type, 6 versus
			// 8.
			menu2.putExtra("INTENT_SELECTION_TYPE", 6);
			startActivity(menu2);
			break;
		case R.id.menu3:

			Intent menu3 = new Intent(getActivity(),MyWebViewActivity.class);
			// The link string is passed exactly as written, including its leading space.
			menu3.putExtra("INTENT_WEBVIEW_LINK", " http://shopfront.example/who-we-are");
			menu3.putExtra("INTENT_SELECTION_TYPE", 7);
			startActivity(menu3);
			break;
			
		case R.id.menu4:
			Intent menu4 = new Intent(getActivity(),MyWebViewActivity.class);
			menu4.putExtra("INTENT_WEBVIEW_LINK", "http://www.shopfront.example/");
			menu4.putExtra("INTENT_SELECTION_TYPE", 8);
			startActivity(menu4);
			break;
		}
	}


}
