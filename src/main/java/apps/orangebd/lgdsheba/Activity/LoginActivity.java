/*
 * Runs the citizen login screen and its forgotten-password dialog. The login button checks that
 * both fields are filled, stores the form values in mapLogin and starts StartLogin. StartLogin
 * posts them with performPostCall on a worker thread and reads the JSON reply back on the UI
 * thread. On code "0700" it saves the credentials and profile to the "logincache" preferences and
 * GlobalVar, then opens MainActivity with the service extras that getExtras read at startup. The
 * reset dialog sends the number through the Retrofit service in postManHit and shows the server's
 * message in SuccessRegPopUp.
 */
package apps.orangebd.lgdsheba.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import apps.orangebd.lgdsheba.AdditionalClasses.GlobalVar;
import apps.orangebd.lgdsheba.R;
import apps.orangebd.lgdsheba.Retrofit.RetrofitClass;
import apps.orangebd.lgdsheba.Retrofit.UnionShebaService;

import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fields hold state shared between the click handlers, the background login task and the
 * Retrofit callbacks, so each flow reads values another flow set.
 */
public class LoginActivity extends AppCompatActivity {

    private EditText password, phoneNumberLogin,resetPasswordEt;
    private ProgressDialog mProgressDialog ;
    /**
     * Set by the login click and read again in onPostExecute, so the values cached on success are
     * the ones that were submitted.
     */
    private String phnNumberStr, pwdStr ;
    private SharedPreferences pref ;
    private SharedPreferences.Editor editor ;
    /**
     * Built fresh on each valid login click just before StartLogin starts, and read by
     * doInBackground on the worker thread.
     */
    private HashMap<String, String> mapLogin ;
    private Context mContext ;
    private boolean doubleBackToExitPressedOnce = false ;
    private TextView forgetpwdTv,orTvId, userErrorTv, passwordErrorTv ;
    private String number ;
    private LinearLayout userErrorContainer, passwordErrorContainer ;
    /**
     * Service extras default to empty strings, and the two lists stay null, when the activity
     * starts without extras. They are passed on to MainActivity unchanged either way.
     */
    private String mServiceIdStr = "" ;
    private String mServiceFee = "" ;
    private String mServicename = "" ;
    private ArrayList<String> fList;
    private ArrayList<String> f_idList;
    private JsonObject jsonObjectResponse ;

    // Live Url
    String loginUrl = GlobalVar.gBASE_URL_LIVE+"user/auth";

    /**
     * initializeIds must run after setContentView and before the error containers are hidden,
     * otherwise the view fields are still null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        mContext = getApplicationContext() ;

        getSupportActionBar().hide(); // hide action bar

        // elements initialized
        initializeIds();

        // all button click
        allOnClicks();

        // user & password error message container hide
        userErrorContainer.setVisibility(View.GONE);
        passwordErrorContainer.setVisibility(View.GONE);

        // go to RegActivity
        Button registationButtonId = (Button) findViewById(R.id.registation_button_Id);
        registationButtonId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), RegActivity.class);
                startActivity(intent);
                finish();
            }
        });

        // login button click
        Button loginButtonId = (Button) findViewById(R.id.login_Button_Id);
        loginButtonId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                userErrorContainer.setVisibility(View.GONE);
                passwordErrorContainer.setVisibility(View.GONE);

                phnNumberStr = phoneNumberLogin.getText().toString();
                pwdStr = password.getText().toString();

                // Both checks run, so both errors can show at once. The request is sent only when
                // both fields are filled. With phone "" and password "x", only the user error
                // shows. With phone "017..." and password "", only the password error shows, and
                // the else-if is skipped.
                if (phnNumberStr.equalsIgnoreCase("")){
                    userErrorContainer.setVisibility(View.VISIBLE);
                    userErrorTv.setText("This field is required*");
                }
                if (pwdStr.equalsIgnoreCase("")){
                    passwordErrorContainer.setVisibility(View.VISIBLE);
                    passwordErrorTv.setText("This field is required*");
                }else if (!phnNumberStr.equalsIgnoreCase("")) {
                    mapLogin = new HashMap<String, String>();
                    mapLogin.put("mobile", phnNumberStr);
                    mapLogin.put("password", pwdStr);
                    mapLogin.put("key", GlobalVar.appID);
                    // The URL is passed as the task argument, while the form values travel through
                    // the mapLogin field.
                    new StartLogin().execute(loginUrl);
                }
            }
        });

        // forget password Textview click
        forgetpwdTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetPassword();
            }
        });

        // Runs last in onCreate, after the listeners are set but before any click can be handled,
        // so the service extras are ready before a login can finish.
        getExtras() ;

    }

    /**
     * When the activity has no extras bundle, getExtras() returns null and the first getString
     * throws. The catch keeps the defaults. A bundle that lacks a key yields null for that field
     * instead.
     */
    private void getExtras() {
        try{
            mServiceIdStr = getIntent().getExtras().getString("s_id");
            mServiceFee = getIntent().getExtras().getString("s_fee");
            mServicename = getIntent().getExtras().getString("s_name");
            fList = getIntent().getExtras().getStringArrayList("s_att_list");
            f_idList = getIntent().getExtras().getStringArrayList("s_att_list_id");
        }catch (Exception e){
            Log.d("","getExtra: ");
        }
    }

