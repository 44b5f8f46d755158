/*
 * Hosts the main screen, where a bottom navigation bar swaps dashboard, profile, help and
 * statistics fragments into one frame. The profile and statistics tabs are open only when a phone
 * number is cached in the "logincache" preferences. On start the activity reads its launch extras
 * and admin login state, then an AsyncTask scrapes the store page for the published version and
 * either shows an update dialog or routes to the dashboard, a service form or the admin web
 * screen. When the profile needs an office, a dialog chains district, upazila, union and office
 * lookups. Each lookup is an AsyncTask that POSTs form parameters through performPostCall and
 * rebinds the next spinner from the JSON "data" array. The chosen office and location are written
 * back to the same preferences before the activity recreates itself.
 */
package apps.orangebd.lgdsheba.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.transition.Slide;

import apps.orangebd.lgdsheba.AdditionalClasses.GlobalVar;
import apps.orangebd.lgdsheba.Fragment.CitizenStatisticsFragment;
import apps.orangebd.lgdsheba.Fragment.DashboardFragment;
import apps.orangebd.lgdsheba.Fragment.Forms.DynamicFormFragment;
import apps.orangebd.lgdsheba.Fragment.OtherHelpsFragment;
import apps.orangebd.lgdsheba.Fragment.ProfileFragment;
import apps.orangebd.lgdsheba.R;
import apps.orangebd.lgdsheba.admin.activity.AdminLoginActivity;
import apps.orangebd.lgdsheba.admin.activity.WebActivityAdmin;
import apps.orangebd.lgdsheba.admin.sharedpref.UserLoginPrefsAdmin;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;

/**
 * Location lists, selected ids and request maps are plain fields shared by the office dialog's
 * spinner listeners and the AsyncTask callbacks, so each lookup works with whatever the latest
 * selection left in them.
 */
public class MainActivity extends AppCompatActivity {

