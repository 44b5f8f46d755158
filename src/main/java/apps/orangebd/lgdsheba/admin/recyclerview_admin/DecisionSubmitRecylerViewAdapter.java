/*
 * Shows one editable note row for each DecisionModel option and records confirmed notes in the
 * static GlobalVar.gDecisionMap, keyed by the option's value. A confirm tap stores a non-empty
 * note and locks the field. Each bind reads the map back, so a recycled row shows the right note
 * and lock state. Because the map lives outside the adapter, constructing a new adapter clears
 * every note confirmed before.
 */
package apps.orangebd.lgdsheba.admin.recyclerview_admin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import apps.orangebd.lgdsheba.AdditionalClasses.GlobalVar;
import apps.orangebd.lgdsheba.R;
import apps.orangebd.lgdsheba.admin.model_admin.DecisionModel;

import java.util.HashMap;
import java.util.List;

public class DecisionSubmitRecylerViewAdapter extends RecyclerView.Adapter<DecisionSubmitRecylerViewAdapter.ServiceViewHolder>{

   private Context context;
   private List<DecisionModel> decisionModelList;

   public DecisionSubmitRecylerViewAdapter(Context context, List<DecisionModel> decisionModelList) {
      this.context = context;
      this.decisionModelList = decisionModelList;
      // One empty map per list of options, kept while its rows are created and recycled.
      GlobalVar.gDecisionMap = new HashMap<>();
   }

   class ServiceViewHolder extends RecyclerView.ViewHolder {

      private EditText noteEt;
      private CardView confirmBtn;

      public ServiceViewHolder(View itemView) {
         super(itemView);
         noteEt = itemView.findViewById(R.id.note_etId);
         confirmBtn = itemView.findViewById(R.id.confirm_button_btnId);
      }
   }

   @Override
   public ServiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

      View view = LayoutInflater.from(context).inflate(R.layout.item_decision_layout, parent, false);

      return new ServiceViewHolder(view);
   }

   @Override
   public void onBindViewHolder(final ServiceViewHolder holder, int position) {

      // Options with the same value share one map entry, so confirming one of them fills and locks
      // all of them when they are bound again.
      final String value = decisionModelList.get(position).getValue();
      String title = decisionModelList.get(position).getTitle();
      holder.noteEt.setHint(title);
      // A recycled row shows this option's confirmed note, locked, or an empty field to fill.
      holder.noteEt.setText(GlobalVar.gDecisionMap.get(value));
      holder.noteEt.setEnabled(!GlobalVar.gDecisionMap.containsKey(value));

      holder.confirmBtn.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            String note = holder.noteEt.getText().toString();
            // Only an exactly empty string is rejected; a note made only of spaces passes and is
            // stored.
            if(note.equalsIgnoreCase("")){
               holder.noteEt.setError("This field is required");
            }else{
               holder.noteEt.setEnabled(false);
               // The button stays active after locking, so another tap stores the same locked text
               // again under the same key.
               GlobalVar.gDecisionMap.put(value,note); //insert it in map
            }
         }
      });
   }

   @Override
   public int getItemCount() {
      return decisionModelList.size();
   }

}
