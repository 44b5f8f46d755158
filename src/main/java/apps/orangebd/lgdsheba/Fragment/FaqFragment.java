/*
 * Shows a fixed list of question-and-answer pairs in a vertical RecyclerView, with a header back
 * icon that returns to the previous screen. The fragment is created through newInstance, which
 * stores two strings in its arguments; onCreate reads them back, onCreateView inflates the layout,
 * and onViewCreated binds the views, builds the list and attaches the adapter. Every entry is
 * hard-coded, so the list does not change at runtime.
 */
package apps.orangebd.lgdsheba.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import apps.orangebd.lgdsheba.AdditionalClasses.GlobalVar;
import apps.orangebd.lgdsheba.R;
import apps.orangebd.lgdsheba.RecyclerView.FaqRecyclerViewAdapter;
import apps.orangebd.lgdsheba.service_model.FaqModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link FaqFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class FaqFragment extends Fragment {

    /**
     * Both view fields are bound in onViewCreated and are only valid while the fragment's view
     * exists.
     */
    private ImageView headerBackIcon;
    private RecyclerView faqRv;

    /**
     * Keys for the arguments bundle, shared by newInstance for writing and onCreate for reading.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Filled in onCreate from the arguments; they stay null when the fragment was made through the
     * bare constructor with no arguments set.
     */
    private String mParam1;
    private String mParam2;
    private List<FaqModel> faqModelList;

    /**
     * Android recreates fragments through a public no-argument constructor, so any setup values
     * must travel in the arguments bundle instead.
     */
    public FaqFragment() {
    }

    /**
     * Storing the values in the arguments bundle rather than in fields lets them survive the
     * system recreating the fragment.
     */
    public static FaqFragment newInstance(String param1, String param2) {
        FaqFragment fragment = new FaqFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skips reading when no bundle was set, leaving both fields null instead of throwing.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_faq, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Clears the shared static flag each time this view is built, so other code reading
        // GlobalVar sees it reset while this screen is showing.
        GlobalVar.exitMsg=false;
        headerBackIcon = view.findViewById(R.id.headerBackIcon);
        headerBackIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the click to the host activity's back handling, so the icon acts like the
                // system back button.
                getActivity().onBackPressed();
            }
        });
        faqRv = view.findViewById(R.id.faq_rvId);

        // A new list is made on every view creation, so coming back to this fragment does not add
        // the seven entries a second time.
        faqModelList=new ArrayList<>();
        faqModelList.add(new FaqModel("ইউপি সেবা কিভাবে কাজ করে?","ইউপি সেবায় সংযুক্ত হতে হলে প্রথমে আপনার ইউনিয়ন ডিজিটাল করুন এই অপশনে গিয়ে ধাপ অনুযায়ী ফর্মটি পূরণ করতে হবে। আমাদের অভিজ্ঞ সাপোর্ট টিম, আবেদন জমা হবার ৭২ ঘন্টার মধ্যে আপনার সাথে যোগাযোগ করবে।"));
        faqModelList.add(new FaqModel("আবেদনের পরে সাইট কিভাবে পাব?","আপনার আবেদন সফল ভাবে গৃহীত হবার পরে, একটি ইমেইলের মাধ্যমে আপনার কাছে যাবতীয় ইউজার আইডি পাসওয়ার্ড এবং সাইট লিংক, আমাদের অফিসিয়াল ইমেইলের মাধ্যমে পাঠানো হবে।"));
        faqModelList.add(new FaqModel("আপনাদের কি ফেইসবুক পেইজ অথবা গ্রুপ রয়েছে?","জ্বী। আমাদের ইউপি সেবা হেল্পলাইন নামে একটি এক্টিভ ফেইসবুক গ্রুপ এবং Up Sheba নামের একটি পেইজ আছে, যেখানে আমাদের নিয়মিত আপডেট এবং সমস্যার সমাধান করা হয়।"));
        faqModelList.add(new FaqModel("ইউপি সেবার কেমন খরচ?","ইউপি সেবার মাসিক, বাৎসরিক বা এককালিন কোনো খরচ নেই! আমাদের খরচ সনদের উপরে। তাই আপনারা নিঃসঙ্কোচে সাইটি টি ব্যবহার করতে পারেন!"));
        // The answer joins several lines with newline characters so they show as separate bullet
        // rows in one text item.
        faqModelList.add(new FaqModel("কেন অন্য সকল সিস্টেম থেকে ইউপি সেবা সেরা?","নিম্নের সুবিধা গুলোর জন্য ইউপি সেবা সেরাঃ\n" +
                " * আমরা দিচ্ছি দিচ্ছে NID এবং BRN ভ্যারিফাইড সার্টিফিকেট।\n" +
                " * শুধুমাত্র আমরাই দিচ্ছি নাগরিকের ঘরে বসে সনদ আবেদন এবং প্রাপ্তির সুবিধা।\n" +
                " * নাগরিকের ছবি সম্বলিত এই সনদে থাকছে, চেয়ারম্যানের ডিজিটাল স্বাক্ষর, QR Code ভ্যারিফিকেশন সহ আরও নানা তথ্য। যা সেবার মান এবং সনদের সত্যতা শতভাগ নিশ্চিত করবে।\n" +
                " * নিরবিচ্ছিন্ন সাপোর্ট ব্যবস্থা"));
        faqModelList.add(new FaqModel("ডিজিটাল স্বাক্ষর কেন দরকার?","চেয়ারম্যান মহোদয় এবং নাগরিকের মূল্যবান সময় বাঁচানোর উদ্যেশে ইউপি সেবায় রাখা হয়েছে ডিজিটাল স্বাক্ষরের সুবিধা। তাছাড়া অনলাইনে আবেদন করা নাগরিকদের কাছে সেবা দ্রুত সময়ে পৌঁছে দিতে, এই ডিজিটাল স্বাক্ষরের কোনো বিকল্প নেই।"));
        faqModelList.add(new FaqModel("কোনো সমস্যা হলে অথবা সিস্টেম সম্পর্কে বুঝতে অসুবিধা হলে কি করব?","আমাদের আছে ২৪ ঘন্টা সাপোর্ট সুবিধা। আপনাদের যেকোনো সমস্যায় সরাসরি যোগাযোগ করতে পারেন আমাদের হেল্প লাইনে। মোবাইল বা ইমেইলের মাধ্যমে আমাদের সাথে যোগযোগ করতে পারেন। তাছাড়া আমাদের ফেইসবুক গ্রুপে পোস্ট করতে পারেন আপনার সমস্যা বা আমাদের পেইজেও চাইলে এসএমএস দেবার মাধ্যমে আপনি আপনার কাঙ্খিত সমাধানটি পেতে পারেন।"));

        // The adapter gets the host activity as its context together with the filled list.
        FaqRecyclerViewAdapter faqRecyclerViewAdapter=new FaqRecyclerViewAdapter(getActivity(),faqModelList);
        // With only a context, LinearLayoutManager lays the items out vertically.
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getActivity());
        faqRv.setLayoutManager(linearLayoutManager);
        faqRv.setAdapter(faqRecyclerViewAdapter);

    }
}
