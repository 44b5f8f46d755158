/*
 * Signs an admin in by phone and password, and then hands over to WebActivityAdmin. onCreate
 * checks UserLoginPrefsAdmin first and goes straight to the web screen when a login is already
 * stored. Otherwise the login button checks both fields, fills the shared loginhashMap and starts
 * HitLoginApi. That task posts the map as a form body through performPostCall on a background
 * thread. Back on the UI thread it reads the JSON reply, then either saves the credentials and
 * moves on or shows a failure popup.
 */
package apps.orangebd.lgdsheba.admin.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import apps.orangebd.lgdsheba.Activity.MainActivity;
import apps.orangebd.lgdsheba.AdditionalClasses.GlobalVar;
import apps.orangebd.lgdsheba.R;
import apps.orangebd.lgdsheba.admin.sharedpref.UserLoginPrefsAdmin;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AdminLoginActivity extends AppCompatActivity {
    private EditText userEt, passwordid;
    private TextView userErrorTv, passwordErrorTv;
    private LinearLayout userErrorContainer, passwordErrorContainer;
    private ImageView showHidePwdCbId, backBtnId;
    private Button login_Button_Id;
    private Boolean passwordShown = false;
    private Context mContext;
    private int responseCode;
    /**
     * Counts back presses. It goes back to 0 only when the exit dialog appears, never after a
     * delay, so presses far apart still add up.
     */
    private int count;
    ProgressDialog mProgressDialog;
    /**
     * Built again on each valid click and read by doInBackground, so it has to be filled before
     * the task is executed.
     */
    HashMap<String, String> loginhashMap;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private UserLoginPrefsAdmin userLoginPrefs;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_admin);
        mContext = getApplicationContext();
        getSupportActionBar().hide();
        initilizeIDs();
        userLoginPrefs = new UserLoginPrefsAdmin(this);
        // When a login is stored, gotoWebActivity calls finish, but onCreate still runs to its end
        // and wires the remaining listeners.
        if (userLoginPrefs.getLoginStatus()) {
            gotoWebActivity();
        }else {
            showLoginScreen();
        }

        // error messages stay hidden until a field is left empty
        userErrorContainer.setVisibility(View.GONE);
        passwordErrorContainer.setVisibility(View.GONE);

        backBtnId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, MainActivity.class));
                finish();
            }
        });

        showHidePwdCbId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!passwordShown) {
                    showHidePwdCbId.setImageResource(R.drawable.show_password_btn_icon);
                    // Switching away from the password variation shows the typed characters; the
                    // icon changes in the same step so it keeps matching passwordShown.
                    passwordid.setInputType(InputType.TYPE_TEXT_VARIATION_URI);
                    passwordShown = true;
                } else if (passwordShown) {
                    showHidePwdCbId.setImageResource(R.drawable.pass_visible_icon);
                    passwordid.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    passwordShown = false;
                }
            }
        });

    }

    private void showLoginScreen() {
        login_Button_Id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Errors from an earlier attempt are cleared first, so only fields that are still
                // empty show a message.
                userErrorContainer.setVisibility(View.GONE);
                passwordErrorContainer.setVisibility(View.GONE);

                String user_id = userEt.getText().toString();
                String passwordInput = passwordid.getText().toString();

                // Each field is checked on its own, so when both are empty both errors appear.
                if (user_id.equalsIgnoreCase("") || passwordInput.equalsIgnoreCase("")) {

                    if (user_id.equalsIgnoreCase("")) {
                        userErrorContainer.setVisibility(View.VISIBLE);
                        userErrorTv.setText("This field is Required*");
                    }
                    if (passwordInput.equalsIgnoreCase("")) {
                        passwordErrorContainer.setVisibility(View.VISIBLE);
                        passwordErrorTv.setText("This field is Required*");
                    }

                } else {
                    String username = userEt.getText().toString();
                    String password = passwordid.getText().toString();
                    String loginAPI = GlobalVar.gBASE_URL_LIVE + "chairman/auth";
                    loginhashMap = new HashMap<>();
                    loginhashMap.put("key", GlobalVar.appID);
                    // The form names key, phone and password are what the chairman/auth request
                    // sends.
                    loginhashMap.put("phone", username);
                    loginhashMap.put("password", password);
                    new HitLoginApi().execute(loginAPI);
                }
            }
        });
    }

    private void gotoWebActivity() {
        startActivity(new Intent(this, WebActivityAdmin.class));
        finish();
    }

    /**
     * Reads the text fields directly, so it must run before the activity finishes. The next
     * onCreate finds the true status and skips the form.
     */
    private void saveUserData() {
        userLoginPrefs.setLoginStatus(true);
        userLoginPrefs.setUserName(userEt.getText().toString());
        userLoginPrefs.setPassword(passwordid.getText().toString());
    }
    private void initilizeIDs() {
        userEt = findViewById(R.id.user_id);
        passwordid = findViewById(R.id.passwordid);
        login_Button_Id = findViewById(R.id.login_Button_Id);
        backBtnId = findViewById(R.id.backBtnId);
        userErrorContainer = findViewById(R.id.error_containerId);
        passwordErrorContainer = findViewById(R.id.passwordError_containerId);
        userErrorTv = findViewById(R.id.userError_tvId);
        passwordErrorTv = findViewById(R.id.passwordError_tvId);
        showHidePwdCbId = findViewById(R.id.showHidePwdCbId);
    }


    /**
     * The first press shows the "Twice again" toast and the second shows "Once again". The third
     * opens the exit dialog and sets count back to 0, so a fourth press starts the cycle over.
     */
    public void onBackPressed() {
        count++;
        if (count == 3) {
            new AlertDialog.Builder(this)
                    .setMessage("আপনি কি অ্যাপ থেকে বের হয়ে যেতে চান?")
                    .setCancelable(false)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            finishAffinity();
                            finish();
                        }
                    })
                    .setNegativeButton("No", null)
                    .show();
            count = 0;
        } else if (count == 2) {
            Toast.makeText(this, "Press Once again to exit.", Toast.LENGTH_SHORT).show();
        } else if (count == 1) {
            Toast.makeText(this, "Press Twice again to exit.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows msg in a dialog with no title whose only button closes it. All three failure paths of
     * the login reply use it.
     */
    private void FailiurMsgPopUp(int responseCode, String msg) {
        final Dialog dialog = new Dialog(AdminLoginActivity.this, R.style.DialogCustomTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.volley_success_or_failiur_popup);

        TextView title = dialog.findViewById(R.id.titleId);
        title.setVisibility(View.GONE);
        TextView description = dialog.findViewById(R.id.descId);
        Button yesBtn = dialog.findViewById(R.id.okBtnId);
        description.setText(msg);
        yesBtn.setText("পুনরায় চেষ্টা করুন");
        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    public class HitLoginApi extends AsyncTask<String, Void, String> {

        protected void onPreExecute() {
            super.onPreExecute();
            // Kept in a field so that onPostExecute can dismiss it. Touching outside the dialog
            // does not close it.
            mProgressDialog = new ProgressDialog(AdminLoginActivity.this);
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setMessage("অপেক্ষা করুন...");
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.show();
        }

        protected String doInBackground(String... urls) {
            // performPostCall returns an empty string on failure and never null, which the empty
            // check in onPostExecute relies on.
            return performPostCall(urls[0], loginhashMap);
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // An empty result means a non-200 status or an exception during the request, and it
            // goes straight to the failure popup.
            if (!result.equalsIgnoreCase("")) {
                // user_type is written before the reply is parsed, so it is stored even when the
                // password is rejected or the JSON is invalid.
                sharedPreferences = mContext.getSharedPreferences("logincache", Context.MODE_PRIVATE);
                editor = sharedPreferences.edit();
                editor.putString("user_type", "chairman");
                editor.commit();
                try {
                    JSONObject obj = new JSONObject(result);
                    String msg = "";
                    // A missing msg field leaves msg empty instead of failing, so the reply goes
                    // on to the data check.
                    try {
                        msg = obj.getString("msg");
                    } catch (Exception ex) {
                        Log.d("", "onResponse: ");
                    }
                    // Only this exact text, ignoring case, counts as a rejected password; any
                    // other msg falls through to the data check.
                    if (msg.equalsIgnoreCase("Wrong password")) {
                        FailiurMsgPopUp(responseCode, msg);
                        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                    }else {

                        // throws when the response carries no data object
                        obj.getJSONObject("data");
                        // Reached only if getJSONObject did not throw, so credentials are saved
                        // only when the reply holds a data object.
                        saveUserData();
                        gotoWebActivity();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    FailiurMsgPopUp(responseCode, "Invalid information");
                    Toast.makeText(mContext, "Invalid information", Toast.LENGTH_SHORT).show();
                }

            } else {
                FailiurMsgPopUp(responseCode, "Invalid information");
                Toast.makeText(mContext, "Invalid information", Toast.LENGTH_SHORT).show();
            }
            // Runs on every branch, including after gotoWebActivity, so the progress dialog is
            // closed whatever the outcome.
            mProgressDialog.dismiss();
        }

        protected void onCancelled() {
        }
    }

    /**
     * Returns the reply text on HTTP 200. Any other status, or any exception, gives an empty
     * string, and the exception is only printed. Connect and read timeouts are 20 seconds each.
     */
    public String performPostCall(String requestURL,
                                  HashMap<String, String> postDataParams) {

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


            // The body has to be written and closed before getResponseCode, which completes the
            // request and waits for the status.
            OutputStream os = conn.getOutputStream();
            BufferedWriter writer = new BufferedWriter(
                    new OutputStreamWriter(os, "UTF-8"));
            writer.write(getPostDataString(postDataParams));

            writer.flush();
            writer.close();
            os.close();

            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                String line;
                // Lines are joined with no separator, so a reply split over several lines becomes
                // one string; JSON parsing still works, but line breaks inside string values are
                // lost.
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
     * Joins the pairs as key=value with &, and each side is URL-encoded in UTF-8. For example,
     * phone "1 2" and password "a&b" give phone=1+2&password=a%26b, in the order HashMap iteration
     * gives. A null value makes URLEncoder throw, and performPostCall catches that and returns an
     * empty response.
     */
    private String getPostDataString(HashMap<String, String> params) throws UnsupportedEncodingException {
        StringBuilder result = new StringBuilder();
        boolean first = true;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // The first flag keeps a & off the front of the string. An empty map gives an empty
            // body.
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
}
