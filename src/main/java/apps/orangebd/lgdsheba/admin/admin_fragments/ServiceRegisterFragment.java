/*
 * Shows an office's applications in a list and lets the user fill two date fields from a date
 * picker. Once the view exists, it sends one asynchronous Retrofit request and parses the "data"
 * array of the reply into ApplicationModel items for the RecyclerView adapter. Each date field
 * opens a DatePickerDialog whose picker carries that field as its tag. onDateSet reads the tag
 * back and writes the formatted date into that field, so the two text fields share one callback.
 */
package apps.orangebd.lgdsheba.admin.admin_fragments;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import apps.orangebd.lgdsheba.AdditionalClasses.GlobalVar;
import apps.orangebd.lgdsheba.R;
import apps.orangebd.lgdsheba.Retrofit.RetrofitClass;
import apps.orangebd.lgdsheba.Retrofit.UnionShebaService;
import apps.orangebd.lgdsheba.admin.model_admin.ApplicationModel;
import apps.orangebd.lgdsheba.admin.recyclerview_admin.ApplicaionsRecylerViewAdapter;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ServiceRegisterFragment extends Fragment implements DatePickerDialog.OnDateSetListener{
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Filled from the arguments bundle in onCreate, and they stay null when the fragment was built
     * without arguments.
     */
    private String mParam1;
    private String mParam2;
    private RecyclerView allApplicationRv;
    private List<ApplicationModel> applicationModelList;

    private EditText dobEt;
    private EditText applicationEndDateEt;

    /**
     * Puts both values in the arguments bundle rather than in fields, so onCreate can read them
     * back after the system recreates the fragment.
     */
    public static ServiceRegisterFragment newInstance(String param1, String param2) {
        ServiceRegisterFragment fragment = new ServiceRegisterFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Passing false for attach leaves adding the view to the container to the fragment
        // manager, which attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_service_register, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        allApplicationRv = view.findViewById(R.id.allApplication_rvId);
        // A fresh list is built on every view creation from the office's applications, so
        // recreating the view does not stack duplicate entries.
        RetrofitClass.getRetrofitInstance().create(UnionShebaService.class)
                .applicationOfficeInstance(GlobalVar.appID, GlobalVar.gOID, "0")
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // The isAdded() check keeps getContext() and getString() from running
                        // after the fragment has left its activity, since the reply can arrive at
                        // any later time.
                        if (response.isSuccessful() && response.body().has("data") && isAdded()) {
                            // The TypeToken keeps the List<ApplicationModel> element type that
                            // erasure would drop, so Gson builds ApplicationModel objects and not
                            // generic maps.
                            applicationModelList = new Gson().fromJson(response.body().get("data"),
                                    new TypeToken<List<ApplicationModel>>() {}.getType());
                            allApplicationRv.setLayoutManager(new LinearLayoutManager(getContext()));
                            allApplicationRv.setAdapter(new ApplicaionsRecylerViewAdapter(getActivity(),
                                    applicationModelList, getString(R.string.total_application), 0));
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // Only logs, so on a network failure no adapter is set and the list stays
                        // empty.
                        Log.e("TAG", "onFailure: ");
                    }
                });

        dobEt = view.findViewById(R.id.editDobEtId);
        dobEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on today's date; Calendar.MONTH is zero-based, which is the
                // form DatePickerDialog expects.
                final Calendar calendar = Calendar.getInstance();
                int y = calendar.get(Calendar.YEAR);
                int m = calendar.get(Calendar.MONTH);
                int d = calendar.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), ServiceRegisterFragment.this::onDateSet, y, m, d);
                // The tag is what onDateSet uses to find the field, so each picker must get its
                // tag before show().
                datePickerDialog.getDatePicker().setTag(dobEt);
                datePickerDialog.show();
            }
        });

        applicationEndDateEt = view.findViewById(R.id.applicationEndDateEtId);
        applicationEndDateEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar calendar = Calendar.getInstance();
                int y = calendar.get(Calendar.YEAR);
                int m = calendar.get(Calendar.MONTH);
                int d = calendar.get(Calendar.DAY_OF_MONTH);
                // Shares onDateSet with dobEt, so both pickers end in the same callback; the
                // picker's tag names the field that shows the date.
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), ServiceRegisterFragment.this::onDateSet, y, m, d);
                datePickerDialog.getDatePicker().setTag(applicationEndDateEt);
                datePickerDialog.show();
            }
        });

    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // calendar.set changes only the date fields and keeps the current time of day, which the
        // date-only pattern below never prints.
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, dayOfMonth);
        // Three y letters print the year in full, and MM and dd pad to two digits, so month index
        // 2 with day 7 gives "...-03-07". The cast on the next line holds because every picker
        // opened here is tagged with an EditText.
        SimpleDateFormat sdf = new SimpleDateFormat("yyy-MM-dd");
        String dateTaken = sdf.format(calendar.getTime());
        ((EditText) view.getTag()).setText(dateTaken);
    }
}
