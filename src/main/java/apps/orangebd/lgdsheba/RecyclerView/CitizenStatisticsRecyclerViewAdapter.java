/*
 * Shows a list of names as numbered rows with alternating background colours. onBindViewHolder
 * puts each row's 1-based position, written in Bengali digits by convertEngToBn, in front of its
 * name.
 */
package apps.orangebd.lgdsheba.RecyclerView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import apps.orangebd.lgdsheba.R;

import java.util.List;

public class CitizenStatisticsRecyclerViewAdapter extends RecyclerView.Adapter<CitizenStatisticsRecyclerViewAdapter.ServiceViewHolder> {
    private Context mContext;
    /**
     * Held by reference; getItemCount reports its current size.
     */
    private List<String> applicationList;

    public CitizenStatisticsRecyclerViewAdapter(Context mContext, List<String> applicationList) {
        this.mContext = mContext;
        this.applicationList = applicationList;
    }

    @NonNull
    @Override
    public ServiceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_statics_row,parent,false);
        ServiceViewHolder holder = new ServiceViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ServiceViewHolder holder, int position) {
        String appName = applicationList.get(position);

        // Numbering is 1-based, in Bengali digits followed by "। ". Example: position 11 shows
        // "১২। " before the name.
        holder.applicationTv.setText(convertEngToBn(String.valueOf(position+1))+"। "+appName);

        // Odd positions (the second row, the fourth and so on) get colorProfileHead, and even ones
        // get white. Both branches set a colour, so a recycled row never keeps the colour from its
        // previous position.
        if(position%2==1)
        {
            holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.colorProfileHead));
        }
        else{
            holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }

    }

    @Override
    public int getItemCount() {
        return applicationList.size();
    }

    class ServiceViewHolder extends RecyclerView.ViewHolder {
        private TextView applicationTv;

        public ServiceViewHolder(@NonNull View itemView) {
            super(itemView);

            applicationTv = itemView.findViewById(R.id.application_tvId);
        }
    }
    /**
     * Replaces each ASCII digit 0 to 9 with the matching Bengali digit and leaves every other
     * character unchanged. The replacements cannot chain, because no Bengali digit is an ASCII
     * digit; for example "105" becomes "১০৫".
     */
    public String convertEngToBn(String input){

        input = input.replace("0","০");
        input = input.replace("1","১");
        input = input.replace("2","২");
        input = input.replace("3","৩");
        input = input.replace("4","৪");
        input = input.replace("5","৫");
        input = input.replace("6","৬");
        input = input.replace("7","৭");
        input = input.replace("8","৮");
        input = input.replace("9","৯");

        return input;
    }
}
