/*
 * Reads three text fields and stops if any is empty. Otherwise it posts them with GlobalVar.appID
 * through the shared Retrofit client, and the answer's code decides between a success toast with a
 * move to LoginActivity and an error mark on the phone field. Pressing back and finishing a
 * registration both take the same path, the onBackPressed override, which starts LoginActivity and
 * closes this screen.
 */
package apps.orangebd.lgdsheba.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import apps.orangebd.lgdsheba.AdditionalClasses.GlobalVar;
import apps.orangebd.lgdsheba.R;
import apps.orangebd.lgdsheba.Retrofit.RetrofitClass;
import apps.orangebd.lgdsheba.Retrofit.UnionShebaService;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Creates a citizen account (name, mobile number, password) through user/registration. Code
 * "0700" is success, as for user/auth; the user then signs in on LoginActivity.
 */
public class RegActivity extends AppCompatActivity {
    /**
     * Kept as fields because both the click listener and the asynchronous response callback reach
     * them; the callback marks phoneEt after onCreate has returned.
     */
    private EditText nameEt, phoneEt, passwordEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reg);
        getSupportActionBar().hide();

        nameEt = findViewById(R.id.regNameEtId);
        phoneEt = findViewById(R.id.regPhoneEtId);
        passwordEt = findViewById(R.id.regPasswordEtId);

        Button regButton = findViewById(R.id.reg_Button_Id);
        regButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean filled = true;
                // Every field is checked, not just the first empty one, so all missing entries are
                // marked at once; filled stays true only when none is empty. Only a truly empty
                // string fails here, so a field holding just spaces passes.
                for (EditText field : new EditText[]{nameEt, phoneEt, passwordEt}) {
                    if (field.getText().toString().equalsIgnoreCase("")) {
                        field.setError("This field is required*");
                        filled = false;
                    }
                }
                if (filled) {
                    register(nameEt.getText().toString(), phoneEt.getText().toString(), passwordEt.getText().toString());
                }
            }
        });
    }

    /**
     * Enqueues the call and returns at once; the result arrives later in onResponse or onFailure,
     * so nothing after this call may rely on it.
     */
    private void register(String name, String phone, String pwd) {
        UnionShebaService mService = RetrofitClass.getRetrofitInstance().create(UnionShebaService.class);
        mService.postRegistration(name, phone, pwd, GlobalVar.appID).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    // The message is read before the code check because both branches show it: as
                    // a toast on "0700", as the phone field's error otherwise.
                    String msg = response.body().get("msg").getAsString();
                    if (response.body().get("code").getAsString().equalsIgnoreCase("0700")) {
                        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                        // Calls the override below, not the default back action, so a successful
                        // registration lands on LoginActivity and this screen finishes.
                        onBackPressed();
                    } else {
                        phoneEt.setError(msg);
                    }
                } else {
                    // A non-2xx status lands here, while transport or parsing errors reach
                    // onFailure; both show the same text.
                    Toast.makeText(getApplicationContext(), "Sorry! Server problem. Please try again later.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "Sorry! Server problem. Please try again later.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Back never returns to whatever was under this screen; it always opens LoginActivity and
     * finishes, so registration does not stay on the back stack.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(getApplicationContext(), LoginActivity.class));
        finish();
    }
}
