/*
 * Screen for a signed-in citizen that asks the server for their applications, shows the total
 * count in Bengali digits and lists each distinct service name. It also offers two date pickers
 * and a side drawer with navigation, help, login and sign-out. onViewCreated wires everything: it
 * reads the admin session flag and the cached phone first, then starts the request whose callback
 * fills the list, then sets menu visibility from those two values. The "logincache" preferences
 * are shared state: getPreference reads them, and the login popup and sign-out write them.
 */
package apps.orangebd.lgdsheba.Fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.Slide;

import apps.orangebd.lgdsheba.Activity.LoginActivity;
import apps.orangebd.lgdsheba.Activity.MainActivity;
import apps.orangebd.lgdsheba.AdditionalClasses.GlobalVar;
import apps.orangebd.lgdsheba.R;
import apps.orangebd.lgdsheba.RecyclerView.CitizenStatisticsRecyclerViewAdapter;
import apps.orangebd.lgdsheba.Retrofit.RetrofitClass;
import apps.orangebd.lgdsheba.Retrofit.UnionShebaService;
import apps.orangebd.lgdsheba.admin.activity.AdminLoginActivity;
import apps.orangebd.lgdsheba.admin.activity.WebActivityAdmin;
import apps.orangebd.lgdsheba.admin.sharedpref.UserLoginPrefsAdmin;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link CitizenStatisticsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class CitizenStatisticsFragment extends Fragment implements DatePickerDialog.OnDateSetListener {
    /**
     * Bundle keys that newInstance writes and onCreate reads back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    private String mParam1;
    private String mParam2;
    private CardView fromCalenderLayout, toCalenderLayout;
    private RecyclerView applicationRv;
    private TextView fromDateTv, toDateTv, totalApplicationTv;
    //************************Backbutton***************
    private ImageView headerBackIv;
    //**************for drawer layout********

    private LinearLayout mCustomHamburgMenuId;
    private DrawerLayout mDrawerLayout;
    private NavigationView mNavigationView;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    /**
     * Chosen start date, held in year-month-day form with zero-padded month and day and ASCII
     * digits; onDateSet sets it.
     */
    private String fromDate;
    private String toDate;
    /**
     * Holds "DEFAULT" when no phone is stored, otherwise the stored phone string; the drawer's
     * login and sign-out items depend on it.
     */
    private String getCachedPhone;

    //Admin user session manager class
    private UserLoginPrefsAdmin userLoginPrefs;
    /**
     * Snapshot of the admin session taken once in onViewCreated. A login or logout after that only
     * shows once the view is rebuilt.
     */
    private boolean AdminLoginStatus;

    /**
     * The framework re-creates fragments through this no-argument constructor, so data must come
     * through newInstance's Bundle, not constructor parameters.
     */
    public CitizenStatisticsFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment CitizenStatisticsFragment.
     */
    public static CitizenStatisticsFragment newInstance(String param1, String param2) {
        CitizenStatisticsFragment fragment = new CitizenStatisticsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is built with the bare constructor, and then both
        // fields stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_citizen_statistics, container, false);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        GlobalVar.exitMsg = false;
        fromDateTv = view.findViewById(R.id.fromDate_tvId);
        toDateTv = view.findViewById(R.id.toDate_tvId);
        applicationRv = view.findViewById(R.id.application_rvId);
        totalApplicationTv = view.findViewById(R.id.totalApplication_tvId);

        //Create session manager for Admin user
        userLoginPrefs = new UserLoginPrefsAdmin(getContext());
        // Read before the drawer setup at the end of this method, which shows the chairman item
        // only when this is true.
        AdminLoginStatus = userLoginPrefs.getLoginStatus();

        // Must run before the menu setup at the end of this method, which reads getCachedPhone.
        getPreference();


        headerBackIv = view.findViewById(R.id.headerBackIcon);
        headerBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the back action to the host activity, which pops the fragment back stack
                // if there is an entry.
                getActivity().onBackPressed();
            }
        });
        fromCalenderLayout = view.findViewById(R.id.calender_layoutId);
        fromCalenderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker always opens on today's date, not on a date picked earlier.
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(
                        getActivity(), R.style.DialogTheme, CitizenStatisticsFragment.this::onDateSet, year, month, day);
                datePickerDialog.show();
            }
        });

        toCalenderLayout = view.findViewById(R.id.toDate_cvId);
        toCalenderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(
                        getActivity(), R.style.DialogTheme, CitizenStatisticsFragment.this::onDateSet2, year, month, day);
                datePickerDialog.show();
            }
        });
        // Built fresh each time the view is created and filled only inside the response callback,
        // keeping service names in order of first appearance.
        List<String> serviceNameList = new ArrayList<>();
        //get total application
        RetrofitClass.getRetrofitInstance()
                .create(UnionShebaService.class)
                .postCitizenApplicationService(GlobalVar.appID, GlobalVar.gUID)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful()) {
                            // Gson gives null here when the body has no "data" member, and the
                            // check below skips the display for that case.
                            JsonArray jsonArray = response.body().getAsJsonArray("data");
                            if (jsonArray != null) {
                                // The total counts every record, duplicates included. Three
                                // records covering two services show "মোট আবেদন ৩টি" while the
                                // list below has two rows.
                                totalApplicationTv.setText("মোট আবেদন " + convertEngToBn(String.valueOf(jsonArray.size()))+"টি");
                                for (JsonElement jsonElement : jsonArray) {
                                    // Each element must be an object with a string "service_name".
                                    // contains() drops repeats, so services [A, B, A] become [A,
                                    // B].
                                    String serviceName = jsonElement.getAsJsonObject().get("service_name").getAsString();
                                    if (!serviceNameList.contains(serviceName)) {
                                        serviceNameList.add(serviceName);
                                    }
                                    Log.e("TAG", "onResponse: ");
                                }
                                // A new adapter and layout manager are attached for each response,
                                // replacing any list shown before.
                                CitizenStatisticsRecyclerViewAdapter adapter = new CitizenStatisticsRecyclerViewAdapter(getContext(), serviceNameList);
                                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                                applicationRv.setLayoutManager(layoutManager);
                                applicationRv.setAdapter(adapter);

                            }
                            // Whether the response is handled or not, only a log line is written,
                            // and the views keep their layout defaults.
                            Log.e("TAG", "onResponse: ");
                        } else {
                            Log.e("TAG", "onResponse: ");
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // A network or parsing failure also leaves the count and list untouched.
                        Log.e("TAG", "onFailure: ");
                    }
                });

        //***************drawer layout code**************
        mDrawerLayout = view.findViewById(R.id.blankbackgroundId);
        mCustomHamburgMenuId = view.findViewById(R.id.menuBtnId);

        // The drawer slides in from the END edge, which is the right side in left-to-right
        // layouts.
        mCustomHamburgMenuId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.openDrawer(GravityCompat.END);
            }
        });
        mNavigationView = view.findViewById(R.id.nav_view);
        mNavigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                int id = item.getItemId();
                // Marks the tapped item and closes the drawer before the chosen action runs.
                item.setChecked(true);
                mDrawerLayout.closeDrawers();
                if (id == R.id.home_menu_id) {
                    // Starts MainActivity on top of this activity without finishing it.
                    startActivity(new Intent(getContext(), MainActivity.class));
                } else if (id == R.id.help_menu_id) {
                    getHelpDeskPopup();
                } else if (id == R.id.menu2) {
                    PrivacyPolicyCitizenFragment privacyPolicyCitizenFragment = new PrivacyPolicyCitizenFragment();
                    nextFragmentCall(privacyPolicyCitizenFragment);

                } else if (id == R.id.menu3) {
                    TermsAndConditionsCitizenFragment termsAndConditionsCitizenFragment = new TermsAndConditionsCitizenFragment();
                    nextFragmentCall(termsAndConditionsCitizenFragment);

                } else if (id == R.id.menu4) {
                    RefundPolicyCitizenFragment refundPolicyCitizenFragment = new RefundPolicyCitizenFragment();
                    nextFragmentCall(refundPolicyCitizenFragment);

                } else if (id == R.id.menu_faq_id) {
                    FaqFragment faqFragment = new FaqFragment();
                    nextFragmentCall(faqFragment);
                } else if (id == R.id.menu_tutorial_id) {
                    TutorialFragment tutorialCitizenFragment = new TutorialFragment();
                    nextFragmentCall(tutorialCitizenFragment);
                } else if (id == R.id.aboutId) {
                    HomeMenuFragment aboutFragment = new HomeMenuFragment();
                    nextFragmentCall(aboutFragment);
                } else if (id == R.id.menu_chairmanStatus_id) {
                    // Switching to the admin web screen needs confirmation. On "Yes" the host
                    // activity is finished, so back from the admin screen does not return here.
                    new androidx.appcompat.app.AlertDialog.Builder(getContext())
                            .setMessage("Do you want to switch?")
                            .setCancelable(false)
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    startActivity(new Intent(getContext(), WebActivityAdmin.class));

                                    // requireNonNull throws if the fragment has already been
                                    // detached when the user confirms.
                                    Objects.requireNonNull(getActivity()).finish();
                                }
                            })
                            .setNegativeButton("No", null)
                            .show();
                } else if (id == R.id.loginmenu) {
                    youMustLoginPopUpMethod();
                } else if (id == R.id.signOutMenuId) {
                    signOut();

                }
                mDrawerLayout.closeDrawer(GravityCompat.END);
                // Returning true tells NavigationView to show the item as selected.
                return true;
            }
        });
        // "DEFAULT" means no phone is cached, so sign-out is hidden and login is shown. Otherwise
        // the visibility set in the menu resource is kept.
        if (getCachedPhone.equalsIgnoreCase("DEFAULT")) {
            Menu menu = mNavigationView.getMenu();
            MenuItem signOutItem = menu.findItem(R.id.signOutMenuId);
            signOutItem.setVisible(false);
            MenuItem loginItem = menu.findItem(R.id.loginmenu);
            loginItem.setVisible(true);

        }
        // The chairman switch item is shown only while an admin session is active, whatever the
        // citizen login state.
        MenuItem menuItem = mNavigationView.getMenu().findItem(R.id.menu_chairmanStatus_id);
        if (AdminLoginStatus) {
            menuItem.setVisible(true);
        } else {
            menuItem.setVisible(false);
        }
        //**********************drawer layout code ends ******************


    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // getInstance starts at the current moment and set() replaces only the date, keeping the
        // time of day. DatePicker and Calendar both number months from zero, so the month passes
        // through unchanged.
        final Calendar current = Calendar.getInstance();
        current.set(year,month,dayOfMonth);
        // Locale.US keeps ASCII digits in the stored string whatever the device language.
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-MM-dd", Locale.US);
        sdf.setTimeZone(TimeZone.getDefault());
        fromDate = sdf.format(current.getTime());
        try {
            // The stored date is parsed again to build a Bengali month-year label, and
            // convertEngToBn then turns any ASCII digits still in it into Bengali digits. The
            // string comes from the same US pattern, so the parse is expected to succeed and the
            // catch only covers the checked exception.
            String bengaliMonth = convertEngToBn(convertEnglishDateToBengali(fromDate));
            fromDateTv.setText(bengaliMonth);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Log.e("TAG", "onDateSet: ");
    }

    /**
     * Not part of the listener interface; its signature matches OnDateSetListener, so the second
     * picker takes it as a method reference. It fills toDate and the to-date label the same way
     * onDateSet does.
     */
    public void onDateSet2(DatePicker view, int year, int month, int dayOfMonth) {
        final Calendar current = Calendar.getInstance();
        current.set(year,month,dayOfMonth);
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-MM-dd", Locale.US);
        sdf.setTimeZone(TimeZone.getDefault());
        toDate = sdf.format(current.getTime());
        try {
            String bengaliMonth = convertEngToBn(convertEnglishDateToBengali(toDate));
            toDateTv.setText(bengaliMonth);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Log.e("TAG", "onDateSet: ");
    }

    /**
     * Parses a year-month-day string with the US pattern and formats it in the bn-BD locale as a
     * short month name, a hyphen and the year. The day is dropped from the label.
     */
    private String convertEnglishDateToBengali(String englishDate) throws ParseException {
        DateFormat englishFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Date date = englishFormat.parse(englishDate);

        DateFormat bengaliFormat = new SimpleDateFormat("MMM-yyyy", new Locale("bn", "BD"));
        bengaliFormat.setTimeZone(TimeZone.getDefault());
        return bengaliFormat.format(date);
    }

    /**
     * Replaces each ASCII digit with its Bengali digit and leaves other characters as they are, so
     * "12" becomes "১২". The Bengali digits lie outside the ASCII range, so the order of the
     * replace calls does not matter.
     */
    public String convertEngToBn(String englishNumber) {
        return englishNumber
                .replace("0", "০")
                .replace("1", "১")
                .replace("2", "২")
                .replace("3", "৩")
                .replace("4", "৪")
                .replace("5", "৫")
                .replace("6", "৬")
                .replace("7", "৭")
                .replace("8", "৮")
                .replace("9", "৯");
    }

    /**
     * Swaps the fragment in the container with id blankbackgroundId for the given one. Back then
     * returns to this screen.
     */
    private void nextFragmentCall(Fragment fragment) {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();

        transaction.replace(R.id.blankbackgroundId, fragment);
        // Both addToBackStack calls act on this one transaction, so it still forms a single
        // back-stack entry and the later call sets its name.
        transaction.addToBackStack("dashboardFragment");
        // Transitions are set before commit so they apply when this transaction runs: the new
        // fragment slides in from the right and slides out to the left.
        fragment.setEnterTransition(new Slide(Gravity.RIGHT));
        fragment.setExitTransition(new Slide(Gravity.LEFT));
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Builds and shows a help popup. Its phone rows open the dialer, its email rows open a mail
     * chooser, and its link rows open a browser or app for the address.
     */
    private void getHelpDeskPopup() {
        final Dialog dialog5 = new Dialog(getContext(), R.style.DialogCustomTheme);
        dialog5.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog5.setContentView(R.layout.popup_help_desk_menu);

        RelativeLayout callBtn1 = dialog5.findViewById(R.id.callBtnId);
        callBtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog5.dismiss();
                // ACTION_DIAL only fills in the dialer and places no call, so no call permission
                // is needed. Any exception, such as no dialer app, is swallowed after the popup is
                // already closed.
                try {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + "01700000001"));
                    startActivity(intent);
                } catch (Exception e) {

                }

            }
        });
        RelativeLayout callBtn2 = dialog5.findViewById(R.id.callBtnId2);
        callBtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog5.dismiss();
                try {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + "01700000002"));
                    startActivity(intent);
                } catch (Exception e) {

                }

            }
        });

        RelativeLayout callBtn3 = dialog5.findViewById(R.id.callBtnId3);
        callBtn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog5.dismiss();
                try {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + "01700000003"));
                    startActivity(intent);
                } catch (Exception e) {

                }
            }
        });

        ImageView cancelBtn = dialog5.findViewById(R.id.closeBtnId);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog5.dismiss();
            }
        });

        RelativeLayout emailBtn = dialog5.findViewById(R.id.emailBtnId);
        emailBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog5.dismiss();
                // ACTION_SENDTO with a mailto address lets only mail apps answer, and the chooser
                // is shown even when a default app is set.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto", "support@mail.example", null));
                startActivity(Intent.createChooser(emailIntent, "Send email"));
            }
        });
        RelativeLayout emailBtn2 = dialog5.findViewById(R.id.emailBtnId2);
        emailBtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog5.dismiss();
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto", "helpdesk@mail.example", null));
                startActivity(Intent.createChooser(emailIntent, "Send email"));
            }
        });

        LinearLayout website_layout = dialog5.findViewById(R.id.website_layoutId);
        website_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the phone and email rows, the link rows leave the popup open, so it is
                // still there when the user comes back.
                Intent websiteIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://www.portal.example"));
                startActivity(websiteIntent);
            }
        });

        LinearLayout facebookGroup_LinearLayout = dialog5.findViewById(R.id.facebookGroup_layoutId);
        facebookGroup_LinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent websiteIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://www.facebook.com/groups/examplehelpline"));
                startActivity(websiteIntent);
            }
        });

        LinearLayout facebookPage_LinearLayout = dialog5.findViewById(R.id.facebookPage_layoutId);
        facebookPage_LinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent websiteIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://www.facebook.com/examplepage"));
                startActivity(websiteIntent);
            }
        });
        dialog5.show();
    }

    /**
     * Login choice popup: the citizen button opens LoginActivity and the admin button opens
     * AdminLoginActivity. Both dismiss the popup.
     */
    private void youMustLoginPopUpMethod() {
        final Dialog dialog1 = new Dialog(getContext());
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog1.setContentView(R.layout.popupwindow_mustlogin);

        RelativeLayout login_Btn = dialog1.findViewById(R.id.LoginBtnId);
        RelativeLayout adminLogin_btn = dialog1.findViewById(R.id.adminLoginTvId);
        login_Btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), LoginActivity.class));
                dialog1.dismiss();
            }
        });

        ImageView cancelBtn = dialog1.findViewById(R.id.closeBtnId);

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
            }
        });
        TextView govLogin = dialog1.findViewById(R.id.govLoginSSOId);
        // With an admin session active, the label is replaced and "user_type" is set to "chairman"
        // as soon as the popup opens, before any button is tapped.
        if (AdminLoginStatus) {
            govLogin.setText("\u099a\u09c7\u09df\u09be\u09b0\u09ae\u09cd\u09af\u09be\u09a8 \u0985\u09cd\u09af\u09be\u09aa");
            sharedPreferences = getContext().getSharedPreferences("logincache", Context.MODE_PRIVATE);
            editor = sharedPreferences.edit();
            editor.putString("user_type", "chairman");
            // commit() writes to storage synchronously, so the value is in place before any login
            // screen reads it.
            editor.commit();
        }
        adminLogin_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
                startActivity(new Intent(getContext(), AdminLoginActivity.class));
                dialog1.dismiss();

            }
        });
        dialog1.show();
    }

    /**
     * Fills getCachedPhone from the "logincache" preferences. Any exception here is swallowed.
     */
    private void getPreference() {
        try {
            sharedPreferences = getContext().getSharedPreferences("logincache", Context.MODE_PRIVATE);
            // "DEFAULT" marks that no phone is cached. If the lookup throws, getCachedPhone keeps
            // its previous value, which is null on a first run.
            getCachedPhone = sharedPreferences.getString("cachedPhone", "DEFAULT");
        } catch (Exception e) {

        }
    }
    /**
     * Asks for confirmation first. On yes it clears the stored login keys, finishes the host
     * activity and opens LoginActivity.
     */
    private void signOut() {
        new android.app.AlertDialog.Builder(getActivity())
                .setMessage("আপনি কি সাইন আউট করতে চান ?")
                .setCancelable(false)
                .setPositiveButton("হ্যাঁ", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {


                        //*****Clear stored login data from shared preference****
                        sharedPreferences = getActivity().getSharedPreferences("logincache", Context.MODE_PRIVATE);
                        editor = sharedPreferences.edit();

                        // putString with null removes the key. The next getPreference then reads
                        // "DEFAULT", and the drawer offers login instead of sign-out.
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
                        editor.commit();
                        // The host activity is finished, so back from the login screen does not
                        // return to this screen.
                        getActivity().finish();
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                })
                .setNegativeButton("না", null)
                .show();

    }
}
