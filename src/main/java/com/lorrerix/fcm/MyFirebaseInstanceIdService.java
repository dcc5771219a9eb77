/*
 * Reacts to a new Firebase messaging token by saving it in shared preferences under "FCKMEY". If a
 * profile id is stored, it also registers the token through the application object for that user
 * with merchant id "2701".
 */
package com.lorrerix.fcm;

import android.content.Context;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.lorrerix.VetLoveApplication;
import com.lorrerix.utils.SharedPreferenceUtil;

public class MyFirebaseInstanceIdService extends FirebaseInstanceIdService {
	private VetLoveApplication aController = null;
	
	private String userid;
	private String merchantid = null;
	private Context context;
	private String TAG = MyFirebaseInstanceIdService.class.getSimpleName();
	@Override
	public void onTokenRefresh() {
		String refreshedToken = FirebaseInstanceId.getInstance().getToken();
		Log.d("FIRBASE", "Refreshed token : " + refreshedToken);
		
		context = this;
		aController = VetLoveApplication.getInstance();
		// The token is saved before the user check, so it is kept even when no profile id exists
		// and registration is skipped.
		SharedPreferenceUtil.saveStringInSP(context,"FCKMEY",refreshedToken);
		
		
		userid = SharedPreferenceUtil.getStringFromSP(context, "profileid");
		
		merchantid="2701";
		
		// register the new token only for a logged-in user
		if(userid != null && !userid.equals("") && refreshedToken !=null && !refreshedToken.equals("")){
			aController.register(context, userid, refreshedToken,merchantid );
		}
	}

}
