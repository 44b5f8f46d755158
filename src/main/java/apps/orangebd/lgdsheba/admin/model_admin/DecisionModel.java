package apps.orangebd.lgdsheba.admin.model_admin;

/**
 * One decision option of a service: the value its note is sent under, and the title shown as the
 * note field's hint.
 */
public class DecisionModel {
    private String value;
    private String title;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
