/*
 * Lets a signed-in user edit profile details and two postal addresses, then posts them to the
 * server and returns to the profile screen. Text fields are filled from the fragment arguments.
 * Each address is picked through a district, upazila, union and ward spinner cascade whose lists
 * come from form-encoded POSTs run on AsyncTasks, and each task's onPostExecute rebinds the next
 * spinner, so one selection starts the next fetch. The pre_* and per_* label fields are the shared
 * state: spinner listeners and the two address checkboxes write them, and the update button reads
 * them. When shared preferences hold a cached union, the present address is taken from that cached
 * location instead of the spinners, and flag records this mode; onCreateView starts the district
 * fetches, whose results arrive later on the main thread, and onViewCreated binds views and
 * listeners.
 */
package apps.orangebd.lgdsheba.Fragment;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.transition.Slide;

import apps.orangebd.lgdsheba.Activity.LoginActivity;
import apps.orangebd.lgdsheba.Activity.MainActivity;
import apps.orangebd.lgdsheba.AdditionalClasses.GlobalVar;
import apps.orangebd.lgdsheba.R;
import apps.orangebd.lgdsheba.Retrofit.RetrofitClass;
import apps.orangebd.lgdsheba.Retrofit.UnionShebaService;

import com.google.android.material.navigation.NavigationView;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditProfileInfo extends Fragment implements DatePickerDialog.OnDateSetListener {
    /**
     * Input fields, all assigned in initializationOfIds; the update button reads the text of the
     * f_name_en, m_name_en, dobEt, driving_no_id, tin_edt_id, passport, occupation and education
     * fields when it builds the request.
     */
    private EditText nameEt, emailEt, phoneEt, dobEt, genderEt, nationalityEt,f_name_en,m_name_en,tin_edt_id,driving_no_id,
            passportEt, educationEt, occupationEt, presentAddressEt, permanentAddressEt;
    private Button updateBtn;
    private CheckBox cbPerAddress;
    private LinearLayout permanentAddressWardLayout;
    /**
     * Values read from the fragment arguments in onCreate; dob holds the "brn" argument.
     * presentAddressStr and permanentAddressStr are also rebuilt from the label fields by the
     * checkboxes and the update button.
     */
    private String name, email, phone, occupation, presentAddressStr, permanentAddressStr, dob, education, gender, nationality, passport, address;
    /**
     * Place labels of the present (pre_) and permanent (per_) address. They start null, and
     * pre_ward_bn still being null is how the permanent checkbox tells that no present ward has
     * been picked. In the cached-location mode both ward fields hold the literal text "null". The
     * update button sends all eight as they are.
     */
    private String pre_district_bn, pre_upazila_bn, pre_union_bn, pre_ward_bn, per_district_bn, per_upazila_bn, per_union_bn, per_ward_bn;
    private View view;
    private LinearLayout presentSpinnerLayoutContainer,presentSpinnerLayoutFromCache, searchSpinnerLayout, simpleSpinnerLayout;
    private ImageView headerBackIconIV;
    /**
     * userId is sent with the update; the other four prefill the f_name_en, m_name_en,
     * driving_no_id and tin_edt_id fields.
     */
    private String userId, profileId,fname_en,mname_en,drivingLicenseNumber,tinNumber;
    private Context mContext;
    private Spinner sDis;
    private boolean spinnerHint = true;
    /**
     * Request parameter maps, one per kind of request. Each is rebuilt on the main thread just
     * before its task is executed and is read by that task's doInBackground, so starting a new
     * request replaces the parameters of the previous one.
     */
    private HashMap<String, String> mapDistricts, mapPerDistricts,mapEdit;
    /**
     * Parallel lists for the present district spinner: the name at an index and the id at the same
     * index belong together. After a successful load, index 0 is a prompt entry with id "0", which
     * the district listener treats as no district chosen. The permanent lists get no prompt entry.
     */
    private ArrayList<String> spinnerDistrictList = new ArrayList<>(), spinnerDistrictListId = new ArrayList<>(),
            spinnerPerDistrictList = new ArrayList<>(), spinnerPerDistrictListId = new ArrayList<>();

    /**
     * Same parallel name and id pattern for the upazilas and unions of both cascades. Each list is
     * replaced with a new object, not cleared, on every selection or response, so an adapter keeps
     * showing the list object it was built with.
     */
    private HashMap<String, String> mapUpazilas, mapUnions,mapPerUpazilas, mapPerUnions;
    private ArrayList<String> spinnerUpazilas, spinnerUnions, spinnerUpazilasId, spinnerUnionsId,spinnerPerUpazilas,
            spinnerPerUnions,spinnerPerUpazilasId,spinnerPerUnionsId;
    /**
     * One-entry lists shown by the read-only spinners when an address is copied from the present
     * one or taken from the login cache.
     */
    private ArrayList<String> tempDistrictList,spinnerTempPreDistrictList,spinnerTempPreSubDisList,spinnerTempPreUnionList, tempUpzillaList, tempUnionList, tempWardList;
    /**
     * word_id holds the last ward picked on either side, already converted to ASCII digits. disId
     * and perDisId are the selected district ids of the present and permanent cascades and are
     * reused by the union retry. The cached* fields are read from shared preferences in
     * getPreference and hold "DEFAULT" when a key is absent.
     */
    private String word_id, union_id, disId, perDisId,getCachedPhone,cachedOfficeId,cachedDisId,cachedUpazilaId,cachedUnionId,
            cachedDisName,cachedSubDisName,cachedUnionName;
    /**
     * Written only by the Retrofit callback in postManHit.
     */
    private JSONObject jsonObjectResponse;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private NavigationView mNavigationView;
    private DrawerLayout mDrawerLayout;
    private LinearLayout mCustomHamburgMenuId;
    /**
     * mProgressDialogUni and mProgressDialogUpa are replaced by every union and upazila task in
     * its onPreExecute, so each field points at the newest dialog.
     */
    private ProgressDialog mProgressDialogUni;
    private ProgressDialog mProgressDialogDis;
    private ProgressDialog mProgressDialogOfc;
    private ProgressDialog mProgressDialogUpa;
    /**
     * Switches the present address between the cached location and the spinner cascade; it is
     * looked up in onViewCreated before allOnClickListener attaches its click handler.
     */
    private CheckBox presentAddressCb;


    /**
     * Ward labels are the Bengali digits one to nine, for the present ward spinner. It is reset to
     * these digits whenever a real district's upazila is chosen, and replaced by a single prompt
     * when the placeholder district is chosen. The permanent ward spinner has its own list.
     */
    private ArrayList<String> spinnerWords = new ArrayList<>(Arrays.asList("১", "২", "৩", "৪", "৫",
            "৬", "৭", "৮", "৯"));
    /**
     * An independent copy of the digit labels for the permanent ward spinner, so replacing
     * spinnerWords on the present side leaves this list as it is.
     */
    private ArrayList<String> spinnerPerWords = new ArrayList<>(spinnerWords);

    /**
     * Endpoints of the geo lookups; the permanent cascade has its own three fields that build the
     * same paths as the present ones.
     */
    String districtUrl = GlobalVar.gBASE_URL_LIVE + "geo/district";
    String upazilasUrl = GlobalVar.gBASE_URL_LIVE + "geo/upazila";
    String unionUrl = GlobalVar.gBASE_URL_LIVE + "geo/union";
    String perdistrictUrl = GlobalVar.gBASE_URL_LIVE + "geo/district";
    String perupazilasUrl = GlobalVar.gBASE_URL_LIVE + "geo/upazila";
    String perunionUrl = GlobalVar.gBASE_URL_LIVE + "geo/union";

    /**
     * True while the present address comes from the cached location. It is set in onViewCreated
     * and by the present-address checkbox, and the permanent-address checkbox reads it to decide
     * whether to copy from the spinners or from the cache.
     */
    private boolean flag = false;

    public EditProfileInfo() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional; without them every profile value stays null, and the matching
        // text fields end up empty in allSetView.
        if (getArguments() != null) {
            name = getArguments().getString("name");
            email = getArguments().getString("email");
            phone = getArguments().getString("mobile");
            occupation = getArguments().getString("occupation");
            presentAddressStr = getArguments().getString("presentAddress");
            permanentAddressStr = getArguments().getString("permanentAddress");
            // The date-of-birth value comes from the "brn" key, and the update sends the date
            // field back under the same "brn" key.
            dob = getArguments().getString("brn");
            education = getArguments().getString("education");
            gender = getArguments().getString("gender");
            nationality = getArguments().getString("nationality");
            passport = getArguments().getString("passport");
            userId = getArguments().getString("userId");
            profileId = getArguments().getString("profileId");
            fname_en = getArguments().getString("fname_en");
            mname_en = getArguments().getString("mname_en");
            drivingLicenseNumber = getArguments().getString("drivingLicenseNumber");
            tinNumber = getArguments().getString("tinNumber");
        }
    }


    /**
     * Reads the same login cache keys as getPreference, but through getActivity(); any exception,
     * such as a null activity, is swallowed and leaves the fields as they were.
     */
    private void getpreference() {
        try {
            sharedPreferences = getActivity().getSharedPreferences("logincache", Context.MODE_PRIVATE);
            getCachedPhone = sharedPreferences.getString("cachedPhone", "DEFAULT");
            cachedOfficeId = sharedPreferences.getString("officeId", "DEFAULT");
            cachedUpazilaId = sharedPreferences.getString("upazilaId", "DEFAULT");
            cachedDisId = sharedPreferences.getString("disId", "DEFAULT");
            cachedUnionId = sharedPreferences.getString("unionId", "DEFAULT");

            cachedDisName = sharedPreferences.getString("disName", "DEFAULT");
            cachedSubDisName = sharedPreferences.getString("subDisName", "DEFAULT");
            cachedUnionName = sharedPreferences.getString("unionName", "DEFAULT");
        } catch (Exception e) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_edit_profile_info, container, false);
        // Kept for the spinner adapters, progress dialogs and toasts, which are built in AsyncTask
        // callbacks after this method has returned.
        mContext = getContext();
        // Both district tasks start here. Their onPostExecute reads view and mContext, which are
        // assigned above, so this call must stay after those two assignments.
        getDistrictMethod();
        // Records in a GlobalVar flag that the edit page has been opened.
        GlobalVar.isProfileEditPageTrue = true;
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This depends on mContext from onCreateView. It must run before the cached-name check
        // below and before the sign-out check at the end of this method, which dereferences
        // getCachedPhone.
        getPreference();
        // Looked up before allOnClickListener, which attaches a click handler to this box.
        presentAddressCb = (CheckBox) view.findViewById(R.id.presentAddressFromCache_cvId);
        // initializationOfIds must run before allSetView, allOnClickListener and fadeAnimation,
        // because all three dereference the fields it assigns.
        initializationOfIds();
        allSetView();
        allOnClickListener();
        fadeAnimation();
        GlobalVar.exitMsg = false;

        // searchSpinnerLayout and simpleSpinnerLayout are assigned inside allSetView, so this line
        // must follow that call. The read-only layout that the permanent checkbox shows starts
        // hidden.
        simpleSpinnerLayout.setVisibility(View.GONE);
        presentSpinnerLayoutFromCache = view.findViewById(R.id.fromCachedDropdownSet);
        presentSpinnerLayoutContainer = view.findViewById(R.id.presentAddressContainerId);
        permanentAddressWardLayout = view.findViewById(R.id.permanentAddressWardLayoutId);



        // A union name other than "DEFAULT" means the login cache holds a location, so both
        // addresses start from it. The present cascade is replaced by one-entry spinners, both
        // wards are set to "null", and the permanent ward row is hidden. Example: cached district
        // D, upazila U and union N give pre_* and per_* values of D, U, N and "null".
        if (cachedUnionName != null && !cachedUnionName.equalsIgnoreCase("DEFAULT")) {
            presentAddressCb.setChecked(true);
            flag = true;
            pre_district_bn = cachedDisName;
            pre_upazila_bn = cachedSubDisName;
            pre_union_bn = cachedUnionName;
            pre_ward_bn = "null";

            per_district_bn = cachedDisName;
            per_upazila_bn = cachedSubDisName;
            per_union_bn = cachedUnionName;
            per_ward_bn = "null";


            Log.e("cachedData", "onCreateView: " + cachedDisName + cachedDisId + cachedSubDisName + cachedUpazilaId + cachedUnionName + cachedUnionId);
            presentSpinnerLayoutFromCache.setVisibility(View.VISIBLE);
            presentSpinnerLayoutContainer.setVisibility(View.GONE);
            permanentAddressWardLayout.setVisibility(View.GONE);

            spinnerTempPreDistrictList = new ArrayList<>();
            spinnerTempPreDistrictList.add(cachedDisName);
            setTempDropDownForDis(spinnerTempPreDistrictList);

            spinnerTempPreSubDisList = new ArrayList<>();
            spinnerTempPreSubDisList.add(cachedSubDisName);
            setTempDropDownForUpa(spinnerTempPreSubDisList);

            spinnerTempPreUnionList = new ArrayList<>();
            spinnerTempPreUnionList.add(cachedUnionName);
            setTempDropDownForUni(spinnerTempPreUnionList);

            // No ward is passed, so the address is built from the cached union, upazila and
            // district only.
            presentAddressStr = getAddress(null,cachedUnionName,cachedSubDisName,cachedDisName);
            presentAddressEt.setText(presentAddressStr);

        } else {
            // Without a cached location the present cascade is shown, and the district task's
            // result fills it.
            presentSpinnerLayoutFromCache.setVisibility(View.GONE);
            presentSpinnerLayoutContainer.setVisibility(View.VISIBLE);
            permanentAddressWardLayout.setVisibility(View.VISIBLE);
        }


        /*CustomHamburgerMenu*/
        mDrawerLayout = view.findViewById(R.id.blankbackgroundId);
        // The menu button opens the navigation drawer from the end side.
        mCustomHamburgMenuId = view.findViewById(R.id.menuBtnId);
        mCustomHamburgMenuId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDrawerLayout.openDrawer(Gravity.END);
            }
        });

        mNavigationView = view.findViewById(R.id.nav_view);
        // Each drawer item closes the drawer and then acts. FAQ, tutorial and about replace the
        // fragment container with a new fragment that slides in from the right, and the
        // transaction goes on the back stack so Back returns to this page. Returning true marks
        // the item as the selected one.
        mNavigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
                int menuId = menuItem.getItemId();
                menuItem.setChecked(true);
                mDrawerLayout.closeDrawers();

                if (menuId == R.id.home_menu_id) {
                    // Starts MainActivity on top; this fragment's activity is not finished.
                    startActivity(new Intent(mContext, MainActivity.class));
                } else if (menuId == R.id.help_menu_id) {
                    getHelpDeskPopup();
                } else if (menuId == R.id.menu_faq_id) {
                    FaqFragment mfragment = new FaqFragment();
                    FragmentTransaction mfragmentTrans = getActivity().getSupportFragmentManager().beginTransaction();
                    mfragmentTrans.replace(R.id.blankbackgroundId, mfragment);
                    mfragmentTrans.addToBackStack("dashboardFragment");
                    mfragment.setEnterTransition(new Slide(Gravity.RIGHT));
                    mfragment.setExitTransition(new Slide(Gravity.LEFT));
                    mfragmentTrans.addToBackStack(null);
                    mfragmentTrans.commit();
                } else if (menuId == R.id.menu_tutorial_id) {
                    TutorialFragment mfragment = new TutorialFragment();
                    FragmentTransaction mfragmentTrans = getActivity().getSupportFragmentManager().beginTransaction();
                    mfragmentTrans.replace(R.id.blankbackgroundId, mfragment);
                    mfragmentTrans.addToBackStack("dashboardFragment");
                    mfragment.setEnterTransition(new Slide(Gravity.RIGHT));
                    mfragment.setExitTransition(new Slide(Gravity.LEFT));
                    mfragmentTrans.addToBackStack(null);
                    mfragmentTrans.commit();
                } else if (menuId == R.id.signOutMenuId) {
                    signOut();
                } else if (menuId == R.id.aboutId) {
                    HomeMenuFragment mfragment = new HomeMenuFragment();
                    FragmentTransaction mfragmentTrans = getActivity().getSupportFragmentManager().beginTransaction();
                    mfragmentTrans.replace(R.id.blankbackgroundId, mfragment);
                    mfragmentTrans.addToBackStack("dashboardFragment");
                    mfragment.setEnterTransition(new Slide(Gravity.RIGHT));
                    mfragment.setExitTransition(new Slide(Gravity.LEFT));
                    mfragmentTrans.addToBackStack(null);
                    mfragmentTrans.commit();
                }

                mDrawerLayout.closeDrawer(Gravity.END);
                return true;
            }
        });

        // "DEFAULT" means no phone is cached, for example after signOut removed it, so the
        // sign-out item is hidden.
        if (getCachedPhone.equalsIgnoreCase("DEFAULT")) {
            mNavigationView.getMenu().findItem(R.id.signOutMenuId).setVisible(false);
        }
    }


    /**
     * Sends the profile fields through the Retrofit UnionShebaService.profileUpdate call,
     * asynchronously through enqueue. A response stores its body in jsonObjectResponse, and a
     * failure leaves that field unchanged.
     */
    private void postManHit(String user_id, String fcm_id,String fname_en, String mname_en, String ftitle, String mtitle,
                            String birth_no, String driving_no, String tin_no,
                            String passport_no, String occupation, String education,
                            String pre_org_unit_id, String pre_village_id, String per_org_unit_id, String per_village_id,
                            String userId, String pre_ad_id, String per_ad_id,String profileId) {

        RetrofitClass.getRetrofitInstance().create(UnionShebaService.class).profileUpdate(user_id, fcm_id,fname_en,mname_en,ftitle, mtitle,
                birth_no, driving_no,tin_no,
                passport_no, occupation, education, pre_org_unit_id, pre_village_id, per_org_unit_id,
                per_village_id, userId, pre_ad_id, per_ad_id,profileId).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                jsonObjectResponse = response.body();
                int code = response.code();

            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {


            }
        });
    }

    /**
     * The present and permanent district lists are fetched by two separate tasks with the same
     * path and key, and each task fills its own lists and spinner.
     */
    private void getDistrictMethod() {
        mapDistricts = new HashMap<String, String>();
        mapDistricts.put("key", GlobalVar.appID);
        new GetAllDistricts().execute(districtUrl);

        mapPerDistricts = new HashMap<String, String>();
        mapPerDistricts.put("key",GlobalVar.appID);
        new GetAllPerDistricts().execute(perdistrictUrl);
    }
    /**
     * Binds a one-entry spinner in the cached-location layout to the given list. Its listener only
     * reads the picked entry into a local, so a selection changes no field. setTempDropDownForUpa
     * and setTempDropDownForUni do the same for the cached upazila and union spinners.
     */
    private void setTempDropDownForDis(ArrayList<String> tempDistrictList) {
        final Spinner alertSpinner = view.findViewById(R.id.cachedDistrictSpinneri);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, tempDistrictList);
        adapter.setDropDownViewResource(R.layout.spinner_item_new);
        alertSpinner.setAdapter(adapter);
        alertSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View arg1, int position, long l) {
                String selectedValue = tempDistrictList.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }
    private void setTempDropDownForUpa(ArrayList<String> tempUpazilaList) {
        final Spinner alertSpinner = view.findViewById(R.id.cachedUpazilaSpinner);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, tempUpazilaList);
        adapter.setDropDownViewResource(R.layout.spinner_item_new);
        alertSpinner.setAdapter(adapter);
        alertSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View arg1, int position, long l) {
                String selectedValue = tempUpazilaList.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    private void setTempDropDownForUni(ArrayList<String> tempUnionList) {
        final Spinner alertSpinner = view.findViewById(R.id.cachedUnionSPinner);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, tempUnionList);
        adapter.setDropDownViewResource(R.layout.spinner_item_new);
        alertSpinner.setAdapter(adapter);
        alertSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View arg1, int position, long l) {
                String selectedValue = tempUnionList.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /*Temporary set*/
    public void setTempPermanentDistrictAD(final ArrayList<String> tempDistrictList) {
        // Shows a read-only permanent district built from a one-entry list; unlike the cascade
        // spinners it keeps the default drop-down layout, and its listener stores nothing. The
        // spinner is found through getView(), so the view must already exist. The three *AD
        // methods below do the same for the upazila, union and ward spinners.
        final Spinner alertSpinner = (Spinner) getView().findViewById(R.id.simpleSpinnerDistrictPermanenttAddressId);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, tempDistrictList);
        alertSpinner.setAdapter(adapter);
        alertSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View arg1, int position, long l) {
                String selectedValue = tempDistrictList.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    public void setTempPermanentUplzillaAD(final ArrayList<String> tempUpzillaList) {
        final Spinner alertSpinner = (Spinner) getView().findViewById(R.id.simpleSpinnerUpazilasPermanenttAddressId);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, tempUpzillaList);
        alertSpinner.setAdapter(adapter);
        alertSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View arg1, int position, long l) {
                String selectedValue = tempUpzillaList.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    public void setTempPermanentUnionAD(final ArrayList<String> tempUnionList) {
        final Spinner alertSpinner = (Spinner) getView().findViewById(R.id.simpleSpinnerUnionsPermanenttAddressId);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, tempUnionList);
        alertSpinner.setAdapter(adapter);
        alertSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View arg1, int position, long l) {
                String selectedValue = tempUnionList.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    public void setTempPermanentWardAD(final ArrayList<String> tempWardList) {
        final Spinner alertSpinner = (Spinner) getView().findViewById(R.id.simpleSpinnerWordsPermanenttAddressId);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, tempWardList);
        alertSpinner.setAdapter(adapter);
        alertSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View arg1, int position, long l) {
                String selectedValue = tempWardList.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * DropDown setter
     **/
    private void setAllDistricts() {

        // Binds the present district spinner to spinnerDistrictList. Once the spinner is laid out
        // it reports its initial selection, index 0, which is the prompt entry, so the upazila
        // spinner is reset to its prompt. Picking a real district fetches that district's
        // upazilas.
        sDis = (Spinner) view.findViewById(R.id.spinnerDistrictId);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, spinnerDistrictList);
        adapter.setDropDownViewResource(R.layout.spinner_item_new);
        sDis.setAdapter(adapter);

        sDis.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View arg1, int position, long l) {
                pre_district_bn = spinnerDistrictList.get(position);
                // disId is read later by the upazila listener and by the union retry, so it must
                // be set here before either of them runs.
                disId = spinnerDistrictListId.get(position);

                // Id "0" belongs only to the prompt entry added by GetAllDistricts.
                if (!disId.equalsIgnoreCase("0")) {

                    // The lists are replaced before the fetch, so the union lists no longer hold
                    // the previous district's entries; the upazila spinner itself is rebound only
                    // when the response arrives.
                    spinnerUpazilas = new ArrayList<>();
                    spinnerUpazilasId = new ArrayList<>();
                    spinnerUnions = new ArrayList<>();
                    spinnerUnionsId = new ArrayList<>();

                    mapUpazilas = new HashMap<String, String>();
                    mapUpazilas.put("key", GlobalVar.appID);
                    mapUpazilas.put("districtId", disId);
                    new GetAllUpazilas().execute(upazilasUrl);
                } else {
                    // Prompt chosen: the upazila spinner gets a single prompt entry with id "0",
                    // and its own initial selection then resets the union and ward spinners to
                    // prompts.
                    spinnerUpazilas = new ArrayList<>();
                    spinnerUpazilasId = new ArrayList<>();
                    spinnerUpazilas.add("উপজেলা বাছাই করুন");
                    spinnerUpazilasId.add("0");
                    setAllUpazilas();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    private void setAllUpazilas() {
        // Binds the present upazila spinner. The listener checks disId rather than the upazila id:
        // under a real district the picked upazila's id is sent under the "divisionId" key to
        // fetch unions and the ward list is reset to the nine digits, while under the prompt
        // district the union and ward spinners each get a single prompt. Example: after a real
        // district loads, its first upazila is selected on its own, which at once starts the union
        // fetch for that upazila.
        Spinner sUp = (Spinner) view.findViewById(R.id.spinnerUpazilasId);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, spinnerUpazilas);
        adapter.setDropDownViewResource(R.layout.spinner_item_new);
        sUp.setAdapter(adapter);

        sUp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View arg1, int position, long l) {
                pre_upazila_bn = spinnerUpazilas.get(position);

                // spinnerUpazilasId must be the list paired with spinnerUpazilas; GetAllUpazilas
                // and the district listener always replace both together.
                String upaId = spinnerUpazilasId.get(position);
                if (!disId.equalsIgnoreCase("0")) {
                    spinnerUnions = new ArrayList<>();
                    spinnerUnionsId = new ArrayList<>();
                    spinnerWords = new ArrayList<>(Arrays.asList("১", "২", "৩", "৪", "৫",
                            "৬", "৭", "৮", "৯"));

                    mapUnions = new HashMap<String, String>();
                    mapUnions.put("key", GlobalVar.appID);
                    mapUnions.put("divisionId", upaId);
                    new GetAllUnions().execute(unionUrl);
                } else {
                    spinnerUnions = new ArrayList<>();
                    spinnerUnionsId = new ArrayList<>();

                    spinnerUnions.add("ইউনিয়ন বাছাই করুন");
                    spinnerUnionsId.add("0");

                    spinnerWords = new ArrayList<>();
                    spinnerWords.add("ওয়ার্ড বাছাই করুন");

                    setAllUnions();
                    setAllWords();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    private void setAllUnions() {
        // Binds the present union spinner. A selection only records pre_union_bn; the address text
        // is rebuilt when a ward is picked.
        Spinner sUn = (Spinner) view.findViewById(R.id.spinnerUnionsId);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, spinnerUnions);
        adapter.setDropDownViewResource(R.layout.spinner_item_new);
        sUn.setAdapter(adapter);

        sUn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View arg1, int position, long l) {
                pre_union_bn = spinnerUnions.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    private void setAllWords() {
        // Binds the present ward spinner. Picking a ward converts its label to ASCII digits,
        // stores it as both word_id and pre_ward_bn, and writes the present address as ward,
        // union, upazila, district. Example: choosing the third label gives "3", so with union N,
        // upazila U and district D the field shows "3, N, U, D". A label without Bengali digits,
        // such as the prompt, passes through unchanged.
        Spinner sWords = (Spinner) view.findViewById(R.id.spinnerWordsId);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, spinnerWords);
        adapter.setDropDownViewResource(R.layout.spinner_item_new);

        sWords.setAdapter(adapter);

        sWords.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View arg1, int position, long l) {
                word_id = convertBnToEng(spinnerWords.get(position));
                pre_ward_bn = word_id;

                presentAddressEt.setText(pre_ward_bn + ", " + pre_union_bn + ", " + pre_upazila_bn + ", " + pre_district_bn);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /*Set all permanent*/
    public void setTempPermanentDistrict(final ArrayList<String> tempDistrictList) {
        // Same binding as setTempPermanentDistrictAD, and the Uplzilla, Union and Ward variants
        // below match their *AD counterparts in the same way.
        final Spinner alertSpinner = (Spinner) getView().findViewById(R.id.simpleSpinnerDistrictPermanenttAddressId);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, tempDistrictList);
        alertSpinner.setAdapter(adapter);
        alertSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View arg1, int position, long l) {
                String selectedValue = tempDistrictList.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    public void setTempPermanentUplzilla(final ArrayList<String> tempUpzillaList) {
        final Spinner alertSpinner = (Spinner) getView().findViewById(R.id.simpleSpinnerUpazilasPermanenttAddressId);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, tempUpzillaList);
        alertSpinner.setAdapter(adapter);
        alertSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View arg1, int position, long l) {
                String selectedValue = tempUpzillaList.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    public void setTempPermanentUnion(final ArrayList<String> tempUnionList) {
        final Spinner alertSpinner = (Spinner) getView().findViewById(R.id.simpleSpinnerUnionsPermanenttAddressId);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, tempUnionList);
        alertSpinner.setAdapter(adapter);
        alertSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View arg1, int position, long l) {
                String selectedValue = tempUnionList.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    public void setTempPermanentWard(final ArrayList<String> tempWardList) {
        final Spinner alertSpinner = (Spinner) getView().findViewById(R.id.simpleSpinnerWordsPermanenttAddressId);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, tempWardList);
        alertSpinner.setAdapter(adapter);
        alertSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View arg1, int position, long l) {
                String selectedValue = tempWardList.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    private void setAllPermanentDistricts(final ArrayList<String> districtList) {

        // Binds the permanent district spinner to the list it is given. GetAllPerDistricts passes
        // spinnerPerDistrictList, so positions line up with spinnerPerDistrictListId. There is no
        // prompt entry, so the initial selection of index 0 already fetches the first district's
        // upazilas.
        Spinner sDis = (Spinner) view.findViewById(R.id.spinnerDistrictPermanenttAddressId);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, districtList);
        adapter.setDropDownViewResource(R.layout.spinner_item_new);

        sDis.setAdapter(adapter);

        sDis.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View arg1, int position, long l) {
                per_district_bn = districtList.get(position);
                // The permanent cascade keeps its own district id, which its union-by-district
                // retry reads; disId stays the present one's.
                perDisId = spinnerPerDistrictListId.get(position);

                mapPerUpazilas = new HashMap<String, String>();
                mapPerUpazilas.put("key", GlobalVar.appID);
                mapPerUpazilas.put("districtId", perDisId);
                new GetAllPerUpazilas().execute(perupazilasUrl);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    private void setAllPermanentUpazilas(final ArrayList<String> upazilaList) {
        // Binds the permanent upazila spinner. Each selection, including the initial one, fetches
        // that upazila's unions under the "divisionId" key, as on the present side.
        // GetAllPerUpazilas passes spinnerPerUpazilas, so positions match spinnerPerUpazilasId.
        Spinner sUp = (Spinner) view.findViewById(R.id.spinnerUpazilasPermanenttAddressId);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, upazilaList);
        adapter.setDropDownViewResource(R.layout.spinner_item_new);

        sUp.setAdapter(adapter);

        sUp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View arg1, int position, long l) {
                per_upazila_bn = upazilaList.get(position);
                String upaId = spinnerPerUpazilasId.get(position);

                mapPerUnions = new HashMap<String, String>();
                mapPerUnions.put("key", GlobalVar.appID);
                mapPerUnions.put("divisionId", upaId);
                new GetAllPerUnions().execute(perunionUrl);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    private void setAllPermanentUnions() {
        // Records only the picked permanent union label; the permanent address text is rebuilt by
        // the ward listener.
        Spinner sUn = (Spinner) view.findViewById(R.id.spinnerUnionsPermanenttAddressId);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, spinnerPerUnions);
        adapter.setDropDownViewResource(R.layout.spinner_item_new);

        sUn.setAdapter(adapter);

        sUn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View arg1, int position, long l) {
                per_union_bn = spinnerPerUnions.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    private void setAllPermanentWords() {
        // Binds spinnerPerWords, which keeps the nine digit labels. Picking one sets per_ward_bn
        // and rewrites the permanent address field. word_id is shared with the present side and
        // holds whichever ward was picked last.
        Spinner sWords = (Spinner) view.findViewById(R.id.spinnerWordsPermanenttAddressId);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, spinnerPerWords);
        adapter.setDropDownViewResource(R.layout.spinner_item_new);

        sWords.setAdapter(adapter);

        sWords.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View arg1, int position, long l) {
                // Same conversion as for the present ward.
                word_id = convertBnToEng(spinnerPerWords.get(position));
                per_ward_bn = word_id;
                permanentAddressEt.setText(per_ward_bn + ", " + per_union_bn + ", " + per_upazila_bn + ", " + per_district_bn);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Replaces each Bengali digit with its ASCII digit and leaves every other character unchanged,
     * so "১২" becomes "12". A null argument throws a NullPointerException.
     */
    public String convertBnToEng(String str) {
        str = str.replace("০", "0");
        str = str.replace("১", "1");
        str = str.replace("২", "2");
        str = str.replace("৩", "3");
        str = str.replace("৪", "4");
        str = str.replace("৫", "5");
        str = str.replace("৬", "6");
        str = str.replace("৭", "7");
        str = str.replace("৮", "8");
        str = str.replace("৯", "9");
        return str;
    }

    /**
     * District DropDown
     **/
    public class GetAllDistricts extends AsyncTask<String, Void, String> {


        /**
         * Loads the present district list. doInBackground posts mapDistricts to the given URL on a
         * worker thread, and onPostExecute parses the "data" array on the main thread and then
         * binds the spinner. This task shows no progress dialog.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            return performPostCall(params[0], mapDistricts);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            String jsonStr = result;
            String jsonMessage = "";

            if (jsonStr != "") {
                JSONArray jsonArray = null;
                try {

                    String name = "";
                    String id = "";

                    // A body that does not parse, or has no "data" array, jumps to the outer catch
                    // before the lists are reset, so the spinner is bound to whatever the lists
                    // held before, which is an empty list on the first load.
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    jsonArray = jsonObject.getJSONArray("data");
                    // Each list gets its prompt entry with id "0" at index 0, so the server's
                    // districts start at index 1 in both parallel lists. The upazila and union
                    // lists are reset to their prompts here as well.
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

                    // A bad entry stops the loop, but the entries added before it stay, so a
                    // partial list is still shown.
                    try {
                        // looping through all districts
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObj = jsonArray.getJSONObject(i);

                            name = jsonObj.getString("district_name_bng");
                            id = jsonObj.getString("id");
                            spinnerDistrictList.add(name);
                            spinnerDistrictListId.add(id);
                        }
                    } catch (Exception e) {
                        Log.d("TAG", "onPostExecute: ");
                    }
                } catch (Exception e) {
                    Log.d("", "onPostExecute: ");
                }
            }
            // Runs after failed requests and failed parsing too, so the spinner is rebound on
            // every outcome.
            setAllDistricts();
        }

        @Override
        protected void onCancelled() {

        }
    }

    /**
     * Upazilas DropDown
     **/
    public class GetAllUpazilas extends AsyncTask<String, Void, String> {


        /**
         * Loads the upazilas of the district in mapUpazilas and shows a progress dialog, which
         * outside touches do not dismiss, until the result has been handled.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            mProgressDialogUpa = new ProgressDialog(mContext);
            mProgressDialogUpa.setIndeterminate(true);
            mProgressDialogUpa.setMessage("অপেক্ষা করুন...");
            mProgressDialogUpa.setTitle("উপজেলা লোড হচ্ছে...");
            mProgressDialogUpa.setCanceledOnTouchOutside(false);
            mProgressDialogUpa.show();
        }

        @Override
        protected String doInBackground(String... params) {
            return performPostCall(params[0], mapUpazilas);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            String jsonStr = result;
            String jsonMessage = "";

            if (jsonStr != "") {
                JSONArray jsonArray = null;
                try {

                    String name = "";
                    String id = "";

                    // On a parse failure the lists keep what the district listener set, which is
                    // two new empty lists, so the spinner is rebound empty.
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    jsonArray = jsonObject.getJSONArray("data");
                    spinnerUpazilas = new ArrayList<>();
                    spinnerUpazilasId = new ArrayList<>();

                    try {
                        // looping through all upazilas
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObj = jsonArray.getJSONObject(i);

                            name = jsonObj.getString("upazila_name_bng");
                            id = jsonObj.getString("id");
                            spinnerUpazilas.add(name);
                            spinnerUpazilasId.add(id);
                        }
                    } catch (Exception e) {
                        Log.d("TAG", "onPostExecute: ");
                    }
                } catch (Exception e) {
                    Log.d("", "onPostExecute: ");
                }
            }
            // Dismissed on every outcome, and then the spinner is rebound; with a non-empty list
            // its initial selection starts the union fetch.
            mProgressDialogUpa.dismiss();
            setAllUpazilas();
        }

        @Override
        protected void onCancelled() {

        }
    }

    /**
     * Union DropDown
     **/
    public class GetAllUnions extends AsyncTask<String, Void, String> {


        /**
         * Loads the unions for the upazila id in mapUnions and shows its own progress dialog. If
         * the server's "msg" contains "No data found", a second task asks for the unions of the
         * whole district, disId, instead. This task still rebinds the union and ward spinners with
         * the current lists and closes its own dialog.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            mProgressDialogUni = new ProgressDialog(mContext);
            mProgressDialogUni.setIndeterminate(true);
            mProgressDialogUni.setMessage("অপেক্ষা করুন...");
            mProgressDialogUni.setTitle("ইউনিয়ন লোড হচ্ছে...");
            mProgressDialogUni.setCanceledOnTouchOutside(false);
            mProgressDialogUni.show();
        }

        @Override
        protected String doInBackground(String... params) {
            return performPostCall(params[0], mapUnions);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // this request's own dialog: a retry started below shows and keeps another
            ProgressDialog progressDialog = mProgressDialogUni;
            String jsonStr = result;
            String jsonMessage = "";

            if (jsonStr != "") {
                JSONArray jsonArray = null;
                try {

                    String name = "";
                    String id = "";
                    JSONObject jsonObject = new JSONObject(jsonStr);

                    try {
                        // A body without "msg" leaves jsonMessage empty, so the "data" branch
                        // runs.
                        jsonMessage = jsonObject.getString("msg");
                    } catch (Exception e) {
                        Log.d("", "onPostExecute: ");
                    }

                    // no unions for the upazila: retry the lookup by district
                    if (jsonMessage.contains("No data found")) {
                        mapUnions = new HashMap<String, String>();
                        mapUnions.put("key", GlobalVar.appID);
                        // disId is read at this moment, so if another district has been picked
                        // meanwhile, the retry uses the new one.
                        mapUnions.put("districtId", disId);
                        new GetAllUnions().execute(unionUrl);
                    } else {
                        jsonArray = jsonObject.getJSONArray("data");

                        // Both lists are replaced only after the "data" array has been found.
                        spinnerUnions = new ArrayList<>();
                        spinnerUnionsId = new ArrayList<>();

                        try {
                            // looping through all unions
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObj = jsonArray.getJSONObject(i);

                                name = jsonObj.getString("union_name_bng");
                                id = jsonObj.getString("id");
                                spinnerUnions.add(name);
                                spinnerUnionsId.add(id);
                            }
                        } catch (Exception e) {
                            Log.d("TAG", "onPostExecute: ");
                        }
                    }
                } catch (Exception e) {
                    Log.d("", "onPostExecute: ");
                }
            }
            // Both spinners are rebound on every outcome. In the retry case the union list is
            // still the empty one set by the upazila listener until the retry's result arrives.
            setAllUnions();
            setAllWords();
            progressDialog.dismiss();
        }

        @Override
        protected void onCancelled() {

        }
    }


    /***** Permanent District DropDown***/
    public class GetAllPerDistricts extends AsyncTask<String, Void, String> {


        /**
         * Loads the permanent district list. Unlike the present task it adds no prompt entry, and
         * the permanent checkbox runs it again when the box is unticked.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            return performPostCall(params[0], mapPerDistricts);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            String jsonStr = result;
            String jsonMessage = "";

            if (jsonStr != "") {
                JSONArray jsonArray = null;
                try {

                    String name = "";
                    String id = "";

                    JSONObject jsonObject = new JSONObject(jsonStr);
                    jsonArray = jsonObject.getJSONArray("data");
                    // On a parse failure these lists are not replaced, so the spinner shows the
                    // previous permanent districts, or an empty list on the first load.
                    spinnerPerDistrictList = new ArrayList<>();
                    spinnerPerDistrictListId = new ArrayList<>();

                    try {
                        // looping through all districts
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObj = jsonArray.getJSONObject(i);

                            name = jsonObj.getString("district_name_bng");
                            id = jsonObj.getString("id");
                            spinnerPerDistrictList.add(name);
                            spinnerPerDistrictListId.add(id);
                        }
                    } catch (Exception e) {
                        Log.d("TAG", "onPostExecute: ");
                    }
                } catch (Exception e) {
                    Log.d("", "onPostExecute: ");
                }
            }
            // spinnerPerDistrictList is passed in, and the listener pairs its positions with
            // spinnerPerDistrictListId.
            setAllPermanentDistricts(spinnerPerDistrictList);
        }

        @Override
        protected void onCancelled() {

        }
    }

    /**
     * Permanent Upazilas DropDown
     **/
    public class GetAllPerUpazilas extends AsyncTask<String, Void, String> {


        /**
         * Loads the upazilas of perDisId from mapPerUpazilas and rebinds the permanent upazila
         * spinner; no progress dialog is shown.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            return performPostCall(params[0], mapPerUpazilas);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            String jsonStr = result;
            String jsonMessage = "";

            if (jsonStr != "") {
                JSONArray jsonArray = null;
                try {

                    String name = "";
                    String id = "";

                    JSONObject jsonObject = new JSONObject(jsonStr);
                    jsonArray = jsonObject.getJSONArray("data");
                    spinnerPerUpazilas = new ArrayList<>();
                    spinnerPerUpazilasId = new ArrayList<>();

                    try {
                        // looping through all upazilas
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObj = jsonArray.getJSONObject(i);

                            name = jsonObj.getString("upazila_name_bng");
                            id = jsonObj.getString("id");
                            spinnerPerUpazilas.add(name);
                            spinnerPerUpazilasId.add(id);
                        }
                    } catch (Exception e) {
                        Log.d("TAG", "onPostExecute: ");
                    }
                } catch (Exception e) {
                    Log.d("", "onPostExecute: ");
                }
            }
            setAllPermanentUpazilas(spinnerPerUpazilas);
        }

        @Override
        protected void onCancelled() {

        }
    }

    /**
     * Permanent Union DropDown
     **/
    public class GetAllPerUnions extends AsyncTask<String, Void, String> {


        /**
         * Permanent counterpart of GetAllUnions: the same "No data found" retry, but by perDisId,
         * and no progress dialog. The union and ward spinners are rebound on every outcome.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            return performPostCall(params[0], mapPerUnions);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            String jsonStr = result;
            String jsonMessage = "";

            if (jsonStr != "") {
                JSONArray jsonArray = null;
                try {

                    String name = "";
                    String id = "";
                    JSONObject jsonObject = new JSONObject(jsonStr);

                    try {
                        jsonMessage = jsonObject.getString("msg");
                    } catch (Exception e) {
                        Log.d("", "onPostExecute: ");
                    }

                    // no unions for the upazila: retry the lookup by district
                    if (jsonMessage.contains("No data found")) {
                        mapPerUnions = new HashMap<String, String>();
                        mapPerUnions.put("key", GlobalVar.appID);
                        mapPerUnions.put("districtId", perDisId);
                        new GetAllPerUnions().execute(perunionUrl);
                    } else {
                        // The lists are replaced only when "data" is present; a missing array
                        // jumps to the outer catch and the old lists are kept.
                        jsonArray = jsonObject.getJSONArray("data");

                        spinnerPerUnions = new ArrayList<>();
                        spinnerPerUnionsId = new ArrayList<>();

                        try {
                            // looping through all unions
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObj = jsonArray.getJSONObject(i);

                                name = jsonObj.getString("union_name_bng");
                                id = jsonObj.getString("id");
                                spinnerPerUnions.add(name);
                                spinnerPerUnionsId.add(id);
                            }
                        } catch (Exception e) {
                            Log.d("TAG", "onPostExecute: ");
                        }
                    }
                } catch (Exception e) {
                    Log.d("", "onPostExecute: ");
                }
            }
            setAllPermanentUnions();
            setAllPermanentWords();
        }

        @Override
        protected void onCancelled() {

        }
    }

    /**
     * Sends one form-encoded POST and returns the response body, with its lines joined without
     * separators. Both timeouts are 20 seconds. Any status other than 200 gives an empty string.
     * An exception is printed, and whatever was read so far is returned, which is empty when it
     * happens before reading. The call blocks, so it is made only from doInBackground.
     */
    public String performPostCall(String requestURL, HashMap<String, String> postDataParams) {
        URL url;
        String response = "";
        HttpURLConnection conn = null;
        try {
            url = new URL(requestURL);
            conn = (HttpURLConnection) url.openConnection();
            conn.setReadTimeout(20000);
            conn.setConnectTimeout(20000);
            conn.setRequestMethod("POST");
            conn.setDoInput(true);
            conn.setDoOutput(true);
            OutputStream os = conn.getOutputStream();
            BufferedWriter writer = new BufferedWriter(
                    new OutputStreamWriter(os, "UTF-8"));
            // The body is built before anything is written. A null parameter value makes
            // URLEncoder.encode throw, and the catch below then returns an empty string.
            writer.write(getPostDataString(postDataParams));
            writer.flush();
            writer.close();
            os.close();
            int responseCode = conn.getResponseCode();

            if (responseCode == HttpURLConnection.HTTP_OK) {
                String line;
                BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                while ((line = br.readLine()) != null) {
                    // Line breaks are dropped; the JSON parsing in the callers does not depend on
                    // them.
                    response += line;
                }
                br.close();
            } else {
                response = "";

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
     * Joins the map into key=value pairs separated by "&", with each key and value URL-encoded as
     * UTF-8, in the map's iteration order. Example: {"key": "a b", "districtId": "7"} gives
     * "key=a+b&districtId=7", or the two pairs the other way round. An empty map gives an empty
     * string.
     */
    private String getPostDataString(HashMap<String, String> params) throws UnsupportedEncodingException {
        StringBuilder result = new StringBuilder();
        boolean first = true;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // first suppresses the separator only before the first pair.
            if (first)
                first = false;
            else
                result.append("&");

            result.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
            result.append("=");
            result.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }

        return result.toString();
    }


    /**
     * Attaches the handlers of the back icon, both address checkboxes and the update button; it
     * must run after initializationOfIds and after presentAddressCb has been looked up.
     */
    public void allOnClickListener() {
        headerBackIconIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Replaces this page with the profile screen without adding a back-stack entry.
                ProfileFragment mfragment = new ProfileFragment();
                FragmentTransaction mfragmentTrans = getFragmentManager().beginTransaction();
                mfragmentTrans.replace(R.id.blankbackgroundId, mfragment);
                mfragment.setEnterTransition(new Slide(Gravity.RIGHT));
                mfragment.setExitTransition(new Slide(Gravity.LEFT));
                mfragmentTrans.commit();
            }
        });

        // Ticking puts the cached location back into the pre_* fields, as the initial setup does;
        // unticking changes only the display and flag.
        presentAddressCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (presentAddressCb.isChecked()){

                    flag = true;
                    pre_district_bn = cachedDisName;
                    pre_upazila_bn = cachedSubDisName;
                    pre_union_bn = cachedUnionName;
                    pre_ward_bn = "null";
                    presentSpinnerLayoutFromCache.setVisibility(View.VISIBLE);
                    presentSpinnerLayoutContainer.setVisibility(View.GONE);


                    presentAddressStr = getAddress(null,cachedUnionName,cachedSubDisName,cachedDisName);
                    presentAddressEt.setText(presentAddressStr);

                }
                else {

                    // Unticking returns to the spinner cascade. The text shows the last present
                    // labels when a ward is set and is cleared otherwise. The pre_* fields keep
                    // the cached values until a spinner selection overwrites them.
                    flag = false;
                    if (pre_ward_bn != null) {
                        presentAddressEt.setText(pre_ward_bn + ", " + pre_union_bn + ", " + pre_upazila_bn + ", " + pre_district_bn);
                    } else {
                        presentAddressEt.setText("");
                    }

                    presentSpinnerLayoutFromCache.setVisibility(View.GONE);
                    presentSpinnerLayoutContainer.setVisibility(View.VISIBLE);

                }
            }
        });


        // Ticking copies the present address into the permanent one and shows it as one-entry
        // spinners; unticking reloads the permanent districts and shows the cascade again.
        cbPerAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cbPerAddress.isChecked()) {

                    // Spinner mode: the copy is accepted only once a present ward is set. With
                    // pre_ward_bn still null the box is unticked again and a toast asks the user
                    // to finish the present address.
                    if (!flag) {

                        per_district_bn = pre_district_bn;
                        per_upazila_bn = pre_upazila_bn;
                        per_union_bn = pre_union_bn;
                        per_ward_bn = pre_ward_bn;

                        if (pre_ward_bn != null) {
                            // The copy is shown read-only: the permanent cascade is hidden and
                            // one-entry spinners show the four copied labels.
                            searchSpinnerLayout.setVisibility(View.GONE);
                            simpleSpinnerLayout.setVisibility(View.VISIBLE);
                            permanentAddressWardLayout.setVisibility(View.VISIBLE);

                            tempDistrictList = new ArrayList<>();
                            tempDistrictList.add(per_district_bn);
                            setTempPermanentDistrictAD(tempDistrictList);

                            tempUpzillaList = new ArrayList<>();
                            tempUpzillaList.add(per_upazila_bn);
                            setTempPermanentUplzillaAD(tempUpzillaList);

                            tempUnionList = new ArrayList<>();
                            tempUnionList.add(per_union_bn);
                            setTempPermanentUnionAD(tempUnionList);

                            tempWardList = new ArrayList<>();
                            tempWardList.add(per_ward_bn);
                            setTempPermanentWardAD(tempWardList);

                            permanentAddressStr = getAddress(per_ward_bn,per_union_bn,per_upazila_bn,per_district_bn);
                            permanentAddressEt.setText(permanentAddressStr);

                        } else {
                            cbPerAddress.setChecked(false);
                            Toast.makeText(mContext, "আপনার বর্তমান ঠিকানা সম্পন্ন করুন", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Cached mode: both addresses are reset to the cached location with the
                        // "null" ward, and the permanent ward row stays hidden because the login
                        // cache holds no ward.
                        pre_district_bn = cachedDisName;
                        pre_upazila_bn = cachedSubDisName;
                        pre_union_bn = cachedUnionName;
                        pre_ward_bn = "null";

                        per_district_bn = cachedDisName;
                        per_upazila_bn = cachedSubDisName;
                        per_union_bn = cachedUnionName;
                        per_ward_bn = "null";

                        searchSpinnerLayout.setVisibility(View.GONE);
                        simpleSpinnerLayout.setVisibility(View.VISIBLE);
                        permanentAddressWardLayout.setVisibility(View.GONE);


                        tempDistrictList = new ArrayList<>();
                        tempDistrictList.add(per_district_bn);
                        setTempPermanentDistrictAD(tempDistrictList);

                        tempUpzillaList = new ArrayList<>();
                        tempUpzillaList.add(per_upazila_bn);
                        setTempPermanentUplzillaAD(tempUpzillaList);

                        tempUnionList = new ArrayList<>();
                        tempUnionList.add(per_union_bn);
                        setTempPermanentUnionAD(tempUnionList);


                        // There is no ward in cached mode, so the address is built from union,
                        // upazila and district.
                        permanentAddressStr = getAddress(null,per_union_bn,per_upazila_bn,per_district_bn);
                        permanentAddressEt.setText(permanentAddressStr);


                    }
                } else {

                    // Refetching rebinds the permanent cascade from index 0; once laid out, its
                    // initial selections fetch upazilas and unions again and overwrite the per_*
                    // labels.
                    new GetAllPerDistricts().execute(perdistrictUrl);

                    searchSpinnerLayout.setVisibility(View.VISIBLE);
                    simpleSpinnerLayout.setVisibility(View.GONE);

                }
            }
        });

        updateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The address strings are rebuilt only when a district label exists; otherwise
                // they keep their earlier values.
                if (pre_district_bn != null) {
                    presentAddressStr = getAddress(pre_ward_bn,pre_union_bn,pre_upazila_bn,pre_district_bn);
                }

                if (per_district_bn != null) {
                    permanentAddressStr = getAddress(per_ward_bn,per_union_bn,per_upazila_bn,per_district_bn);
                }


                String profileUpdateUrl = GlobalVar.gBASE_URL_LIVE+"user/updateProfile";

                // A fresh map is built on each click. Every value must be non-null: one null, such
                // as userId without arguments or a label no selection has set, makes
                // performPostCall return an empty string, and the update then reports a server
                // problem.
                mapEdit = new HashMap<String, String>();
                mapEdit.put("key", GlobalVar.appID);
                mapEdit.put("userId", userId);
                mapEdit.put("pre_district_bn", pre_district_bn);
                mapEdit.put("pre_upazila_bn", pre_upazila_bn);
                mapEdit.put("pre_union_bn", pre_union_bn);
                mapEdit.put("pre_ward_bn", pre_ward_bn);
                mapEdit.put("per_district_bn", per_district_bn);
                mapEdit.put("per_upazila_bn", per_upazila_bn);
                mapEdit.put("per_union_bn", per_union_bn);
                mapEdit.put("per_ward_bn", per_ward_bn);
                mapEdit.put("fname_en",f_name_en.getText().toString());
                mapEdit.put("mname_en",m_name_en.getText().toString());
                mapEdit.put("brn",dobEt.getText().toString());
                mapEdit.put("driving",driving_no_id.getText().toString());
                mapEdit.put("tin",tin_edt_id.getText().toString());
                mapEdit.put("passport",passportEt.getText().toString());
                mapEdit.put("occupation",occupationEt.getText().toString());
                mapEdit.put("education",educationEt.getText().toString());

                // The request runs on a worker thread; StartUpdating.onPostExecute handles the
                // result.
                new StartUpdating().execute(profileUpdateUrl);


                Log.e("TAG", "onClick: " );

            }
        });


    }

    /**
     * Looks up every input field, the permanent-address checkbox and the update button in the
     * inflated view; the other setup methods dereference these fields.
     */
    public void initializationOfIds() {
        f_name_en = (EditText) view.findViewById(R.id.f_name_en);
        m_name_en = (EditText) view.findViewById(R.id.m_name_en);
        tin_edt_id = (EditText) view.findViewById(R.id.tin_edt_id);
        driving_no_id = (EditText) view.findViewById(R.id.driving_no_id);
        headerBackIconIV = view.findViewById(R.id.headerBackIcon);
        nameEt = view.findViewById(R.id.editNameEtId);
        emailEt = view.findViewById(R.id.editEmailEtId);
        phoneEt = view.findViewById(R.id.editMobileEtId);
        dobEt = view.findViewById(R.id.editDobEtId);
        genderEt = view.findViewById(R.id.editGenderEtId);
        nationalityEt = view.findViewById(R.id.editNationalityEtId);
        passportEt = view.findViewById(R.id.editPassportEtId);
        educationEt = view.findViewById(R.id.editEducationEtId);
        occupationEt = view.findViewById(R.id.editOccupationEtId);
        presentAddressEt = view.findViewById(R.id.editPresentAddressEtId);
        permanentAddressEt = view.findViewById(R.id.editPermanentAddressEtId);
        cbPerAddress = view.findViewById(R.id.checkBoxPermanentAddressId);
        updateBtn = view.findViewById(R.id.updateBtnId);

    }

    /**
     * Fills the fields from the argument values and looks up the two permanent-address layouts
     * through getView(). Only the permanent address goes through nullHandler. A null argument
     * leaves its field empty.
     */
    private void allSetView() {
        searchSpinnerLayout = getView().findViewById(R.id.applySectionPresentAddress);
        simpleSpinnerLayout = getView().findViewById(R.id.simpleApplySectionPresentAddress);
        nameEt.setText(name);
        occupationEt.setText(occupation);
        educationEt.setText(education);
        phoneEt.setText(phone);
        presentAddressEt.setText(presentAddressStr);
        permanentAddressEt.setText(nullHandler(permanentAddressStr));
        dobEt.setText(dob);
          f_name_en.setText(fname_en);
          m_name_en.setText(mname_en);
          driving_no_id.setText(drivingLicenseNumber);
          tin_edt_id.setText(tinNumber);
          passportEt.setText(passport);
          occupationEt.setText(occupation);
          educationEt.setText(education);

    }

    /**
     * Loads one fade animation and starts that same instance on six fields at once.
     */
    public void fadeAnimation() {
        Animation fadeAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade);
        nameEt.startAnimation(fadeAnimation);
        phoneEt.startAnimation(fadeAnimation);
        permanentAddressEt.startAnimation(fadeAnimation);
        presentAddressEt.startAnimation(fadeAnimation);
        dobEt.startAnimation(fadeAnimation);
        genderEt.startAnimation(fadeAnimation);

    }

    /**
     * Returns the first label for "male" in any letter case and the second for every other value,
     * including an empty string; a null argument throws.
     */
    public String genderHandler(String gender) {
        String genderHandled = null;
        if (gender.equalsIgnoreCase("male")) {
            genderHandled = "পুরুষ";
        } else {
            genderHandled = "মহিলা";
        }
        return genderHandled;
    }

    /**
     * DatePicker months start at 0, as Calendar's do, so they pass through unchanged. The "yyy"
     * pattern still prints the full year, so year 2021, month 2, day 5 becomes "2021-03-05". The
     * date is kept in dob and shown in the field that the update sends as "brn".
     */
    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        Calendar cal = Calendar.getInstance();
        cal.set(year, month, dayOfMonth);
        String pickedDate = new SimpleDateFormat("yyy-MM-dd").format(cal.getTime());
        dob = pickedDate;
        dobEt.setText(pickedDate);
    }

    /**
     * Asks for confirmation first; only the positive button clears the login cache, finishes the
     * activity and opens the login screen. Putting null for a key removes it, so later reads fall
     * back to "DEFAULT", which hides the sign-out item and turns off the cached-location mode.
     */
    private void signOut() {
        new android.app.AlertDialog.Builder(getActivity())
                .setMessage("আপনি কি সাইন আউট করতে চান ?")
                .setCancelable(false)
                .setPositiveButton("হ্যাঁ", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        sharedPreferences = getActivity().getSharedPreferences("logincache", Context.MODE_PRIVATE);
                        editor = sharedPreferences.edit();
                        editor.putString("cachedPhone", null);
                        editor.putString("cachedDomain", null);
                        editor.putString("cachedPwd", null);
                        editor.putString("officeId", null);
                        editor.putString("upazilaId", null);
                        editor.putString("disId", null);
                        editor.putString("unionId", null);

                        editor.putString("disName", null);
                        editor.putString("subDisName", null);
                        editor.putString("unionName", null);
                        // commit writes synchronously, so the cache is already cleared when the
                        // login screen starts.
                        editor.commit();
                        getActivity().finish();
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                })
                .setNegativeButton("না", null)
                .show();
    }

    /**
     * If the text contains "null", all commas are removed first, and then every "null" is deleted.
     * Example: "null, N, U" becomes "null N U" and then " N U". Text without "null" comes back
     * unchanged, and a null argument is caught and returned as null.
     */
    public String nullHandler(String str) {
        try {
            if (str.contains("null")) {
                str = str.replace(",", "");
            }

            str = str.replace("null", "");
        } catch (Exception e) {
            Log.d("", "nullHandler: ");
        }
        return str;
    }

    /**
     * Reads the login cache through mContext, which onCreateView has set. Missing keys come back
     * as "DEFAULT"; any exception is swallowed and leaves the fields as they were.
     */
    private void getPreference() {
        try {
            sharedPreferences = mContext.getSharedPreferences("logincache", Context.MODE_PRIVATE);
            getCachedPhone = sharedPreferences.getString("cachedPhone", "DEFAULT");
            cachedOfficeId = sharedPreferences.getString("officeId", "DEFAULT");
            cachedUpazilaId = sharedPreferences.getString("upazilaId", "DEFAULT");
            cachedDisId = sharedPreferences.getString("disId", "DEFAULT");
            cachedUnionId = sharedPreferences.getString("unionId", "DEFAULT");

            cachedDisName = sharedPreferences.getString("disName", "DEFAULT");
            cachedSubDisName = sharedPreferences.getString("subDisName", "DEFAULT");
            cachedUnionName = sharedPreferences.getString("unionName", "DEFAULT");
        } catch (Exception e) {

        }
    }

    /**
     * Shows a help dialog without a title bar. Its rows open the dialer with a number filled in,
     * an email composer through a chooser, or a web page in the browser. The contact rows close
     * the dialog first, while the web rows leave it open. Failures to start the dialer are
     * ignored.
     */
    private void getHelpDeskPopup() {
        final Dialog dialog = new Dialog(getContext(), R.style.DialogCustomTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_help_desk_menu);

        RelativeLayout callBtnLayout = (RelativeLayout) dialog.findViewById(R.id.callBtnId);
        callBtnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                try {
                    // ACTION_DIAL only fills in the number in the dialer; the user still places
                    // the call.
                    Intent callIntent = new Intent(Intent.ACTION_DIAL);
                    callIntent.setData(Uri.parse("tel:01700000001"));
                    startActivity(callIntent);
                } catch (Exception e) {

                }
            }
        });

        RelativeLayout callBtnLayout2 = (RelativeLayout) dialog.findViewById(R.id.callBtnId2);
        callBtnLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                try {
                    Intent callIntent = new Intent(Intent.ACTION_DIAL);
                    callIntent.setData(Uri.parse("tel:01700000002"));
                    startActivity(callIntent);
                } catch (Exception e) {

                }

            }
        });

        RelativeLayout callBtnLayout3 = (RelativeLayout) dialog.findViewById(R.id.callBtnId3);
        callBtnLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                try {
                    Intent callIntent = new Intent(Intent.ACTION_DIAL);
                    callIntent.setData(Uri.parse("tel:01700000003"));
                    startActivity(callIntent);
                } catch (Exception e) {

                }

            }
        });

        ImageView closeBtn = (ImageView) dialog.findViewById(R.id.closeBtnId);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        RelativeLayout emailBtnLayout = (RelativeLayout) dialog.findViewById(R.id.emailBtnId);
        emailBtnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // ACTION_SENDTO with a mailto URI offers only apps that handle email.
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "helpdesk@support.example", null));
                startActivity(Intent.createChooser(intent, "Send email"));
            }
        });

        RelativeLayout emailBtnLayout2 = (RelativeLayout) dialog.findViewById(R.id.emailBtnId2);
        emailBtnLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "contact@support.example", null));
                startActivity(Intent.createChooser(intent, "Send email"));
            }
        });

        LinearLayout websiteLayout = (LinearLayout) dialog.findViewById(R.id.website_layoutId);
        websiteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.portal.example"));
                startActivity(browserIntent);
            }
        });

        LinearLayout facebookGroupLayout = (LinearLayout) dialog.findViewById(R.id.facebookGroup_layoutId);
        facebookGroupLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/groups/examplehelpgroup"));
                startActivity(browserIntent);
            }
        });

        LinearLayout facebookPageLayout = (LinearLayout) dialog.findViewById(R.id.facebookPage_layoutId);
        facebookPageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/examplepage"));
                startActivity(browserIntent);
            }
        });

        dialog.show();
    }


    /**
     * Joins ward, union, upazila and district with ", ", passing the first three through
     * GlobalVar.gAddressHandler and the district through GlobalVar.gNullHandler.
     */
    private String getAddress(String word, String union, String upazila, String district){
        String finalDesiredStr = "";
        finalDesiredStr = GlobalVar.gAddressHandler(word) +", "+GlobalVar.gAddressHandler(union) +", "+GlobalVar.gAddressHandler(upazila)
                +", "+GlobalVar.gNullHandler(district);
        // Removes every "-, " from the joined text, so a part rendered as "-" disappears together
        // with its separator: "-, N, U, D" becomes "N, U, D". The district comes last and has no
        // separator after it, so a "-" there stays.
        if (finalDesiredStr.contains("-, ")){
            finalDesiredStr = finalDesiredStr.replace("-, ","");
        }
        return finalDesiredStr;
    }


    /**
     * Posts mapEdit to the update URL. Any non-empty body that parses as a JSON object counts as
     * success, whatever fields it holds: a toast is shown and the profile screen replaces this
     * page. An empty result shows the server-problem toast, and a body that is not a JSON object
     * is only logged.
     */
    public class StartUpdating extends AsyncTask<String, Void, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            return performPostCall(params[0], mapEdit);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            String jsonStr = result;
            String jsonMessage = "";

            if (jsonStr != "") {

                JSONArray jsonArray = null;
                try {

                    String name = "";
                    String id = "";
                    JSONObject jsonObject = new JSONObject(jsonStr);


                    Toast.makeText(mContext, "আপডেট সম্পন্ন হয়েছে", Toast.LENGTH_SHORT).show();

                    ProfileFragment mfragment = new ProfileFragment();
                    // getFragmentManager is called when the result arrives, so the fragment must
                    // still be attached by then.
                    FragmentTransaction mfragmentTrans = getFragmentManager().beginTransaction();
                    mfragmentTrans.replace(R.id.blankbackgroundId, mfragment);
                    mfragment.setEnterTransition(new Slide(Gravity.RIGHT));
                    mfragment.setExitTransition(new Slide(Gravity.LEFT));
                    mfragmentTrans.commit();

                } catch (Exception e) {
                    Log.d("", "onPostExecute: ");
                }
            } else {
                Toast.makeText(mContext, "Server problem. Please try again later.", Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        protected void onCancelled() {

        }
    }

}
