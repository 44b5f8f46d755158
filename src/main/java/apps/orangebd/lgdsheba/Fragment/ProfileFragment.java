/*
 * Shows the signed-in citizen's profile, using the phone, PIN and domain cached in the
 * "logincache" preferences. onViewCreated binds views, attaches listeners and reads those
 * preferences, then posts them to the user-info service; the Retrofit callback fills the string
 * fields, and allViewSet copies them to the screen and loads the photo with Picasso. Those same
 * fields are later bundled into the edit-profile screen, so the edit button only carries real data
 * once the response has arrived. A right-side drawer leads to info pages, a help-desk dialog, an
 * admin switch that is shown only for logged-in admins, and sign-out, which clears the cached
 * login.
 */
package apps.orangebd.lgdsheba.Fragment;

import android.annotation.SuppressLint;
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
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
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
import apps.orangebd.lgdsheba.admin.activity.WebActivityAdmin;
import apps.orangebd.lgdsheba.admin.sharedpref.UserLoginPrefsAdmin;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;
import com.squareup.picasso.Picasso;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileFragment extends Fragment {

    private ImageView profileImage, headerBackIconIV;
    private TextView userNameProfileTv, emailTv, contactNumberTv, occupationTv, presentAddressTv, permanentAddressTv,
            dobTv, educationTv, motherNameTv, fatherNameTv, passportTv, nationalityTv, drivingLicenseNumTv, tinNumTv,
            nidTv, birthCertificateNumTv;
    private TextView name_en_tv_id, f_name_en_tv_id, m_name_en_tv_id, edu_qua_name_en_tv_id, proff_name_en_tv_id,
            present_address_tv_id, addressPerTv;
    private Button editProfileBtn, signOutCv, postManBtn;
    /**
     * Last raw body from the user-info call, kept after onResponse has unpacked its "data" object.
     */
    private JsonObject jsonResponse;
    /**
     * Filled only by getpreference (cached login and domain) and by the user-info callback; any
     * key the response lacks leaves its field at its earlier value, which is null on first load.
     */
    private String name, email, mobile, occupation, permanentAddress, presentAddress, dob, education,
            address, mName, fName, gender, passport, nid, birthCertificateNumber, nationality, profileId, userId,
            getCachedPhone, getCachedPin, fname_en, mname_en, domainName, drivingLicenseNumber, tinNumber, name_en_str,
            f_name_en_str, m_name_en_str, edu_qua_name_en_str, proff_name_en_str, present_address_tv_idStr, addressPerStr,
            preDistrict, preUpzilla, preUnion, preWard, perDistrict, perUpzilla, perUnion, perWard, propicStr;
    private LinearLayout mCustomHamburgMenuId;
    private DrawerLayout mDrawerLayout;
    private NavigationView mNavigationView;
    private UserLoginPrefsAdmin userLoginPrefs;
    /**
     * Read from the admin login prefs in onViewCreated; it decides whether the drawer's
     * switch-to-admin item is shown.
     */
    private boolean AdminLoginStatus;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    /**
     * Root of the inflated layout, stored so allInitializationId can look up views outside
     * onViewCreated.
     */
    private View view;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_profile, container, false);
        return view;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The order below matters: views must be bound before listeners and animations use them,
        // and getpreference must fill getCachedPhone and getCachedPin before postManHit sends
        // them.
        super.onViewCreated(view, savedInstanceState);

        allInitializationId();
        allOnClickListener();
        fadeAnimation();
        getpreference();
        postManHit(getCachedPhone, getCachedPin, GlobalVar.appID);
        // Cleared each time this screen opens; GlobalVar.exitMsg is shared state that other
        // screens read.
        GlobalVar.exitMsg = false;
        userLoginPrefs = new UserLoginPrefsAdmin(getContext());
        AdminLoginStatus = userLoginPrefs.getLoginStatus();
        // The drawer is the same container that nextFragmentCall and the edit button replace, so
        // other screens are swapped in over this layout.
        mDrawerLayout = view.findViewById(R.id.blankbackgroundId);
        mCustomHamburgMenuId = view.findViewById(R.id.menuBtnId);
        mCustomHamburgMenuId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.openDrawer(Gravity.END);
            }
        });

        mNavigationView = view.findViewById(R.id.nav_view);
        mNavigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
                        int id = menuItem.getItemId();
                        // Marks the tapped item as checked, and returning true below keeps it
                        // shown as selected.
                        menuItem.setChecked(true);
                        mDrawerLayout.closeDrawers();
                        if (id == R.id.home_menu_id) {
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
                            TutorialFragment tutorialFragment = new TutorialFragment();
                            nextFragmentCall(tutorialFragment);
                        } else if (id == R.id.aboutId) {
                            HomeMenuFragment aboutFragment = new HomeMenuFragment();
                            nextFragmentCall(aboutFragment);

                        } else if (id == R.id.menu_chairmanStatus_id) {
                            // Switching to the admin web screen finishes the host activity, so
                            // back does not return here; requireNonNull throws if the fragment is
                            // already detached when Yes is tapped.
                            new AlertDialog.Builder(getContext())
                                    .setMessage("Do you want to switch?")
                                    .setCancelable(false)
                                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            startActivity(new Intent(getContext(), WebActivityAdmin.class));
                                            Objects.requireNonNull(getActivity()).finish();
                                        }
                                    })
                                    .setNegativeButton("No", null)
                                    .show();

                        } else if (id == R.id.signOutMenuId) {
                            signOut();
                        }

                        // Closes the end drawer again after any branch; the call does nothing if
                        // the drawer is already closed.
                        mDrawerLayout.closeDrawer(Gravity.END);
                        return true;
                    }
                });

        // "DEFAULT" is the fallback getpreference uses when no phone is cached, meaning nobody is
        // logged in, so sign-out is hidden from the drawer.
        if (getCachedPhone.equalsIgnoreCase("DEFAULT")) {
            mNavigationView.getMenu().findItem(R.id.signOutMenuId).setVisible(false);
        }

        // The admin switch item is shown only when the admin login prefs report a logged-in admin.
        MenuItem chairmanStatusMenuId = mNavigationView.getMenu().findItem(R.id.menu_chairmanStatus_id);
        if (AdminLoginStatus) {
            chairmanStatusMenuId.setVisible(true);
        } else {
            chairmanStatusMenuId.setVisible(false);
        }


    }

    /**
     * Replaces the screen content with frg and adds the transaction to the back stack, so back
     * returns to this profile. The slide transitions are set before commit so they apply to this
     * transaction.
     */
    private void nextFragmentCall(Fragment frg){
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.blankbackgroundId,frg);
        transaction.addToBackStack("dashboardFragment");
        frg.setEnterTransition(new Slide(Gravity.RIGHT));
        frg.setExitTransition(new Slide(Gravity.LEFT));
        transaction.commit();
    }

    /**
     * Requires allInitializationId to have run first; every view used here comes from it.
     */
    private void allOnClickListener() {
        headerBackIconIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Delegates to the host activity, which pops the back stack or finishes.
                getActivity().onBackPressed();
            }
        });

        signOutCv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                signOut();
            }
        });

        editProfileBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the current profile fields to the editor under fixed keys; any field the
                // response has not filled yet (or never sent) is passed as null.
                EditProfileInfo editProfileInfo = new EditProfileInfo();
                Bundle bundle = new Bundle();
                bundle.putString("name", name);
                bundle.putString("email", email);
                bundle.putString("mobile", mobile);
                bundle.putString("occupation", occupation);
                bundle.putString("presentAddress", presentAddress);
                bundle.putString("permanentAddress", permanentAddress);
                // The birth certificate number travels under the key "brn", the same key it has in
                // the server response.
                bundle.putString("brn", birthCertificateNumber);
                bundle.putString("education", education);
                bundle.putString("gender", gender);
                bundle.putString("nationality", nationality);
                bundle.putString("passport", passport);
                bundle.putString("nid", nid);
                bundle.putString("userId", userId);
                bundle.putString("profileId", profileId);
                bundle.putString("fname_en", fname_en);
                bundle.putString("mname_en", mname_en);
                bundle.putString("drivingLicenseNumber", drivingLicenseNumber);
                bundle.putString("tinNumber", tinNumber);

                editProfileInfo.setArguments(bundle);

                // Unlike nextFragmentCall, this transaction is not added to the back stack, so
                // back does not pop back to this profile screen.
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.blankbackgroundId, editProfileInfo);
                editProfileInfo.setEnterTransition(new Slide(Gravity.RIGHT));
                editProfileInfo.setExitTransition(new Slide(Gravity.LEFT));
                transaction.commit();
            }
        });
    }

    /**
     * Sends the cached phone, PIN and app id to the user-info endpoint asynchronously; on Android,
     * Retrofit runs the callbacks on the main thread, so they can touch views directly.
     */
    private void postManHit(String phone, String pin, String appID) {
        UnionShebaService retrofitService = RetrofitClass.getRetrofitInstance().create(UnionShebaService.class);

        Call<JsonObject> userInfoCall = retrofitService.postUserInfo(phone, pin, appID);
        userInfoCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                jsonResponse = response.body();
                // an HTTP error has no body: reported as a failure
                if (jsonResponse == null) {
                    onFailure(call, null);
                    return;
                }
                // name, nid, mobile, userId and profileId are read without a guard, so a missing
                // or JSON-null value for any of them throws here and the rest of the fields stay
                // unset.
                JsonObject jsonObject = jsonResponse.getAsJsonObject("data");
                name = jsonObject.get("name").getAsString();
                nid = jsonObject.get("nid").getAsString();
                mobile = jsonObject.get("mobile").getAsString();
                userId = jsonObject.get("userId").getAsString();
                profileId = jsonObject.get("profileId").getAsString();
                // Each optional key sits in its own try: a missing key makes get return null and a
                // JSON null makes getAsString throw, and either case leaves only that one field
                // unchanged.
                try {
                    address = jsonObject.get("address").getAsString();
                } catch (Exception ignored) {

                }
                try {
                    email = jsonObject.get("email").getAsString();
                } catch (Exception ignored) {

                }
                try {
                    birthCertificateNumber = jsonObject.get("brn").getAsString();
                } catch (Exception ignored) {

                }
                try {
                    drivingLicenseNumber = jsonObject.get("driving").getAsString();
                } catch (Exception ignored) {

                }

                try {
                    // The *_str fields feed the English-labelled views; several reuse the keys
                    // read again below ("fname_en", "mname_en", "education", "occupation",
                    // "address"), because the same value fills both a display field and a field
                    // passed to the editor.
                    name_en_str = jsonObject.get("name_en").getAsString();
                } catch (Exception ignored) {

                }
                try {
                    f_name_en_str = jsonObject.get("fname_en").getAsString();
                } catch (Exception ignored) {

                }
                try {
                    m_name_en_str = jsonObject.get("mname_en").getAsString();
                } catch (Exception ignored) {

                }
                try {
                    edu_qua_name_en_str = jsonObject.get("education").getAsString();
                } catch (Exception ignored) {

                }
                try {
                    proff_name_en_str = jsonObject.get("occupation").getAsString();
                } catch (Exception ignored) {

                }
                try {
                    tinNumber = jsonObject.get("tin").getAsString();
                } catch (Exception ignored) {

                }
                try {
                    present_address_tv_idStr = jsonObject.get("pre_address").getAsString();
                } catch (Exception ignored) {
                }
                try {
                    // addressPerStr and address both take the "address" key; one goes to the
                    // tv_id_adrs view and the other, through the null handlers, to the
                    // permanent-address view.
                    addressPerStr = jsonObject.get("address").getAsString();
                } catch (Exception ignored) {

                }
                try {
                    occupation = jsonObject.get("occupation").getAsString();
                } catch (Exception ignored) {

                }
                try {
                    address = jsonObject.get("address").getAsString();
                } catch (Exception ignored) {

                }

                try {
                    dob = jsonObject.get("dob").getAsString();
                } catch (Exception ignored) {

                }
                try {
                    education = jsonObject.get("education").getAsString();
                } catch (Exception ignored) {

                }
                try {
                    gender = jsonObject.get("gender").getAsString();
                } catch (Exception ignored) {

                }
                try {
                    nationality = jsonObject.get("nationality").getAsString();
                } catch (Exception ignored) {

                }
                try {
                    fName = jsonObject.get("fname").getAsString();
                } catch (Exception ignored) {

                }
                try {
                    fname_en = jsonObject.get("fname_en").getAsString();
                } catch (Exception ignored) {

                }
                try {
                    mname_en = jsonObject.get("mname_en").getAsString();
                } catch (Exception ignored) {

                }
                try {
                    mName = jsonObject.get("mname").getAsString();
                } catch (Exception ignored) {

                }
                try {
                    passport = jsonObject.get("passport").getAsString();
                } catch (Exception ignored) {

                }
                // The present and permanent ward, union, upazila and district are read from the
                // "_bn" keys and then joined by getAddress below.
                try {
                    preDistrict = jsonObject.get("pre_district_bn").getAsString();
                } catch (Exception e) {
                }
                try {
                    preUpzilla = jsonObject.get("pre_upazila_bn").getAsString();
                } catch (Exception e) {
                }
                try {
                    preUnion = jsonObject.get("pre_union_bn").getAsString();
                } catch (Exception e) {
                }
                try {
                    preWard = jsonObject.get("pre_ward_bn").getAsString();
                } catch (Exception e) {
                }
                try {
                    perDistrict = jsonObject.get("per_district_bn").getAsString();
                } catch (Exception e) {
                }
                try {
                    perUpzilla = jsonObject.get("per_upazila_bn").getAsString();
                } catch (Exception e) {
                }
                try {
                    perUnion = jsonObject.get("per_union_bn").getAsString();
                } catch (Exception e) {
                }
                try {
                    perWard = jsonObject.get("per_ward_bn").getAsString();
                } catch (Exception e) {
                }
                try {
                    // Only a path is stored here; allViewSet adds the scheme and the cached domain
                    // to make the photo URL.
                    propicStr = jsonObject.get("photo").getAsString();
                } catch (Exception e) {
                }

                // Worked example: ward "5", union "U", upazila "Z", district "D" gives "5, U, Z,
                // D", with each part first passed through the GlobalVar handlers.
                presentAddress = getAddress(preWard, preUnion, preUpzilla, preDistrict);
                permanentAddress = getAddress(perWard, perUnion, perUpzilla, perDistrict);

                // Views are filled only after every field above has been read, so a partial
                // response still shows whatever did arrive.
                allViewSet();

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // the screen may have been left before the failure came
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Server problem. Please try again later.", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Reads the cached login from "logincache", falling back to "DEFAULT" for each missing key; if
     * getActivity is null the exception is swallowed and all three fields stay null.
     */
    private void getpreference() {
        try {
            sharedPreferences = getActivity().getSharedPreferences("logincache", Context.MODE_PRIVATE);
            getCachedPhone = sharedPreferences.getString("cachedPhone", "DEFAULT");
            getCachedPin = sharedPreferences.getString("cachedPwd", "DEFAULT");
            domainName = sharedPreferences.getString("cachedDomain", "DEFAULT");
        } catch (Exception e) {
        }
    }

    /**
     * Asks for confirmation with a Yes/No dialog that cannot be cancelled by tapping outside; only
     * the positive button clears the session.
     */
    private void signOut() {

        new android.app.AlertDialog.Builder(getActivity())
                .setMessage("আপনি কি সাইন আউট করতে চান ?")
                .setCancelable(false)
                .setPositiveButton("হ্যাঁ", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        sharedPreferences = getActivity().getSharedPreferences("logincache", Context.MODE_PRIVATE);
                        editor = sharedPreferences.edit();
                        // Putting a null string removes the key, so the next getpreference reads
                        // "DEFAULT" for phone, PIN and domain; the office and area keys are
                        // cleared the same way.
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
                        // commit writes the preferences synchronously, so the cache is already
                        // cleared before the login activity starts and reads it.
                        editor.commit();
                        getActivity().finish();
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                })
                .setNegativeButton("না", null)
                .show();


    }

    /**
     * Copies the fields set by postManHit into the views and then starts the photo load; call it
     * only after those fields are parsed.
     */
    @SuppressLint("SetTextI18n")
    private void allViewSet() {
        name_en_tv_id.setText(name_en_str);
        f_name_en_tv_id.setText(f_name_en_str);
        m_name_en_tv_id.setText(m_name_en_str);
        edu_qua_name_en_tv_id.setText(edu_qua_name_en_str);
        proff_name_en_tv_id.setText(proff_name_en_str);

        userNameProfileTv.setText(name);
        emailTv.setText(email);
        contactNumberTv.setText(mobile);
        occupationTv.setText(occupation);
        // The present address shows the string built by getAddress, while the permanent-address
        // view shows the raw "address" value after GlobalVar.gNullHandler and nullHandler; the
        // permanentAddress built by getAddress is used only in the edit bundle.
        presentAddressTv.setText(presentAddress);
        permanentAddressTv.setText(nullHandler(GlobalVar.gNullHandler(address)));
        dobTv.setText(dob);
        educationTv.setText(education);
        motherNameTv.setText(mName);
        fatherNameTv.setText(fName);
        passportTv.setText(passport);
        nationalityTv.setText(nationality);
        nidTv.setText(nid);
        birthCertificateNumTv.setText(birthCertificateNumber);
        drivingLicenseNumTv.setText(drivingLicenseNumber);
        tinNumTv.setText(tinNumber);
        present_address_tv_id.setText(present_address_tv_idStr);
        addressPerTv.setText(addressPerStr);
        String propicUrl = "https://" + domainName + "/" + propicStr;

        try {
            // The placeholder icon stays in the view while the image loads; an exception thrown
            // while setting up the load is logged and otherwise ignored.
            Picasso.get().load(propicUrl).placeholder(R.drawable.person_menu_icon).into(profileImage);
        } catch (Exception ignored) {
            Log.d("", "allViewSet: ");
        }


    }

    @SuppressLint("ClickableViewAccessibility")
    private void allInitializationId() {
        profileImage = view.findViewById(R.id.profilePictureId);
        userNameProfileTv = view.findViewById(R.id.userNameProfileTv2);
        emailTv = view.findViewById(R.id.profileEmailTvId);
        contactNumberTv = view.findViewById(R.id.contactNumberId);
        occupationTv = view.findViewById(R.id.profileOccupationTvId);
        presentAddressTv = view.findViewById(R.id.profilePresentAddressTvId);
        permanentAddressTv = view.findViewById(R.id.profilePermanentAddressTvId);
        dobTv = view.findViewById(R.id.profileDobTvId);
        educationTv = view.findViewById(R.id.profileEducationTvId);
        motherNameTv = view.findViewById(R.id.motherName_tvId);
        fatherNameTv = view.findViewById(R.id.fatherName_tvId);
        passportTv = view.findViewById(R.id.profilePassportTvId);
        nationalityTv = view.findViewById(R.id.nationality_tvId);
        nidTv = view.findViewById(R.id.nid_tvId);
        birthCertificateNumTv = view.findViewById(R.id.birthCertificateNum_tvId);
        drivingLicenseNumTv = view.findViewById(R.id.drivingLicenseNum_tvId);
        tinNumTv = view.findViewById(R.id.tinNum_tvId);
        editProfileBtn = view.findViewById(R.id.profileEditId);
        // Also assigned again in onViewCreated with the same id, so either assignment alone is
        // enough.
        mDrawerLayout = view.findViewById(R.id.blankbackgroundId);
        headerBackIconIV = view.findViewById(R.id.headerBackIcon);
        signOutCv = view.findViewById(R.id.signOut_cvId);
        present_address_tv_id = view.findViewById(R.id.present_address_tv_id);
        addressPerTv = view.findViewById(R.id.tv_id_adrs);
        name_en_tv_id = view.findViewById(R.id.name_en_tv_id);
        f_name_en_tv_id = view.findViewById(R.id.f_name_en_tv_id);
        m_name_en_tv_id = view.findViewById(R.id.m_name_en_tv_id);
        edu_qua_name_en_tv_id = view.findViewById(R.id.edu_qua_name_en_tv_id);
        proff_name_en_tv_id = view.findViewById(R.id.proff_name_en_tv_id);

    }

    /**
     * One Animation instance is shared by the eight views, so they all fade together with the same
     * timing.
     */
    public void fadeAnimation() {
        final Animation myFadeInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade);
        fatherNameTv.startAnimation(myFadeInAnimation);
        dobTv.startAnimation(myFadeInAnimation);
        motherNameTv.startAnimation(myFadeInAnimation);
        passportTv.startAnimation(myFadeInAnimation);
        educationTv.startAnimation(myFadeInAnimation);
        occupationTv.startAnimation(myFadeInAnimation);
        presentAddressTv.startAnimation(myFadeInAnimation);
        permanentAddressTv.startAnimation(myFadeInAnimation);
    }

    /**
     * Returns one fixed Bengali label when status equals "male" in any letter case, and the other
     * label for every other value; status must not be null.
     */
    public String genderHandler(String status) {

        return status.equalsIgnoreCase("male") ? "পুরুষ" : "মহিলা";
    }


    /**
     * Worked example: "null, null, Dhaka" contains "null", so every comma is dropped ("null null
     * Dhaka") and each "null" is then removed, leaving "  Dhaka". Input without "null" keeps its
     * commas. The argument must not be null.
     */
    public String nullHandler(String permanentAddress) {
        String mPermanentAddress;
        if (permanentAddress.contains("null")) {
            mPermanentAddress = permanentAddress.replace(",", "");
        } else {
            mPermanentAddress = permanentAddress;
        }

        mPermanentAddress = mPermanentAddress.replace("null", "");

        return mPermanentAddress;
    }


    private void getHelpDeskPopup() {
        // Builds a title-less dialog from the help-desk layout; each contact row dismisses it
        // before leaving for another app.
        final Dialog dialog = new Dialog(getContext(), R.style.DialogCustomTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_help_desk_menu);


        RelativeLayout callBtn = dialog.findViewById(R.id.callBtnId);
        callBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                try {

                    // ACTION_DIAL only opens the dialer with the number filled in, so no call
                    // permission is needed; the try stops a device without a dialer from crashing
                    // the app.
                    Intent i = new Intent(Intent.ACTION_DIAL);
                    i.setData(Uri.parse("tel:01700000001"));
                    startActivity(i);

                } catch (Exception ignored) {

                }
            }
        });

        RelativeLayout callBtn2 = dialog.findViewById(R.id.callBtnId2);
        callBtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                try {

                    Intent i = new Intent(Intent.ACTION_DIAL);
                    i.setData(Uri.parse("tel:01700000002"));
                    startActivity(i);

                } catch (Exception ignored) {

                }
            }
        });

        RelativeLayout callBtn3 = dialog.findViewById(R.id.callBtnId3);
        callBtn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                try {

                    Intent i = new Intent(Intent.ACTION_DIAL);
                    i.setData(Uri.parse("tel:01700000003"));
                    startActivity(i);

                } catch (Exception ignored) {

                }
            }
        });

        ImageView closeBtn = dialog.findViewById(R.id.closeBtnId);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        RelativeLayout emailBtn = dialog.findViewById(R.id.emailBtnId);
        emailBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The mailto URI selects mail apps for ACTION_SENDTO, and the chooser lets the
                // user pick one each time.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto", "helpdesk@mail.example", null));
                startActivity(Intent.createChooser(emailIntent, "Send email"));
            }
        });

        RelativeLayout emailBtn2 = dialog.findViewById(R.id.emailBtnId2);
        emailBtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto", "support@mail.example", null));
                startActivity(Intent.createChooser(emailIntent, "Send email"));
            }
        });

        LinearLayout website_layoutId = dialog.findViewById(R.id.website_layoutId);
        website_layoutId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The web and social links open in a viewer without dismissing the dialog, so it
                // is still showing when the user comes back.
                String url = "https://www.portal.example";
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });

        LinearLayout facebookGroup_layoutId = dialog.findViewById(R.id.facebookGroup_layoutId);
        facebookGroup_layoutId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = "https://www.facebook.com/groups/examplehelpgroup";
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });

        LinearLayout facebookPage_layoutId = dialog.findViewById(R.id.facebookPage_layoutId);
        facebookPage_layoutId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = "https://www.facebook.com/examplepage";
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });


        dialog.show();

    }

    /**
     * Joins ward, union, upazila and district with ", "; the first three pass through
     * gAddressHandler and the district through gNullHandler.
     */
    private String getAddress(String ward, String union, String upazila, String district) {
        String fullAddress = GlobalVar.gAddressHandler(ward)
                + ", " + GlobalVar.gAddressHandler(union)
                + ", " + GlobalVar.gAddressHandler(upazila)
                + ", " + GlobalVar.gNullHandler(district);


        // Worked example: if the ward and union parts come back as "-", "-, -, Z, D" becomes "Z,
        // D". A "-" in the district slot has no ", " after it, so it is kept.
        if (fullAddress.contains("-, ")) {
            fullAddress = fullAddress.replace("-, ", "");
        }
        return fullAddress;
    }


}
