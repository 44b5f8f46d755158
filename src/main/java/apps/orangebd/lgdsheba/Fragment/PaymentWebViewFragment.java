/*
 * Shows a payment page inside a WebView for the signed-in profile, next to a side drawer menu.
 * onCreateView first reads the cached domain and phone from the "logincache" preferences. It then
 * builds the page address from that domain and GlobalVar.gUID, turns on JavaScript and DOM
 * storage, and loads the page. It also makes a header button open the drawer from the end side,
 * and hides the sign-out item when no phone is cached.
 */
package apps.orangebd.lgdsheba.Fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import apps.orangebd.lgdsheba.AdditionalClasses.GlobalVar;
import apps.orangebd.lgdsheba.R;

import com.google.android.material.navigation.NavigationView;

public class PaymentWebViewFragment extends Fragment {
    private ImageView mCustomHamburgMenuId;
    WebView webView;
    private DrawerLayout mDrawerLayout;
    private NavigationView mNavigationView;
    private String serviceIdStr, domainStr;
    private String formId;
    private SharedPreferences sharedPreferences;
    private String getCachedPhone;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_app_webview, container, false);
        webView = view.findViewById(R.id.webView);

        // Must run before the URL is built, because it fills domainStr and getCachedPhone.
        getPreference();
        try {
            serviceIdStr = getArguments().getString("s_id");
        }catch (Exception e){

            Log.d("","onCreateView: ");
        }

       // The cached domain becomes the host and gUID becomes the profileId query value. When no
       // domain is cached, the host is the literal text DEFAULT, because that is getPreference's
       // fallback.
       String url = "https://"+domainStr+"/payment/mobileApps?id=citizens-certificate&profileId="+GlobalVar.gUID;


        webView.getSettings().setJavaScriptEnabled(true); // enable javascript

        webView.setWebViewClient(new MyBrowser());

        webView.getSettings().setJavaScriptEnabled(true);
        // DOM storage lets the page use localStorage and sessionStorage, which stay off in a
        // WebView unless they are enabled.
        webView.getSettings().setDomStorageEnabled(true);

        webView.loadUrl(url);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            }
        });


        mDrawerLayout = view.findViewById(R.id.blankbackgroundId);
        mCustomHamburgMenuId = view.findViewById(R.id.menu_button_id);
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
                        menuItem.getItemId();
                        // The listener only marks the item checked and closes the drawer;
                        // returning true keeps the item shown as selected.
                        menuItem.setChecked(true);

                        mDrawerLayout.closeDrawers();
                        mDrawerLayout.closeDrawer(Gravity.END);
                        return true;
                    }
                });

        // DEFAULT is what getPreference stores when there is no phone key, for example after the
        // sign-out in TrackingFragment removes it. A user who is not signed in therefore sees no
        // sign-out entry.
        if(getCachedPhone.equalsIgnoreCase("DEFAULT"))
        {
            mNavigationView.getMenu().findItem(R.id.signOutMenuId).setVisible(false);
        }


        mCustomHamburgMenuId = view.findViewById(R.id.menu_button_id);

        return view;
    }

    /**
     * Fills sharedPreferences, getCachedPhone and domainStr from the private "logincache" file,
     * using DEFAULT for each missing key. Any exception, such as one from a null context, is
     * swallowed and leaves the fields null.
     */
    private void getPreference() {
        try
        {
            sharedPreferences =getContext().getSharedPreferences("logincache", Context.MODE_PRIVATE);
            getCachedPhone=sharedPreferences.getString("cachedPhone","DEFAULT");
            domainStr=sharedPreferences.getString("cachedDomain","DEFAULT");

        }
        catch (Exception e)
        {

        }
    }

    /**
     * Keeps link navigation inside the WebView: shouldOverrideUrlLoading loads the clicked URL in
     * the same view and returns true, so no external browser is launched. The two page callbacks
     * only defer to the base class.
     */
    private class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);
        }

    }
}
