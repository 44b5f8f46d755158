/*
 * Fills the header from the arguments, then on submit checks five required fields. When they are
 * filled, it sends one SubmitForm call that combines typed texts, location names and the phone
 * number cached in "logincache", and GlobalVar.gUID. A successful answer's text is toasted and the
 * form is replaced by PaymentWebViewFragment, which gets only the service id. The inflated view is
 * kept in a field so that text() can read the inputs long after onCreateView.
 */
package apps.orangebd.lgdsheba.Fragment.Forms;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.transition.Slide;

import apps.orangebd.lgdsheba.AdditionalClasses.GlobalVar;
import apps.orangebd.lgdsheba.Fragment.PaymentWebViewFragment;
import apps.orangebd.lgdsheba.R;
import apps.orangebd.lgdsheba.Retrofit.RetrofitClass;
import apps.orangebd.lgdsheba.Retrofit.UnionShebaService;

import com.google.gson.JsonPrimitive;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The application form of one service (arguments s_id, s_fee, s_name, s_oid, s_att_list). The
 * citizen types the applicant's details; the service, office, user id, cached location and phone
 * come from what the app holds. A sent form opens the payment page of the service.
 */
public class DynamicFormFragment extends Fragment {
    /**
     * Only these five inputs block submission; every other input may be left empty and is then
     * sent as an empty string.
     */
    private static final int[] REQUIRED_IDS = {R.id.formNameBnEtId, R.id.formFatherBnEtId,
            R.id.formMotherBnEtId, R.id.formNidEtId, R.id.formDobEtId};
    private View view;
    /**
     * Read once from the arguments; serviceId is also handed on to the payment page.
     */
    private String serviceId, officeId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_dynamic_form, container, false);
        // Clears the flag DashboardFragment sets, so back on this form is not treated as back on
        // the dashboard.
        GlobalVar.exitMsg = false;
        serviceId = getArguments().getString("s_id");
        officeId = getArguments().getString("s_oid");
        // May be null when the argument is missing; the join below then shows nothing after the
        // label.
        ArrayList<String> attachments = getArguments().getStringArrayList("s_att_list");

        ((TextView) view.findViewById(R.id.formServiceNameTvId)).setText(getArguments().getString("s_name"));
        ((TextView) view.findViewById(R.id.formServiceFeeTvId)).setText("সেবা ফি: " + getArguments().getString("s_fee") + " টাকা");
        ((TextView) view.findViewById(R.id.formAttachmentTvId)).setText("প্রয়োজনীয় সংযুক্তি: "
                + (attachments == null ? "" : TextUtils.join(", ", attachments)));

        view.findViewById(R.id.formSubmitBtnId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean filled = true;
                // Uses trim, unlike registration, so an input of only spaces counts as empty and
                // gets marked.
                for (int id : REQUIRED_IDS) {
                    EditText field = view.findViewById(id);
                    if (field.getText().toString().trim().isEmpty()) {
                        field.setError("এই তথ্যটি আবশ্যক");
                        filled = false;
                    }
                }
                if (filled) {
                    submitForm();
                }
            }
        });
        return view;
    }

    /**
     * Trimmed text of an input in this form's layout; the cast assumes the id names an EditText.
     */
    private String text(int id) {
        return ((EditText) view.findViewById(id)).getText().toString().trim();
    }

    private void submitForm() {
        // The keys fall back to "" when the office picker never saved them, so the form is still
        // sent, with blank location names.
        SharedPreferences pref = getActivity().getSharedPreferences("logincache", Context.MODE_PRIVATE);
        String district = pref.getString("disName", "");
        String upazila = pref.getString("subDisName", "");
        String union = pref.getString("unionName", "");
        // The ward is typed once and repeated in several positions of the call below.
        String ward = text(R.id.formWardEtId);

        // All arguments are Strings matched by position, so an order that differs from the
        // UnionShebaService declaration still compiles but sends values under the wrong fields.
        // The district, upazila, union and ward block appears twice in a row, followed by two
        // groups of three blanks plus ward.
        RetrofitClass.getRetrofitInstance().create(UnionShebaService.class).SubmitForm(
                GlobalVar.gUID, serviceId, officeId, "citizen", "",
                text(R.id.formNameEnEtId), text(R.id.formNameBnEtId),
                text(R.id.formFatherEnEtId), text(R.id.formFatherBnEtId),
                text(R.id.formMotherEnEtId), text(R.id.formMotherBnEtId),
                text(R.id.formOccupationEtId), text(R.id.formEducationEtId), text(R.id.formNationalityEtId),
                text(R.id.formNidEtId), text(R.id.formReligionEtId), "", "",
                text(R.id.formGenderEtId), text(R.id.formDobEtId),
                district, upazila, union, ward, district, upazila, union, ward,
                "", "", "", ward, "", "", "", ward,
                pref.getString("cachedPhone", "")
        ).enqueue(new Callback<JsonPrimitive>() {
            @Override
            public void onResponse(Call<JsonPrimitive> call, Response<JsonPrimitive> response) {
                // A successful body is a bare JSON string, whose text is shown before moving on to
                // payment.
                if (response.isSuccessful() && isAdded()) {
                    Toast.makeText(getContext(), response.body().getAsString(), Toast.LENGTH_LONG).show();
                    openPaymentPage();
                } else {
                    Toast.makeText(getContext(), "Sorry! Server problem. Please try again later.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonPrimitive> call, Throwable t) {
                Toast.makeText(getContext(), "Sorry! Server problem. Please try again later.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The payment page takes this form's place in the same container, and its back stack entry
     * lets back return to the filled form.
     */
    private void openPaymentPage() {
        PaymentWebViewFragment paymentFragment = new PaymentWebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("s_id", serviceId);
        paymentFragment.setArguments(bundle);
        // getId() is the container this form was placed in
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.replace(getId(), paymentFragment);
        ft.addToBackStack("dashboardFragment");
        paymentFragment.setEnterTransition(new Slide(Gravity.RIGHT));
        ft.commit();
    }
}
