package apps.orangebd.lgdsheba.service_model;

/**
 * A tutorial's title and its YouTube video id.
 */
public class TutorialModel {
    private String title;
    private String videoId;

    public TutorialModel(String title, String videoId) {
        this.title = title;
        this.videoId = videoId;
    }

    public String getTitle() {
        return title;
    }

    public String getVideoId() {
        return videoId;
    }
}
