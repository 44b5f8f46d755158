/*
 * Lists tutorial videos in a vertical RecyclerView. onCreateView builds a fixed list of three
 * TutorialModel entries, each a title and a YouTube video id, and hands it to
 * TutorialRecyclerViewAdapter. It also makes the header back icon act like the system back button.
 */
package apps.orangebd.lgdsheba.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import apps.orangebd.lgdsheba.AdditionalClasses.GlobalVar;
import apps.orangebd.lgdsheba.R;
import apps.orangebd.lgdsheba.RecyclerView.TutorialRecyclerViewAdapter;
import apps.orangebd.lgdsheba.service_model.TutorialModel;

import java.util.ArrayList;
import java.util.List;

public class TutorialFragment extends Fragment {
    private View view;
    private RecyclerView tutorialRv;
    private List<TutorialModel> tutorialModelList;
    private Context mContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_tutorials, container, false);
        mContext = getContext();
        // Resets the shared GlobalVar.exitMsg flag whenever this view is created.
        GlobalVar.exitMsg = false;
        tutorialRv = view.findViewById(R.id.tutorial_rvId);
        tutorialModelList = new ArrayList<>();
        // Entries appear in the order they are added. The second value of each is the id the
        // adapter cues in its player and appends to the shared embed link.
        tutorialModelList.add(new TutorialModel("\u0987\u0989\u09a8\u09bf\u09af\u09bc\u09a8 \u09aa\u09b0\u09bf\u09b7\u09a6 \u09b8\u09c7\u09ac\u09be", "rTVlXcAg-yU"));
        tutorialModelList.add(new TutorialModel("একজন উদ্যোক্তা কিভাবে সনদের জন্য আবেদন করবেন?", "f5s3HOXbw0M"));
        tutorialModelList.add(new TutorialModel("\u0987\u0989\u09aa\u09bf \u09b8\u09c7\u09ac\u09be \u09ac\u09cd\u09af\u09ac\u09b9\u09be\u09b0 \u0995\u09b0\u09c7 \u098f\u0995\u099c\u09a8 \u099a\u09c7\u09af\u09bc\u09be\u09b0\u09ae\u09cd\u09af\u09be\u09a8 \u0995\u09bf\u09ad\u09be\u09ac\u09c7 \u09b8\u09a8\u09a6 \u09a8\u09bf\u09b7\u09cd\u09aa\u09a8\u09cd\u09a8 \u0995\u09b0\u09ac\u09c7\u09a8", "Ory3JCu4LNk"));

        Log.e("TAG", "onCreate: ");
        final TutorialRecyclerViewAdapter adapter = new TutorialRecyclerViewAdapter(mContext, tutorialModelList);
        // LinearLayoutManager lays rows out as a vertical list by default.
        final LinearLayoutManager manager = new LinearLayoutManager(mContext);
        tutorialRv.setLayoutManager(manager);
        tutorialRv.setAdapter(adapter);
        ImageView imageView = view.findViewById(R.id.headerBackIcon);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands the tap to the host activity's back handling, the same as pressing the
                // system back button.
                getActivity().onBackPressed();
            }
        });
        return view;
    }


}
