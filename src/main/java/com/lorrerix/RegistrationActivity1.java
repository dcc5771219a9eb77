/*
 * Runs the follow-up registration form that RegistrationActivity opens when no listed agency was
 * chosen. It takes a name, email and mobile, plus the state, first-step mobile and address passed
 * in the Intent, and sends them all as query parameters of one Volley GET. A body containing
 * "Success" opens LoginActivity and closes this screen. Any other body, or a network error, keeps
 * the form open and shows a retry toast.
 */
package com.lorrerix;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.lorrerix.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class RegistrationActivity1 extends BaseActionBarActivity{
    String state;
    String url;
    private RegistrationActivity1 mContext = null;
    EditText name, mobno, email;
    Button register;
    ProgressDialog pDialog;
    private String firstname_value;
    private String emailAddress_value;
    private String mobileNumber_value;
    private String lastname_value;
    String cmob;
    String address = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration1);
        mContext = this;
        Intent i = getIntent();
        Bundle bundle = i.getExtras();
        // Without extras, state and cmob stay null and address stays empty; encodeParam then sends
        // the text "null" for the first two.
        if(bundle != null) {
            state = bundle.getString("state");
            cmob = bundle.getString("cmob");
            address = bundle.getString("address");
        }
        name = (EditText) findViewById(R.id.afirstname_value);
        email = (EditText) findViewById(R.id.aemailaddress_value);
        mobno = (EditText) findViewById(R.id.amobilenumber_value);
        register = (Button) findViewById(R.id.aregister);
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               firstname_value=name.getText().toString();
                emailAddress_value=email.getText().toString();
                mobileNumber_value=mobno.getText().toString();
                // Only the name is required, and it is trimmed, so spaces alone fail; email and
                // mobile are sent as typed, even when empty.
                if (firstname_value.trim().equals("")) {
                    Toast.makeText(RegistrationActivity1.this, getResources().getString(R.string.pleaseEnterFirstName), Toast.LENGTH_SHORT).show();
                } else if (Utils.isOnline(mContext)) {
                    postdata();
                } else {
                    showDialogFragment(100);
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
                break;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Percent-encodes a value as UTF-8 form data, so "King St" becomes King+St; null turns into
     * "null", and the raw text is returned if encoding throws.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }

    private void postdata() {

        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        pDialog.setCancelable(false);
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.show();
        //Creating a request queue
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        // san carries the name, st the state, loc the address, em the email, mo the mobile typed
        // here and cmo the mobile from the first step; cid and mi are fixed.
        StringRequest jsonObjectRequest = new StringRequest(Request.Method.GET,
                "https://signup.example/d/appservices/appaddsalesagency.aspx?san="+encodeParam(firstname_value)+"&cid=1&mi=2701&st="+encodeParam(state)+"&loc="+encodeParam(address)+"&em="+encodeParam(emailAddress_value)+"&mo="+encodeParam(mobileNumber_value)+"&cmo="+encodeParam(cmob),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Each tap builds its own queue, and it is stopped on both the success and
                        // error paths.
                        requestQueue.stop();
                        // Success is a case-sensitive substring match on the raw body.
                        if (response.contains("Success")) {
                            pDialog.dismiss();
                            startActivity(new Intent(RegistrationActivity1.this, LoginActivity.class));
                            // Finishing after starting LoginActivity keeps Back on the login
                            // screen from returning to this form.
                            finish();
                        } else {
                            pDialog.dismiss();
                            Toast.makeText(RegistrationActivity1.this,"Please Try Again",Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                requestQueue.stop();
                pDialog.dismiss();
                Toast.makeText(RegistrationActivity1.this,"Please Try Again",Toast.LENGTH_SHORT).show();
            }
        });

        //Adding the string request to the queue
        requestQueue.add(jsonObjectRequest);
    }

}
