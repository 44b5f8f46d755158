/*
 * Shows an admin web page from the address in the launching intent's "url" extra, but only while
 * the stored login flag is set; otherwise it goes straight to the admin login screen. onCreate
 * binds the views, reads the address, checks login and loads the page, and pull-to-refresh repeats
 * that same check-and-load. Each load starts a one-second poll that watches the web view's
 * address; once it equals the dashboard login page, the poll clears the stored credentials and
 * opens the login screen. The unread count and the last followed address are static fields of
 * GlobalVarAdmin, shared with the messaging service that increments the count. A popup menu
 * reloads the view with public info pages, logs out, or switches the app to citizen mode.
 */
package apps.orangebd.lgdsheba.admin.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import apps.orangebd.lgdsheba.Activity.MainActivity;
import apps.orangebd.lgdsheba.R;
import apps.orangebd.lgdsheba.admin.additional_class.GlobalVarAdmin;
import apps.orangebd.lgdsheba.admin.admin_fragments.ServiceRegisterFragment;
import apps.orangebd.lgdsheba.admin.sharedpref.UserLoginPrefsAdmin;

import com.google.firebase.messaging.FirebaseMessaging;

import me.leolin.shortcutbadger.ShortcutBadger;

public class OtherActivityAdmin extends AppCompatActivity {
    private WebView webView;
    private TextView cartNumberId;
    private RelativeLayout numnberRelaId;
    /**
     * Address that checkLoginStatus loads. It is set from the intent extra and replaced by the
     * info-page menu items, so a refresh reloads whichever was set last, not the page the user has
     * since navigated to.
     */
    private String url;
    private int count = 0;

    private ImageView notiIconId, threeDotId, backbtnId;
    private UserLoginPrefsAdmin userLoginPrefs;
    private ProgressDialog mProgDialog;
    private SwipeRefreshLayout swipeRefreshLayout;

    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    /**
     * Created on the thread that builds the activity, which is the main thread, so the logout poll
     * reads the web view on the thread that owns it.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_admin);
        // Runs on every creation of this screen; the subscription is asynchronous and its result
        // is not checked here.
        FirebaseMessaging.getInstance().subscribeToTopic("all");
        getSupportActionBar().hide();
        userLoginPrefs = new UserLoginPrefsAdmin(OtherActivityAdmin.this);
        // Order matters: the views must be bound and the url read before checkLoginStatus loads
        // that url into the web view. setBadgesCount and allOnClicks also use the bound views.
        initializeIDs();
        getExtras();
        checkLoginStatus();
        setBadgesCount();
        allOnClicks();


    }

    private void getExtras() {
        Bundle extra = getIntent().getExtras();
        url = extra.getString("url");
    }

    private void allOnClicks() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is shown and hidden within the same call, because load progress is
                // shown by the dialog in loadWebview. A logged-out user is sent to the login
                // screen rather than reloaded.
                swipeRefreshLayout.setRefreshing(true);
                checkLoginStatus();
                swipeRefreshLayout.setRefreshing(false);


            }
        });

        numnberRelaId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toast reports the count before the shared counter is zeroed, so the
                // messaging service then counts up from 0 again. Example: with 3 unread, the toast
                // says 3 and the badge text becomes 0.
                Toast.makeText(getApplicationContext(), "You have " + String.valueOf(GlobalVarAdmin.notiCount) + " notifications unread", Toast.LENGTH_SHORT).show();
                GlobalVarAdmin.notiCount = 0;
                cartNumberId.setText(String.valueOf(GlobalVarAdmin.notiCount));
            }
        });

        notiIconId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same body as the count view's handler, so a tap on either one clears the unread
                // count.
                Toast.makeText(getApplicationContext(), "You have " + String.valueOf(GlobalVarAdmin.notiCount) + " notifications unread", Toast.LENGTH_SHORT).show();
                GlobalVarAdmin.notiCount = 0;
                cartNumberId.setText(String.valueOf(GlobalVarAdmin.notiCount));
            }
        });

        threeDotId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showThreeDotPopup(threeDotId);
            }
        });

        backbtnId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.applicationsBtnId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The registration screen covers frame_layout_id and is pushed onto the back
                // stack, so onBackPressed pops it before it would close the activity.
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.frame_layout_id, new ServiceRegisterFragment())
                        .addToBackStack(null)
                        .commit();
            }
        });
    }

    /**
     * Shows the shared unread count in the badge text and on the launcher icon badge. Launchers
     * without badge support throw, which is logged and ignored.
     */
    private void setBadgesCount() {
        cartNumberId.setText(String.valueOf(GlobalVarAdmin.notiCount));
        try {
            ShortcutBadger.applyCount(this, GlobalVarAdmin.notiCount);
        } catch (Exception b) {
            Log.d("", "setBadge: ");
        }
    }

    private void checkLoginStatus() {
        // The stored flag is read on each call, so a logout saved in the meantime takes effect on
        // the next refresh.
        boolean loggedIn = userLoginPrefs.getLoginStatus();

        if (loggedIn == true) {
            loadWebview(url);
        } else {
            gotoLoginScreen();
        }
    }

