/*
 * Entry screen with two buttons. The property button stores PROPERTYMANAGER as the agent type. It
 * then opens LoginActivity or HomeActivity, depending on the saved login flag. The landlord button
 * always opens CommingSoonActivity.
 */
package com.lorrerix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.lorrerix.menuacts.CommingSoonActivity;
import com.lorrerix.utils.SharedPreferenceUtil;
import com.lorrerix.utils.Utils;

public class SplashScreen extends Activity
{
	private SplashScreen mContext=null;

	Button btnProperty,btnLandLord;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Utils.removestatusbar(SplashScreen.this);
		setContentView(R.layout.splashscreen);
		// mContext holds this activity so the click listeners can pass it as the context.
		mContext=this;

		btnProperty=(Button)findViewById(R.id.btnproperty);
		btnProperty.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				boolean isloggedin = SharedPreferenceUtil.getBooleanFromSP(mContext, "isloggedin", false);
				// The agent type is saved before the branch, so it is set whether or not the user
				// still has to log in.
				SharedPreferenceUtil.saveStringInSP(mContext, "AGENTTYPE", "PROPERTYMANAGER");

				if(!isloggedin)
					startActivity(new Intent(mContext,LoginActivity.class));
				else
					startActivity(new Intent(mContext,HomeActivity.class));

			}
		});

		btnLandLord=(Button)findViewById(R.id.btnlandlord);
		btnLandLord.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(mContext,CommingSoonActivity.class));
			}
		});
	}

}
