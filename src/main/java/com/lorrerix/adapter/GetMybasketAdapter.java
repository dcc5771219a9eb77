/*
 * Turns a list of MybasketModel into basket_row views showing the deal name, the merchant name and
 * a text line from describe, which subclasses override to change that line.
 */
package com.lorrerix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorrerix.R;
import com.lorrerix.model.MybasketModel;

import java.util.List;

/**
 * Lists basket entries: the deal, its merchant and the entry's state with its date.
 */
public class GetMybasketAdapter extends BaseAdapter {

	private Context con;
	private List<MybasketModel> list;

	public GetMybasketAdapter(Context mContext, List<MybasketModel> list) {
		con = mContext;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the adapter can exist before any data arrives.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		// Recycled rows arrive in v and are refilled; a new basket_row is inflated only when v is
		// null.
		if (v == null) {
			v = LayoutInflater.from(con).inflate(R.layout.basket_row, parent, false);
		}
		MybasketModel entry = list.get(position);
		((TextView) v.findViewById(R.id.dealNameTV)).setText(entry.dealName);
		((TextView) v.findViewById(R.id.merchantNameTV)).setText(entry.merchantName);
		((TextView) v.findViewById(R.id.dealInfoTV)).setText(describe(entry));
		return v;
	}

	/** The row's last line: the entry's state and its date. */
	protected String describe(MybasketModel entry) {
		// Both fields are joined as they are, so a null field appears as the text null.
		return entry.status + " " + entry.date;
	}
}
