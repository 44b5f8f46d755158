/*
 * Gson fills the annotated fields from the JSON keys named in @SerializedName, and the two count
 * fields without one from keys spelled like the fields. There are only getters, because Gson sets
 * the private fields directly.
 */
package apps.orangebd.lgdsheba.admin.model_admin;

import com.google.gson.annotations.SerializedName;

/**
 * One row of the chairman's application list, read by Gson from applicationoffice/status.
 * ApplicaionsRecylerViewAdapter shows the applicant's name from totalApplicaitons.
 */
public class ApplicationModel {
    /**
     * The key and field names differ: "service_name" goes into name and "applicant_name" into
     * totalApplicaitons, so getName() returns the service and getTotalApplicaitons() the
     * applicant.
     */
    @SerializedName("service_name")
    private String name;
    @SerializedName("applicant_name")
    private String totalApplicaitons;
    /**
     * With no annotation, these two stay null unless the answer carries keys spelled exactly
     * "acceptedApplicaitons" and "rejectedApplicaitons".
     */
    private String acceptedApplicaitons;
    private String rejectedApplicaitons;
    @SerializedName("submit_date")
    private String submitDate;
    @SerializedName("photo")
    private String photo;
    @SerializedName("applicant_mobile")
    private String applicantMobile;
    @SerializedName("aid")
    private String aid;
    @SerializedName("sid")
    private String sid;

    public String getName() {
        return name;
    }

    public String getTotalApplicaitons() {
        return totalApplicaitons;
    }

    public String getAcceptedApplicaitons() {
        return acceptedApplicaitons;
    }

    public String getRejectedApplicaitons() {
        return rejectedApplicaitons;
    }

    public String getSubmitDate() {
        return submitDate;
    }

    public String getPhoto() {
        return photo;
    }

    public String getApplicantMobile() {
        return applicantMobile;
    }

    public String getAid() {
        return aid;
    }

    public String getSid() {
        return sid;
    }
}
