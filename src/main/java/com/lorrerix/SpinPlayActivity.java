/*
 * Shows one promo deal passed in through intent extras: an image URL, description and conditions
 * text, and a deal id. onCreate loads the image with Picasso and shows each text as a coloured
 * label followed by differently coloured body text. The play button reads the saved login flag
 * each time it is tapped. Logged-out users go to LoginActivity with a marker that they came from
 * play. Logged-in users get a game URL built from their stored profile id and this deal id, which
 * navigateToPage opens in MyWebViewActivity.
 */
package com.lorrerix;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrerix.model.GamesModel;
import com.lorrerix.utils.SharedPreferenceUtil;
import com.squareup.picasso.Picasso;

public class SpinPlayActivity extends BaseActionBarActivity {

	TextView txtConditions,txtDescription;
	String dealid;
	Button btnPlay;
	GamesModel gamesModel=null;
	String image;
	String desc;
	String cond;
	private int mSelectionType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gamesplay);
		ImageView imgDetail = (ImageView) findViewById(R.id.image_games_details);
		txtConditions = (TextView) findViewById(R.id.txt_gamesconditions);
		txtDescription = (TextView) findViewById(R.id.txt_gamesdescription);
		btnPlay=(Button)findViewById(R.id.btn_play);
		getSupportActionBar().setTitle("Promos");
		Intent i = getIntent();
		Bundle bundle = i.getExtras();
		// The steps below need image, cond and desc to be non-null, so callers are expected to
		// pass all four extras.
		if(bundle!=null)
		{
			image = bundle.getString("image");
			desc = bundle.getString("description");
			cond = bundle.getString("conditions");
			dealid = bundle.getString("dealid");
		}

		// Spaces are percent-encoded so Picasso receives a usable URL, for example "a b.png"
		// becomes "a%20b.png"; other characters are left unchanged.
		if (image.contains(" ")) {
			image = image.replace(" ", "%20");
		}

		// Picasso shows the placeholder while loading and app_icon if the load fails; tagging with
		// this activity groups the request with others from this screen.
		Picasso.with(this)
		.load(image).placeholder(R.drawable.placeholder)
		.error(R.drawable.app_icon).tag(this)
		.into(imgDetail);

		// Each span covers only its own SpannableString, so after appending, "Conditions: " keeps
		// actionbar_bg and the condition text keeps divider_color.
		SpannableStringBuilder builderCondition = new SpannableStringBuilder();
		SpannableString conditionsLabel= new SpannableString("Conditions: ");
		conditionsLabel.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.actionbar_bg)), 0, conditionsLabel.length(), 0);
		builderCondition.append(conditionsLabel);
		SpannableString conditionsText= new SpannableString(cond);
		conditionsText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.divider_color)), 0, (cond.length()), 0);
		builderCondition.append(conditionsText);
		txtConditions.setText(builderCondition, TextView.BufferType.SPANNABLE);

		SpannableStringBuilder builderDescription = new SpannableStringBuilder();
		SpannableString descriptionLabel= new SpannableString("Description: ");
		descriptionLabel.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.actionbar_bg)), 0, descriptionLabel.length(), 0);
		builderDescription.append(descriptionLabel);
		final SpannableString descriptionText= new SpannableString(desc);
		descriptionText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.divider_color)), 0, (descriptionText.length()), 0);
		builderDescription.append(descriptionText);
		txtDescription.setText(builderDescription, TextView.BufferType.SPANNABLE);

		btnPlay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The flag is read on every click rather than once in onCreate, so a login
				// finished after this screen opened counts on the next tap.
				boolean isloggedin = SharedPreferenceUtil.getBooleanFromSP(SpinPlayActivity.this, "isloggedin", false);
				if (!isloggedin) {
					Intent loginIntent = new Intent(SpinPlayActivity.this, LoginActivity.class);
					// The goactivity extra only marks where the user came from; what LoginActivity
					// does with it is decided there.
					loginIntent.putExtra("goactivity", "play");
					startActivity(loginIntent);
				} else {

					String userid = SharedPreferenceUtil.getStringFromSP(SpinPlayActivity.this, "profileid");
					// The URL carries the stored profile id as cid and the deal id as did, plus
					// fixed mid and app values.
					String gameLink = "http://deals.example/m/spinandwin/SpinAndWinDeals?cid="+ userid + "&did=" + dealid + "&mid=2701&app=1";
					// 20 is passed to MyWebViewActivity as the selection type extra.
					navigateToPage(gameLink, 20);

				}
			}
		});

	}

	/**
	 * Starts MyWebViewActivity with the link and type under the keys INTENT_WEBVIEW_LINK and
	 * INTENT_SELECTION_TYPE, which the receiving activity must read by the same names.
	 */
	private void navigateToPage(String link,int type){

		Intent webViewIntent = new Intent(this,MyWebViewActivity.class);
		webViewIntent.putExtra("INTENT_WEBVIEW_LINK", link);
		webViewIntent.putExtra("INTENT_SELECTION_TYPE", type);
		webViewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		this.startActivity(webViewIntent);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId())
		{
		// The action bar's up arrow acts like the back key and closes this screen; the event is
		// still passed on to the superclass afterwards.
		case android.R.id.home:
			super.onBackPressed();
			break;
		}

		return super.onOptionsItemSelected(item);
	}
}
