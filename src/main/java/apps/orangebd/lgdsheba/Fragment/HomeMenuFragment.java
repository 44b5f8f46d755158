/*
 * Runs a menu screen with a header back icon, an end-side navigation drawer and several popup
 * dialogs. onViewCreated first reads the sign-in state from the "logincache" preferences and the
 * admin login status, then wires the header and drawer controls, and finally shows or hides drawer
 * items based on those two values. A drawer selection starts an activity, swaps the FAQ or
 * tutorial fragment into the hosting activity's container, or opens one of the dialogs built by
 * the private methods. signOut clears the cached login values and returns to the login screen,
 * while the login popup offers both the user and the admin login paths.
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
import androidx.fragment.app.FragmentTransaction;
import androidx.transition.Slide;

import apps.orangebd.lgdsheba.Activity.LoginActivity;
import apps.orangebd.lgdsheba.Activity.MainActivity;
import apps.orangebd.lgdsheba.AdditionalClasses.GlobalVar;
import apps.orangebd.lgdsheba.R;
import apps.orangebd.lgdsheba.admin.activity.AdminLoginActivity;
import apps.orangebd.lgdsheba.admin.activity.WebActivityAdmin;
import apps.orangebd.lgdsheba.admin.sharedpref.UserLoginPrefsAdmin;

import com.google.android.material.navigation.NavigationView;

import java.util.Objects;

/**
 * Views are looked up in onViewCreated. getCachedPhone and AdminLoginStatus are read there once
 * per view creation and later drive menu visibility and the login popup's behaviour.
 */
public class HomeMenuFragment extends Fragment {

    private ImageView headerBackIconIV;
    private LinearLayout mCustomHamburgMenuId;
    private NavigationView mNavigationView;
    private DrawerLayout mDrawerLayout;
    /**
     * Holds "DEFAULT" when no phone is stored under "cachedPhone"; the visibility check treats
     * that value as signed out.
     */
    private String getCachedPhone;

