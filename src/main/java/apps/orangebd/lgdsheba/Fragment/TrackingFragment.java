/*
 * Shows the tracking screen with a side drawer whose menu can go home or sign out. The layout is
 * inflated in onCreateView, and all listeners are attached in onViewCreated, once the view exists.
 * Signing out asks for confirmation, then clears the saved login data in the "logincache"
 * preferences and opens LoginActivity.
 */
package apps.orangebd.lgdsheba.Fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import apps.orangebd.lgdsheba.Activity.LoginActivity;
import apps.orangebd.lgdsheba.Activity.MainActivity;
import apps.orangebd.lgdsheba.AdditionalClasses.GlobalVar;
import apps.orangebd.lgdsheba.R;

import com.google.android.material.navigation.NavigationView;

public class TrackingFragment extends Fragment {
    private View view;
    private LinearLayout mCustomHamburgMenuId;
    private DrawerLayout mDrawerLayout;
    private NavigationView mNavigationView;
    /**
     * Both are assigned on each confirmed sign-out rather than when the fragment is created.
     */
    private SharedPreferences.Editor editor;
    private SharedPreferences sharedPreferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_tracking, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Resets the shared GlobalVar.exitMsg flag each time this view is created.
        GlobalVar.exitMsg = false;
        mDrawerLayout = view.findViewById(R.id.blankbackgroundId);
        mCustomHamburgMenuId = view.findViewById(R.id.menuBtnId);
        mCustomHamburgMenuId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDrawerLayout.openDrawer(Gravity.END);
            }
        });

        mNavigationView = view.findViewById(R.id.nav_view);
        mNavigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
                        // Home starts MainActivity and sign-out opens the confirmation dialog; any
                        // other item is only checked and closes the drawer.
                        int id = menuItem.getItemId();
                        menuItem.setChecked(true);

                        mDrawerLayout.closeDrawers();
                        if(id==R.id.home_menu_id){
                            Intent intent = new Intent(getContext(), MainActivity.class);
                            startActivity(intent);
                        }
                        else if(id == R.id.signOutMenuId)
                        {
                            signOut();
                        }
                        mDrawerLayout.closeDrawer(Gravity.END);
                        return true;
                    }
                });
    }
    /**
     * Builds a modal dialog that a back press or an outside tap cannot dismiss, so the user must
     * pick one button. The negative button has no listener and just closes the dialog.
     */
    private void signOut() {
        new AlertDialog.Builder(getActivity())
                .setMessage("আপনি কি সাইন আউট করতে চান ?")
                .setCancelable(false)
                .setPositiveButton("হ্যাঁ", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        sharedPreferences = getActivity().getSharedPreferences("logincache", Context.MODE_PRIVATE);
                        editor = sharedPreferences.edit();
                        // In SharedPreferences a null value removes the key, so later reads such
                        // as getString("cachedPhone","DEFAULT") return their default again.
                        editor.putString("cachedPhone",null);
                        editor.putString("cachedDomain",null);
                        editor.putString("cachedPwd",null);
                        editor.putString("officeId",null);
                        editor.putString("disId",null);
                        editor.putString("upazilaId",null);
                        editor.putString("unionId",null);
                        editor.putString("disName",null);
                        editor.putString("subDisName",null);
                        editor.putString("unionName",null);
                        // commit writes the changes synchronously before LoginActivity is started,
                        // so the login screen reads the cleared values.
                        editor.commit();

                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                    }
                })
                .setNegativeButton("না",null)
                .show();
    }

}
