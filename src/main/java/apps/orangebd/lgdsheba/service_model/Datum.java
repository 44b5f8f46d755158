/*
 * Gson fills each field from the JSON key in its @SerializedName, leaving absent keys null, and
 * the getters return the fields as read.
 */
package apps.orangebd.lgdsheba.service_model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One service of the "service" answer, read by Gson. attachment and attachmentId are parallel
 * lists of the documents the service asks for.
 */
public class Datum {
    /**
     * Boxed Integers, so a missing "id" or "service_fee" gives null rather than zero.
     */
    @SerializedName("id")
    private Integer id;
    @SerializedName("service_name")
    private String serviceName;
    @SerializedName("icon")
    private String icon;
    @SerializedName("service_fee")
    private Integer serviceFee;
    /**
     * Parallel with attachmentId: index i of both lists refers to the same document, but Gson does
     * not check that their lengths match.
     */
    @SerializedName("attachment")
    private ArrayList<String> attachment;
    @SerializedName("attachment_id")
    private ArrayList<String> attachmentId;
    @SerializedName("service_url")
    private String serviceUrl;

    public Integer getId() {
        return id;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getIcon() {
        return icon;
    }

    public Integer getServiceFee() {
        return serviceFee;
    }

    public ArrayList<String> getAttachment() {
        return attachment;
    }

    public ArrayList<String> getAttachmentId() {
        return attachmentId;
    }

    public String getServiceUrl() {
        return serviceUrl;
    }
}
