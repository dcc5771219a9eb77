/*
 * Adapts a list of StoriesModel items to a list view, where each row shows an agent name and an
 * image loaded by Picasso. The list is stored by reference, not copied, so changes the caller
 * makes to it appear once the view is refreshed.
 */
package com.lorrerix.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrerix.MyWebViewActivity;
import com.lorrerix.R;
import com.lorrerix.model.StoriesModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class StoriesListAdapter extends BaseAdapter {

	private Context con = null;
	private List<StoriesModel> listStories = new ArrayList<StoriesModel>();
	private boolean difflag=false;
	public StoriesListAdapter(Context mContext,
			List<StoriesModel> list) {
		con = mContext;
		listStories = list;
	}

	@Override
	public int getCount() {
		// A null or empty list gives zero rows, so getView is never asked for a position.
		if (listStories == null || listStories.size() <= 0) {
			return 0;
		}
		return listStories.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem and getItemId return fixed values, so callers must look up rows in their own
		// list by position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View v, ViewGroup arg2) {
		LayoutInflater li = (LayoutInflater) con
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A recycled row view is reused and inflated only when none is passed. Both the name and
		// the image are set again on every call, so data from a previous row is overwritten.
		if (v == null) {
			v = li.inflate(R.layout.safestoriescell, null);
		}
		TextView text=(TextView)v.findViewById(R.id.agentName);
		text.setText(listStories.get(position).agentName);
		
		
		ImageView imagview = (ImageView) v.findViewById(R.id.agentImage);
		// The placeholder shows while the image loads and app_icon if the load fails; tagging with
		// con groups these requests together.
		Picasso.with(con)
				.load(listStories.get(position).agentImage).placeholder(R.drawable.placeholder)
				.error(R.drawable.app_icon).tag(con)
				.into(imagview);

		return v;
	}

	/**
	 * FLAG_ACTIVITY_NEW_TASK is set because con is a plain Context, which may not be an activity.
	 */
	private void navigateToPage(String link,int type){

		Intent webViewIntent = new Intent(con,MyWebViewActivity.class);
		webViewIntent.putExtra("INTENT_WEBVIEW_LINK", link);
		webViewIntent.putExtra("INTENT_SELECTION_TYPE", type);
		webViewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		con.startActivity(webViewIntent);
	}
}
