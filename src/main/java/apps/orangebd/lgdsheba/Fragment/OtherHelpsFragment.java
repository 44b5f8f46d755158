/*
 * Shows a two-column grid of twelve fixed feature cards, each a caption and a drawable, and hosts
 * a navigation drawer on the end edge whose items open other fragments, dialogs or activities.
 * onCreateView builds the grid and reads the login state. onViewCreated then wires the drawer and
 * uses the cached phone and the admin login flag to decide which menu items are visible. The
 * "logincache" preferences are shared state: the drawer's sign-out removes its keys, and the login
 * popup can write a user type into it. Help desk, login and sign-out are dialogs built fresh on
 * each request.
 */
package apps.orangebd.lgdsheba.Fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.Slide;

import apps.orangebd.lgdsheba.Activity.LoginActivity;
import apps.orangebd.lgdsheba.Activity.MainActivity;
import apps.orangebd.lgdsheba.AdditionalClasses.GlobalVar;
import apps.orangebd.lgdsheba.R;
import apps.orangebd.lgdsheba.RecyclerView.OtherServiceAdapter;
import apps.orangebd.lgdsheba.admin.activity.AdminLoginActivity;
import apps.orangebd.lgdsheba.admin.activity.WebActivityAdmin;
import apps.orangebd.lgdsheba.admin.sharedpref.UserLoginPrefsAdmin;
import apps.orangebd.lgdsheba.service_model.OtherServiceDataModel;

import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.Objects;

public class OtherHelpsFragment extends Fragment {

    private View view;
    private RecyclerView recyclerViewService;
    private ImageView headerBackIcon;

    /**
     * Rebuilt on every onCreateView, so a view recreated from the back stack gets a fresh list and
     * a fresh adapter.
     */
    private ArrayList<OtherServiceDataModel> featureList;

    /**
     * Read once in onCreateView. It decides whether the chairman-switch menu item shows, and
     * whether the login popup relabels its third option and writes a user type.
     */
    private boolean AdminLoginStatus;

    /**
     * The phone stored under cachedPhone in "logincache", or the literal "DEFAULT" when no phone
     * is stored. onViewCreated compares against that literal to recognise a signed-out user.
     */
    private String getCachedPhone;

    //Referencing Navigation Drawer...
    private NavigationView mNavigationView;
    private DrawerLayout mDrawerLayout;
    private LinearLayout mCustomHamburgMenuId;

    /**
     * Captured from getContext() while the view is built, and reused later by dialogs and intents
     * launched from clicks.
     */
    private Context mContext;

    //Session Variable
    private SharedPreferences sharedPreferences;
    /**
     * Shared by getPreference, signOut and the login popup. Each use reassigns these fields before
     * writing, so no earlier value is relied on.
     */
    private SharedPreferences.Editor editor;

    private UserLoginPrefsAdmin userLoginPrefs;

