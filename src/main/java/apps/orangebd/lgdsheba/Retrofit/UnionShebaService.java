/*
 * Declares the form-encoded POST requests the app sends to its backend through Retrofit, one
 * method per request. Each method returns a Call that sends nothing until the caller runs execute
 * or enqueue, and its relative path is resolved against the base URL of the Retrofit instance that
 * creates the implementation. Most requests carry a key field beside their own parameters. Several
 * methods share one path with different field sets, so the server can tell them apart only by
 * which fields arrive. Replies are read as Gson JsonObject, except for the two form saves, which
 * expect a JsonPrimitive, and the profile update.
 */
package apps.orangebd.lgdsheba.Retrofit;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UnionShebaService {

    /**
     * Retrofit writes the int as its decimal text, so userid 42 goes into the body as userid=42.
     */
    @FormUrlEncoded
    @POST("totalapplication")
    Call<JsonObject> postTotalApplication(
            @Field("userid") int userid
    );

    /**
     * On a 2xx reply the JsonObject is handed back as it is, so the caller must read its fields to
     * tell an accepted login from a rejected one.
     */
    @FormUrlEncoded
    @POST("user/auth")
    Call<JsonObject> postUserInfo(
            @Field("mobile") String mobile,
            @Field("password") String password,
            @Field("key") String key
    );

    @FormUrlEncoded
    @POST("service")
    Call<JsonObject> postFormService(
            @Field("key") String key
    );

    /**
     * profileId is a String here while userid is an int above; both reach the server as plain text
     * in the form body.
     */
    @FormUrlEncoded
    @POST("application")
    Call<JsonObject> postCitizenApplicationService(
            @Field("key") String key,
            @Field("profileId") String profileId
    );

    /**
     * Shares the applicationoffice/status path with applicationByDateStatusInstance; this variant
     * leaves out from_date and to_date entirely instead of sending them empty.
     */
    @FormUrlEncoded
    @POST("applicationoffice/status")
    Call<JsonObject> applicationOfficeInstance(
            @Field("key") String key,
            @Field("oid") String oid,
            @Field("applyby") String applyby
    );

    /**
     * Retrofit drops a field whose argument is null, so passing null for both dates produces the
     * same body as applicationOfficeInstance.
     */
    @FormUrlEncoded
    @POST("applicationoffice/status")
    Call<JsonObject> applicationByDateStatusInstance(
            @Field("key") String key,
            @Field("oid") String oid,
            @Field("applyby") String applyby,
            @Field("from_date") String fromDate,
            @Field("to_date") String toDate
    );

    /**
     * Uses the same office and date fields as the dated status request but has no applyby, and
     * posts to the payments path.
     */
    @FormUrlEncoded
    @POST("applicationoffice/payments")
    Call<JsonObject> applicationOfficePaymentInstance(
            @Field("key") String key,
            @Field("oid") String oid,
            @Field("from_date") String fromDate,
            @Field("to_date") String toDate
    );

    /**
     * Posts the whole application form, with each address part sent twice, once in a _bn field and
     * once in an _en field. The reply is converted to a single JsonPrimitive, so an object or
     * array answer fails conversion instead of arriving as a body.
     */
    @FormUrlEncoded
    @POST("application/save")
    Call<JsonPrimitive> SubmitForm(
            @Field("userid") String userid,
            @Field("sid") String sid,
            @Field("oid") String oid,
            @Field("applicant_type") String applicant_type,
            @Field("tran_id") String tran_id,
            @Field("name") String name,
            @Field("name_bn") String name_bn,
            @Field("fName") String fName,
            @Field("fName_bn") String fName_bn,
            @Field("mName") String mName,
            @Field("mName_bn") String mName_bn,
            @Field("career") String career,
            @Field("education") String education,
            @Field("nationality") String nationality,
            @Field("nid") String nid,
            @Field("religion") String religion,
            @Field("bashinda") String bashinda,
            @Field("relation") String relation,
            @Field("gender") String gender,
            @Field("birth_date") String birth_date,
            @Field("pre_district_bn") String pre_district_bn,
            @Field("pre_upazila_bn") String pre_upazila_bn,
            @Field("pre_union_bn") String pre_union_bn,
            @Field("pre_ward_bn") String pre_ward_bn,
            @Field("per_district_bn") String per_district_bn,
            @Field("per_upazila_bn") String per_upazila_bn,
            @Field("per_union_bn") String per_union_bn,
            @Field("per_ward_bn") String per_ward_bn,
            @Field("pre_district_en") String pre_district_en,
            @Field("pre_upazila_en") String pre_upazila_en,
            @Field("pre_union_en") String pre_union_en,
            @Field("pre_ward_en") String pre_ward_en,
            @Field("per_district_en") String per_district_en,
            @Field("per_upazila_en") String per_upazila_en,
            @Field("per_union_en") String per_union_en,
            @Field("per_ward_en") String per_ward_en,
            @Field("phone") String phone
    );

    /**
     * Has exactly the same path and field list as SubmitForm, so the two build identical requests
     * and stay interchangeable only while their fields match.
     */
    @FormUrlEncoded
    @POST("application/save")
    Call<JsonPrimitive> SubmitForm14(
            @Field("userid") String userid,
            @Field("sid") String sid,
            @Field("oid") String oid,
            @Field("applicant_type") String applicant_type,
            @Field("tran_id") String tran_id,
            @Field("name") String name,
            @Field("name_bn") String name_bn,
            @Field("fName") String fName,
            @Field("fName_bn") String fName_bn,
            @Field("mName") String mName,
            @Field("mName_bn") String mName_bn,
            @Field("career") String career,
            @Field("education") String education,
            @Field("nationality") String nationality,
            @Field("nid") String nid,
            @Field("religion") String religion,
            @Field("bashinda") String bashinda,
            @Field("relation") String relation,
            @Field("gender") String gender,
            @Field("birth_date") String birth_date,
            @Field("pre_district_bn") String pre_district_bn,
            @Field("pre_upazila_bn") String pre_upazila_bn,
            @Field("pre_union_bn") String pre_union_bn,
            @Field("pre_ward_bn") String pre_ward_bn,
            @Field("per_district_bn") String per_district_bn,
            @Field("per_upazila_bn") String per_upazila_bn,
            @Field("per_union_bn") String per_union_bn,
            @Field("per_ward_bn") String per_ward_bn,
            @Field("pre_district_en") String pre_district_en,
            @Field("pre_upazila_en") String pre_upazila_en,
            @Field("pre_union_en") String pre_union_en,
            @Field("pre_ward_en") String pre_ward_en,
            @Field("per_district_en") String per_district_en,
            @Field("per_upazila_en") String per_upazila_en,
            @Field("per_union_en") String per_union_en,
            @Field("per_ward_en") String per_ward_en,
            @Field("phone") String phone
    );
    // Cancel Decesion
    @FormUrlEncoded
    @POST("application/decision")
    Call<JsonObject> postCancelDecisionService(
            @Field("key") String key,
            @Field("sid") String sid,
            @Field("aid") String aid,
            @Field("oid") String oid,
            @Field("decision") String decision,
            @Field("decision_note") String decision_note
    );

    // postUdclistService
    @FormUrlEncoded
    @POST("office/udclist")
    Call<JsonObject> postUdclistService(
            @Field("key") String key,
            @Field("officeId") String officeId
    );

    /**
     * Fetches one application by its aid, with the key as the only other field.
     */
    @FormUrlEncoded
    @POST("application/byaid")
    Call<JsonObject> postApplicationByAidService(
            @Field("key") String key,
            @Field("aid") String aid
    );

    /**
     * One of four methods that post to application/decision. This one sends both certificate notes
     * and adds every entry of map to the same form body. Retrofit throws IllegalArgumentException
     * when the request is built if map is null or holds a null key or value. A map key equal to
     * one of the named fields is sent as a second field with that name.
     */
    @FormUrlEncoded
    @POST("application/decision")
    Call<JsonObject> postSubmitDecisionService(
            @Field("key") String key,
            @Field("sid") String sid,
            @Field("aid") String aid,
            @Field("oid") String oid,
            @Field("decision") String decision,
            @Field("cer_note_bn") String cer_note_bn,
            @Field("cer_note_en") String cer_note_en,
            @FieldMap HashMap<String, String> map
    );

    /**
     * Sends the same decision request without the extra map.
     */
    @FormUrlEncoded
    @POST("application/decision")
    Call<JsonObject> postSubmitDecisionServiceAlter(
            @Field("key") String key,
            @Field("sid") String sid,
            @Field("aid") String aid,
            @Field("oid") String oid,
            @Field("decision") String decision,
            @Field("cer_note_bn") String cer_note_bn,
            @Field("cer_note_en") String cer_note_en
    );

    /**
     * Sends only the decision, with no notes and no extra fields.
     */
    @FormUrlEncoded
    @POST("application/decision")
    Call<JsonObject> postSubmitDecisionOnlyService(
            @Field("key") String key,
            @Field("sid") String sid,
            @Field("aid") String aid,
            @Field("oid") String oid,
            @Field("decision") String decision
    );

    // application decision info
    @FormUrlEncoded
    @POST("application/decisioninfo")
    Call<JsonObject> postDecisionInfoService(
            @Field("key") String key,
            @Field("sid") String sid,
            @Field("aid") String aid

    );

    /**
     * Declares org.json's JSONObject as the body type instead of the Gson types used elsewhere, so
     * how this body is read depends on the converters registered with Retrofit.
     */
    @FormUrlEncoded
    @POST("user/updateProfile")
    Call<JSONObject> profileUpdate(
            @Field("key") String key,
            @Field("userId") String userId,
            @Field("name") String name,
            @Field("email") String email,
            @Field("mobile") String mobile,
            @Field("occupation") String occupation,
            @Field("address") String address,
            @Field("dob") String dob,
            @Field("education") String education,
            @Field("gender") String gender,
            @Field("nationality") String nationality,
            @Field("passport") String passport,
            @Field("pre_district_bn") String pre_district_bn,
            @Field("pre_upazila_bn") String pre_upazila_bn,
            @Field("pre_union_bn") String pre_union_bn,
            @Field("pre_ward_bn") String pre_ward_bn,
            @Field("per_district_bn") String per_district_bn,
            @Field("per_upazila_bn") String per_upazila_bn,
            @Field("per_union_bn") String per_union_bn,
            @Field("per_ward_bn") String per_ward_bn
    );

    /**
     * Sends the chosen name together with the mobile, password and key fields that login uses.
     */
    @FormUrlEncoded
    @POST("user/registration")
    Call<JsonObject> postRegistration(
            @Field("name") String name,
            @Field("mobile") String mobile,
            @Field("password") String password,
            @Field("key") String key
    );

    /**
     * Identifies the account by mobile alone.
     */
    @FormUrlEncoded
    @POST("user/forgetpassword")
    Call<JsonObject> resetPasswordInstance(
            @Field("mobile") String mobile,
            @Field("key") String key
    );
}