    /**
     * Opens MainActivity without calling super and without finishing, so this login screen stays
     * on the back stack underneath.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(mContext, MainActivity.class);
        startActivity(intent);
    }

    ///////////////////Login Operation ----- start ///////////////////
    public class StartLogin extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A new dialog is created for each login attempt, and it cannot be dismissed by
            // touching outside, so the user waits for the reply.
            mProgressDialog = new ProgressDialog(LoginActivity.this);
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setMessage("অপেক্ষা করুন...");
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.show();
        }
        @Override
        protected String doInBackground(String... strings) {
            return performPostCall(strings[0], mapLogin);
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            JSONObject jsonObject ;
            String strloginResponse="";
            // performPostCall yields an empty string when the server answers with a non-200 status
            // or the request throws. In that case both error messages are shown.
            if (result!=""){
                try {
                    jsonObject = new JSONObject(result);
                    strloginResponse = jsonObject.getString("msg");
                    String code = jsonObject.getString("code");
                    // "0700" is treated as success. Any other code is matched by message text. A
                    // message that contains neither phrase changes nothing on screen apart from
                    // closing the progress dialog.
                    if (code.equalsIgnoreCase("0700")) {
                        // cache phone & password
                        pref = mContext.getSharedPreferences("logincache", Context.MODE_PRIVATE);
                        editor = pref.edit();
                        editor.putString("cachedPhone", phnNumberStr);
                        editor.putString("cachedPwd", pwdStr);
                        // user type
                        editor.putString("user_type","citizen") ;
                        // the citizen's profile id and name, kept for the next start too
                        JSONObject data = jsonObject.getJSONObject("data");
                        // A reply without a "data" object or these keys throws here. The catch
                        // below swallows it, so nothing is saved and no navigation happens.
                        GlobalVar.gUID = data.getString("profileId");
                        GlobalVar.gUserName = data.getString("name");
                        editor.putString("profileId", GlobalVar.gUID);
                        editor.putString("userName", GlobalVar.gUserName);
                        // commit writes synchronously, so the values are stored before
                        // MainActivity starts and reads them.
                        editor.commit();

                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        // Forwards the service picked before login, so MainActivity can continue
                        // with it once login succeeds.
                        intent.putExtra("s_id",mServiceIdStr);
                        intent.putExtra("s_fee",mServiceFee);
                        intent.putExtra("s_name",mServicename);
                        intent.putExtra("s_att_list",fList);
                        intent.putExtra("s_att_list_id",f_idList);
                        startActivity(intent);
                        finish();
                    } else if (strloginResponse.contains("Wrong password")){
                        passwordErrorContainer.setVisibility(View.VISIBLE);
                        passwordErrorTv.setText(strloginResponse);
                    } else if (strloginResponse.contains("Invalid mobile number")){
                        userErrorContainer.setVisibility(View.VISIBLE);
                        userErrorTv.setText(strloginResponse);
                    }
                }catch (Exception e){
                    Log.d("","onPostExecute: ");
                }
            }else {
                userErrorContainer.setVisibility(View.VISIBLE);
                userErrorTv.setText("Wrong user contact");
                passwordErrorContainer.setVisibility(View.VISIBLE);
                passwordErrorTv.setText("Wrong user contact or password");
                }

            // Runs after every branch, including a caught parse error, so the progress dialog
            // always closes once the reply is handled.
            mProgressDialog.dismiss();
        }
        @Override
        protected void onCancelled() {
        }
    }

    /**
     * Blocks for up to 20 seconds to connect and 20 seconds per read, so it must be called off the
     * main thread, as StartLogin does. The body is URL-encoded form data in UTF-8. Only an HTTP
     * 200 reply is read. Any exception is printed and the text gathered so far is returned.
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
            writer.write(getPostDataString(postDataParams));
            writer.flush();
            // The writer must be closed before getResponseCode, since reading the status completes
            // the request with the body already sent.
            writer.close();
            os.close();
            int responseCode = conn.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                String line;
                BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                while ((line = br.readLine()) != null) {
                    // Lines are joined without separators, which keeps a JSON reply intact but
                    // drops the line breaks.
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
     * Joins the encoded pairs with "&", adding the separator only before each entry after the
     * first. For mobile "017 1", the pair is written as "mobile=017+1". The order of pairs follows
     * HashMap iteration, not insertion.
     */
    private String getPostDataString(HashMap<String, String> params) throws UnsupportedEncodingException {
        StringBuilder result = new StringBuilder();
        boolean first = true;
        for (Map.Entry<String, String> entry : params.entrySet()) {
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
     * Builds a fresh dialog on each tap, prefilled with whatever is typed in the login phone
     * field.
     */
    private void resetPassword() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popupwindow_password_change);

        final Button yesSubmitBtn = (Button) dialog.findViewById(R.id.yesSubmitBtnId);
        final Button noSubmitBtn = (Button) dialog.findViewById(R.id.noSubmitBtnId);


        resetPasswordEt = (EditText) dialog.findViewById(R.id.resetPwdEtId);
        phnNumberStr = phoneNumberLogin.getText().toString();
        if (phnNumberStr != null){
            resetPasswordEt.setText(phnNumberStr);
        }

        noSubmitBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        yesSubmitBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                number = resetPasswordEt.getText().toString();
                // Only the length is checked. Ten or twelve characters keep the dialog open with
                // an error, while any eleven characters are sent, digits or not.
                if(number.length()!=11){
                    resetPasswordEt.setError("মোবাইল নাম্বারটি সম্পন্ন করুন" );
                }else {
                    // The request runs asynchronously and the dialog closes at once. The outcome
                    // is reported later by the callbacks in postManHit.
                    postManHit(number,GlobalVar.appID) ;
                    dialog.dismiss();
                }
            }

        });

        dialog.show();

    }

    /**
     * enqueue runs the call in the background, and Retrofit delivers both callbacks on the Android
     * main thread, so they can touch the UI directly.
     */
    private void postManHit(String number, String key) {

        UnionShebaService mService = RetrofitClass.getRetrofitInstance().create(UnionShebaService.class);
        Call<JsonObject> messageCall = mService.resetPasswordInstance(number,key);
        messageCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    // The body is kept in a field and only its "msg" is read here. A null body or
                    // a missing "msg" is caught, and the popup then shows an empty message.
                    jsonObjectResponse = response.body();
                    String strSmsResponse = "";
                    try {
                        strSmsResponse = jsonObjectResponse.get("msg").getAsString();
                    } catch (Exception e) {
                        Log.d("TAG", "onResponse: ");
                    }
                    SuccessRegPopUp(strSmsResponse);
                    Toast.makeText(mContext, strSmsResponse, Toast.LENGTH_SHORT).show();
                } else {
                    // A non-2xx reply and a network or parse failure in onFailure both show the
                    // same generic toast.
                    Toast.makeText(mContext, "Sorry! Server problem. Please try again later.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(mContext, "Sorry! Server problem. Please try again later.", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Binds the view fields from activity_login. It must run after setContentView, and every use
     * of these fields depends on it.
     */
    private void initializeIds() {
        password = (EditText) findViewById(R.id.passwordid);
        phoneNumberLogin = (EditText) findViewById(R.id.phoneNumberLoginId);
        forgetpwdTv = (TextView) findViewById(R.id.resetPwdLebelId);
        userErrorContainer = (LinearLayout) findViewById(R.id.error_containerId);
        passwordErrorContainer = (LinearLayout) findViewById(R.id.passwordError_containerId);
        userErrorTv = (TextView) findViewById(R.id.userError_tvId);
        passwordErrorTv = (TextView) findViewById(R.id.passwordError_tvId);
        orTvId = (TextView) findViewById(R.id.orTvId);
    }


    /**
     * Shows the given message in a dialog that touches outside it do not close, so the user must
     * press the OK card to dismiss it.
     */
    private void SuccessRegPopUp(String msgStr) {
        final Dialog dialog = new Dialog(LoginActivity.this, R.style.DialogCustomTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.common_pop_msg);

        final CardView okBtnId = (CardView) dialog.findViewById(R.id.LoginBtnId);
        TextView msgTvId = (TextView) dialog.findViewById(R.id.msgId);
        msgTvId.setText(msgStr);

        okBtnId.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    private void allOnClicks() {
    }
}