    private long backPressedTime;
    private boolean doubleBackToExitPressedOnce = false;
    /**
     * Created in onCreate, registered in onResume and unregistered in onPause, so it only reports
     * lost connectivity while the activity is in the foreground.
     */
    private MyConnectivityReceiver receiver;
    private UserLoginPrefsAdmin userLoginPrefs;
    /**
     * Filled from the launch extras; nullHandler turns a missing string into "", which
     * CheckAppVersion reads as a launch with no service requested.
     */
    private String mServiceIdStr = "";
    /**
     * Read from preferences by getpreference, "DEFAULT" when nothing is stored; CheckAppVersion
     * gives the citizen route only to a stored "citizen".
     */
    private String userType = "";
    private String serviceFee = "";
    private String serviceName = "";
    /**
     * Snapshot of the admin login state taken once in onCreate; a later change to the stored
     * status is seen only when the activity is created again.
     */
    private boolean AdminLoginStatus;
    private Context mContext;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    /**
     * The office-selection dialog; setAllDistricts, setAllUpazilas and setAllUnions find their
     * spinners inside it, so popUpForOfficeSelect must create it before any lookup returns.
     */
    private Dialog dialog;
    /**
     * Each GetAll task assigns its progress dialog to the matching field in onPreExecute and
     * dismisses whatever that field holds in onPostExecute.
     */
    private ProgressDialog mProgressDialogDis;
    private ProgressDialog mProgressDialogUpa;
    private ProgressDialog mProgressDialogOfc;
    /**
     * POST parameters for the next lookup; each map is replaced just before its task starts and
     * read by that task's doInBackground.
     */
    private HashMap<String, String> mapDistricts;
    private HashMap<String, String> mapUpazilas;
    private HashMap<String, String> mapUnions;
    private HashMap<String, String> mapOffice;
    /**
     * Current selection in the office dialog; setCacheForOfficeDomain saves these under keys of
     * the same names, except officeDomain, which goes under "cachedDomain".
     */
    private String disId, disName, subDisName, unionName, upazilaId, unionId, officeDomain;
    /**
     * Parallel name and id lists: index i of a name list pairs with index i of its id list, and id
     * "0" marks a prompt entry rather than a real place.
     */
    private ArrayList<String> spinnerDistrictList, spinnerUpazilas, spinnerUnions, spinnerDistrictListId, spinnerUpazilasId, spinnerUnionsId;
    /**
     * Attachment lists from the launch extras, passed unchanged to DynamicFormFragment; they stay
     * null when the intent carries no extras.
     */
    private ArrayList<String> fList;
    private ArrayList<String> f_idList;
    /**
     * Cached office id, "DEFAULT" when none is stored; GetAllOffices overwrites it while the
     * office dialog is open.
     */
    String officeId;
    /**
     * Cached phone and office domain; the string "DEFAULT" means nothing is stored, and the
     * navigation listener uses both to gate the profile tab.
     */
    String getCachedPhone, domainName;
    /**
     * The district, upazila and union lookups all post to the same endpoint; only the POST
     * parameters (no id, districtid or upazilaid) select what comes back.
     */
    String districtUrl = GlobalVar.gBASE_URL_LIVE + "geo/liveDistrict";
    String upazilasUrl = GlobalVar.gBASE_URL_LIVE + "geo/liveDistrict";
    String unionUrl = GlobalVar.gBASE_URL_LIVE + "geo/liveDistrict";
    String officesUrl = GlobalVar.gBASE_URL_LIVE + "office";
    BottomNavigationView navigation;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        receiver = new MyConnectivityReceiver();
        // getpreference, the dialogs and several startActivity calls use this application context,
        // so it has to be set before getpreference runs on the next line.
        mContext = getApplicationContext();
        getpreference();
        getSupportActionBar().hide();
        // While this flag is true, a back press asks for exit confirmation instead of returning to
        // the dashboard.
        GlobalVar.exitMsg = true;
        // Extras have to be read before CheckAppVersion starts, because its onPostExecute routes
        // on mServiceIdStr and forwards the attachment lists.
        getExtra();
        userLoginPrefs = new UserLoginPrefsAdmin(mContext);
        AdminLoginStatus = userLoginPrefs.getLoginStatus();
        // No fragment is placed here; the first screen comes from this task's onPostExecute or
        // from a tap on the navigation bar.
        new CheckAppVersion().execute();
        navigation = (BottomNavigationView) findViewById(R.id.bottom_navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
    }
    /**
     * Shows a dialog that ignores outside taps, whose button opens the app's store page.
     */
    private void updatePopUp()
    {
        Dialog dialog = new Dialog( MainActivity.this, R.style.DialogCustomTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.popup_update_version);
        Button yesButton = (Button) dialog.findViewById(R.id.LoginBtnId);
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The intent is started through the application context rather than the activity,
                // which is why FLAG_ACTIVITY_NEW_TASK is added.
                Intent intent = new Intent(Intent.ACTION_VIEW); intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=apps.orangebd.lgdsheba")); intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); mContext.startActivity(intent);
            }

        });
        dialog.show();
    }
    /**
     * Copies the service id, fee, name and attachment lists from the launch intent into fields.
     */
    private void getExtra()
    {
        try
        {
            // When the intent has no extras, getExtras() returns null and this call throws; the
            // catch then leaves the service fields as "" and the lists null, which CheckAppVersion
            // treats as a plain launch.
            mServiceIdStr = nullHandler(getIntent().getExtras().getString("s_id"));
            serviceFee = nullHandler(getIntent().getExtras().getString("s_fee"));
            serviceName = nullHandler(getIntent().getExtras().getString("s_name"));
            fList = getIntent().getExtras().getStringArrayList("s_att_list");
            f_idList = getIntent().getExtras().getStringArrayList("s_att_list_id");

        }catch (Exception e){
            Log.d("", "getExtra: ");
        }

    }
    /**
     * Paired with onPause so the receiver is registered exactly once per foreground period.
     */
    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(receiver, intentFilter);
    }
    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(receiver);
    }
    /**
     * With exitMsg set, asks for confirmation: the positive button calls finishAffinity, closing
     * this activity and the ones below it in the task, and the negative button only closes the
     * dialog. With exitMsg cleared, back returns to the dashboard instead of leaving.
     */
    @Override
    public void onBackPressed() {
        if (GlobalVar.exitMsg){

            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setMessage("আপনি অ্যাপ থেকে বের হয়ে যেতে চান?")

                    .setCancelable(false)

                    .setPositiveButton("হ্যাঁ", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int id) {
                            finishAffinity();
                        }

                    })

                    .setNegativeButton("না", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int id) {
                        }

                    })

                    .show();

        }else if (!GlobalVar.exitMsg){

            // setSelectedItemId runs the navigation listener, which clears the back stack and
            // shows a dashboard; callDashBoardFragment then replaces it with another fresh one.
            navigation.setSelectedItemId(R.id.bottomDashboardID);
            callDashBoardFragment();

        }
        else {
            Toast.makeText(this, "onBackPressedToastCalled", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each branch calls getpreference first, so a login or office choice stored elsewhere applies
     * at the next tab tap without restarting the activity.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            // Popping the whole back stack first means every tab switch starts from the fragment
            // that was committed without a back-stack entry.
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            switch (item.getItemId()) {
                case R.id.bottomDashboardID:
                    getpreference();
                    DashboardFragment dashboardFragment = new DashboardFragment();
                    FragmentTransaction dashboardTransaction = getSupportFragmentManager().beginTransaction();
                    dashboardTransaction.replace(R.id.frame_layout_id, dashboardFragment);
                    dashboardFragment.setEnterTransition(new Slide(Gravity.RIGHT));
                    dashboardFragment.setExitTransition(new Slide(Gravity.LEFT));
                    dashboardTransaction.commit();
                    return true;
                case R.id.bottomProfileID:
                    getpreference();
                    // A cached phone stands for a signed-in user; without one the login prompt
                    // appears. A signed-in user with no cached domain must pick an office before
                    // the profile opens.
                    if(!getCachedPhone.equalsIgnoreCase("DEFAULT")) {
                        if (domainName.equalsIgnoreCase("DEFAULT")) {
                            popUpForOfficeSelect();
                        } else {
                            ProfileFragment profileFragment = new ProfileFragment();
                            FragmentTransaction profileTransaction = getSupportFragmentManager().beginTransaction();
                            profileTransaction.replace(R.id.frame_layout_id, profileFragment);
                            profileTransaction.addToBackStack("dashboardFragment");
                            profileFragment.setEnterTransition(new Slide(Gravity.RIGHT));
                            profileFragment.setExitTransition(new Slide(Gravity.LEFT));
                            profileTransaction.commit();
                        }
                    }else{
                        youMustLoginPopUpMethod();
                    }
                    return true;
                case R.id.helpsId:
                    getpreference();
                    OtherHelpsFragment helpsFragment = new OtherHelpsFragment();
                    FragmentTransaction helpsTransaction = getSupportFragmentManager().beginTransaction();
                    helpsTransaction.replace(R.id.frame_layout_id, helpsFragment);
                    helpsFragment.setEnterTransition(new Slide(Gravity.RIGHT));
                    helpsFragment.setExitTransition(new Slide(Gravity.LEFT));
                    helpsTransaction.commit();
                    return true;
                case R.id.statisticsId:
                    getpreference();
                    // Statistics need only a signed-in user; no office domain is checked here.
                    if(!getCachedPhone.equalsIgnoreCase("DEFAULT")) {
                        CitizenStatisticsFragment citizenStatisticsFragment = new CitizenStatisticsFragment();
                        FragmentTransaction statisticsTransaction = getSupportFragmentManager().beginTransaction();
                        statisticsTransaction.replace(R.id.frame_layout_id, citizenStatisticsFragment);
                        citizenStatisticsFragment.setEnterTransition(new Slide(Gravity.RIGHT));
                        citizenStatisticsFragment.setExitTransition(new Slide(Gravity.LEFT));
                        statisticsTransaction.commit();
                    }else{
                        youMustLoginPopUpMethod();
                    }
                    return true;
            }
            // An unknown item id returns false, so the bar does not mark that item as selected.
            return false;
        }
    };
    /**
     * Replaces the frame with a new dashboard, without a back-stack entry or transitions; used
     * after a back press and by the version check.
     */
    public void callDashBoardFragment(){
        DashboardFragment dashboardFragment = new DashboardFragment();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.frame_layout_id, dashboardFragment);
        ft.commit();
    }
    /**
     * Offers a citizen login and an admin login, each starting its own activity and closing the
     * dialog.
     */
    private void youMustLoginPopUpMethod()
    {
        Dialog dialog = new Dialog(MainActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popupwindow_mustlogin);
        RelativeLayout loginBtn = dialog.findViewById(R.id.LoginBtnId);
        RelativeLayout adminLoginBtn = dialog.findViewById(R.id.adminLoginTvId);

        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View clickedPositionView) {
                startActivity(new Intent(mContext, LoginActivity.class));
                dialog.dismiss();
            }
        });

        ImageView btnClose = dialog.findViewById(R.id.closeBtnId);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View clickedPositionView) {
                dialog.dismiss();
            }
        });
        TextView text = dialog.findViewById(R.id.govLoginSSOId);
        // When the admin flag was set at startup, the second option is relabelled and user_type is
        // stored as "chairman" as soon as the dialog is built, before any button is tapped.
        if (AdminLoginStatus)
        {
            text.setText("চেয়ারম্যান অ্যাপ");
            sharedPreferences = mContext.getSharedPreferences("logincache", Context.MODE_PRIVATE);
            editor = sharedPreferences.edit();
            editor.putString("user_type","chairman");
            editor.commit();

        }


        adminLoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View clickedPositionView) {
                dialog.dismiss();
                startActivity(new Intent(mContext, AdminLoginActivity.class));
                dialog.dismiss();
            }
        });

        dialog.show();
    }
    /**
     * Copies cached login values into fields and into GlobalVar; missing keys give "DEFAULT" for
     * the phone, domain and office id, and null for the profile id and user name.
     */
    private void getpreference(){
        try
        {
            sharedPreferences = mContext.getSharedPreferences("logincache", Context.MODE_PRIVATE);
            getCachedPhone = sharedPreferences.getString("cachedPhone", "DEFAULT");
            domainName = sharedPreferences.getString("cachedDomain", "DEFAULT");
            officeId = sharedPreferences.getString("officeId", "DEFAULT");
            GlobalVar.gUID = sharedPreferences.getString("profileId", null);
            GlobalVar.gUserName = sharedPreferences.getString("userName", null);
        }catch(Exception e){

        }
        // Kept in its own try; if sharedPreferences was never obtained above, this catch leaves
        // userType at its previous value.
        try{
            userType = sharedPreferences.getString("user_type", "DEFAULT");
        }catch(Exception e){

        }

    }
    /**
     * Builds the office chooser and starts the district lookup; the spinners fill in later, one
     * level at a time, as each lookup returns.
     */
    private void popUpForOfficeSelect() {
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popupwindow_service_form);

        TextView lblText = dialog.findViewById(R.id.lblTextId);
        lblText.setText("প্রোফাইল পেইজে যেতে অফিস বাছাই করে হ্যাঁ চাপুন");

        Button cancelBtn = dialog.findViewById(R.id.noSubmitBtnId);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View clickedPositionView) {
                dialog.dismiss();
            }
        });

        // The yes button accepts the selection only when GetAllOffices has set an office id.
        Button yesBtn = dialog.findViewById(R.id.yesSubmitBtnId);
        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View clickedPositionView) {
                // officeId is "DEFAULT" when nothing was cached and no office was loaded by
                // GetAllOffices, or when the union it looked up last has no office.
                if(officeId.equalsIgnoreCase("DEFAULT")){
                    Toast.makeText(mContext, "Please select your Union", Toast.LENGTH_SHORT).show();
                }else {
                    // Saves the selection and shows the profile; recreate then rebuilds the
                    // activity, which runs onCreate and the version check again with the new
                    // cached values.
                    setCacheForOfficeDomain();
                    MainActivity.this.recreate();
                    Toast.makeText(mContext, "Please tap on your profile now", Toast.LENGTH_SHORT).show();
                    SuccessRegPopUp("Please tap on your profile now");
                }
                // Runs in both branches, so tapping yes without an office also closes the chooser.
                dialog.dismiss();

            }
        });

        // Started after the dialog field is assigned, because setAllDistricts looks up its spinner
        // in that dialog.
        getDistrictMethod();

        dialog.show();

    }
    /**
     * Fetches the districts and rebuilds all three location lists from scratch, each headed by its
     * id "0" prompt, so a reopened dialog never shows entries left from an earlier one.
     */
    public class GetAllDistricts extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialogDis = new ProgressDialog(MainActivity.this);
            mProgressDialogDis.setIndeterminate(true);
            mProgressDialogDis.setMessage("অপেক্ষা করুন...");
            mProgressDialogDis.setTitle("জেলা লোড হচ্ছে...");
            mProgressDialogDis.setCanceledOnTouchOutside(false);
            mProgressDialogDis.show();
        }
        @Override
        protected String doInBackground(String... strings) {
            return performPostCall(strings[0], mapDistricts);
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            // performPostCall hands back its unchanged "" literal when it read nothing, and that
            // same object fails this reference check, so parsing is skipped and only the progress
            // dialog closes.
            if (response != "") {
                try {
                    JSONObject jsonRootObject = new JSONObject(response);
                    JSONArray jsonArray = jsonRootObject.getJSONArray("data");
                    spinnerDistrictList = new ArrayList<>();
                    spinnerDistrictListId = new ArrayList<>();
                    spinnerDistrictList.add("জেলা বাছাই করুন");
                    spinnerDistrictListId.add("0");
                    spinnerUpazilas = new ArrayList<>();
                    spinnerUpazilasId = new ArrayList<>();
                    spinnerUpazilas.add("উপজেলা বাছাই করুন");
                    spinnerUpazilasId.add("0");
                    spinnerUnions = new ArrayList<>();
                    spinnerUnionsId = new ArrayList<>();
                    spinnerUnions.add("ইউনিয়ন বাছাই করুন");
                    spinnerUnionsId.add("0");

                    try {
                        // A malformed entry ends the loop, but the districts added before it stay
                        // in the list.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            String name = jsonObject.getString("district_name_bng");
                            String id = jsonObject.getString("id");
                            spinnerDistrictList.add(name);
                            spinnerDistrictListId.add(id);
                        }
                    } catch (Exception e) {
                        Log.d("TAG", "onPostExecute: ");
                    }
                    // The prompt entry makes this hold even when no district came back, so the
                    // spinner is bound with at least the prompt.
                    if (spinnerDistrictList.size() > 0) {
                        //set the data to the user interface
                        setAllDistricts();
                    }
                } catch (Exception e) {
                    Log.d("", "onPostExecute: ");
                }
            }

            mProgressDialogDis.dismiss();

        }

        @Override
        protected void onCancelled() {
        }
    }
    /**
     * Only the app key is posted for the district list.
     */
    private void getDistrictMethod() {
        mapDistricts = new HashMap<>();
        mapDistricts.put("key", GlobalVar.appID);
        new MainActivity.GetAllDistricts().execute(districtUrl);
    }
    /**
     * Binds the district spinner. Choosing a real district empties the upazila and union lists so
     * the response fills them without a prompt; choosing the prompt resets both lists to their
     * prompts and rebinds both spinners.
     */
    private void setAllDistricts() {
        // Initializing the ArrayAdapter
        Spinner districtSpinner = dialog.findViewById(R.id.spinnerDistrictId);

        final ArrayAdapter<String> dataAdapter = new
                ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, spinnerDistrictList);
        dataAdapter.setDropDownViewResource(R.layout.spinner_item_new);
        districtSpinner.setAdapter(dataAdapter);
        districtSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                disId = spinnerDistrictListId.get(position);
                disName = spinnerDistrictList.get(position);
                if (!disId.equalsIgnoreCase("0")) {
                    spinnerUpazilas = new ArrayList<>();
                    spinnerUpazilasId = new ArrayList<>();
                    spinnerUnions = new ArrayList<>();
                    spinnerUnionsId = new ArrayList<>();
                } else {
                    spinnerUpazilas = new ArrayList<>();
                    spinnerUpazilasId = new ArrayList<>();
                    spinnerUnions = new ArrayList<>();
                    spinnerUnionsId = new ArrayList<>();
                    spinnerUpazilas.add("উপজেলা বাছাই করুন");
                    spinnerUpazilasId.add("0");
                    spinnerUnions.add("ইউনিয়ন বাছাই করুন");
                    spinnerUnionsId.add("0");
                    //set the data to the user interface
                    setAllUpazilas();
                    setAllUnions();
                }
                /*------------Calling the method to get all upazila from Network-----*/
                mapUpazilas = new HashMap<>();
                // Sent for every selection, including the prompt with id "0".
                mapUpazilas.put("key", GlobalVar.appID);
                mapUpazilas.put("districtid", disId);
                new MainActivity.GetAllUpazilas().execute(upazilasUrl);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }
    /**
     * Binds the upazila spinner; every selection resets the union list and posts the upazila id to
     * fetch its unions.
     */
    private void setAllUpazilas() {
        // Initializing the ArrayAdapter
        Spinner upazilaSpinner = dialog.findViewById(R.id.spinnerUpazilasId);

        final ArrayAdapter<String> dataAdapter = new
                ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, spinnerUpazilas);
        dataAdapter.setDropDownViewResource(R.layout.spinner_item_new);

        upazilaSpinner.setAdapter(dataAdapter);
        upazilaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                upazilaId = spinnerUpazilasId.get(position);
                subDisName = spinnerUpazilas.get(position);
                spinnerUnions = new ArrayList<>();
                spinnerUnionsId = new ArrayList<>();
                // The prompt, id "0", keeps a union prompt at the head of the list; a real upazila
                // leaves the list empty for the response to fill.
                if (upazilaId.equalsIgnoreCase("0")) {
                    spinnerUnions.add("ইউনিয়ন বাছাই করুন");
                    spinnerUnionsId.add("0");
                }
                /*------------Calling the method to get all Unions from Network-----*/
                mapUnions = new HashMap<>();
                mapUnions.put("key", GlobalVar.appID);
                mapUnions.put("upazilaid", upazilaId);
                new MainActivity.GetAllUnions().execute(unionUrl);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }
    /**
     * Binds the union spinner; every selection, the prompt included, posts its union id to look up
     * an office, and GetAllOffices overwrites officeId from the response.
     */
    private void setAllUnions() {
        // Initializing the ArrayAdapter
        Spinner unionSpinner = dialog.findViewById(R.id.spinnerWordsId);

        final ArrayAdapter<String> dataAdapter = new
                ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, spinnerUnions);
        dataAdapter.setDropDownViewResource(R.layout.spinner_item_new);

        unionSpinner.setAdapter(dataAdapter);
        unionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Name and id come from the same position, which holds because the two lists
                // always grow together.
                unionName = spinnerUnions.get(position);
                unionId = spinnerUnionsId.get(position);
                    /*------------Calling the method to get all Offices from Network-----*/
                mapOffice = new HashMap<>();
                mapOffice.put("key", GlobalVar.appID);
                mapOffice.put("unionId", unionId);
                new MainActivity.GetAllOffices().execute(officesUrl);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }
    /**
     * Appends unions to the current lists rather than replacing them, so the result builds on
     * whatever the last upazila selection or the district fallback left there.
     */
    public class GetAllUnions extends AsyncTask<String, Void, String> {
        // Each request shows and dismisses its own dialog, also when requests overlap.
        private ProgressDialog mProgressDialogUni;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialogUni = new ProgressDialog(MainActivity.this);
            mProgressDialogUni.setIndeterminate(true);
            mProgressDialogUni.setMessage("অপেক্ষা করুন...");
            mProgressDialogUni.setTitle("ইউনিয়ন লোড হচ্ছে...");
            mProgressDialogUni.setCanceledOnTouchOutside(false);
            mProgressDialogUni.show();
        }
        @Override
        protected String doInBackground(String... strings) {
            return performPostCall(strings[0], mapUnions);
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            // Skips parsing when performPostCall read nothing, in the same way as GetAllDistricts.
            if (response != "") {
                try {
                    JSONObject jsonRootObject = new JSONObject(response);
                    try {
                        jsonRootObject.getString("msg");
                    } catch (Exception e) {
                        Log.d("", "onPostExecute: ");
                    }

                    JSONArray jsonArray = jsonRootObject.getJSONArray("data");
                    try {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            String name = jsonObject.getString("union_name_bng");
                            String id = jsonObject.getString("id");
                            spinnerUnions.add(name);
                            spinnerUnionsId.add(id);
                        }
                    } catch (Exception e) {
                        Log.d("TAG", "onPostExecute: ");
                    }
                    // Empty only when a real upazila returned no unions; in that case the
                    // previously bound union spinner stays as it was.
                    if (spinnerUnions.size() > 0) {
                        //set the data to the user interface
                        setAllUnions();
                    }

                } catch (Exception e) {
                    Log.d("", "onPostExecute: ");
                }
            }

            mProgressDialogUni.dismiss();

        }

        @Override
        protected void onCancelled() {
        }
    }
    /**
     * Appends upazila names and ids from "data" to the lists that setAllDistricts prepared for the
     * selected district.
     */
    public class GetAllUpazilas extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialogUpa = new ProgressDialog(MainActivity.this);
            mProgressDialogUpa.setIndeterminate(true);
            mProgressDialogUpa.setMessage("অপেক্ষা করুন...");
            mProgressDialogUpa.setTitle("উপজেলা লোড হচ্ছে...");
            mProgressDialogUpa.setCanceledOnTouchOutside(false);
            mProgressDialogUpa.show();
        }
        @Override
        protected String doInBackground(String... strings) {
            return performPostCall(strings[0], mapUpazilas);
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            if (response != "") {
                try {
                    JSONObject jsonRootObject = new JSONObject(response);
                    JSONArray jsonArray = jsonRootObject.getJSONArray("data");
                    try {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            String name = jsonObject.getString("upazila_name_bng");
                            String id = jsonObject.getString("id");
                            spinnerUpazilas.add(name);
                            spinnerUpazilasId.add(id);
                        }
                    } catch (Exception e) {
                        Log.d("TAG", "onPostExecute: ");
                    }
                    // Checked on the id list, which grows in step with the name list; it is empty
                    // only when a real district came back with no upazilas.
                    if (spinnerUpazilasId.size() > 0) {
                        //set the data to the user interface
                        setAllUpazilas();
                    }

                } catch (Exception e) {
                    Log.d("", "onPostExecute: ");
                }
            }

            mProgressDialogUpa.dismiss();

        }

        @Override
        protected void onCancelled() {
        }
    }

    /**
     * Stores the chosen office and location under "logincache", then shows the profile fragment on
     * the back stack.
     */
    private void setCacheForOfficeDomain(){
        sharedPreferences = mContext.getSharedPreferences("logincache", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putString("cachedDomain", officeDomain);
        editor.putString("officeId", officeId);

        editor.putString("disId", disId);
        editor.putString("upazilaId", upazilaId);
        editor.putString("unionId", unionId);
        editor.putString("disName", disName);
        editor.putString("subDisName", subDisName);
        editor.putString("unionName", unionName);
        // commit writes before returning, so the recreate that follows in the yes handler reads
        // the new domain and office id when getpreference runs in onCreate.
        editor.commit();

        ProfileFragment profileFragment = new ProfileFragment();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.frame_layout_id, profileFragment);
        ft.addToBackStack("dashboardFragment");
        profileFragment.setEnterTransition(new Slide(Gravity.RIGHT));
        profileFragment.setExitTransition(new Slide(Gravity.LEFT));
        ft.commit();

    }
    /**
     * Resolves the selected union to a single office, or falls back to a district-wide union list
     * when the server reports no data.
     */
    public class GetAllOffices extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialogOfc = new ProgressDialog(MainActivity.this);
            mProgressDialogOfc.setIndeterminate(true);
            mProgressDialogOfc.setMessage("অপেক্ষা করুন...");
            mProgressDialogOfc.setTitle("অফিস লোড হচ্ছে...");
            mProgressDialogOfc.setCanceledOnTouchOutside(false);
            mProgressDialogOfc.show();
        }
        @Override
        protected String doInBackground(String... strings) {
            return performPostCall(strings[0], mapOffice);
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            if (response != "") {
                try {
                    JSONObject jsonRootObject = new JSONObject(response);

                    // Stays "" when the response carries no msg, which sends the response to the
                    // data branch below.
                    String msg = "";
                    try {
                        msg = jsonRootObject.getString("msg");
                    } catch (Exception e) {
                        Log.d("", "onPostExecute: ");
                    }

                    // An answer without an office for this union leaves no office chosen.
                    officeId = "DEFAULT";
                    // A "No data found" message makes it fetch unions again by districtid rather
                    // than upazilaid, once: the rebound union spinner looks up its first union
                    // again, and a second "No data found" finds the list asked by district and
                    // goes to the branch below, which reads no "data".
                    if (msg.contains("No data found") && !mapUnions.containsKey("districtid")) {
                        /*------------Calling the method to get all Unions from Network-----*/
                        mapUnions = new HashMap<>();
                        mapUnions.put("key", GlobalVar.appID);
                        mapUnions.put("districtid", disId);
                        new MainActivity.GetAllUnions().execute(unionUrl);

                    } else {
                        // A missing "data" array throws here, and the outer catch leaves officeId
                        // at the "DEFAULT" set above.
                        JSONArray jsonArray = jsonRootObject.getJSONArray("data");

                        try {
                            // Only the first office in the response is used. If parsing fails,
                            // officeId stays "DEFAULT" and officeDomain keeps its previous value.
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            officeId = jsonObject.getString("id");
                            officeDomain = jsonObject.getString("office_domain");

                        } catch (Exception e) {
                            Log.d("TAG", "onPostExecute: ");
                        }

                    }

                } catch (Exception e) {
                    Log.d("", "onPostExecute: ");
                }
            }

            mProgressDialogOfc.dismiss();

        }

        @Override
        protected void onCancelled() {
        }
    }
    /**
     * Runs on the tasks' background threads. Sends the map as a UTF-8 form body and returns the
     * body of a 200 response with its lines joined without separators; any other status or any
     * exception returns "". For example, the lines {"data": and []} come back as {"data":[]}.
     */
    public String performPostCall(String requestURL, HashMap<String, String> postDataParams) {
        URL url;
        String response = "";
        HttpURLConnection conn = null;
        try {
            url = new URL(requestURL);

            conn = (HttpURLConnection) url.openConnection();
            // Allows up to 30 s to connect and 30 s for each blocking read.
            conn.setReadTimeout(30000);
            conn.setConnectTimeout(30000);
            conn.setRequestMethod("POST");
            conn.setDoInput(true);
            conn.setDoOutput(true);


            OutputStream os = conn.getOutputStream();
            BufferedWriter writer = new BufferedWriter(
                    new OutputStreamWriter(os, "UTF-8"));
            writer.write(getPostDataString(postDataParams));

            writer.flush();
            writer.close();
            os.close();
            // getResponseCode completes the request and waits for the status; the body is read
            // only for 200 OK.
            int responseCode = conn.getResponseCode();

            if (responseCode == HttpURLConnection.HTTP_OK) {
                String line;
                // No charset is given here, so the platform default decodes the response body.
                BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                while ((line = br.readLine()) != null) {
                    response += line;
                }
                br.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes the connection and its streams, also after an exception.
            if (conn != null) conn.disconnect();
        }

        return response;
    }
    /**
     * Joins URL-encoded key=value pairs with "&" in the HashMap's iteration order, which is not
     * fixed.
     */
    private String getPostDataString(HashMap<String, String> params) throws UnsupportedEncodingException {
        StringBuilder result = new StringBuilder();
        boolean first = true;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (first)
                first = false;
            else
                result.append("&");

            // For the pairs key = "k 1" and upazilaid = "7", the result is "key=k+1&upazilaid=7"
            // or the same two pairs swapped, because URLEncoder turns a space into "+".
            result.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
            result.append("=");
            result.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }

        return result.toString();
    }
    /**
     * Shows msg in a dialog that ignores outside taps; its button opens the profile fragment with
     * a back-stack entry.
     */
    private void SuccessRegPopUp(String msg)
    {
        Dialog dialog = new Dialog( MainActivity.this, R.style.DialogCustomTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.common_pop_msg);
        CardView yesButton = (CardView) dialog.findViewById(R.id.LoginBtnId);
        TextView popMsg = (TextView) dialog.findViewById(R.id.msgId);

        popMsg.setText(msg);

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View clickedPositionView) {
                dialog.dismiss();
                ProfileFragment profileFragment = new ProfileFragment();
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.frame_layout_id, profileFragment);
                ft.addToBackStack("dashboardFragment");
                profileFragment.setEnterTransition(new Slide(Gravity.RIGHT));
                profileFragment.setExitTransition(new Slide(Gravity.LEFT));
                ft.commit();

            }

        });
        dialog.show();
    }

    /**
     * Shows a toast when the device has no active connected network; regaining the connection
     * shows nothing.
     */
    private class MyConnectivityReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager cm =
                    (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

            // Queries the activity's ConnectivityManager instead of using the intent extras; no
            // active network counts as disconnected.
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            boolean isConnected = activeNetwork != null &&
                    activeNetwork.isConnected();

            if (!isConnected) {
                Toast.makeText(context, "আপনার ইন্টারনেট সংযোগ চালু করুন", Toast.LENGTH_LONG).show();
            }
        }
    }
    /**
     * Scrapes the published version from the store page in the background, then in onPostExecute
     * compares it with the built-in version. When no newer version is found it routes to the first
     * screen.
     */
    public class CheckAppVersion extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            String newVersion = null;
            try {
                // Takes the own text of the eighth element that matches the selector; any network
                // or parse failure, including fewer matches, returns null.
                newVersion = Jsoup.connect(GlobalVar.gSTORE_URL + mContext.getPackageName() + "&hl=it")
                        .timeout(30000)
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://www.google.com")
                        .get()
                        .select(".hAyfc .htlgb")
                        .get(7)
                        .ownText();
                return newVersion;
            } catch (Exception e) {
                return newVersion;
            }
        }

        @Override
        protected void onPostExecute(String onlineVersion) {
            super.onPostExecute(onlineVersion);
            // Both sides are cut down to a major.minor float: "1.3.3" keeps "1.3.", then drops the
            // dot to give 1.3, and an online "1.4.0" becomes "1.4." and then "1.4".
            String appVersion = "1.3.3";
            // With null or empty text neither branch runs, so this task places no fragment and
            // only the log line below follows.
            if (onlineVersion != null && !onlineVersion.isEmpty()) {

                String appv = appVersion.substring(0, 4);
                String appvToFloat = appv.substring(0, appv.length() - 1);

                String onver = onlineVersion.substring(0, onlineVersion.length() - 1);
                String onverFloat = onver.substring(0, onver.length() - 1);
                // 1.4 > 1.3 moves on to a second check, while an equal 1.3, as from an online
                // "1.3.9", takes the routing branch.
                if (Float.valueOf(onverFloat) > Float.valueOf(appvToFloat))
                    {
                     // Removing two leading characters turns "1.4.0" into "4.0", which is compared
                     // with "3.3", the built-in version without its "1." prefix; 3.3 < 4.0, so the
                     // update dialog opens.
                     onlineVersion = onlineVersion.substring(1);//remove first letter
                    onlineVersion = onlineVersion.substring(1);
                    appVersion = "3.3";

                        if (Float.valueOf(appVersion) < Float.valueOf(onlineVersion)){
                            updatePopUp();
                        }

                }else
                    {
                        // Only a stored "citizen" takes this branch; any other value, "DEFAULT"
                        // included, falls to the else and is overwritten with "chairman".
                        if(userType.equalsIgnoreCase("citizen")){
                            if(mServiceIdStr.equalsIgnoreCase("")){
                                callDashBoardFragment();
                            }else {
                                // A service id from the launch extras opens the form directly; the
                                // bundle carries the service fields, the cached office id and the
                                // attachment lists.
                                DynamicFormFragment dynamicFormFragment = new DynamicFormFragment();
                                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                                ft.replace(R.id.frame_layout_id, dynamicFormFragment);
                                ft.addToBackStack("dashboardFragment");
                                dynamicFormFragment.setEnterTransition(new Slide(Gravity.RIGHT));
                                dynamicFormFragment.setExitTransition(new Slide(Gravity.LEFT));
                                ft.addToBackStack(null);
                                Bundle bundle = new Bundle();
                                bundle.putString("s_id",mServiceIdStr);
                                bundle.putString("s_fee",serviceFee);
                                bundle.putString("s_name",serviceName);
                                bundle.putString("s_oid",officeId);
                                bundle.putStringArrayList("s_att_list",fList);
                                bundle.putStringArrayList("s_att_list_id",f_idList);
                                dynamicFormFragment.setArguments(bundle);
                                ft.commit();
                            }
                        }else {
                            // Stored before the admin check, so both the admin and the non-admin
                            // paths leave user_type as "chairman".
                            sharedPreferences = mContext.getSharedPreferences("logincache", Context.MODE_PRIVATE);
                            editor = sharedPreferences.edit();
                            editor.putString("user_type","chairman");
                            editor.commit();

                            // An admin logged in at startup goes to the admin web screen, and
                            // finish removes this activity so that back does not return to it.
                            if (AdminLoginStatus)
                            {
                                Intent i = new Intent(mContext, WebActivityAdmin.class);
                                startActivity(i);
                                finish();

                        }else{
                                if(mServiceIdStr.equalsIgnoreCase("")){
                                    callDashBoardFragment();
                                }else {
                                    DynamicFormFragment dynamicFormFragment = new DynamicFormFragment();
                                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                                    ft.replace(R.id.frame_layout_id, dynamicFormFragment);
                                    ft.addToBackStack("dashboardFragment");
                                    dynamicFormFragment.setEnterTransition(new Slide(Gravity.RIGHT));
                                    dynamicFormFragment.setExitTransition(new Slide(Gravity.LEFT));
                                    ft.addToBackStack(null);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("s_id",mServiceIdStr);
                                    bundle.putString("s_fee",serviceFee);
                                    bundle.putString("s_name",serviceName);
                                    bundle.putString("s_oid",officeId);
                                    bundle.putStringArrayList("s_att_list",fList);
                                    bundle.putStringArrayList("s_att_list_id",f_idList);
                                    dynamicFormFragment.setArguments(bundle);
                                    ft.commit();
                                }
                            }
                        }
                    }
            }
            // Logs both strings as they stand after the comparison, so after an update check they
            // show the shortened forms, for example "3.3" and "4.0".
            Log.d("update", "Current version " + appVersion + "playstore version " + onlineVersion);
        }
    }

    /**
     * Maps null to "" so that the equalsIgnoreCase checks on the service fields never run on null.
     */
    private String nullHandler(String fieldText) {
        if (fieldText == null) {
            fieldText = "";
        }
        return fieldText;
    }
}
