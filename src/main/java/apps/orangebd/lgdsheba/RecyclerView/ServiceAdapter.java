/*
 * Shows each service entry as a card and turns a tap on an available service into one of three
 * steps: a dialog to pick the office, a prompt to log in, or a DynamicFormFragment opened with the
 * service's id, fee, name, office id and attachment lists. The office dialog chains district,
 * upazila and union spinners. Each selection starts an AsyncTask that posts form-encoded
 * parameters through performPostCall on a worker thread, then back on the main thread fills the
 * next list and rebinds its spinner; a union selection looks up that union's office. The tasks,
 * listeners and dialogs share the adapter's fields: the parallel name and id lists, the
 * per-request parameter maps, the chosen ids and names, and the dialog field in which the spinners
 * are found, which popUpForOfficeSelect assigns before it starts the first load. Chosen values
 * persist in the "logincache" preferences, read once by the constructor and written when the user
 * confirms an office.
 */
package apps.orangebd.lgdsheba.RecyclerView;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.Slide;

import apps.orangebd.lgdsheba.Activity.LoginActivity;
import apps.orangebd.lgdsheba.AdditionalClasses.GlobalVar;
import apps.orangebd.lgdsheba.Fragment.Forms.DynamicFormFragment;
import apps.orangebd.lgdsheba.R;
import apps.orangebd.lgdsheba.admin.activity.AdminLoginActivity;
import apps.orangebd.lgdsheba.admin.sharedpref.UserLoginPrefsAdmin;
import apps.orangebd.lgdsheba.service_model.Datum;

import com.squareup.picasso.Picasso;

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
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The adapter also owns the whole office-selection flow, so its fields carry state between the
 * dialog, the spinner listeners and the four lookup tasks for as long as the adapter lives.
 */
public class ServiceAdapter  extends  RecyclerView.Adapter<ServiceAdapter.ServiceViewHolder> {

    /**
     * Must be an AppCompatActivity: taps cast it to reach the support fragment manager, the office
     * dialog is built on that cast, and the email dialog casts it to Activity to request a
     * permission.
     */
    private Context context;
    /**
     * Replaced by the constructor's list; getItemCount and every bind read it directly, so changes
     * to that list show only after the owner notifies the adapter.
     */
    private List<Datum> datumList = new ArrayList<>();
    private int tempPosition=0;
    private int lastPosition = -1;
    private ProgressDialog mProgressDialogOfc,mProgressDialogDis,mProgressDialogUpa,mProgressDialogSpinners;
    /**
     * Chosen ids hold "DEFAULT" while nothing is cached or chosen, and a tap treats officeId
     * "DEFAULT" or "0" as no office yet. Each parsed office response resets officeId to "DEFAULT"
     * before reading its first office, so a response that carries an office replaces it and one
     * that doesn't leaves "DEFAULT".
     */
    private String officeId,disId,upazilaId,unionId,officeDomain;
    /**
     * "DEFAULT" means no phone is cached, which both tap paths take as not logged in; it is read
     * only in the constructor, so a login made afterwards is seen only by a new adapter.
     */
    String getCachedPhone;
    private EditText resetPasswordEt;

    /**
     * Parameter maps for the four lookups, rebuilt before each request and read by doInBackground
     * on a worker thread. Whether mapUnions holds "upazilaid" or "districtid" also tells
     * GetAllOffices whether the district-wide union fallback has already been tried.
     */
    private HashMap<String,String> mapOffice,mapDistricts,mapUpazilas,mapUnions;
    /**
     * dialog is the office-selection dialog: setAllDistricts, setAllUpazilas and setAllUnions look
     * their spinners up in it, and the form path dismisses it. dialogSubmitEmail holds the email
     * request dialog.
     */
    private Dialog dialog,dialogSubmitEmail;

    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    /**
     * The three geo lookups post to this same endpoint and differ only in what they send: key
     * alone for districts, key plus districtid for upazilas, and key plus upazilaid (or districtid
     * in the office fallback) for unions.
     */
    String districtUrl = GlobalVar.gBASE_URL_LIVE + "geo/liveDistrict";
    String upazilasUrl = GlobalVar.gBASE_URL_LIVE + "geo/liveDistrict";
    String unionUrl = GlobalVar.gBASE_URL_LIVE + "geo/liveDistrict";
    String officesUrl = GlobalVar.gBASE_URL_LIVE + "office";

    /**
     * Parallel lists: the name at index i goes with the id at index i, and a spinner position
     * indexes both. Lists built with a placeholder start with an entry whose id is "0", standing
     * for nothing chosen.
     */
    private ArrayList<String> spinnerDistrictList, spinnerUpazilas,spinnerUnions,spinnerOffices,spinnerDistrictListId, spinnerUpazilasId,spinnerUnionsId,spinnerOfficesId;

    /**
     * Display names of the chosen area, saved by setCacheForOfficeDomain and written into the
     * email request body.
     */
    private String disName,subDisName,unionName;


