/*
 * Shows tutorial rows, each with a title, an embedded YouTube player and a share button. For each
 * bound position, onBindViewHolder stores the video id on the holder and asks the holder's player
 * to cue that id once the player is ready. It also sets a share action that sends a YouTube embed
 * link through the system chooser. The player callback reads the holder field, not the bound
 * local.
 */
package apps.orangebd.lgdsheba.RecyclerView;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import apps.orangebd.lgdsheba.R;
import apps.orangebd.lgdsheba.service_model.TutorialModel;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerCallback;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import java.util.List;

public class TutorialRecyclerViewAdapter extends RecyclerView.Adapter<TutorialRecyclerViewAdapter.ServiceViewHolder> {
    private Context context;
    private List<TutorialModel> tutorialModelList;

    public TutorialRecyclerViewAdapter(Context context, List<TutorialModel> tutorialModelList) {
        this.context = context;
        this.tutorialModelList = tutorialModelList;
    }

    @NonNull
    @Override
    public ServiceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_tutorial_layout, parent, false);
        ServiceViewHolder holder = new ServiceViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ServiceViewHolder holder, int position) {
        // Declared final so the share click handler can capture them.
        final String title = tutorialModelList.get(position).getTitle();
        final String videoId = tutorialModelList.get(position).getVideoId();

        holder.titleTv.setText(title);
        // The callback reads this field at the moment it runs, not the local, so the field must be
        // set before the player is requested.
        holder.videoId = videoId;
        // Runs at once on a ready player, else once it is ready, so a row bound again for another
        // position cues that position's video.
        holder.tutorialYtp.getYouTubePlayerWhenReady(new YouTubePlayerCallback() {
            @Override
            public void onYouTubePlayer(@NonNull YouTubePlayer youTubePlayer) {
                // Cues the video at 0 seconds so it shows ready without starting, then pauses, so
                // a player rebound from another position stops.
                youTubePlayer.cueVideo(holder.videoId, 0);
                youTubePlayer.pause();
            }
        });
        // Each bind replaces the old listener with a new one, so the captured videoId matches the
        // row's current position.
        holder.shareBtnCv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The share text is the YouTube embed path followed by the video id; the
                    // subject line is the fixed app name.
                    String youtubeLink = "https://www.youtube.com/embed/" + videoId;
                    Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "LGD Sheba");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, youtubeLink);
                    // The chooser lets the user pick the app. Any exception from starting it is
                    // caught and printed instead of ending the app.
                    context.startActivity(Intent.createChooser(shareIntent, "Share via"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return tutorialModelList.size();
    }


    class ServiceViewHolder extends RecyclerView.ViewHolder {
        private TextView titleTv;
        /**
         * The id most recently bound to this row, read by the player callback.
         */
        private String videoId;

        /**
         * Must exist in item_tutorial_layout with id tutorial_youtubePlayerId, or asking for the
         * player fails.
         */
        private YouTubePlayerView tutorialYtp;
        private CardView shareBtnCv;

        public ServiceViewHolder(@NonNull View itemView) {
            super(itemView);
            titleTv = itemView.findViewById(R.id.title_tvId);
            tutorialYtp = itemView.findViewById(R.id.tutorial_youtubePlayerId);
            shareBtnCv = itemView.findViewById(R.id.shareIdId);

        }
    }
}
