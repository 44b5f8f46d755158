/*
 * Shows one application's applicant header and lets an admin choose a new status for it and send
 * that status to the server. onViewCreated binds the views, wires the listeners, hides the submit
 * areas and reads the application keys from the fragment arguments. It then fetches the decision
 * options: their note fills the note field and their option list goes to a RecyclerView adapter.
 * Choosing a radio option maps its label to a status id held in the field id and reveals one of
 * three submit paths: status only, full submission with notes, or cancellation with a cancel note.
 * The fields aid, sid, id and cer_note_bn are shared by the fetch and every submit callback, and
 * each successful submit leaves the screen through the activity's back press.
 */
package apps.orangebd.lgdsheba.admin.admin_fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.Slide;

import apps.orangebd.lgdsheba.AdditionalClasses.GlobalVar;
import apps.orangebd.lgdsheba.R;
import apps.orangebd.lgdsheba.Retrofit.RetrofitClass;
import apps.orangebd.lgdsheba.Retrofit.UnionShebaService;
import apps.orangebd.lgdsheba.admin.model_admin.DecisionModel;
import apps.orangebd.lgdsheba.admin.recyclerview_admin.DecisionSubmitRecylerViewAdapter;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DecisionFragment extends Fragment {

    /**
     * Argument keys written by newInstance and read back in onCreate; they are separate from the
     * application keys that onViewCreated reads.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    /**
     * Root view captured in onViewCreated; every findViewById lookup goes through it, including
     * the radio button lookup in the selection listener.
     */
    private View mView;
    /**
     * Context captured once in onViewCreated and reused later by the adapter, the toasts and the
     * popup dialog.
     */
    private Context mContext;
    private CircularImageView applicantProfilePicCiv;
    private TextView applicantNameTv,applicationNumberTV,serviceNameTv;
    /**
     * Action cards: submitButtonCv sends the full decision, submitButtonCv2 sends the status only
     * and cancelButtonCv sends a cancellation, while the two note cards switch the note field
     * between locked and editable.
     */
    private CardView submitButtonCv,cancelButtonCv,changeNoteButtonCv,afterNoteChangeCv,submitButtonCv2;
    private RecyclerView decisionRv;
    /**
     * Option list rebuilt from each fetch response and handed to the RecyclerView adapter.
     */
    private List<DecisionModel> decisionModelList;
    private UnionShebaService shebaService;
    /**
     * Application keys and header values taken from the fragment arguments; they stay null when no
     * arguments were set.
     */
    private String aid=null,sid=null,photoUrl=null,applicant_name=null,service_name=null;
    /**
     * Containers that the radio listener shows or hides to decide which submit path is visible.
     */
    private LinearLayout decisionSubmitContainer,submitButtonContainer,cancelButtonContainer;
    private RadioGroup radioGroup;
    private EditText decisionNoteEt,cancelNoteEt;
    /**
     * id holds the selected status code as a string from "2" to "8" and stays null until a radio
     * label matches. cer_note_bn is filled from the server and updated by the note cards, while
     * cer_note_en keeps this fixed text and is sent unchanged with each full submission.
     */
    private String id=null,cer_note_bn,cer_note_en="A permanent resident of this union. " +
            "He is Bangladeshi by birth and is known to me. I wish him all the best and prosperity.";

    /**
     * The framework needs an empty public constructor so it can recreate the fragment from its
     * class.
     */
    public DecisionFragment() {

    }

    /**
     * Stores both strings in a new argument bundle under ARG_PARAM1 and ARG_PARAM2; those keys are
     * read back in onCreate, not in onViewCreated.
     */
    public static DecisionFragment newInstance(String param1, String param2) {
        DecisionFragment fragment = new DecisionFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment was built with the no-arg constructor and no
        // bundle, and both fields then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Inflates without attaching (false) and leaves attachment to the fragment manager;
     * onViewCreated later gets this same view through getView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_decision, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getView returns the view built in onCreateView, so mView and view are the same root
        // here.
        mContext=getContext();
        mView=getView();
        // Binding has to run before the listener setup, because setAllEventClickListener calls
        // methods on the bound views straight away.
        getAllInitialization();
        setAllEventClickListener();
        // All three submit paths start hidden, and only a radio choice reveals one.
        decisionSubmitContainer.setVisibility(View.GONE);
        submitButtonContainer.setVisibility(View.GONE);
        cancelButtonContainer.setVisibility(View.GONE);
        submitButtonCv2.setVisibility(View.GONE);
        // The service is built before getDecisionInfoService needs it at the end of this method;
        // the click listeners use it only once tapped.
        shebaService = RetrofitClass.getRetrofitInstance().create(UnionShebaService.class);

        // A missing key leaves its field null, and that null is then passed on to the header
        // views, the fetch call and the profile screen.
        if (getArguments() != null) {
            aid = getArguments().getString("aid");
            sid = getArguments().getString("sid");
            photoUrl = getArguments().getString("photoUrl");
            applicant_name = getArguments().getString("applicant_name");
            service_name = getArguments().getString("service_name");
            Log.e("TAG", "onViewCreated: " );
        }

        // Any exception while building or starting the image request is caught and printed, and
        // the image view is left as it was; the placeholder shows until the load finishes.
        try {
            Picasso.get().load(photoUrl).placeholder(R.drawable.profile_pic).into(applicantProfilePicCiv);
        } catch (Exception e) {
            e.printStackTrace();
        }
        applicantNameTv.setText(applicant_name);
        applicationNumberTV.setText(aid);
        serviceNameTv.setText(service_name);

        // Tapping the header card opens the applicant profile with the same aid and photoUrl.
        CardView profileContainerCv = mView.findViewById(R.id.profileContainer_cvId);
        profileContainerCv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplicantProfileFragment profileFragment = new ApplicantProfileFragment();
                Bundle bundle=new Bundle();
                bundle.putString("aid",aid);
                bundle.putString("photoUrl",photoUrl);
                profileFragment.setArguments(bundle);
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                // Replaces the container content and adds the transaction to the back stack, so
                // back returns to this decision screen.
                transaction.replace(R.id.frame_layout_id, profileFragment);
                transaction.addToBackStack(null);
                // The transitions are set on the new fragment before commit, so they apply when it
                // enters and when it later leaves.
                profileFragment.setEnterTransition(new Slide(Gravity.RIGHT));
                profileFragment.setExitTransition(new Slide(Gravity.LEFT));
                transaction.commit();
            }
        });
        // The fetch runs last, once the views, listeners, aid and sid are ready, because its
        // callback writes into the note field and the RecyclerView.
        getDecisionInfoService();
    }

    /**
     * Asks the server for the decision options for sid and aid and fills the note field and option
     * list from the answer. Gson delivers the body, and org.json then parses it again from text.
     */
    private void getDecisionInfoService() {
        shebaService.postDecisionInfoService(GlobalVar.appID,sid,aid).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // An unsuccessful HTTP response is ignored, and the note field and list keep their
                // current contents.
                if (response.isSuccessful()){
                    JsonObject jsonObject = response.body();
                    // The Gson body is turned back into text so org.json can walk it with checked
                    // getters, which throw JSONException on a missing key.
                    String decisionInfoResponse = jsonObject.toString();
                    try {
                        // Expected shape: data.note holds cer_note_bn and label_option, and
                        // label_option is itself a string that contains a JSON array.
                        JSONObject responseObject=new JSONObject(decisionInfoResponse);
                        JSONObject dataObject=responseObject.getJSONObject("data");
                        JSONObject noteObject=dataObject.getJSONObject("note");
                        cer_note_bn=noteObject.getString("cer_note_bn");
                        String label_option=noteObject.getString("label_option");
                        // label_option is parsed a second time as an array; for example, the
                        // string [{"value":"a","title":"b"}] yields one option with value a and
                        // title b.
                        JSONArray jsonArray=new JSONArray(label_option);
                        // A new list is made each time, so a repeated fetch does not keep earlier
                        // options.
                        decisionModelList=new ArrayList<>();
                        // A missing value or title in any element throws out of the loop, and the
                        // list then holds only the options that came before it.
                        for (int i=0;i<jsonArray.length();i++){
                            JSONObject optionObject=jsonArray.getJSONObject(i);
                            String value=optionObject.getString("value");
                            String title=optionObject.getString("title");
                            DecisionModel model=new DecisionModel();
                            model.setValue(value);
                            model.setTitle(title);
                            decisionModelList.add(model);

                            Log.e("TAG", "onResponse: ");

                        }



                        Log.e("TAG", "onResponse: " );
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Runs outside the try, so the note and the list are whatever was parsed
                    // before any JSONException; cer_note_bn keeps its earlier value if the note
                    // key was never reached.
                    decisionNoteEt.setText(cer_note_bn);

                    // Each successful response creates a new adapter over the list and a new
                    // layout manager.
                    DecisionSubmitRecylerViewAdapter adapter=new DecisionSubmitRecylerViewAdapter(mContext,decisionModelList);
                    LinearLayoutManager layoutManager=new LinearLayoutManager(mContext);
                    decisionRv.setLayoutManager(layoutManager);
                    decisionRv.setAdapter(adapter);

                }
            }

            // A network failure is only logged, and the screen keeps its empty or previous state.
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.e("TAG", "onFailure: " );
            }
        });
    }

    /**
     * Sets the note field's locked starting state and registers every click and selection
     * listener; it relies on getAllInitialization having bound all the fields first.
     */
    private void setAllEventClickListener() {

        // Starting note mode: change card visible, done card hidden, field disabled.
        changeNoteButtonCv.setVisibility(View.VISIBLE);
        afterNoteChangeCv.setVisibility(View.GONE);
        decisionNoteEt.setEnabled(false);

        changeNoteButtonCv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlocks the note for editing and swaps the change card for the done card.
                changeNoteButtonCv.setVisibility(View.GONE);
                afterNoteChangeCv.setVisibility(View.VISIBLE);

                // Reading the text and writing it back keeps cer_note_bn equal to the field before
                // editing starts.
                cer_note_bn=decisionNoteEt.getText().toString();
                decisionNoteEt.setText(cer_note_bn);
                decisionNoteEt.setEnabled(true);

            }
        });

        // Locks the note again and stores the edited text in cer_note_bn, the value the full
        // submission sends; text typed after the last tap on this card is not copied into it.
        afterNoteChangeCv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeNoteButtonCv.setVisibility(View.VISIBLE);
                afterNoteChangeCv.setVisibility(View.GONE);

                cer_note_bn=decisionNoteEt.getText().toString();
                decisionNoteEt.setText(cer_note_bn);
                decisionNoteEt.setEnabled(false);
            }
        });

        // Maps the chosen option's label to a status id and shows the matching submit path. The
        // label is compared with localized string resources, so its text has to match one of them
        // exactly.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each change first hides every path, so only the branch below decides what is
                // visible.
                decisionSubmitContainer.setVisibility(View.GONE);
                submitButtonContainer.setVisibility(View.GONE);
                cancelButtonContainer.setVisibility(View.GONE);
                submitButtonCv2.setVisibility(View.GONE);
                // The checked button is looked up from the root view by its id, so it has to be
                // inside mView.
                RadioButton radioButton=mView.findViewById(checkedId);
                String title=radioButton.getText().toString();
                // The labels for statuses 2 to 6 each reveal only the status-only button; for
                // example, the sent label gives id "2".
                if (title.equals(getString(R.string.appli_sent))){
                    id="2";
                    submitButtonCv2.setVisibility(View.VISIBLE);
                }
                else if (title.equals(getString(R.string.appli_received))){
                    id="3";
                    submitButtonCv2.setVisibility(View.VISIBLE);
                }
                else if (title.equals(getString(R.string.appli_running))){
                    id="4";
                    submitButtonCv2.setVisibility(View.VISIBLE);
                }
                else if (title.equals(getString(R.string.appli_investigating))){
                    id="5";
                    submitButtonCv2.setVisibility(View.VISIBLE);
                }
                else if (title.equals(getString(R.string.appli_payment_success))){
                    id="6";
                    submitButtonCv2.setVisibility(View.VISIBLE);
                }
                else if (title.equals(getString(R.string.appli_cancel))){
                    // Cancel gives id "7" and shows the decision container with only the cancel
                    // button, which sends the typed cancel note.
                    id="7";
                     decisionSubmitContainer.setVisibility(View.VISIBLE);
                    submitButtonContainer.setVisibility(View.GONE);
                    cancelButtonContainer.setVisibility(View.VISIBLE);
                    submitButtonCv2.setVisibility(View.GONE);
                }
                else if (title.equals(getString(R.string.appli_done))){
                    // Done gives id "8" and shows the decision container with the full submit
                    // button, which sends both notes and the decision map.
                    id="8";
                    decisionSubmitContainer.setVisibility(View.VISIBLE);
                    submitButtonContainer.setVisibility(View.VISIBLE);
                    cancelButtonContainer.setVisibility(View.GONE);
                    submitButtonCv2.setVisibility(View.GONE);
                }
                // When no label matches, id keeps its previous value and every path stays hidden.
                Log.e("TAG", "onCheckedChanged: "+title+", "+id);
            }
        });

        // Full submission. If GlobalVar.gDecisionMap is null or empty, the endpoint without the
        // map is called. Otherwise the map is sent too. The three callbacks handle the response
        // the same way, and skip it once the user has left this screen.
        submitButtonCv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (GlobalVar.gDecisionMap==null){
                    shebaService.postSubmitDecisionServiceAlter(GlobalVar.appID,sid,aid, GlobalVar.gOID,
                            id,cer_note_bn, cer_note_en).enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            if (!isAdded()) return;
                            if (response.isSuccessful()){
                                JsonObject jsonObject = response.body();
                                try {
                                    JsonArray jsonArray = jsonObject.getAsJsonArray("data");
                                    // Gson's getAsString on an array succeeds only when the array
                                    // holds exactly one element. Otherwise it throws, the catch
                                    // skips the toast and popup, and the screen still closes
                                    // below.
                                    String msg = jsonArray.getAsString();
                                    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                                    // The toast and the dialog both carry the same server message.
                                    commonPopUp(msg);
                                } catch (Exception e) {
                                    Log.d("", "onResponse: ");
                                }
                                // Runs after the try whether or not the message was read, so any
                                // successful HTTP reply leaves this screen.
                                getActivity().onBackPressed();

                                Log.e("TAG", "onResponse: ");
                            }else {

                                // On a non-success HTTP code the screen stays open so the admin
                                // can send again.
                                Toast.makeText(mContext,"Server problem, please try again later",Toast.LENGTH_SHORT).show();
                                commonPopUp("Server problem, please try again later");

                            }

                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            // A network failure shows only a toast, with no dialog, and the screen
                            // stays open.
                            Toast.makeText(mContext,"Server error, try again after sometime.",Toast.LENGTH_SHORT).show();
                            Log.e("TAG", "onFailure: ");
                        }
                    });
                }
                else {
                    if (GlobalVar.gDecisionMap.size()==0){
                        shebaService.postSubmitDecisionServiceAlter(GlobalVar.appID,sid,aid, GlobalVar.gOID,
                                id,cer_note_bn, cer_note_en).enqueue(new Callback<JsonObject>() {
                            @Override
                            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                if (!isAdded()) return;
                                if (response.isSuccessful()){
                                    JsonObject jsonObject = response.body();
                                    try {
                                        JsonArray jsonArray = jsonObject.getAsJsonArray("data");
                                        String msg = jsonArray.getAsString();
                                        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                                        commonPopUp(msg);
                                    } catch (Exception e) {
                                        Log.d("", "onResponse: ");
                                    }
                                    getActivity().onBackPressed();

                                    Log.e("TAG", "onResponse: ");
                                }else {

                                    Toast.makeText(mContext,"Server problem, please try again later",Toast.LENGTH_SHORT).show();
                                    commonPopUp("Server problem, please try again later");

                                }

                            }

                            @Override
                            public void onFailure(Call<JsonObject> call, Throwable t) {
                                Toast.makeText(mContext,"Server error, try again after sometime.",Toast.LENGTH_SHORT).show();
                                Log.e("TAG", "onFailure: ");
                            }
                        });
                    }
                    else {
                        // The map goes in as the last argument, next to the same status id and
                        // notes used by the other two branches.
                        shebaService.postSubmitDecisionService(GlobalVar.appID,sid,aid, GlobalVar.gOID,
                                id,cer_note_bn, cer_note_en,GlobalVar.gDecisionMap).enqueue(new Callback<JsonObject>() {
                            @Override
                            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                if (!isAdded()) return;
                                if (response.isSuccessful()){
                                    JsonObject jsonObject = response.body();
                                    try {
                                        JsonArray jsonArray = jsonObject.getAsJsonArray("data");
                                        String msg = jsonArray.getAsString();
                                        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                                        commonPopUp(msg);
                                    } catch (Exception e) {
                                        Log.d("", "onResponse: ");
                                    }
                                    getActivity().onBackPressed();

                                    Log.e("TAG", "onResponse: ");
                                }else {

                                    Toast.makeText(mContext,"Server problem, please try again later",Toast.LENGTH_SHORT).show();
                                    commonPopUp("Server problem, please try again later");

                                }

                            }

                            @Override
                            public void onFailure(Call<JsonObject> call, Throwable t) {
                                Toast.makeText(mContext,"Server error, try again after sometime.",Toast.LENGTH_SHORT).show();
                                Log.e("TAG", "onFailure: ");
                            }
                        });
                    }
                }

            }
        });

        submitButtonCv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends only the status id, with no note or map. The response body is not read, and
                // the answer is skipped once the user has left this screen.
                shebaService.postSubmitDecisionOnlyService(GlobalVar.appID,sid,aid, GlobalVar.gOID,id).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (!isAdded()) return;
                        if (response.isSuccessful()){
                            JsonObject jsonObject = response.body();

                            Toast.makeText(mContext,"Success",Toast.LENGTH_SHORT).show();

                            // The screen is left only after a successful reply; an error reply
                            // keeps it open so the admin can send again.
                            getActivity().onBackPressed();

                            Log.e("TAG", "onResponse: ");
                        }else {
                            Toast.makeText(mContext,"Server error, try again after sometime.",Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Toast.makeText(mContext,"Server error, try again after sometime.",Toast.LENGTH_SHORT).show();
                        Log.e("TAG", "onFailure: ");
                    }
                });
            }
        });

        cancelButtonCv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel note is sent as typed and may be empty. The answer is skipped once the
                // user has left this screen.
                String cancel_note=cancelNoteEt.getText().toString();
                // Sends the status id chosen by the radio group; it is "7" whenever this button is
                // visible, since only that branch shows the cancel container.
                shebaService.postCancelDecisionService(GlobalVar.appID,sid,aid, GlobalVar.gOID,id, cancel_note).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (!isAdded()) return;
                        if (response.isSuccessful()){
                            JsonObject jsonObject = response.body();
                            // The cancel note is cleared only on success, so a failed attempt
                            // keeps the typed text.
                            cancelNoteEt.setText("");
                            Log.e("TAG", "onResponse: ");

                            Toast.makeText(mContext,"Success",Toast.LENGTH_SHORT).show();

                            getActivity().onBackPressed();
                        }else {
                            Toast.makeText(mContext,"Server error, try again after sometime.",Toast.LENGTH_SHORT).show();
                        }
                    }

                    // A failure on this path is only logged, with no toast, and the screen stays
                    // open.
                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Log.e("TAG", "onFailure: ");
                    }
                });

            }
        });
    }

    /**
     * Looks up every view from mView, so it must run after mView is set and before any listener or
     * header code uses these fields. A field stays null if its id is not found in the inflated
     * layout.
     */
    private void getAllInitialization() {
        applicantProfilePicCiv=mView.findViewById(R.id.applicantProfilePic_civId);
        applicantNameTv=mView.findViewById(R.id.applicant_name_tvId);
        applicationNumberTV=mView.findViewById(R.id.application_number_tvId);
        serviceNameTv=mView.findViewById(R.id.service_name_tvId);
        submitButtonCv=mView.findViewById(R.id.submitButton_cvId);
        submitButtonCv2=mView.findViewById(R.id.submitButton_cvId2);
        cancelButtonCv=mView.findViewById(R.id.cancelButton_cvId);
        decisionSubmitContainer=mView.findViewById(R.id.decisionSubmitContainerId);
        submitButtonContainer=mView.findViewById(R.id.submitButton_containerId);
        cancelButtonContainer=mView.findViewById(R.id.cancelButton_containerId);
        changeNoteButtonCv=mView.findViewById(R.id.changeNoteButton_cvId);
        afterNoteChangeCv=mView.findViewById(R.id.afterNoteChange_cvId);
        decisionRv=mView.findViewById(R.id.decision_rvId);
        radioGroup=mView.findViewById(R.id.radioGroup_rgId);
        decisionNoteEt=mView.findViewById(R.id.decisionNote_etId);
        cancelNoteEt=mView.findViewById(R.id.cancelNote_etId);
    }

    /**
     * Shows a message dialog over mContext with the custom theme and no title bar. Touches outside
     * do not close it, and its button card dismisses it.
     */
    private void commonPopUp(String msg) {
        final Dialog dialog = new Dialog(mContext, R.style.DialogCustomTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.common_pop_msg);
        CardView loginBtnCv = dialog.findViewById(R.id.LoginBtnId);
        TextView msgTextTv=dialog.findViewById(R.id.msgId);
        TextView okTextTv=dialog.findViewById(R.id.egiyejanid);

        msgTextTv.setText(msg);
        okTextTv.setText("ঠিক আছে");

        // The only dismiss action inside the dialog; it closes the dialog and does nothing else.
        loginBtnCv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

               dialog.dismiss();
            }
        });
        dialog.show();
    }

}