    /**
     * Every call creates a new progress dialog, web client and scroll listener, and restarts the
     * one-second polling loop through checkIfLogout. The dialog is dismissed when a page finishes
     * loading.
     */
    private void loadWebview(String url) {
        mProgDialog = new ProgressDialog(this);
        mProgDialog.setIndeterminate(true);
        mProgDialog.setMessage("অপেক্ষা করুন...");
        mProgDialog.show();


        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Wide viewport makes the view honour the page's viewport meta tag instead of laying out
        // at device width.
        webSettings.setUseWideViewPort(true);
        webView.setWebViewClient(new WebViewClient() {
            private String retriedUrl;

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links open inside this web view, and each followed address is saved in
                // urlGlobal.
                view.loadUrl(url);
                GlobalVarAdmin.urlGlobal = url;

                // Returning true tells the WebView the load was handled here, so it does not load
                // the address a second time.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs for every finished page, including later link loads and retries, not only
                // the first load.
                mProgDialog.dismiss();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Retries the address that failed, once; a second failure of it stays on screen.
                if (!failingUrl.equals(retriedUrl)) {
                    retriedUrl = failingUrl;
                    Toast.makeText(OtherActivityAdmin.this, "Having network problem loading page, reloading again.", Toast.LENGTH_SHORT).show();
                    view.loadUrl(failingUrl);
                }
            }


        });

        webView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // Pull-to-refresh is enabled only at the very top of the page, so a downward swipe
                // inside a scrolled page scrolls it instead of reloading.
                if (webView.getScrollY() == 0) {
                    swipeRefreshLayout.setEnabled(true);
                } else {
                    swipeRefreshLayout.setEnabled(false);
                }

            }
        });

        webView.loadUrl(url);
        // Started after the load is queued, so the first check runs a second later against
        // whatever address the view reports then.
        checkIfLogout();
    }

    private void checkIfLogout() {
        // Polls every second until the web view lands on the login page; a new call replaces the
        // loop already running, and the loop ends when this screen is destroyed.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                userLoginPrefs.getLoginStatus();
                // equalsIgnoreCase needs the whole address to match apart from letter case. getUrl
                // gives null before anything has loaded, which fails the match and keeps the poll
                // going.
                if ((GlobalVarAdmin.BASE_URL + "login").equalsIgnoreCase(webView.getUrl())) {
                    removeUserData();
                    gotoLoginScreen();
                } else {
                    // Reschedules this same Runnable, giving one check per second for as long as
                    // the page is not the login page.
                    handler.postDelayed(this, 1000);
                }
            }
        }, 1000);
    }

    private void removeUserData() {
        // With the flag cleared, checkLoginStatus sends the next visit to the login screen;
        // notiCount is left unchanged.
        userLoginPrefs.setLoginStatus(false);
        userLoginPrefs.setUserName("");
        userLoginPrefs.setPassword("");
        GlobalVarAdmin.urlGlobal = "";

    }

    @Override
    protected void onDestroy() {
        // Stops the poll before teardown so it cannot read the destroyed web view or open the
        // login screen afterwards.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void gotoLoginScreen() {
        Intent intent = new Intent(OtherActivityAdmin.this, AdminLoginActivity.class);
        startActivity(intent);
        // Finishing this screen means Back on the login screen does not return to the logged-in
        // page.
        finish();
    }

    private void initializeIDs() {
        webView = (WebView) findViewById(R.id.webview);
        cartNumberId = (TextView) findViewById(R.id.cartNumberId);
        numnberRelaId = (RelativeLayout) findViewById(R.id.numnberRelaId);
        notiIconId = (ImageView) findViewById(R.id.notiIconId);
        threeDotId = (ImageView) findViewById(R.id.threeDotId);
        backbtnId = (ImageView) findViewById(R.id.backbtnId);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
    }

    /**
     * Back closes this screen instead of stepping back through the web view's history. An open
     * application screen goes back to the one before it first.
     */
    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }

    public void showThreeDotPopup(View view) {
        PopupMenu popupMenu = new PopupMenu(OtherActivityAdmin.this, view);
        MenuInflater menuInflater = popupMenu.getMenuInflater();
        menuInflater.inflate(R.menu.menu_signout, popupMenu.getMenu());
        popupMenu.show();
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {


                // The info pages load from the public site, not the dashboard, and are saved in
                // urlGlobal like followed links.
                if (menuItem.getItemId() == R.id.menu1) {
                    url = GlobalVarAdmin.BASE_URL_WEB + "about-us";
                    GlobalVarAdmin.urlGlobal = url;
                    loadWebview(url);


                } else if (menuItem.getItemId() == R.id.menu2) {
                    url = GlobalVarAdmin.BASE_URL_WEB + "privacy-policy";
                    GlobalVarAdmin.urlGlobal = url;
                    loadWebview(url);

                } else if (menuItem.getItemId() == R.id.menu3) {
                    url = GlobalVarAdmin.BASE_URL_WEB + "terms-and-conditions";
                    GlobalVarAdmin.urlGlobal = url;
                    loadWebview(url);

                } else if (menuItem.getItemId() == R.id.menu4) {
                    url = GlobalVarAdmin.BASE_URL_WEB + "refund-policy";
                    GlobalVarAdmin.urlGlobal = url;
                    loadWebview(url);

                } else if (menuItem.getItemId() == R.id.logOutId) {

                    // Logout clears the same stored data as the poll does when the site itself
                    // lands on its login page.
                    removeUserData();
                    gotoLoginScreen();
                } else if (menuItem.getItemId() == R.id.menu5) {

                    new AlertDialog.Builder(OtherActivityAdmin.this).setMessage("Do you want to switch?").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //switch user
                            Intent intent = new Intent(getApplicationContext(), MainActivity.class);

                            // commit writes synchronously, so user_type is saved before
                            // MainActivity starts. Switching does not clear the admin login data.
                            sharedPreferences = getApplicationContext().getSharedPreferences("logincache", Context.MODE_PRIVATE);
                            editor = sharedPreferences.edit();

                            editor.putString("user_type", "citizen");
                            editor.commit();

                            startActivity(intent);
                            finish();

                        }
                    }).setNegativeButton("No", null).show();


                } else if (menuItem.getItemId() == R.id.menu0) {
                    finish();
                }

                return false;
            }
        });

    }
}
