/*
 * Runs the first registration screen: it collects name, email, mobile, PIN and an address,
 * validates them, and hands them to RegistrationAsyncTask, which reports back through the
 * RegisterInterface callbacks onRegisterPreexecute and onRegisterFinish. State names come from a
 * JSON array already held in GlobalClass. Picking a state starts a Volley request whose body
 * replaces the agency list in GlobalClass and rebuilds the agency autocomplete. When the agency
 * field loses focus, agencyidd is set only if its text matches a listed agency. After a successful
 * registration, that id decides whether the user moves on to RegistrationActivity1 or this screen
 * closes. The address field suggests places by querying the Google Places autocomplete service as
 * the user types.
 */
package com.lorrerix;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.lorrerix.asynctask.RegistrationAsyncTask;
import com.lorrerix.interfaces.RegisterInterface;
import com.lorrerix.menuacts.HelpActivity;
import com.lorrerix.model.GlobalClass;
import com.lorrerix.model.RegisterModel;
import com.lorrerix.utils.SharedPreferenceUtil;
import com.lorrerix.utils.Utils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegistrationActivity extends BaseActionBarActivity implements RegisterInterface {
    private RegistrationActivity mContext = null;
    private EditText pin;
    private EditText confirmPin = null;
    private String firstname_value;
    private String lastname_value;
    private String mobileNumber_value;
    private String emailAddress_value;
    private String address_value = "";
    private String pin_value;
    private String confirmPin_value;
    private EditText firstname;
    private EditText lastname;
    private EditText emailAddress;
    private EditText mobileNumber;
    private Button cancel = null;
    private Button Register;
    private TextView headerText;
    private ProgressDialog pg = null;
    private RegistrationAsyncTask mregasynctask = null;
    private LinearLayout linearlay = null;
    private TextView privacyTxt;
    private TextView termstxt;
    private TextView helptxt = null;
    private EditText agentEdit;
    private EditText stateEdit;
    private TextView searchLb;
    private TextView emptylbl;
    private AutoCompleteTextView locationEdt = null;
    /**
     * Label of the spinner row last selected, which can be the prompt row; it is sent as st in the
     * agency request and passed on to RegistrationActivity1 under "state".
     */
    String statevalue;
    String agency;
    /**
     * Id of the agency whose name matched the agency field when it last lost focus, or empty; an
     * empty value after a successful registration routes the user to RegistrationActivity1.
     */
    String agencyidd = "";
    GlobalClass global;
    private static final String PLACES_API_BASE = "https://maps.googleapis.com/maps/api/place";
    private static final String TYPE_AUTOCOMPLETE = "/autocomplete";
    private static final String OUT_JSON = "/json";
    Spinner stateSpin;
    Spinner spin2;
    AutoCompleteTextView agencies;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        mContext = this;
        firstname = (EditText) findViewById(R.id.firstname_value);
        lastname = (EditText) findViewById(R.id.lastname_value);
        emailAddress = (EditText) findViewById(R.id.emailaddress_value);
        mobileNumber = (EditText) findViewById(R.id.mobilenumber_value);
        agencies = (AutoCompleteTextView) findViewById(R.id.agency_spin);
        pin = (EditText) findViewById(R.id.pin_value);
        confirmPin = (EditText) findViewById(R.id.confirmpin_value);
        global = ((GlobalClass) getApplicationContext());
        mobileNumber = (EditText) findViewById(R.id.mobilenumber_value);
        stateSpin = (Spinner) findViewById(R.id.state_spin);
        agentEdit = (EditText) findViewById(R.id.agencytxt);
        stateEdit = (EditText) findViewById(R.id.state_txt);
        searchLb = (TextView) findViewById(R.id.searchlabel);
        emptylbl = (TextView) findViewById(R.id.emptylbl);
        headerText = (TextView) findViewById(R.id.txtheader);
        Register = (Button) findViewById(R.id.register);
        locationEdt = (AutoCompleteTextView) findViewById(R.id.address_value);
        cancel = (Button) findViewById(R.id.cancel);
        linearlay = (LinearLayout) findViewById(R.id.linearlay);
        privacyTxt = (TextView) findViewById(R.id.policy);
        termstxt = (TextView) findViewById(R.id.terms);
        helptxt = (TextView) findViewById(R.id.help);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.register));

        // A missing AGENTTYPE counts as PROPERTYMANAGER, which keeps the state and agency text
        // fields visible; any other value hides those two fields and the search and empty labels,
        // and shows the landlord header.
        String agentType = SharedPreferenceUtil.getStringFromSP(mContext, "AGENTTYPE", "PROPERTYMANAGER");
        Log.d("agent", "onCreate: " + agentType);
        if (agentType.equalsIgnoreCase("PROPERTYMANAGER")) {
            headerText.setText(getResources().getText(R.string.propertmanagertxt));
        } else {
            stateEdit.setVisibility(View.GONE);
            agentEdit.setVisibility(View.GONE);
            searchLb.setVisibility(View.GONE);
            emptylbl.setVisibility(View.GONE);
            headerText.setText(getResources().getText(R.string.landlordtxt));
        }
        // Suggestions come from GooglePlacesAutocompleteAdapter, whose filter fetches Places
        // predictions for the text typed so far.
        locationEdt.setAdapter(new GooglePlacesAutocompleteAdapter(this, R.layout.list_item));
        Register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Field values are copied into members at click time, so validation and postdata
                // work on one snapshot; nothing is trimmed, so a field holding only spaces passes
                // the empty checks.
                firstname_value = firstname.getText().toString();
                lastname_value = lastname.getText().toString();
                emailAddress_value = emailAddress.getText().toString();
                mobileNumber_value = mobileNumber.getText().toString();
                pin_value = pin.getText().toString();
                confirmPin_value = confirmPin.getText().toString();
                address_value = locationEdt.getText().toString();
                // validation toasts the first failing field and returns false; only a passing form
                // reaches the connectivity check, and when offline no request is made and the base
                // class's showDialogFragment is called instead.
                if (validation()) {

                    if (Utils.isOnline(mContext)) {
                        postdata();
                    } else {
                        showDialogFragment(100);
                    }
                }
            }
        });
        linearlay.setOnClickListener(new View.OnClickListener() {


            public void onClick(View v) {
                // Tapping the background layout closes the soft keyboard.
                Utils.hidesoftkeyboard(mContext, linearlay.getWindowToken());

            }
        });
        privacyTxt.setOnClickListener(new View.OnClickListener() {


            public void onClick(View v) {
                Utils.callPrivacydisplay(mContext);
            }
        });
        termstxt.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Utils.callTermsdisplay(mContext);

            }
        });
        helptxt.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Intent in = new Intent(mContext, HelpActivity.class);
                startActivity(in);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                finish();
            }
        });


        ArrayList<String> stateAry = new ArrayList<String>();
        ArrayList<String> stateIdAry = new ArrayList<String>();
        // With no state JSON in GlobalClass the spinner shows only the prompt; if parsing fails
        // partway, the rows read before the failure stay in the list.
        if (global.getState() != null) {
            try {
                JSONArray response = new JSONArray(global.getState());
                Log.d("debug", "onCreate: state " + response);
                for (int i = 0; i < response.length(); i++) {
                    JSONObject jsonObj = response.getJSONObject(i);
                    Log.d("DEBUG", "parseResult: " + jsonObj.get("State").toString());
                    stateAry.add(jsonObj.get("State").toString());
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The prompt is inserted at index 0 after parsing, so spinner position n always maps to
        // stateAry index n.
        stateAry.add(0, "-Select State -");
        stateIdAry.add(0, "0");
        stateSpin.setSelection(0, false);
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, R.layout.activity_spinner_item, stateAry);
        spinnerArrayAdapter.setDropDownViewResource(R.layout.activity_spinner_item);
        stateSpin.setAdapter(spinnerArrayAdapter);
        // The listener goes on after the adapter, and a Spinner reports its first selection once
        // laid out, so State() can also run for the prompt row before any real choice, then again
        // for every later pick.
        stateSpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                statevalue = stateAry.get(position);
                State();

            }

            public void onNothingSelected(AdapterView<?> parent) {
            }

        });


    }

    /**
     * Percent-encodes a query value as UTF-8 form data, so "New South Wales" becomes
     * New+South+Wales; a null value becomes the text "null" through String.valueOf, and if
     * encoding throws, the raw text is returned.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (IOException e) {
            return String.valueOf(value);
        }
    }

    /**
     * Fetches the agencies for statevalue behind a non-cancelable dialog. On success the raw body
     * replaces the agency value in GlobalClass and the list is rebuilt. On error only the dialog
     * closes and the previous list stays. Each call creates its own RequestQueue and stops it
     * once answered.
     */
    private void State() {
        final ProgressDialog dialog;

        dialog = new ProgressDialog(this);
        dialog.setCancelable(false);
        dialog.setMessage("Please Wait");
        dialog.show();


        //Creating a request queue
        RequestQueue queue = Volley.newRequestQueue(this);

        // The state label is the only variable part of the query; encodeParam keeps spaces and
        // symbols in it from breaking the URL.
        String url = "https://listings.example/appservices/appsalesagencystates.aspx?mi=2701&st=" + encodeParam(statevalue);

        //Creating a string request
        //this method will give us string response
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The dialog is dismissed only after agency() has rebuilt the list, so the
                        // user cannot type into the agency field before new data is in place.
                        global.setAgency(response);
                        agency();
                        dialog.dismiss();
                        queue.stop();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                queue.stop();
            }
        });

        //Adding the string request to the queue
        queue.add(stringRequest);
    }

    /**
     * Rebuilds the agency AutoCompleteTextView from the JSON array in GlobalClass, showing each
     * AgencyName. A null agency value keeps the previous adapter and only toasts. Each call
     * attaches a new focus listener, which replaces the one attached before.
     */
    private void agency() {
        ArrayList<String> agencyname = new ArrayList<String>();
        ArrayList<String> agencyid = new ArrayList<String>();
        if (global.getAgency() != null) {
            try {
                JSONArray agencyArray = new JSONArray(global.getAgency());
                Log.d("debug", "onCreate: jsonarragy " + agencyArray);
                for (int i = 0; i < agencyArray.length(); i++) {
                    JSONObject jsonObj = agencyArray.getJSONObject(i);
                    Log.d("DEBUG", "parseResult: " + jsonObj.get("AgencyName").toString());
                    agencyname.add(jsonObj.get("AgencyName").toString());
                    // If an entry lacks either key, JSONException ends the loop, and names added
                    // before it stay in the adapter.
                    agencyid.add(jsonObj.get("AgencyId").toString());
                    Log.d("ageid", "agency: " + agencyid);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<String>
                    (this, android.R.layout.select_dialog_item, agencyname);

            agencies.setThreshold(1);//will start working from first character
            agencies.setAdapter(adapter);//setting the adapter data into the AutoCompleteTextView
        } else {

            Toast.makeText(RegistrationActivity.this, "unable to fetch AgencyNumbers", Toast.LENGTH_SHORT).show();

        }
        // On focus loss, keep the text only if it matches a listed agency and remember its id
        agencies.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                String str = agencies.getText().toString();
                // The adapter is read at focus loss, so the check uses whatever list the most
                // recent agency() call installed.
                ListAdapter listAdapter = agencies.getAdapter();
                for (int i = 0; i < listAdapter.getCount(); i++) {
                    String temp = listAdapter.getItem(i).toString();
                    // The check against the adapter is exact and case-sensitive, while the id
                    // lookup below ignores case; typing "harbour homes" when the list holds
                    // "Harbour Homes" fails here, so the field is cleared.
                    if (str.compareTo(temp) == 0) {
                        String agenc = agencies.getText().toString();
                        if (global.getAgency() != null) {
                            try {
                                JSONArray agencyArray = new JSONArray(global.getAgency());
                                Log.d("debug", "onCreate: jsonarragy " + agencyArray);
                                for (int j = 0; j < agencyArray.length(); j++) {
                                    JSONObject jsonObj = agencyArray.getJSONObject(j);
                                    String agencyNameValue = jsonObj.get("AgencyName").toString();
                                    if (agenc.equalsIgnoreCase(agencyNameValue)) {

                                        // GlobalClass keeps the fetched list, so another listed
                                        // agency can still be picked. The loop does not stop at a
                                        // match, so when several entries share a name (ignoring
                                        // case), the last one's id wins.
                                        agencyidd = jsonObj.get("AgencyId").toString();
                                        Log.d("ageid", "agency: " + agencyidd);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // Returning skips the clearing below once a listed name is found, even if
                        // the JSON lookup found no id.
                        return;
                    }
                }
                // Text that matches no listed agency is wiped and the id reset, so postdata sends
                // an empty agency id and a successful registration leads to RegistrationActivity1.
                agencies.setText("");
                agencyidd = "";
            }
        });
    }

    /**
     * Sends a blocking HTTP GET to the Places autocomplete endpoint and returns each prediction's
     * description text. It returns null when the URL or connection fails or the body has no
     * predictions array. A JSON error partway through the loop returns the descriptions read so
     * far. It is called from the adapter's performFiltering, which Filter runs off the UI thread.
     */
    public ArrayList<String> autocomplete(String input) {
        ArrayList<String> resultList = null;

        HttpURLConnection conn = null;
        StringBuilder jsonResults = new StringBuilder();


        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy =
                    new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }


        try {
            // The typed text is URL-encoded and appended last, so "12 King St" becomes
            // &input=12+King+St.
            String inputQuery = "&input=" + URLEncoder.encode(input, "utf8");
            URL url = new URL("https://maps.googleapis.com/maps/api/place/autocomplete/json?key=YOUR_PLACES_API_KEY&components=country:aus" + inputQuery);
            System.out.println("URL input: " + inputQuery);
            conn = (HttpURLConnection) url.openConnection();
            InputStreamReader in = new InputStreamReader(conn.getInputStream());

            // Load the results into a StringBuilder
            int read;
            char[] buff = new char[1024];
            // The whole body is read in chunks of up to 1024 characters before any parsing starts.
            while ((read = in.read(buff)) != -1) {
                jsonResults.append(buff, 0, read);
            }
        } catch (MalformedURLException e) {
            Log.e("EX", "Error processing Places API URL", e);
            return resultList;
        } catch (IOException e) {
            Log.e("LOG_TAG", "Error connecting to Places API", e);
            return resultList;
        } finally {
            // The finally block disconnects on both the success and the error paths, after the
            // body has been read.
            if (conn != null) {
                conn.disconnect();
            }
        }

        try {

            // Create a JSON object hierarchy from the results
            JSONObject jsonObj = new JSONObject(jsonResults.toString());
            JSONArray predsJsonArray = jsonObj.getJSONArray("predictions");

            // Extract the Place descriptions from the results
            resultList = new ArrayList<String>(predsJsonArray.length());

            for (int i = 0; i < predsJsonArray.length(); i++) {
                System.out.println(predsJsonArray.getJSONObject(i).getString("description"));
                System.out.println("============================================================");
                resultList.add(predsJsonArray.getJSONObject(i).getString("description"));
            }


        } catch (JSONException e) {
        }

        return resultList;
    }


    /**
     * Items live in resultList, which each published filter pass replaces, not in ArrayAdapter's
     * own storage. getCount is 0 until the first pass returns results.
     */
    class GooglePlacesAutocompleteAdapter extends ArrayAdapter<String> implements Filterable {

        public GooglePlacesAutocompleteAdapter(Context context, int textViewResourceId) {
            super(context, textViewResourceId);

        }


        private ArrayList<String> resultList;

        @Override
        public int getCount() {
            return resultList == null ? 0 : resultList.size();
        }

        @Override
        public String getItem(int index) {
            // Callers stay within getCount, which is 0 while resultList is null, so this is not
            // reached before the first published results.
            return resultList.get(index);
        }

        @Override
        public Filter getFilter() {
            Filter filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults filterResults = new FilterResults();
                    if (constraint != null) {
                        // Retrieve the autocomplete results. They reach resultList only in
                        // publishResults, on the UI thread that reads it.
                        ArrayList<String> results = autocomplete(constraint.toString());


                        // Assign the data to the FilterResults
                        if (results != null) {
                            filterResults.values = results;
                            filterResults.count = results.size();
                        }
                    }
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // results.values stays null when the lookup returned nothing, so resultList
                    // becomes null and getCount drops to 0; notifyDataSetInvalidated then tells
                    // the view the old data is gone.
                    resultList = (ArrayList<String>) results.values;
                    if (results != null && results.count > 0) {
                        notifyDataSetChanged();
                    } else {
                        notifyDataSetInvalidated();
                    }
                }
            };
            return filter;
        }
    }

    /**
     * Sends the values captured at the click, plus agencyidd, which is empty when no listed agency
     * was chosen. delegate is set before execute() so the callbacks have a target.
     */
    protected void postdata() {


        // Only pin_value is sent; confirmPin_value serves only the match check in validation.
        mregasynctask = new RegistrationAsyncTask(firstname_value, lastname_value, emailAddress_value, mobileNumber_value, pin_value, address_value, agencyidd);
        mregasynctask.delegate = this;
        mregasynctask.execute();
    }


    /**
     * Checks fields in a fixed order and toasts only the first failure: first name, last name,
     * email, mobile, PIN present and at least 4 characters, confirm PIN likewise, then equality.
     * For example, PIN "1234" with confirm "1235" passes every length check and fails only at the
     * match. Length counts characters, not digits, and no format is checked for email or mobile.
     */
    protected boolean validation() {
        boolean retunvalu = false;

        if (TextUtils.isEmpty(firstname_value)) {
            Utils.toastMessage(getResources().getString(R.string.pleaseEnterFirstName), mContext);
        } else if (TextUtils.isEmpty(lastname_value)) {
            Utils.toastMessage(getResources().getString(R.string.pleaseEnterLastName), mContext);
        } else if (TextUtils.isEmpty(emailAddress_value)) {
            Utils.toastMessage(getResources().getString(R.string.PleaseEnterEmailAddress), mContext);
        } else if (TextUtils.isEmpty(mobileNumber_value)) {
            Utils.toastMessage(getResources().getString(R.string.pleaseEnterMobileNumber), mContext);
        } else if (TextUtils.isEmpty(pin_value)) {
            Utils.toastMessage(getResources().getString(R.string.pleaseEnterPin), mContext);
        } else if ((pin.getText().toString()).length() < 4) {
            Utils.toastMessage(getResources().getString(R.string.enterpindigits), mContext);
        } else if (TextUtils.isEmpty(confirmPin_value)) {
            Utils.toastMessage(getResources().getString(R.string.pleaseEnterConfirmPin), mContext);
        } else if ((confirmPin.getText().toString()).length() < 4) {
            Utils.toastMessage("Please enter Confirm pin with min 4 digits..!", mContext);
        } else if (pin_value.equals(confirmPin_value)) {
            retunvalu = true;
        } else {

            Utils.toastMessage(getResources().getString(R.string.pinAndConfirmPinNotMatch), mContext);
        }

        return retunvalu;
    }

    @Override
    public void onRegisterPreexecute() {
        // The dialog is kept in pg so that onRegisterFinish can dismiss it; it cannot be
        // cancelled, which blocks input while the task runs.
        pg = new ProgressDialog(RegistrationActivity.this);
        pg.setMessage(mContext.getString(R.string.registerprogress));
        pg.setIndeterminate(true);
        pg.setCancelable(false);
        pg.show();

    }

    /**
     * Success is recognised only when the first model's res contains the exact phrase below. With
     * agencyidd empty, the user goes on to RegistrationActivity1 with the state, the mobile as
     * cmob and the address, and this screen stays beneath it. With an agency chosen, the screen
     * closes. In every non-empty case the server's res text is then toasted, whether it reports
     * success or not.
     */
    @Override
    public void onRegisterFinish(List<RegisterModel> posts,
                                 String asycname) {
        if ((posts != null) && posts.size() > 0) {
            if (posts.size() > 0) {
                if (posts.get(0).res.contains("Thanks for registering with us.")) {
                    if (agencyidd.equals("")) {
                        Intent intd = new Intent(RegistrationActivity.this, RegistrationActivity1.class);
                        intd.putExtra("state", statevalue);
                        intd.putExtra("cmob", mobileNumber_value);
                        intd.putExtra("address", address_value);
                        startActivity(intd);
                    } else {
                        finish();
                    }
                }
            }
            // pg comes from onRegisterPreexecute, so the task must call that callback before this
            // one.
            pg.dismiss();
            Utils.toastMessage(posts.get(0).res, mContext);
        } else {
            pg.dismiss();
            // A null or empty result list is treated as a failed registration.
            Utils.toastMessage("Not Registered successfully , Please register again..", mContext);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The action bar Up arrow behaves like the back button.
                super.onBackPressed();
                break;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
