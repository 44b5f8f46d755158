package apps.orangebd.lgdsheba.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import apps.orangebd.lgdsheba.AdditionalClasses.GlobalVar;
import apps.orangebd.lgdsheba.admin.additional_class.GlobalVarAdmin;

/**
 * Shows one page of the public site in a web view, the same address OtherActivityAdmin opens for
 * it. This class is the privacy policy; the terms and the refund policy differ only in the page.
 */
public class PrivacyPolicyCitizenFragment extends Fragment {
    protected String page = "privacy-policy";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GlobalVar.exitMsg = false;
        WebView webView = new WebView(getContext());
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(GlobalVarAdmin.BASE_URL_WEB + page);
        return webView;
    }
}
