/*
 * The layout is inflated first, and the views are filled in onViewCreated. There the photo is
 * loaded with a placeholder, and the application is requested by its "aid" argument with the app
 * key. A successful answer carrying "data" is mapped to ApplicantDetailModel and written as one
 * multi-line text. ApplicantProfileFragment reuses all of this unchanged.
 */
package apps.orangebd.lgdsheba.admin.admin_fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import apps.orangebd.lgdsheba.AdditionalClasses.GlobalVar;
import apps.orangebd.lgdsheba.R;
import apps.orangebd.lgdsheba.Retrofit.RetrofitClass;
import apps.orangebd.lgdsheba.Retrofit.UnionShebaService;
import apps.orangebd.lgdsheba.admin.model_admin.ApplicantDetailModel;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows one application, loaded by its "aid" argument from application/byaid, with the applicant's
 * photo from the "photoUrl" argument.
 */
public class ApplicantDetailsFragment extends Fragment {
    /**
     * A field because the callback fills it after onViewCreated has returned.
     */
    private TextView detailsTv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_applicant_details, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        detailsTv = view.findViewById(R.id.applicantDetails_tvId);
        CircularImageView photoCiv = view.findViewById(R.id.applicantPhoto_civId);
        // An empty photoUrl makes Picasso throw; the catch keeps that from stopping the details
        // request below, and the image view keeps whatever the layout gave it.
        try {
            Picasso.get().load(getArguments().getString("photoUrl")).placeholder(R.drawable.profile_pic).into(photoCiv);
        } catch (Exception e) {
            e.printStackTrace();
        }

        RetrofitClass.getRetrofitInstance().create(UnionShebaService.class)
                .postApplicationByAidService(GlobalVar.appID, getArguments().getString("aid"))
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // Without success, a "data" key or an attached fragment, nothing is
                        // written and the text view keeps its layout content.
                        if (response.isSuccessful() && response.body().has("data") && isAdded()) {
                            showDetails(new Gson().fromJson(response.body().get("data"), ApplicantDetailModel.class));
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // Any transport or parsing failure shows this one message.
                        Toast.makeText(getContext(), "Server error, try again after sometime.", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Builds one string with a Bengali label on each line, a newline before each label after the
     * first. Every value except the application number first passes through
     * GlobalVar.gNullHandler. The address joins union, upazila and district in that order,
     * separated by ", ".
     */
    private void showDetails(ApplicantDetailModel model) {
        detailsTv.setText("আবেদন নং: " + model.getAid()
                + "\nসেবা: " + GlobalVar.gNullHandler(model.getServiceName())
                + "\nআবেদনের তারিখ: " + GlobalVar.gNullHandler(model.getSubmitDate())
                + "\nনাম: " + GlobalVar.gNullHandler(model.getName())
                + "\nName: " + GlobalVar.gNullHandler(model.getNameEn())
                + "\nপিতা: " + GlobalVar.gNullHandler(model.getFname())
                + "\nমাতা: " + GlobalVar.gNullHandler(model.getMname())
                + "\nজাতীয় পরিচয়পত্র: " + GlobalVar.gNullHandler(model.getNid())
                + "\nজন্ম তারিখ: " + GlobalVar.gNullHandler(model.getDob())
                + "\nমোবাইল: " + GlobalVar.gNullHandler(model.getMobile())
                + "\nঠিকানা: " + GlobalVar.gNullHandler(model.getPreUnionBn()) + ", "
                + GlobalVar.gNullHandler(model.getPreUpazilaBn()) + ", " + GlobalVar.gNullHandler(model.getPreDistrictBn()));
    }
}
