/*
 * Reuses GetMybasketAdapter's rows and replaces only the last line with an expiry text built from
 * the entry's date; the status is not shown.
 */
package com.lorrerix.adapter;

import android.content.Context;

import com.lorrerix.model.MybasketModel;

import java.util.List;

/**
 * Lists expired basket entries with the date they expired on.
 */
public class GetMybasketExpiredAdapter extends GetMybasketAdapter {

	public GetMybasketExpiredAdapter(Context mContext, List<MybasketModel> list) {
		super(mContext, list);
	}

	@Override
	protected String describe(MybasketModel entry) {
		return "Expired on " + entry.date;
	}
}
