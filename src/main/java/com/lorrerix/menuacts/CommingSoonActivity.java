/*
 * Shows a static coming-soon layout under the landlord title; it fetches nothing and offers no
 * actions.
 */
package com.lorrerix.menuacts;

import android.os.Bundle;

import com.lorrerix.BaseActionBarActivity;
import com.lorrerix.R;

/**
 * The landlord's screen: the feature is coming soon.
 */
public class CommingSoonActivity extends BaseActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comming_soon);
		getSupportActionBar().setTitle(R.string.landlord);
	}
}
