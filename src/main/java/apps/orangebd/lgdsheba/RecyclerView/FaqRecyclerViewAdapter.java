/*
 * Binds each FaqModel's question and answer into the two text views of an item_faq_layout row, one
 * row per list entry.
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
import apps.orangebd.lgdsheba.service_model.FaqModel;

import java.util.List;

public class FaqRecyclerViewAdapter extends RecyclerView.Adapter<FaqRecyclerViewAdapter.ServiceViewHolder> {
    private Context context;
    /**
     * Stored by reference, so changes the caller makes to the list show only after the adapter is
     * notified.
     */
    private List<FaqModel> faqModelList;

    public FaqRecyclerViewAdapter(Context context, List<FaqModel> faqModelList) {
        this.context = context;
        this.faqModelList = faqModelList;
    }

    @NonNull
    @Override
    public ServiceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_faq_layout, parent, false);
        ServiceViewHolder holder = new ServiceViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ServiceViewHolder holder, int position) {
        // position is always within 0 to size-1, because RecyclerView only binds counted items.
        // The model is fetched twice, once for each field.
        String question = faqModelList.get(position).getQuestion();
        String answer = faqModelList.get(position).getAnswer();

        holder.questionTv.setText(question);
        holder.answerTv.setText(answer);
    }

    @Override
    public int getItemCount() {
        return faqModelList.size();
    }

    class ServiceViewHolder extends RecyclerView.ViewHolder {
        private TextView questionTv;
        private TextView answerTv;

        /**
         * The two text views are looked up once per holder and reused on every bind, which keeps
         * findViewById out of scrolling.
         */
        public ServiceViewHolder(@NonNull View itemView) {
            super(itemView);
            questionTv = itemView.findViewById(R.id.question_tvId);
            answerTv = itemView.findViewById(R.id.answer_tvId);
        }
    }
}
