/*
 * Shows service cards, each with a title and an icon taken from an OtherServiceDataModel, and
 * plays a slide-in animation on every card as it is bound.
 */
package apps.orangebd.lgdsheba.RecyclerView;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import apps.orangebd.lgdsheba.R;
import apps.orangebd.lgdsheba.service_model.OtherServiceDataModel;

import java.util.ArrayList;
import java.util.List;

public class OtherServiceAdapter extends RecyclerView.Adapter<OtherServiceAdapter.ServiceViewHolder> {
    private Context context;
    private List<OtherServiceDataModel> otherServiceDataModelList = new ArrayList<>();
    private int lastPosition = -1;

    public OtherServiceAdapter(Context context, List<OtherServiceDataModel> otherServiceDataModelList) {
        this.context = context;
        this.otherServiceDataModelList = otherServiceDataModelList;
    }

    @NonNull
    @Override
    public ServiceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent but not attached to it, because RecyclerView adds the row
        // itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.card_other_service_adapter,parent,false);
        ServiceViewHolder holder = new ServiceViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ServiceViewHolder holder, int position) {
        String serviceName = otherServiceDataModelList.get(position).getFaceTitle();
        // getFacePhoto holds a drawable resource id rather than an image, and setImageResource
        // resolves that id.
        int facePhoto = otherServiceDataModelList.get(position).getFacePhoto();
        holder.serviceNameTv.setText(serviceName);
        holder.iconImgIv.setImageResource(facePhoto);

        try {
            /**** slide-in animation for each item ****/
            Animation mAnimation = AnimationUtils.loadAnimation(context, R.anim.left_to_center_slow);
            holder.itemView.startAnimation(mAnimation);
            lastPosition = position;
        }catch (Exception e){
            Log.d("",e.getMessage());
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

    }

    @Override
    public int getItemCount() {
        return otherServiceDataModelList.size();
    }

    /**
     * Holds the title and icon views, which are found once in card_other_service_adapter.
     */
    class ServiceViewHolder extends RecyclerView.ViewHolder{
        private TextView serviceNameTv;
        private ImageView iconImgIv;

        public ServiceViewHolder(@NonNull View itemView) {
            super(itemView);

            serviceNameTv = itemView.findViewById(R.id.serviceNameTvId);
            iconImgIv = itemView.findViewById(R.id.iconImgId);
        }
    }
}