    private SharedPreferences sharedPreferences;
    private UserLoginPrefsAdmin userLoginPrefs;
    private SharedPreferences.Editor editor;
    /**
     * Copied from UserLoginPrefsAdmin in onViewCreated. It decides whether the switch item is
     * visible and whether the login popup relabels its text and stores the chairman user type.
     */
    private boolean AdminLoginStatus;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The false argument leaves attaching to the fragment manager, which adds the returned
        // view to the container itself.
        return inflater.inflate(R.layout.fragment_home_menu, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        GlobalVar.exitMsg=false;

        // This must run before the menu visibility check further down, which reads getCachedPhone
        // to choose between the login and sign-out items.
        getPreference();

        userLoginPrefs = new UserLoginPrefsAdmin(getContext());

        // Read once here, so a later change to the admin login state is not seen until this view
        // is created again.
        AdminLoginStatus = userLoginPrefs.getLoginStatus();

        headerBackIconIV = (ImageView) view.findViewById(R.id.headerBackIcon);
        headerBackIconIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands the tap to the hosting activity, so the icon behaves the same as the
                // system Back key.
                getActivity().onBackPressed();
            }
        });

        mDrawerLayout = view.findViewById(R.id.homeMenuFragmentId);
        mCustomHamburgMenuId = view.findViewById(R.id.menuBtnId);
        mCustomHamburgMenuId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Gravity.END must match the edge the drawer in homeMenuFragmentId is laid out on;
                // DrawerLayout throws if no drawer sits at that edge.
                mDrawerLayout.openDrawer(Gravity.END);
            }
        });

        mNavigationView = view.findViewById(R.id.nav_view);

        mNavigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {

                int navItem = item.getItemId();
                // Checking the item makes the drawer highlight the last chosen entry.
                item.setChecked(true);
                // Closes any open drawer before the branch acts, so a new screen or dialog is not
                // shown behind it.
                mDrawerLayout.closeDrawers();

                // An id that matches no branch only gets checked and closes the drawer; the
                // listener still returns true for it.
                if (navItem == R.id.home_menu_id) {
                    startActivity(new Intent(getContext(), MainActivity.class));
                } else if (navItem == R.id.help_menu_id) {
                    getHelpDeskPopup();
                } else if(navItem == R.id.menu_faq_id){
                    // The FAQ fragment replaces whatever sits in the activity's blankbackgroundId
                    // container, not a view inside this fragment. The back stack entry lets Back
                    // bring this menu back.
                    FaqFragment faqFragment = new FaqFragment();
                    FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.blankbackgroundId, faqFragment);
                    fragmentTransaction.addToBackStack("dashboardFragment");
                    // The transitions are set before commit so they apply when the transaction
                    // runs: the fragment slides in from the right and slides out to the left when
                    // it is later replaced.
                    faqFragment.setEnterTransition(new Slide(Gravity.RIGHT));
                    faqFragment.setExitTransition(new Slide(Gravity.LEFT));
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();

                }else if(navItem == R.id.menu_tutorial_id){
                    // Uses the same replace-and-back-stack pattern as the FAQ branch, in the same
                    // container.
                    TutorialFragment tutorialFragment = new TutorialFragment();
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.blankbackgroundId, tutorialFragment);
                    transaction.addToBackStack("dashboardFragment");
                    tutorialFragment.setEnterTransition(new Slide(Gravity.RIGHT));
                    tutorialFragment.setExitTransition(new Slide(Gravity.LEFT));
                    transaction.addToBackStack(null);
                    transaction.commit();

                }else if(navItem == R.id.menu_chairmanStatus_id){

                    // Asks first because switching also finishes the current activity. With
                    // setCancelable(false), the user must choose Yes or No.
                    new AlertDialog.Builder(getContext())
                            .setMessage("Do you want to switch?")
                            .setCancelable(false)
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    startActivity(new Intent(getContext(), WebActivityAdmin.class));
                                    // Finishing the host after starting WebActivityAdmin drops it
                                    // from the task, so Back from the admin web screen does not
                                    // land here. requireNonNull throws if the fragment has been
                                    // detached by the time Yes is tapped.
                                    Objects.requireNonNull(getActivity()).finish();
                                }
                            })
                            .setNegativeButton("No", null)
                            .show();

                }else if (navItem == R.id.loginmenu) {

                    // This item is reachable only when the visibility check below has shown it,
                    // which happens when no phone is cached.
                    youMustLoginPopUpMethod();

                }else if (navItem == R.id.signOutMenuId) {
                    signOut();
                }

                // Returning true marks the selection as handled, so the checked state set above
                // stays displayed.
                mDrawerLayout.closeDrawer(Gravity.END);
                return true;
            }
        });

        // No cached phone means no user is signed in
        if (getCachedPhone.equalsIgnoreCase("DEFAULT")) {
            Menu menu = mNavigationView.getMenu();
            menu.findItem(R.id.signOutMenuId).setVisible(false);
            menu.findItem(R.id.loginmenu).setVisible(true);
        }


        // This item's visibility depends only on AdminLoginStatus and is independent of the phone
        // check above.
        MenuItem menuItem = mNavigationView.getMenu().findItem(R.id.menu_chairmanStatus_id);
        if (AdminLoginStatus) {
            menuItem.setVisible(true);
        } else {
            menuItem.setVisible(false);
        }
    }

    /**
     * Asks for confirmation in Bengali and writes nothing unless the positive button is tapped.
     * putString with a null value removes the key. A later getString("cachedPhone", "DEFAULT")
     * then returns "DEFAULT", and this menu shows the login item again.
     */
    private void signOut(){
        new android.app.AlertDialog.Builder(getActivity())
                .setMessage("আপনি কি সাইন আউট করতে চান ?")
                .setCancelable(false)
                .setPositiveButton("হ্যাঁ", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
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
                        // commit writes synchronously, so the cleared values are stored before the
                        // next screen starts.
                        editor.commit();

                        // Finishing the host takes it off the back stack, so Back from the login
                        // screen cannot return to the signed-in menu. startActivity still works
                        // because the activity is only marked to finish, not yet destroyed.
                        getActivity().finish();
                        startActivity(new Intent(getActivity(), LoginActivity.class));

                    }
                })
                .setNegativeButton("না", null)
                .show();
    }

    /**
     * Reads only "cachedPhone" and falls back to "DEFAULT" when the key is absent. Any exception,
     * such as a null context, is swallowed without changing other state.
     */
    private void getPreference(){
        try {
            sharedPreferences=getContext().getSharedPreferences("logincache", Context.MODE_PRIVATE);
            getCachedPhone=sharedPreferences.getString("cachedPhone","DEFAULT");
        }catch (Exception e){

        }
    }


    /**
     * Builds a title-less dialog from popupwindow_mustlogin with a user-login button, an
     * admin-login row and a close icon; each one dismisses the dialog.
     */
    private void youMustLoginPopUpMethod(){
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popupwindow_mustlogin);

        RelativeLayout LoginBtnId = (RelativeLayout)dialog.findViewById(R.id.LoginBtnId);
        RelativeLayout adminLoginLayout = dialog.findViewById(R.id.adminLoginTvId);

        LoginBtnId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The login activity opens on top of the host without finishing it, so Back from
                // login returns to this menu.
                startActivity(new Intent(getContext(), LoginActivity.class));
                dialog.dismiss();
            }
        });

        ImageView close = (ImageView)dialog.findViewById(R.id.closeBtnId);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        TextView tv = dialog.findViewById(R.id.govLoginSSOId);
        // When an admin is logged in, the label changes and "user_type" is saved as "chairman" as
        // soon as the popup opens, before any button is tapped.
        if (AdminLoginStatus){
            tv.setText("চেয়ারম্যান অ্যাপ");
            sharedPreferences = getContext().getSharedPreferences("logincache", Context.MODE_PRIVATE);
            editor = sharedPreferences.edit();
            editor.putString("user_type", "chairman");
            editor.commit();
        }

        adminLoginLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // AdminLoginActivity opens on top of the host, which stays in the back stack.
                startActivity(new Intent(getContext(), AdminLoginActivity.class));
                dialog.dismiss();
            }
        });

        // The dialog is shown only after every listener is attached.
        dialog.show();

    }

    /**
     * Builds the help desk dialog in DialogCustomTheme. Three call buttons and two email buttons
     * dismiss the dialog before launching, while the three link rows leave it open.
     */
    private void getHelpDeskPopup() {

        final Dialog dialog = new Dialog(getContext(), R.style.DialogCustomTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_help_desk_menu);


        RelativeLayout callBtn = dialog.findViewById(R.id.callBtnId);
        callBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                String phoneNumber = "01700000001";
                try {
                    // ACTION_DIAL only opens the dialer with the number filled in and needs no
                    // call permission. The catch swallows failures such as a device with no
                    // dialer, so the tap then only closes the dialog.
                    Intent callIntent = new Intent(Intent.ACTION_DIAL);
                    callIntent.setData(Uri.parse("tel:" + phoneNumber));
                    startActivity(callIntent);
                }catch (Exception e){

                }
            }
        });


        RelativeLayout callBtn2 = dialog.findViewById(R.id.callBtnId2);
        // Same dial flow as the first call button, with the second number.
        callBtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                String phoneNumber = "01700000002";
                try {
                    Intent callIntent = new Intent(Intent.ACTION_DIAL);
                    callIntent.setData(Uri.parse("tel:" + phoneNumber));
                    startActivity(callIntent);
                }catch (Exception e){

                }
            }
        });

        RelativeLayout callBtn3 = dialog.findViewById(R.id.callBtnId3);
        // Same dial flow again, with the third number.
        callBtn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                String phoneNumber = "01700000003";
                try {
                    Intent callIntent = new Intent(Intent.ACTION_DIAL);
                    callIntent.setData(Uri.parse("tel:" + phoneNumber));
                    startActivity(callIntent);
                }catch (Exception e){

                }
            }
        });


        ImageView close = (ImageView)dialog.findViewById(R.id.closeBtnId);
        close.setOnClickListener(new View.OnClickListener() {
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
                // Uri.fromParts with the "mailto" scheme builds the address URI. ACTION_SENDTO
                // limits handlers to apps that accept it, and the chooser lets the user pick one
                // each time.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto","support@helpdesk.example", null));
                startActivity(Intent.createChooser(emailIntent, "Send email"));

            }
        });

        RelativeLayout emailBtn2 = dialog.findViewById(R.id.emailBtnId2);
        emailBtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Same chooser flow as the first email button, with the second address.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto","support2@helpdesk.example", null));
                startActivity(Intent.createChooser(emailIntent, "Send email"));

            }
        });


        LinearLayout website_layout = dialog.findViewById(R.id.website_layoutId);
        website_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_VIEW on an https URI opens the default browser. The dialog stays up, so
                // it is still showing when the user comes back.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.helpdesk.example"));
                startActivity(intent);
            }
        });


        LinearLayout facebookGroup_layout = dialog.findViewById(R.id.facebookGroup_layoutId);
        facebookGroup_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the group page the same way. An installed app that claims such links may
                // handle it instead of the browser.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/groups/examplehelpgroup"));
                startActivity(intent);
            }
        });

        LinearLayout facebookPage_layout = dialog.findViewById(R.id.facebookPage_layoutId);
        facebookPage_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same view flow as the group row, for the page address.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/examplehelppage"));
                startActivity(intent);
            }
        });

        // Shown only after all eight click targets and the close icon have their listeners.
        dialog.show();
    }
}
