/*
 * Binds each ApplicationModel to a card row in an admin list and opens follow-up screens from that
 * row. The constructor sets one application type string and one channel code for the whole list.
 * onBindViewHolder compares the type with string resources to decide whether the decision label is
 * shown and clickable, and maps the channel code to a label. Tapping the label or the card puts
 * DecisionFragment or ApplicantDetailsFragment in frame_layout_id, passes the row's values in a
 * Bundle, and adds the change to the back stack.
 */
package apps.orangebd.lgdsheba.admin.recyclerview_admin;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.Slide;

import apps.orangebd.lgdsheba.R;
import apps.orangebd.lgdsheba.admin.admin_fragments.ApplicantDetailsFragment;
import apps.orangebd.lgdsheba.admin.admin_fragments.DecisionFragment;
import apps.orangebd.lgdsheba.admin.model_admin.ApplicationModel;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ApplicaionsRecylerViewAdapter extends RecyclerView.Adapter<ApplicaionsRecylerViewAdapter.ServiceViewHolder>{
   private Context context;
   /**
    * The constructor replaces this empty list with the caller's list, so the caller's list order
    * and size decide the rows and their count.
    */
   private List<ApplicationModel> applicationModelList = new ArrayList<>();
   /**
    * Compared without regard to case with the total_application and solved_application strings on
    * every bind, and passed to ApplicantDetailsFragment as application_type.
    */
   private String applicationType;
   private int lastPosition = -1;
   /**
    * The same value applies to every row; a value outside 0 to 3 matches no branch in
    * onBindViewHolder, so the recycled label keeps its earlier visibility and text.
    */
   private int applybyPosition; //0 for nothing, 1 for online, 2 for udc and 3 for office
   /**
    * The click handlers cast context to AppCompatActivity, so any other Context type makes those
    * taps throw ClassCastException.
    */
   public ApplicaionsRecylerViewAdapter(Context context, List<ApplicationModel> applicationModelList, String applicationType, int applybyPosition) {
      this.context = context;
      this.applicationModelList = applicationModelList;
      this.applicationType = applicationType;
      this.applybyPosition = applybyPosition;
   }

   @Override
   public ServiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
      // lets the layout params from the XML apply.
      View view = LayoutInflater.from(context).inflate(R.layout.item_application_layout, parent, false);
      return new ServiceViewHolder(view);
   }

   class ServiceViewHolder extends RecyclerView.ViewHolder {

      private TextView applyNameId, holderNameId, certiNumber, certiDateId,applicationDateTv, applicationTypeTv, applyByPositionTv, applicantPhoneTv;
      private CircularImageView profilePhotoCiv;
      private CardView detailsCv;

      public ServiceViewHolder(View itemView) {
         super(itemView);
         applyNameId = itemView.findViewById(R.id.applyNameId);
         holderNameId = itemView.findViewById(R.id.holderNameId);
         certiNumber = itemView.findViewById(R.id.certiNumber);
         certiDateId = itemView.findViewById(R.id.certiDateId);
         applicationDateTv = itemView.findViewById(R.id.applicationDate_tvId);
         applicationTypeTv = itemView.findViewById(R.id.applicationType_tvId);
         applyByPositionTv = itemView.findViewById(R.id.applyByPosition_tvId);
         profilePhotoCiv = itemView.findViewById(R.id.profilePhoto_civId);
         applicantPhoneTv = itemView.findViewById(R.id.applicantPhone_tvId);
         detailsCv = itemView.findViewById(R.id.details_cvId);
      }
      
   }

   @Override
   public void onBindViewHolder(ServiceViewHolder holder, int position) {

      final String serviceName = applicationModelList.get(position).getName();
      // The value from getTotalApplicaitons goes into holderNameId and is later sent as
      // applicant_name; the value from getAcceptedApplicaitons goes into certiNumber.
      final String holderName = applicationModelList.get(position).getTotalApplicaitons();
      String acceptedApplicaitons = applicationModelList.get(position).getAcceptedApplicaitons();
      String rejectedApplicaitons = applicationModelList.get(position).getRejectedApplicaitons();
      String submitDate = applicationModelList.get(position).getSubmitDate();
      final String photoUrl = applicationModelList.get(position).getPhoto();
      String applicantMobile = applicationModelList.get(position).getApplicantMobile();

      final String aid = applicationModelList.get(position).getAid();
      final String sid = applicationModelList.get(position).getSid();

      holder.applyNameId.setText(serviceName);
      holder.holderNameId.setText(holderName);
      holder.certiNumber.setText(acceptedApplicaitons);
      holder.applicationDateTv.setText(submitDate);
      // Adds a fixed Bengali label in front of the number; by Java string concatenation, a null
      // mobile shows up as the text null.
      holder.applicantPhoneTv.setText("যোগাযোগ: "+applicantMobile);

      //show applicant photo in the RV
      try{
         // Picasso loads in the background and shows profile_pic until the image arrives; the try
         // only catches exceptions thrown while the request is built.
         Picasso.get().load(photoUrl).placeholder(R.drawable.profile_pic).into(holder.profilePhotoCiv);
      }catch (Exception e){
         e.printStackTrace();
      }

      //check for application type
      if(applicationType.equalsIgnoreCase(context.getString(R.string.total_application))){
         holder.applicationTypeTv.setVisibility(View.GONE);
      }else{
         holder.applicationTypeTv.setVisibility(View.VISIBLE);
         holder.applicationTypeTv.setText("নিষ্পন্ন");
      }

      //set applicant by position
      if(applybyPosition == 0){
         holder.applyByPositionTv.setVisibility(View.GONE);
      }else if(applybyPosition == 1){
         holder.applyByPositionTv.setVisibility(View.VISIBLE);
         holder.applyByPositionTv.setText(context.getString(R.string.onlineBn));
      }else if(applybyPosition == 2){
         holder.applyByPositionTv.setVisibility(View.VISIBLE);
         holder.applyByPositionTv.setText(context.getString(R.string.udcBn));
      }else if(applybyPosition == 3){
         holder.applyByPositionTv.setVisibility(View.VISIBLE);
         holder.applyByPositionTv.setText(context.getString(R.string.officeBn));
      }

      //animation
      try{
         // The slide-in animation runs on every bind, so rows that scroll back into view animate
         // again.
         int animationStyleId = R.anim.left_to_center_slow;
         Animation animation = AnimationUtils.loadAnimation(context,animationStyleId);
         holder.itemView.startAnimation(animation);
         lastPosition = position;
      }catch (Exception e){
         Log.d("",e.getMessage());
      }

      //if solved application then disable the decision button
      if(applicationType.equalsIgnoreCase(context.getString(R.string.solved_application))){
         holder.applicationTypeTv.setEnabled(false);
         holder.applicationTypeTv.setBackgroundColor(context.getResources().getColor(R.color.colorGrayLight));
      }else{
         holder.applicationTypeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // The listener captures final locals, so a tap sends the values of the row last
               // bound to this holder, not the holder's first row.
               DecisionFragment decisionFragment = new DecisionFragment();
               Bundle bundle = new Bundle();
               bundle.putString("aid",aid);
               bundle.putString("sid",sid);
               bundle.putString("photoUrl",photoUrl);
               bundle.putString("applicant_name",holderName);
               bundle.putString("service_name",serviceName);
               decisionFragment.setArguments(bundle);
               FragmentManager fm = ((AppCompatActivity)context).getSupportFragmentManager();
               FragmentTransaction ft = fm.beginTransaction();
               ft.replace(R.id.frame_layout_id, decisionFragment);
               // addToBackStack lets Back undo the replace and return to this list; the slide
               // transitions are set before commit so they apply to this change.
               ft.addToBackStack(null);
               decisionFragment.setEnterTransition(new Slide(Gravity.RIGHT));
               decisionFragment.setExitTransition(new Slide(Gravity.LEFT));
               ft.commit();
            }
         });
      }

      holder.detailsCv.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            // The details screen gets only the aid, the photo URL and the list type; it gets no
            // service or applicant name.
            ApplicantDetailsFragment applicantDetailsFragment = new ApplicantDetailsFragment();
            Bundle bundle = new Bundle();
            bundle.putString("aid",aid);
            bundle.putString("photoUrl",photoUrl);
            bundle.putString("application_type",applicationType);
            applicantDetailsFragment.setArguments(bundle);
            FragmentManager fm = ((AppCompatActivity)context).getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.frame_layout_id, applicantDetailsFragment);
            ft.addToBackStack(null);
            applicantDetailsFragment.setEnterTransition(new Slide(Gravity.RIGHT));
            applicantDetailsFragment.setExitTransition(new Slide(Gravity.LEFT));
            ft.commit();
         }
      });

   }

   @Override
   public int getItemCount() {
      return applicationModelList.size();
   }

   /////////////////////////////////////create method for loading next fragment/////////////////////////////////////
   private void nextFragmentCall(Fragment nextFragment){
      FragmentManager fm = ((AppCompatActivity)context).getSupportFragmentManager();
      FragmentTransaction ft = fm.beginTransaction();

      ft.replace(R.id.changeableFrameId, nextFragment);
      nextFragment.setEnterTransition(new Slide(Gravity.RIGHT));
      nextFragment.setExitTransition(new Slide(Gravity.LEFT));
      ft.addToBackStack(null);
      ft.commit();
   }

}