    public OtherHelpsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_other_helps, container, false);
        recyclerViewService = view.findViewById(R.id.recyclerViewServiceID);
        headerBackIcon = view.findViewById(R.id.headerBackIcon);

        mContext = getContext();

        // onViewCreated sets this back to false right after this method returns, so once the view
        // exists the flag reads false.
        GlobalVar.exitMsg = true;

        // The admin login status is read only here. A change made while this fragment is showing
        // is not seen until the view is rebuilt.
        userLoginPrefs = new UserLoginPrefsAdmin(mContext);
        AdminLoginStatus = userLoginPrefs.getLoginStatus();

        // Must run before onViewCreated, which reads getCachedPhone to choose between the login and
        // sign-out menu items.
        getPreference();

        featureList = new ArrayList<>();


        // List order is display order. The grid fills row by row, so with two columns entries one
        // and two form the first row and entry twelve ends the sixth.
        featureList.add(new OtherServiceDataModel("সম্পূর্ণ বিনামূল্যে প্রাথমিক ভাবে সফটওয়্যারটির ইন্সটলেশন", R.drawable.helpful_logo1));
        featureList.add(new OtherServiceDataModel("বাসিন্দা গণ ঘরে বসেই কাংখিত সনদের আবেদন ও প্রাপ্তি নিশ্চয়তা", R.drawable.helpful_logo2));
        featureList.add(new OtherServiceDataModel("বাসিন্দাদের জাতীয় পরিচয় পত্র যাচাই সুবিধা", R.drawable.helpful_logo3));
        featureList.add(new OtherServiceDataModel("অনলাইন পেইমেন্ট গেটওয়ে সেবার চার্জ পরিশোধ সুবিধা", R.drawable.helpful_logo4));
        featureList.add(new OtherServiceDataModel("উদ্যোক্তা বান্ধব", R.drawable.helpful_logo5));
        featureList.add(new OtherServiceDataModel("সকল সনদ স্টোরেজ সুবিধা", R.drawable.helpful_logo6));
        featureList.add(new OtherServiceDataModel("সনদ হারিয়ে বা নষ্ট হলে অনলাইনে সহজে আবেদন ও সুবিধা প্রাপ্তি ", R.drawable.helpful_logo7));
        featureList.add(new OtherServiceDataModel("সরকারের ডিজিটাল আর্কিটেকচার উপযোগী এবং উন্নত ডিজিটাল নিরাপত্তা ব্যবস্থা ও তথ্যের গোপনীয়তা রক্ষা ", R.drawable.helpful_logo8));
        featureList.add(new OtherServiceDataModel("মোবাইল অ্যাপস ব্যবহারের মাধ্যমে সেবা নেওয়া ও দেওয়ার সুযোগ ", R.drawable.helpful_logo9));
        featureList.add(new OtherServiceDataModel("উপজেলা ও ইউনিয়ন পরিষদের সনদ অনুযায়ী চার্জ কাস্টমাইজেশন সুবিধা ", R.drawable.helpful_logo10));
        featureList.add(new OtherServiceDataModel("একক ফরমেটে সকল উপজেলা ও ইউনিয়ন পরিষদ সনদ টেমপ্লেট নির্ধারন ", R.drawable.helpful_logo11));
        featureList.add(new OtherServiceDataModel("সনদ চার্জ পরিশোধিত অর্থ ইউনয়ন পরিষদের নিজস্ব ব্যাংক হিসাবে স্বয়ংক্রিয় হস্তান্তর", R.drawable.helpful_logo12));


        OtherServiceAdapter adapter = new OtherServiceAdapter(getActivity(),featureList);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        recyclerViewService.setLayoutManager(manager);
        recyclerViewService.setAdapter(adapter);


        headerBackIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Delegates to the host activity's back handling, so the icon acts like the system
                // back button, including popping back-stack entries such as those nextFragmentCall
                // adds.
                getActivity().onBackPressed();
            }
        });


        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        GlobalVar.exitMsg = false;


        // The drawer comes from this fragment's own layout. Its id is also the container that
        // nextFragmentCall replaces into.
        mDrawerLayout = (DrawerLayout) view.findViewById(R.id.blankbackgroundId);
        mCustomHamburgMenuId = (LinearLayout) view.findViewById(R.id.menuBtnId);

        //When Header menu icon is clicked
        mCustomHamburgMenuId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // DrawerLayout throws if it has no drawer child whose gravity matches END, so this
                // must agree with the NavigationView's placement in the layout.
                mDrawerLayout.openDrawer(Gravity.END);
            }
        });

        mNavigationView = (NavigationView) view.findViewById(R.id.nav_view);

        //Implementing nav item click event
        mNavigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {

            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {

                int id = item.getItemId();
                // Together with the true returned at the end, this keeps the tapped item
                // highlighted as the current selection.
                item.setChecked(true);

                //Close menu if clicked
                mDrawerLayout.closeDrawers();

                // Each branch handles one menu id. An id with no branch only closes the drawer.
                // Home starts MainActivity on top of the current activity without finishing it.
                if (id == R.id.home_menu_id) {
                    Intent intent = new Intent(mContext, MainActivity.class);
                    startActivity(intent);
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
                }

                else if (id == R.id.aboutId) {
                    HomeMenuFragment aboutFragment = new HomeMenuFragment();
                    nextFragmentCall(aboutFragment);
                } else if (id == R.id.menu_chairmanStatus_id) {

                    // Asks before switching. On yes, the admin web activity starts and the host
                    // activity finishes, so back from there does not return here. requireNonNull
                    // throws if the fragment has lost its activity by the time Yes is pressed.
                    new AlertDialog.Builder(mContext).setMessage("Do you want to switch?").setCancelable(false)
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(mContext, WebActivityAdmin.class);
                                    startActivity(intent);
                                    Objects.requireNonNull(getActivity()).finish();
                                }
                            })
                            .setNegativeButton("No", null).show();
                }

                else if (id == R.id.loginmenu) {

                    youMustLoginPopUpMethod();
                } else if (id == R.id.signOutMenuId) {
                    signOut();
                }
                mDrawerLayout.closeDrawer(Gravity.END);
                // Returning true tells NavigationView the selection was handled, so the item is
                // shown as selected.
                return true;
            }
        });

        // Visibility changes here only in the signed-out state: sign-out is hidden and login is
        // shown. With a cached phone, both items keep what the menu resource declares. After
        // signOut, the phone key was written as null, which SharedPreferences treats as removal,
        // so getString falls back to DEFAULT and this branch runs.
        if (getCachedPhone.equalsIgnoreCase("DEFAULT")) {
            Menu nav_single_menu = mNavigationView.getMenu();
            MenuItem target = nav_single_menu.findItem(R.id.signOutMenuId);
            target.setVisible(false);
            MenuItem target1 = nav_single_menu.findItem(R.id.loginmenu);
            target1.setVisible(true);
        }

        // The switch-to-chairman item is visible exactly when the admin login flag read in
        // onCreateView is true.
        MenuItem menuItem = mNavigationView.getMenu().findItem(R.id.menu_chairmanStatus_id);
        if (AdminLoginStatus) {
            menuItem.setVisible(true);
        } else {
            menuItem.setVisible(false);
        }
    }

    /**
     * Replaces whatever is in the blankbackgroundId container of the activity's fragment manager
     * with the given fragment, and records the transaction on the back stack so back restores the
     * previous content. The slide transitions are set on the incoming fragment before commit, so
     * it enters from the right and exits to the left when it is replaced later.
     */
    private void nextFragmentCall(Fragment fragment) {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.blankbackgroundId, fragment);
        transaction.addToBackStack("dashboardFragment");
        fragment.setEnterTransition(new Slide(Gravity.RIGHT));
        fragment.setExitTransition(new Slide(Gravity.LEFT));
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Confirms first. Choosing the negative button only dismisses the dialog and leaves the cache
     * untouched.
     */
    private void signOut() {
        new android.app.AlertDialog.Builder(getActivity())
                .setMessage("আপনি কি সাইন আউট করতে চান ?")
                .setCancelable(false)

                .setPositiveButton("হ্যাঁ", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Writing null for a key removes it from the file, so afterwards each key
                        // below reads back as the caller's default. For example, cachedPhone reads
                        // as DEFAULT in getPreference.
                        sharedPreferences = getActivity().getSharedPreferences("logincache", Context.MODE_PRIVATE);
                        editor = sharedPreferences.edit();

                        //Make null for cached phone number
                        editor.putString("cachedPhone", null);

                        //Make null cached domain name
                        editor.putString("cachedDomain", null);

                        //Make null cached password
                        editor.putString("cachedPwd", null);

                        //Make null office id
                        editor.putString("officeId", null);

                        //Make null upazila id
                        editor.putString("upazilaId", null);

                        //Make null district id
                        editor.putString("disId", null);

                        //Make null unionId name
                        editor.putString("unionId", null);

                        //Make null disName
                        editor.putString("disName", null);

                        //Make null subDisName
                        editor.putString("subDisName", null);

                        //Make null unionName
                        editor.putString("unionName", null);

                        // commit writes synchronously, so the removals are saved before the host
                        // finishes and the login screen starts.
                        editor.commit();
                        // Finishing the host removes it from the task, so back from LoginActivity
                        // does not return to the signed-in screens.
                        getActivity().finish();

                        startActivity(new Intent(getActivity(),
                                LoginActivity.class));
                    }
                })
                .setNegativeButton("না", null)
                .show();

    }

    /**
     * Reads the cached phone from the same "logincache" file that signOut clears. Any exception is
     * swallowed, and getCachedPhone then keeps its previous value, which is null on first
     * creation.
     */
    private void getPreference() {

        try {
            sharedPreferences = mContext.getSharedPreferences("logincache", Context.MODE_PRIVATE);
            getCachedPhone = sharedPreferences.getString("cachedPhone", "DEFAULT");

        } catch (Exception e) {
        }
    }

    /**
     * Builds the login popup on each call. The login option opens LoginActivity and the admin
     * option opens AdminLoginActivity; each dismisses the popup. The close icon only dismisses.
     */
    private void youMustLoginPopUpMethod() {

        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popupwindow_mustlogin);

        RelativeLayout loginBtn = dialog.findViewById(R.id.LoginBtnId);
        RelativeLayout adminLoginTvId = dialog.findViewById(R.id.adminLoginTvId);


        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host is not finished, so back from the login screen returns here.
                startActivity(new Intent(mContext,
                        LoginActivity.class));
                dialog.dismiss();
            }
        });
        ImageView closeButton = dialog.findViewById(R.id.closeBtnId);
        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        TextView chairManLogin = dialog.findViewById(R.id.govLoginSSOId);

        // This runs while the popup is being built, before any button is pressed. Just opening the
        // popup with an admin logged in stores the user type, and commit saves it at once.
        if (AdminLoginStatus) {

            chairManLogin.setText("চেয়ারম্যান অ্যাপ");
            /*
            * Admin is already logged in: mark the cached user type as chairman
            * */
            sharedPreferences = mContext.getSharedPreferences("logincache", Context.MODE_PRIVATE);
            editor = sharedPreferences.edit();
            editor.putString("user_type", "chairman");
            editor.commit();
        }

        adminLoginTvId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                startActivity(new Intent(mContext,
                        AdminLoginActivity.class));

                dialog.dismiss();
            }
        });

        dialog.show();
    }

    //Call help desk pop up box
    private void getHelpDeskPopup() {
        Dialog dialog = new Dialog(getContext(), R.style.DialogCustomTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_help_desk_menu);

        RelativeLayout callBtnId = (RelativeLayout) dialog.findViewById(R.id.callBtnId);
        callBtnId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                try {
                    // ACTION_DIAL opens the dialer with the number filled in but does not place
                    // the call, so no call permission is needed. If no app handles it, the
                    // exception is swallowed and nothing visible happens.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:01700000001"));
                    startActivity(intent);
                } catch (Exception e) {
                }
            }
        });

        // Same pattern as the first call button, with a different number.
        RelativeLayout callBtnId2 = (RelativeLayout) dialog.findViewById(R.id.callBtnId2);
        callBtnId2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                try {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:01700000002"));
                    startActivity(intent);
                } catch (Exception e) {
                }
            }
        });

        // Same pattern as the first call button, with a different number.
        RelativeLayout callBtnId3 = (RelativeLayout) dialog.findViewById(R.id.callBtnId3);
        callBtnId3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                try {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:01700000003"));
                    startActivity(intent);
                } catch (Exception e) {
                }
            }
        });


        ImageView imageView = (ImageView) dialog.findViewById(R.id.closeBtnId);
        imageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        RelativeLayout emailBtnId = (RelativeLayout) dialog.findViewById(R.id.emailBtnId);
        emailBtnId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // ACTION_SENDTO with a mailto URI limits the matching apps to email clients. The
                // chooser asks the user to pick one each time.
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto", "helpdesk@support.example", null));
                startActivity(Intent.createChooser(intent, "Send email"));
            }
        });

        RelativeLayout emailBtnId2 = (RelativeLayout) dialog.findViewById(R.id.emailBtnId2);
        emailBtnId2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto", "contact@support.example", null));
                startActivity(Intent.createChooser(intent, "Send email"));
            }
        });

        LinearLayout website_layoutId = (LinearLayout) dialog.findViewById(R.id.website_layoutId);
        website_layoutId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The link entries open their address in whatever app handles it and do not
                // dismiss the dialog, so it is still showing when the user comes back.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.portal.example"));
                startActivity(intent);
            }
        });

        LinearLayout facebookGroupLong = (LinearLayout) dialog.findViewById(R.id.facebookGroup_layoutId);
        facebookGroupLong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/groups/samplegroup"));
                startActivity(intent);
            }
        });

        LinearLayout facebookPageLong = (LinearLayout) dialog.findViewById(R.id.facebookPage_layoutId);
        facebookPageLong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/samplepage"));
                startActivity(intent);
            }
        });
        // The dialog is shown only after every button is wired, so no tap can arrive before its
        // listener exists.
        dialog.show();
    }
}