    /**
     * Caches preference values once here; the tap handlers compare them later without reading the
     * preferences again.
     */
    public ServiceAdapter(Context context, List<Datum> datumList) {
        this.context = context;
        this.datumList = datumList;
        getpreference();
    }

    @NonNull
    @Override
    public ServiceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the card itself; the parent is still
        // passed so the card's layout parameters resolve against it.
        View view = LayoutInflater.from(this.context).inflate(R.layout.cardview_home_page_items,parent,false);
        return new ServiceViewHolder(view);
    }



    /**
     * Fills the card from the entry at position, greys out the four unavailable services, and
     * installs a click listener that captures this entry's values, so a recycled holder gets a
     * fresh listener with each bind.
     */
    @Override
    public void onBindViewHolder(@NonNull ServiceViewHolder holder, final int position) {

        final String serviceNameStr =datumList.get(position).getServiceName();
        // toString turns the id and fee into the strings the Bundle and Intent extras carry; a
        // null id or fee throws here.
        final String serviceId =datumList.get(position).getId().toString();
        final String icon=datumList.get(position).getIcon();
        final String serviceFee =datumList.get(position).getServiceFee().toString();
        final ArrayList<String> attachmentList=datumList.get(position).getAttachment();
        final ArrayList<String> attachmentListId=datumList.get(position).getAttachmentId();
        final String servUrl=datumList.get(position).getServiceUrl();


        holder.serviceNameTv.setText(serviceNameStr);
        try {
            // Picasso loads the icon asynchronously; an exception thrown while starting the load
            // is only logged, and the card still shows the name.
            Picasso.get().load(icon).into(holder.iconImgIv);
        }catch (Exception e)
        {
            Log.d("",e.getMessage());
        }



        /*-----------------Animate Start-------------*/

        try {
            // The slide-in animation restarts on every bind, so cards scrolled back into view
            // animate again.
            Animation animation = AnimationUtils.loadAnimation(context,R.anim.left_to_center_slow);
            holder.itemView.startAnimation(animation);

            lastPosition = position;
        }catch (Exception e){
            Log.d("",e.getMessage());
        }

        /*-----------------Animate End-------------*/

        if(servUrl.equalsIgnoreCase("trade-license-certificate")||
                servUrl.equalsIgnoreCase("warrior-certificates")||
                servUrl.equalsIgnoreCase("family-certification")||
                servUrl.equalsIgnoreCase("permit-for-construction-of-infrastructure")
                )
        {
            // These four serviceUrl values mark services shown as unavailable: the card is
            // disabled and greyed here, and the click handler tests the same values again.
            holder.shebaBlock.setEnabled(false);
            holder.serviceNameTv.setTextColor(context.getResources().getColor(R.color.gray));
            holder.shebaBlock.setCardBackgroundColor(context.getResources().getColor(R.color.colorGrayLight));

        }else {
            // A recycled card may have shown an unavailable service.
            holder.shebaBlock.setEnabled(true);
            holder.serviceNameTv.setTextColor(context.getResources().getColor(R.color.textDark));
            holder.shebaBlock.setCardBackgroundColor(context.getResources().getColor(R.color.white));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The same four values as the greying test; a tap on any of them is ignored.
                if(!servUrl.equalsIgnoreCase("trade-license-certificate")&&
                        !servUrl.equalsIgnoreCase("warrior-certificates")&&
                        !servUrl.equalsIgnoreCase("family-certification")&&
                        !servUrl.equalsIgnoreCase("permit-for-construction-of-infrastructure")
                )
                {
                    // "DEFAULT" means no office was cached and "0" is the placeholder id, so
                    // either way the user must pick a district, upazila and union before the form
                    // can open.
                    if(officeId.equalsIgnoreCase("DEFAULT")||officeId.equalsIgnoreCase("0"))
                    {
                        popUpForOfficeSelect(serviceId,serviceFee,serviceNameStr, attachmentList,attachmentListId);
                    }else {

                        // With an office known but no cached phone, the login prompt carries the
                        // service details so LoginActivity can receive them.
                        if(getCachedPhone.equalsIgnoreCase("DEFAULT"))
                        {
                            youMustLoginPopUpMethod(serviceId,serviceFee,serviceNameStr, attachmentList,attachmentListId);
                        }else {
                            // Form path for a known office and a cached phone: the Bundle below
                            // hands the form the service's details together with the cached
                            // officeId.
                            Fragment fragment = new DynamicFormFragment();
                            FragmentManager fn = ((AppCompatActivity) context).getSupportFragmentManager();
                            FragmentTransaction ft = fn.beginTransaction();
                            ft.replace(R.id.blankbackgroundId, fragment); // fragment container id in first parameter is the  container(Main layout id) of Activity
                            ft.addToBackStack("dashboardFragment");
                            fragment.setEnterTransition(new Slide(Gravity.RIGHT));
                            fragment.setExitTransition(new Slide(Gravity.LEFT));
                            ft.addToBackStack(null);
                            Bundle bundle = new Bundle(); // create bunlde object
                            bundle.putString("s_id", serviceId); // 1st is the key and 2nd is the value
                            bundle.putString("s_fee", serviceFee); // 1st is the key and 2nd is the value
                            bundle.putString("s_name", serviceNameStr); // 1st is the key and 2nd is the value
                            bundle.putString("s_oid", officeId); // 1st is the key and 2nd is the value
                            bundle.putStringArrayList("s_att_list", attachmentList);
                            bundle.putStringArrayList("s_att_list_id", attachmentListId);
                            // Only this path adds servUrl; the office-dialog path builds the same
                            // Bundle without it.
                            bundle.putString("servUrl", servUrl);
                            fragment.setArguments(bundle); // finally set the bundle to fragment
                            ft.commit();
                        // The dialog field stays null until popUpForOfficeSelect has run once, so
                        // this dismissal is wrapped; a failure here is only logged and the
                        // committed form still opens.
                        try {
                            dialog.dismiss();
                        }catch (Exception e)
                        {
                            Log.d("","onClick: ");
                        }

                        }
                    }

                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // The count follows datumList as it is at the time of the call.
        return datumList.size();
    }

    /**
     * Holds the three card views found once per inflated card, so binds avoid repeated lookups.
     */
    class ServiceViewHolder extends RecyclerView.ViewHolder {

        private TextView serviceNameTv;
        private ImageView iconImgIv;
        private CardView shebaBlock;

        public ServiceViewHolder(View itemView)
        {
            super(itemView);

            serviceNameTv=itemView.findViewById(R.id.serviceNameTvId);
            iconImgIv=itemView.findViewById(R.id.iconImgId);
            shebaBlock=itemView.findViewById(R.id.shebaBlock1);

        }
    }

    /**
     * Login prompt with two exits: the login button opens LoginActivity with the service details
     * as extras, and the lower button opens AdminLoginActivity. Nothing is carried back to the
     * adapter.
     */
    private void youMustLoginPopUpMethod(final String serviceId, final String serviceFee,final String serviceName, final ArrayList<String> fList,final ArrayList<String> f_idList) {


        // A local dialog, so showing this prompt does not replace the office dialog held in the
        // field.
        final Dialog dialog = new Dialog(this.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popupwindow_mustlogin);

        RelativeLayout yesBtn = (RelativeLayout) dialog.findViewById(R.id.LoginBtnId);
        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The extras use the same keys as the form's Bundle, but no office id is passed.
                Intent intent = new Intent(context,LoginActivity.class);
                intent.putExtra("s_id",serviceId);
                intent.putExtra("s_fee",serviceFee);
                intent.putExtra("s_name",serviceName);
                intent.putExtra("s_att_list", fList);
                intent.putExtra("s_att_list_id", f_idList);
                context.startActivity(intent);
            }
        });
        // The close icon only dismisses; no selection or preference changes.
        ImageView noBtn = (ImageView) dialog.findViewById(R.id.closeBtnId);
        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        RelativeLayout layout =dialog.findViewById(R.id.adminLoginTvId);
        // When the admin prefs report a login, the button is relabelled and "user_type" is set to
        // "chairman" in "logincache" as soon as the prompt is built, before anything is tapped;
        // commit writes synchronously.
        boolean isLogged = new UserLoginPrefsAdmin(context).getLoginStatus();
        TextView govLoginSSOId = dialog.findViewById(R.id.govLoginSSOId);
        if (isLogged)
        {
            govLoginSSOId.setText("চেয়ারম্যান অ্যাপ");
            sharedPreferences = context.getSharedPreferences("logincache", Context.MODE_PRIVATE);
            editor = sharedPreferences.edit();
            editor.putString("user_type", "chairman");
            editor.commit();

        }
        // Opens AdminLoginActivity with no extras; the service details are not passed on this
        // route.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialog.dismiss();
                Intent intent = new Intent(context, AdminLoginActivity.class);

                context.startActivity(intent);
            }
        });
        dialog.show();

    }

    /**
     * Builds the office-selection dialog in the field that the spinner setters read, wires its
     * buttons, starts the district load and shows the dialog; the spinners fill as each lookup
     * returns.
     */
    private void popUpForOfficeSelect(final String serviceId, final String serviceFee, final String serviceNameStr, final ArrayList<String> fList, final ArrayList<String> f_idList) {
        // The cast throws ClassCastException unless context is an AppCompatActivity.
        dialog = new Dialog( (AppCompatActivity) context );
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popupwindow_service_form);
        resetPasswordEt=dialog.findViewById(R.id.resetPwdEtId);

        Button noSubmit = dialog.findViewById(R.id.noSubmitBtnId);
        // Cancelling leaves whatever the lookups already set in the fields; nothing is cached
        // until confirm.
        noSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        Button yesSubmit = dialog.findViewById(R.id.yesSubmitBtnId);
        yesSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm goes on once officeId is no longer "DEFAULT", which GetAllOffices sets
                // from the first office it reads. The choice is cached first, so adapters built
                // later from the preferences can skip this dialog.
                if(!officeId.equalsIgnoreCase("DEFAULT")) {
                    setCacheForOfficeDomain();
                    // Same login gate as the direct tap path; the login prompt opens on top of
                    // this dialog, which stays open.
                    if (getCachedPhone.equalsIgnoreCase("DEFAULT")){
                        youMustLoginPopUpMethod(serviceId, serviceFee, serviceNameStr, fList, f_idList);
                    }
                    else {

                        Fragment fragment = new DynamicFormFragment();
                        FragmentManager fn = ((AppCompatActivity) context).getSupportFragmentManager();
                        FragmentTransaction ft = fn.beginTransaction();
                        ft.replace(R.id.blankbackgroundId, fragment); // fragment container id in first parameter is the  container(Main layout id) of Activity
                        ft.addToBackStack("dashboardFragment");
                        fragment.setEnterTransition(new Slide(Gravity.RIGHT));
                        fragment.setExitTransition(new Slide(Gravity.LEFT));
                        ft.addToBackStack(null);
                        Bundle bundle = new Bundle(); // create bunlde object
                        bundle.putString("s_id", serviceId); // 1st is the key and 2nd is the value
                        bundle.putString("s_fee", serviceFee); // 1st is the key and 2nd is the value
                        bundle.putString("s_name", serviceNameStr); // 1st is the key and 2nd is the value
                        bundle.putString("s_oid", officeId); // 1st is the key and 2nd is the value
                        bundle.putStringArrayList("s_att_list", fList);
                        bundle.putStringArrayList("s_att_list_id", f_idList);
                        fragment.setArguments(bundle); // finally set the bundle to fragment
                        ft.commit();
                            dialog.dismiss();
                        }

                }else {

                    if(officeId.equalsIgnoreCase("DEFAULT")) {
                        Log.e("TAG","onClick: ");
                    }else {
                        sendRequestEmailToOrangeBd("আপনি কোন ইউনিওন সিলেক্ট করেন নি। অন্তত একটি ইউনিয়ন সিলেক্ট করুন।");
                    }


                }
            }
        });
        // Starting the load here, after the field holds the new dialog, lets the district result
        // find its spinner; the load shows its own progress dialog over this one.
        getDistrictMethod();

        dialog.show();

    }
    /**
     * Persists the whole chosen area in "logincache" so getpreference can restore officeId, disId
     * and upazilaId; the domain, union id and names are stored too, although getpreference does
     * not read them back. commit blocks until written.
     */
    private void setCacheForOfficeDomain() {
        sharedPreferences = context.getSharedPreferences("logincache", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putString("cachedDomain", officeDomain);
        editor.putString("officeId", officeId);
        editor.putString("disId", disId);
        editor.putString("upazilaId", upazilaId);
        editor.putString("unionId", unionId);
        editor.putString("disName", disName);
        editor.putString("subDisName", subDisName);
        editor.putString("unionName", unionName);
        editor.commit();
    }

    /**
     * Shows message in a dialog whose submit button sends an email asking for a union office,
     * built from the chosen district and upazila names, GlobalVar.gUserName and the cached phone.
     */
    private void sendRequestEmailToOrangeBd(String message){
        dialogSubmitEmail=new Dialog(this.context,R.style.DialogCustomTheme);
        dialogSubmitEmail.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogSubmitEmail.setContentView(R.layout.popupwindowforemail);


        TextView textViewMessage = dialogSubmitEmail.findViewById(R.id.appointmentWithOmukTextId);
        textViewMessage.setText(message);

        Button submitMailBtn= dialogSubmitEmail.findViewById(R.id.submitBtnId);
        submitMailBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The chooser lets the user pick the mail app; this dialog closes right after the
                // chooser starts.
                Intent emailIntent= new Intent(Intent.ACTION_SEND);
                // "message/rfc822" narrows the chooser to apps that handle email messages.
                emailIntent.setType("message/rfc822");
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { "union.requests@mail.example" });
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Request from- "+ GlobalVar.gUserName);
                emailIntent.putExtra(Intent.EXTRA_TEXT, GlobalVar.gUserName+" requested for an union office for their area. \nDistrict: " +
                        disName+" \nSub-District: "+
                        subDisName +" \nContact number: " +
                        getCachedPhone );

                context.startActivity(Intent.createChooser(emailIntent, "Send Email"));
                dialogSubmitEmail.dismiss();
            }
        });
        Button cancelMailBtn= dialogSubmitEmail.findViewById(R.id.cancelBtnId);
        cancelMailBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialogSubmitEmail.dismiss();
            }
        });


        // The SEND_SMS permission is requested with request code 1 each time this dialog is built;
        // the result is delivered to the hosting activity.
        ActivityCompat.requestPermissions((Activity)context,new String[]{Manifest.permission.SEND_SMS },1);

        dialogSubmitEmail.show();
    }
    /*---------------------ALL DISTRICT, UPAZILA AND UNION-------------------------------*/

    private void getDistrictMethod() {

        // The district request sends only the app key.
        mapDistricts= new HashMap<>();
        mapDistricts.put("key", GlobalVar.appID);

        GetAllDistricts getAllDistrict= new GetAllDistricts();
        getAllDistrict.execute(districtUrl);
    }
    /**
     * Binds the district names to their spinner. Setting an adapter makes the spinner report
     * position 0 once laid out, so the placeholder's id "0" is selected straight away, which
     * resets the lower spinners and starts an upazila request.
     */
    private void setAllDistricts()
    {
        Spinner spinnerInDynamic = dialog.findViewById(R.id.spinnerDistrictId);

        // The closed spinner uses the platform item layout and the open list uses
        // spinner_item_new.
        ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(this.context , android.R.layout.simple_spinner_item, spinnerDistrictList);

        dataAdapter2.setDropDownViewResource(R.layout.spinner_item_new);

        // attaching data adapter to spinner
        spinnerInDynamic.setAdapter(dataAdapter2);

        spinnerInDynamic.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {

                // Example: with names [placeholder, A] and ids ["0", "7"], picking position 1 sets
                // disId "7" and disName A.
                disId=spinnerDistrictListId.get(position);
                disName=spinnerDistrictList.get(position);

                // For a real district the lists start empty with no placeholder, so the upazila
                // response fills them and the first real upazila lands at position 0, which the
                // rebound spinner selects automatically. For the placeholder both lower spinners
                // are reset at once to a single placeholder.
                if(!disId.equalsIgnoreCase("0")) {
                    spinnerUpazilas = new ArrayList<String>();
                    spinnerUpazilasId = new ArrayList<String>();
                    spinnerUnions = new ArrayList<String>();
                    spinnerUnionsId = new ArrayList<String>();
                }else {

                    spinnerUpazilas = new ArrayList<String>();
                    spinnerUpazilasId = new ArrayList<String>();
                    spinnerUnions = new ArrayList<String>();
                    spinnerUnionsId = new ArrayList<String>();
                    spinnerUpazilas.add("উপজেলা বাছাই করুন");
                    spinnerUpazilasId.add("0");
                    spinnerUnions.add("ইউনিয়ন বাছাই করুন");
                    spinnerUnionsId.add("0");


                    setAllUpazilas();
                    setAllUnions();


                }



                // The upazila request goes out in both cases; with the placeholder it sends
                // districtid "0".
                mapUpazilas= new HashMap<>();
                mapUpazilas.put("key",GlobalVar.appID);
                mapUpazilas.put("districtid", disId);
                GetAllUpazilas getAllUpazilas = new GetAllUpazilas();
                getAllUpazilas.execute(upazilasUrl);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


    }
    /**
     * Binds the upazila list; each selection, including the automatic one at position 0 after a
     * rebind, clears the union lists and requests the unions of that upazila.
     */
    private void setAllUpazilas()
    {
        Spinner spinnerInDynamic = dialog.findViewById(R.id.spinnerUpazilasId);

        ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(this.context , android.R.layout.simple_spinner_item, spinnerUpazilas);

        dataAdapter2.setDropDownViewResource(R.layout.spinner_item_new);

        // attaching data adapter to spinner
        spinnerInDynamic.setAdapter(dataAdapter2);

        spinnerInDynamic.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {

                upazilaId=spinnerUpazilasId.get(position);
                subDisName=spinnerUpazilas.get(position);
                spinnerUnions = new ArrayList<String>();
                spinnerUnionsId = new ArrayList<String>();

                // Only the placeholder upazila gets a union placeholder; for a real upazila the
                // union response fills the empty lists and its first union is selected
                // automatically.
                if(upazilaId.equalsIgnoreCase("0")) {

                    spinnerUnions.add("ইউনিয়ন বাছাই করুন");
                    spinnerUnionsId.add("0");

                }


                // A fresh map with "upazilaid" drops any "districtid" left by an earlier fallback,
                // so GetAllOffices may try the district-wide union list once more for this
                // upazila.
                mapUnions= new HashMap<>();
                mapUnions.put("key",GlobalVar.appID);
                mapUnions.put("upazilaid", upazilaId);
                GetAllUnions getAllUnions = new GetAllUnions();
                getAllUnions.execute(unionUrl);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


    }
    /**
     * Binds the union list; each selection, automatic or chosen, records the union and starts an
     * office lookup for it, including for the placeholder id "0".
     */
    private void setAllUnions()
    {
        Spinner spinnerInDynamic = dialog.findViewById(R.id.spinnerWordsId);

        ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(this.context , android.R.layout.simple_spinner_item, spinnerUnions);

        dataAdapter2.setDropDownViewResource(R.layout.spinner_item_new);

        // attaching data adapter to spinner
        spinnerInDynamic.setAdapter(dataAdapter2);

        spinnerInDynamic.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {

                unionName=spinnerUnions.get(position);
                unionId=spinnerUnionsId.get(position);


                mapOffice= new HashMap<>();
                mapOffice.put("key", GlobalVar.appID);
                // The union id is sent under "unionId"; the first entry of the office response
                // becomes the chosen office.
                mapOffice.put("unionId", unionId);


                GetAllOffices getAllOffices = new GetAllOffices();
                getAllOffices.execute(officesUrl);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


    }


    /*--------------------------------ALL DISTRICT BACK END CALL-------------------------------*/
    public class GetAllDistricts extends AsyncTask<String,Void,String>
    {
        /**
         * Runs on the main thread before the request; the dialog stays up until onPostExecute
         * dismisses it.
         */
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            //display a progress diaglo
            mProgressDialogDis = new ProgressDialog(context);
            mProgressDialogDis.setIndeterminate(true);
            mProgressDialogDis.setMessage("অপেক্ষা করুন...");
            mProgressDialogDis.setTitle("জেলা লোড হচ্ছে...");
            mProgressDialogDis.setCanceledOnTouchOutside(false);
            mProgressDialogDis.show();
        }

        /**
         * Reads mapDistricts when the worker thread runs, so it sends whatever the field holds at
         * that moment.
         */
        @Override
        protected String doInBackground(String... params)
        {
            //perform the service call
            return performPostCall(params[0],mapDistricts);
        }

        @Override
        protected void onPostExecute(String result)
        {
            super.onPostExecute(result);
            if(result != "")
            {
                try{
                    // A body that is not JSON throws here, and the outer catch skips the spinner
                    // update; the progress dialog is still dismissed below.
                    JSONObject jSonResult= new JSONObject(result);
                    JSONArray dataArray= jSonResult.getJSONArray("data");

                    // Rebuilds all three levels with one placeholder each. The upazila and union
                    // spinners are not rebound here; they pick up these lists when their setters
                    // next run.
                    spinnerDistrictList = new ArrayList<String>();
                    spinnerDistrictListId = new ArrayList<String>();
                    spinnerDistrictList.add("জেলা বাছাই করুন");
                    spinnerDistrictListId.add("0");

                    spinnerUpazilas = new ArrayList<String>();
                    spinnerUpazilasId = new ArrayList<String>();
                    spinnerUpazilas.add("উপজেলা বাছাই করুন");
                    spinnerUpazilasId.add("0");

                    spinnerUnions = new ArrayList<String>();
                    spinnerUnionsId = new ArrayList<String>();
                    spinnerUnions.add("ইউনিয়ন বাছাই করুন");
                    spinnerUnionsId.add("0");


                    // Select Box related Items-------------,
                    try {
                        // An entry missing either key stops the loop in the inner catch, and the
                        // entries read before it stay. Example: data [{"id":"5", ...}] gives names
                        // [placeholder, that name] and ids ["0", "5"].
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject jSonDataDis = dataArray.getJSONObject(i);
                            String nameOfDis = jSonDataDis.getString("district_name_bng");
                            String idOfDis = jSonDataDis.getString("id");
                            spinnerDistrictList.add(nameOfDis);
                            spinnerDistrictListId.add(idOfDis);
                        }
                    }catch (Exception e){
                        Log.d("TAG","onPostExecute: ");
                    }
                    // The placeholder makes the size at least 1, so the spinner is bound whenever
                    // "data" was read.
                    if(spinnerDistrictList.size()>0)
                    {
                        setAllDistricts();
                    }

                    }catch(Exception ex)
                    {
                        Log.d("","onPostExecute: ");
                    }

              }
            // Runs also when the result was empty or could not be parsed.
            mProgressDialogDis.dismiss();

        }

        @Override
        protected void onCancelled()
        {

        }
    }
    public class GetAllUpazilas extends AsyncTask<String,Void,String>
    {
        @Override
        protected void onPreExecute()
        {
            // Same pattern as the district load: the dialog is shown here and dismissed at the end
            // of onPostExecute.
            super.onPreExecute();
            //display a progress diaglo
            mProgressDialogUpa = new ProgressDialog(context);
            mProgressDialogUpa.setIndeterminate(true);
            mProgressDialogUpa.setMessage("অপেক্ষা করুন...");
            mProgressDialogUpa.setTitle("উপজেলা লোড হচ্ছে...");
            mProgressDialogUpa.setCanceledOnTouchOutside(false);
            mProgressDialogUpa.show();
        }

        @Override
        protected String doInBackground(String... params)
        {
            //perform the service call
            return performPostCall(params[0],mapUpazilas);
        }

        @Override
        protected void onPostExecute(String result)
        {
            super.onPostExecute(result);
            if(result != "")
            {
                try{
                    // Entries are appended to whichever lists the district listener created: empty
                    // ones for a real district, or a placeholder-only pair for the placeholder.
                    JSONObject jSonResult= new JSONObject(result);
                    JSONArray dataArray= jSonResult.getJSONArray("data");


                    // Select Box related Items-------------,
                    try {
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject jSonDataDis = dataArray.getJSONObject(i);
                            String nameOfDis = jSonDataDis.getString("upazila_name_bng");
                            String idOfDis = jSonDataDis.getString("id");
                            spinnerUpazilas.add(nameOfDis);
                            spinnerUpazilasId.add(idOfDis);
                        }
                    }catch (Exception e){
                        Log.d("TAG","onPostExecute: ");
                    }
                    // With no placeholder and no entries the id list is empty, and the spinner
                    // keeps its previous adapter.
                    if(spinnerUpazilasId.size()>0)
                    {
                        setAllUpazilas();
                    }


                }catch(Exception ex)
                {
                    Log.d("","onPostExecute: ");
                }

            }
            mProgressDialogUpa.dismiss();

        }

        @Override
        protected void onCancelled()
        {

        }
    }
    public class GetAllUnions extends AsyncTask<String,Void,String>
    {
        // Each request shows and dismisses its own dialog, also when requests overlap.
        private ProgressDialog mProgressDialogUni;

        @Override
        protected void onPreExecute()
        {
            // Runs on the main thread before the union request is sent.
            super.onPreExecute();
            //display a progress diaglo
            mProgressDialogUni = new ProgressDialog(context);
            mProgressDialogUni.setIndeterminate(true);
            mProgressDialogUni.setMessage("অপেক্ষা করুন...");
            mProgressDialogUni.setTitle("ইউনিয়ন লোড হচ্ছে...");
            mProgressDialogUni.setCanceledOnTouchOutside(false);
            mProgressDialogUni.show();
        }

        @Override
        protected String doInBackground(String... params)
        {
            //perform the service call
            return performPostCall(params[0],mapUnions);
        }

        @Override
        protected void onPostExecute(String result)
        {
            super.onPostExecute(result);
            if(result != "")
            {
                try{
                    JSONObject jSonResult= new JSONObject(result);

                    try {
                        // msg is read and not used further here; a missing "msg" is only logged.
                        String msg = jSonResult.getString("msg");
                    }catch (Exception e)
                    {
                        Log.d("","onPostExecute: ");
                    }
                    JSONArray dataArray= jSonResult.getJSONArray("data");


                    // Select Box related Items-------------,
                    try {
                        // Appends to the current union lists; names and ids stay paired by index.
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject jSonDataDis = dataArray.getJSONObject(i);
                            String nameOfDis = jSonDataDis.getString("union_name_bng");
                            String idOfDis = jSonDataDis.getString("id");
                            spinnerUnions.add(nameOfDis);
                            spinnerUnionsId.add(idOfDis);
                        }
                    }catch (Exception e){
                        Log.d("TAG","onPostExecute: ");
                    }
                    // Binding the list makes the spinner select position 0, which starts an office
                    // lookup for that union.
                    if(spinnerUnions.size()>0)
                    {
                        setAllUnions();
                    }



                }catch(Exception ex)
                {
                    Log.d("","onPostExecute: ");
                }

            }
            mProgressDialogUni.dismiss();

        }

        @Override
        protected void onCancelled()
        {

        }
    }
    public class GetAllOffices extends AsyncTask<String,Void,String>
    {
        @Override
        protected void onPreExecute()
        {
            // Runs on the main thread before the office request is sent.
            super.onPreExecute();
            //display a progress diaglo
            mProgressDialogOfc = new ProgressDialog(context);
            mProgressDialogOfc.setIndeterminate(true);
            mProgressDialogOfc.setMessage("অপেক্ষা করুন...");
            mProgressDialogOfc.setTitle("অফিস লোড হচ্ছে...");
            mProgressDialogOfc.setCanceledOnTouchOutside(false);
            mProgressDialogOfc.show();
        }

        @Override
        protected String doInBackground(String... params)
        {
            //perform the service call
            return performPostCall(params[0],mapOffice);
        }

        @Override
        protected void onPostExecute(String result)
        {
            super.onPostExecute(result);
            if(result != "")
            {
                try{
                    // A body that is not JSON throws here, leaving officeId as it was before this
                    // response.
                    JSONObject jSonResult= new JSONObject(result);

                    String msg="";

                    try {
                        msg = jSonResult.getString("msg");
                    }catch (Exception e)
                    {
                        Log.d("","onPostExecute: ");

                    }

                    // An answer without an office for this union leaves no office chosen.
                    officeId = "DEFAULT";
                    // When the chosen union has no office, the union list is requested again keyed
                    // by "districtid" instead of "upazilaid", once: GetAllUnions appends to the
                    // current spinnerUnions and rebinds the union spinner, whose first union is
                    // looked up again, and that "No data found" goes to the office branch, which
                    // finds no "data". If "msg" is missing it stays "", so the office branch runs.
                    if (msg.contains("No data found") && !mapUnions.containsKey("districtid"))
                    {

                        // disId is the id chosen in the district spinner, or the cached one if
                        // that spinner has not reported a selection.
                        mapUnions= new HashMap<>();
                        mapUnions.put("key",GlobalVar.appID);
                        mapUnions.put("districtid", disId);
                        // A new task is needed because an AsyncTask instance can be executed only
                        // once.
                        GetAllUnions getAllUnions= new GetAllUnions();
                        getAllUnions.execute(unionUrl);


                    }else {
                        // A response with no "data" throws here into the outer catch, leaving
                        // officeId "DEFAULT".
                        JSONArray dataArray = jSonResult.getJSONArray("data");

                        // only the first office is used
                        try {
                            // The loop runs once, so only the first office in "data" is taken. An
                            // empty array throws inside this try and leaves officeId "DEFAULT" and
                            // officeDomain as it was.
                            for (int i = 0; i < 1; i++) {
                                JSONObject jSonDataDis = dataArray.getJSONObject(i);
                                // Example: data [{"id":"12","office_domain":"d"}, ...] sets
                                // officeId "12" and officeDomain "d".
                                officeId = jSonDataDis.getString("id");
                                officeDomain = jSonDataDis.getString("office_domain");

                            }
                        } catch (Exception e) {
                            Log.d("TAG", "onPostExecute: ");
                        }

                    }
                    }catch(Exception ex)
                {
                    Log.d("","onPostExecute: ");
                }

            }
            mProgressDialogOfc.dismiss();

        }

        @Override
        protected void onCancelled()
        {

        }
    }
    /**
     * Posts the form-encoded parameters and returns the response body. The call blocks, so it is
     * called only from doInBackground. It returns "" when the status isn't 200 or when anything
     * throws, including a timeout; example: body lines "{" and "}" return "{}".
     */
    public String performPostCall(String requestURL, HashMap<String, String> postDataParams) {

        URL url;
        String response = "";
        HttpURLConnection conn = null;
        try {
            url = new URL(requestURL);

            conn = (HttpURLConnection) url.openConnection();
            // Connect and read each get 30 s, so a stalled server ends the call with an exception
            // and an "" result.
            conn.setReadTimeout(30000); // milliseconds
            conn.setConnectTimeout(30000); // milliseconds
            conn.setRequestMethod("POST");
            conn.setDoInput(true);
            conn.setDoOutput(true);


            // getOutputStream opens the connection, so connect failures surface here and fall into
            // the catch.
            OutputStream os = conn.getOutputStream();
            BufferedWriter writer = new BufferedWriter(
                    new OutputStreamWriter(os, "UTF-8"));
            // The body is written and the stream closed before getResponseCode, which sends the
            // request and waits for the status.
            writer.write(getPostDataString(postDataParams));

            writer.flush();
            writer.close();
            os.close();
            int responseCode = conn.getResponseCode();

            // Any other status, such as 404 or 500, discards the body and returns "".
            if (responseCode == HttpURLConnection.HTTP_OK) {
                String line;
                // Lines are joined without their line breaks, which JSON parsing tolerates.
                BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                while ((line = br.readLine()) != null) {
                    response += line;
                }
                br.close();
            } else {
                response = "";

            }
        } catch (Exception e) {
            // The stack trace is printed and response keeps what it held, "" unless reading had
            // already begun.
            e.printStackTrace();
        } finally {
            // Closes the connection and its streams, also after an exception.
            if (conn != null) conn.disconnect();
        }

        return response;
    }
    /**
     * Joins entries as key=value pairs separated by "&", each side URL-encoded in UTF-8. Example:
     * {"key":"k","districtid":"5"} gives "districtid=5&key=k" or the reverse, since HashMap order
     * is not fixed; a space becomes "+", and an empty map gives "".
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
    /*--------------------------BANGLA NUMBER CONVERT TO ENGLISH------------------------*/
    public String convertBnToEng(String st) {
        st = st.replace("০", "0");
        st = st.replace("১", "1");
        st = st.replace("২", "2");
        st = st.replace("৩", "3");
        st = st.replace("৪", "4");
        st = st.replace("৫", "5");
        st = st.replace("৬", "6");
        st = st.replace("৭", "7");
        st = st.replace("৮", "8");
        st = st.replace("৯", "9");
        return st;
    }
    /*-------------CHECK NULL-----------*/
    public String nullHandler(String val)
    {
        if(val!=null)
        {
            val =val.replace("null","");
        }
        return val;
    }

    /**
     * Reads the cached phone and the office, upazila and district ids, each falling back to
     * "DEFAULT"; unionId and officeDomain are not restored here.
     */
    private void getpreference() {

        try {
            sharedPreferences = context.getSharedPreferences("logincache", Context.MODE_PRIVATE);
            getCachedPhone = sharedPreferences.getString("cachedPhone", "DEFAULT");
            officeId = sharedPreferences.getString("officeId", "DEFAULT");
            upazilaId = sharedPreferences.getString("upazilaId", "DEFAULT");
            disId = sharedPreferences.getString("disId", "DEFAULT");
        } catch (Exception e)
        {

        }
    }
    /*-----------------ALL POP UP MESSAGE---------------------*/
    private void commonPopUp(String msg) {

        final Dialog dialog = new Dialog(context, R.style.DialogCustomTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.common_pop_msg);

        // The OK card reuses the LoginBtnId id inside the common_pop_msg layout; its label is set
        // below.
        CardView okBtn = (CardView) dialog.findViewById(R.id.LoginBtnId);

        TextView message = dialog.findViewById(R.id.msgId);
        TextView ok = dialog.findViewById(R.id.egiyejanid);
        message.setText(msg);
        ok.setText("ঠিক আছে");

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        dialog.show();

    }

}
