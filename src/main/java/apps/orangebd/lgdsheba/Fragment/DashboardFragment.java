/*
 * Builds a two-column grid, sets the shared exit flag and wires the tracking button before asking
 * the server for the service list. The view is returned before the answer arrives, so the grid
 * starts empty. The adapter is set only later, inside the callback, once the "data" array is
 * parsed into Datum objects. The tracking screen replaces the whole dashboard in blankbackgroundId
 * and returns to it through the back stack.
 */
package apps.orangebd.lgdsheba.Fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.Slide;

import apps.orangebd.lgdsheba.AdditionalClasses.GlobalVar;
import apps.orangebd.lgdsheba.R;
import apps.orangebd.lgdsheba.RecyclerView.ServiceAdapter;
import apps.orangebd.lgdsheba.Retrofit.RetrofitClass;
import apps.orangebd.lgdsheba.Retrofit.UnionShebaService;
import apps.orangebd.lgdsheba.service_model.Datum;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The citizen's home: the services from the server as ServiceAdapter cards. The adapter opens the
 * application form into blankbackgroundId, the root of this layout. Back here asks to exit.
 */
public class DashboardFragment extends Fragment {
    /**
     * A field because the callback sets its adapter after onCreateView has returned.
     */
    private RecyclerView serviceRv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dashboard, container, false);
        // Set again each time the view is built, including when back pops the tracking screen and
        // the dashboard's view is recreated; other screens such as DynamicFormFragment clear it.
        GlobalVar.exitMsg = true;
        serviceRv = view.findViewById(R.id.service_rvId);
        serviceRv.setLayoutManager(new GridLayoutManager(getActivity(), 2));

        view.findViewById(R.id.trackingBtnId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackingFragment trackingFragment = new TrackingFragment();
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                // Replaces the dashboard's own root container; the back stack entry below is what
                // brings the dashboard back on back.
                ft.replace(R.id.blankbackgroundId, trackingFragment);
                ft.addToBackStack("dashboardFragment");
                // The transition must be set before commit for the slide to play on entry.
                trackingFragment.setEnterTransition(new Slide(Gravity.RIGHT));
                ft.commit();
            }
        });

        RetrofitClass.getRetrofitInstance().create(UnionShebaService.class)
                .postFormService(GlobalVar.appID)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // isAdded() guards against an answer that arrives after the user has left,
                        // when getActivity() would give no host for the adapter.
                        if (response.isSuccessful() && response.body().has("data") && isAdded()) {
                            // The TypeToken carries the generic List<Datum> type to Gson, which a
                            // plain class literal cannot express.
                            List<Datum> datumList = new Gson().fromJson(response.body().get("data"),
                                    new TypeToken<List<Datum>>() {}.getType());
                            serviceRv.setAdapter(new ServiceAdapter(getActivity(), datumList));
                        } else {
                            // A failed status, a body without "data" or a detached fragment all
                            // end here, and the grid stays empty with nothing shown to the user.
                            Log.e("TAG", "onResponse: ");
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (isAdded()) {
                            Toast.makeText(getActivity(), "Server problem. Please try again later.", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        return view;
    }
}
