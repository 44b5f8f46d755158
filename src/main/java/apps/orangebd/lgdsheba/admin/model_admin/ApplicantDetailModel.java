/*
 * Holds one applicant's record as plain String fields, each with a getter and a setter and no
 * other logic. The fields cover application identifiers, status and dates, the applicant's
 * personal details, and two parallel address sets whose names begin pre and per, each with Bn and
 * En variants. There is no constructor, so Java supplies a public no-argument one, every field
 * starts as null, and nothing checks or converts a value as it is set.
 */
package apps.orangebd.lgdsheba.admin.model_admin;

public class ApplicantDetailModel {
    /**
     * All three identifiers are kept as text, so comparing them numerically means parsing them
     * first, and a null or non-numeric value must be handled there.
     */
    private String aid, uaid, sid;
    /**
     * Dates and statuses are kept as raw strings, so their format is whatever the caller stored;
     * nothing here parses or checks them.
     */
    private String applicantName, applicantMobile, submitDate, lastDecision, solveStatus, solveDate, certificateNo, serviceName;
    private String nameEn, name, nid, mobile, brn, passport, dob, fnameEn, fname, mnameEn, mname, occupation, education;
    /**
     * useNidPhoto is declared here, but its accessors come later among the address methods.
     */
    private String religion, bashinda, relation, gender, serviceUrl, useNidPhoto;
    private String preDistrictBn, preUpazilaBn, preUnionBn, preWardBn, preVillageBn, preVillageEn, preHoldingNoBn, preHoldingNoEn;
    private String perVillageBn, perVillageEn, perHoldingNoBn, perHoldingNoEn;

    private String preDistrictEn, preUpazilaEn, preUnionEn, preWardEn, perDistrictBn, perDistrictEn;
    private String perUpazilaBn, perUpazilaEn, perUnionBn, perUnionEn, perWardBn, perWardEn;




    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getUaid() {
        return uaid;
    }

    public void setUaid(String uaid) {
        this.uaid = uaid;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }


    public String getApplicantName() {
        return applicantName;
    }

    public void setApplicantName(String applicantName) {
        this.applicantName = applicantName;
    }

    public String getApplicantMobile() {
        return applicantMobile;
    }

    public void setApplicantMobile(String applicantMobile) {
        this.applicantMobile = applicantMobile;
    }

    public String getSubmitDate() {
        return submitDate;
    }

    public void setSubmitDate(String submitDate) {
        this.submitDate = submitDate;
    }

    public String getLastDecision() {
        return lastDecision;
    }

    public void setLastDecision(String lastDecision) {
        this.lastDecision = lastDecision;
    }

    public String getSolveStatus() {
        return solveStatus;
    }

    public void setSolveStatus(String solveStatus) {
        this.solveStatus = solveStatus;
    }

    public String getSolveDate() {
        return solveDate;
    }

    public void setSolveDate(String solveDate) {
        this.solveDate = solveDate;
    }

    public String getCertificateNo() {
        return certificateNo;
    }

    public void setCertificateNo(String certificateNo) {
        this.certificateNo = certificateNo;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }


    public String getNameEn() {
        return nameEn;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNid() {
        return nid;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getBrn() {
        return brn;
    }

    public void setBrn(String brn) {
        this.brn = brn;
    }

    public String getPassport() {
        return passport;
    }

    public void setPassport(String passport) {
        this.passport = passport;
    }

    /**
     * Returns the date of birth exactly as stored, with no parsing, so any format or null set
     * earlier comes back unchanged.
     */
    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getFnameEn() {
        return fnameEn;
    }

    public void setFnameEn(String fnameEn) {
        this.fnameEn = fnameEn;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public String getMnameEn() {
        return mnameEn;
    }

    public void setMnameEn(String mnameEn) {
        this.mnameEn = mnameEn;
    }

    public String getMname() {
        return mname;
    }

    public void setMname(String mname) {
        this.mname = mname;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }



    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getReligion() {
        return religion;
    }

    public void setReligion(String religion) {
        this.religion = religion;
    }

    public String getBashinda() {
        return bashinda;
    }

    public void setBashinda(String bashinda) {
        this.bashinda = bashinda;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getServiceUrl() {
        return serviceUrl;
    }

    public void setServiceUrl(String serviceUrl) {
        this.serviceUrl = serviceUrl;
    }


    public String getPreDistrictBn() {
        return preDistrictBn;
    }

    public void setPreDistrictBn(String preDistrictBn) {
        this.preDistrictBn = preDistrictBn;
    }

    public String getPreUpazilaBn() {
        return preUpazilaBn;
    }

    public void setPreUpazilaBn(String preUpazilaBn) {
        this.preUpazilaBn = preUpazilaBn;
    }

    public String getPreUnionBn() {
        return preUnionBn;
    }

    public void setPreUnionBn(String preUnionBn) {
        this.preUnionBn = preUnionBn;
    }

    public String getPreWardBn() {
        return preWardBn;
    }

    public void setPreWardBn(String preWardBn) {
        this.preWardBn = preWardBn;
    }

    public String getPreVillageBn() {
        return preVillageBn;
    }

    public void setPreVillageBn(String preVillageBn) {
        this.preVillageBn = preVillageBn;
    }

    public String getPreVillageEn() {
        return preVillageEn;
    }

    public void setPreVillageEn(String preVillageEn) {
        this.preVillageEn = preVillageEn;
    }

    public String getPreHoldingNoBn() {
        return preHoldingNoBn;
    }

    public void setPreHoldingNoBn(String preHoldingNoBn) {
        this.preHoldingNoBn = preHoldingNoBn;
    }

    public String getPreHoldingNoEn() {
        return preHoldingNoEn;
    }

    public void setPreHoldingNoEn(String preHoldingNoEn) {
        this.preHoldingNoEn = preHoldingNoEn;
    }

    public String getPerVillageBn() {
        return perVillageBn;
    }

    public void setPerVillageBn(String perVillageBn) {
        this.perVillageBn = perVillageBn;
    }

    public String getPerVillageEn() {
        return perVillageEn;
    }

    public void setPerVillageEn(String perVillageEn) {
        this.perVillageEn = perVillageEn;
    }

    public String getPerHoldingNoBn() {
        return perHoldingNoBn;
    }

    public void setPerHoldingNoBn(String perHoldingNoBn) {
        this.perHoldingNoBn = perHoldingNoBn;
    }

    public String getPerHoldingNoEn() {
        return perHoldingNoEn;
    }

    public void setPerHoldingNoEn(String perHoldingNoEn) {
        this.perHoldingNoEn = perHoldingNoEn;
    }

    /**
     * Holds the value as a String, not a boolean, so callers must compare its text themselves; it
     * is null until set.
     */
    public String getUseNidPhoto() {
        return useNidPhoto;
    }

    public void setUseNidPhoto(String useNidPhoto) {
        this.useNidPhoto = useNidPhoto;
    }

    public String getPreDistrictEn() {
        return preDistrictEn;
    }

    public void setPreDistrictEn(String preDistrictEn) {
        this.preDistrictEn = preDistrictEn;
    }

    public String getPreUpazilaEn() {
        return preUpazilaEn;
    }

    public void setPreUpazilaEn(String preUpazilaEn) {
        this.preUpazilaEn = preUpazilaEn;
    }

    public String getPreUnionEn() {
        return preUnionEn;
    }

    public void setPreUnionEn(String preUnionEn) {
        this.preUnionEn = preUnionEn;
    }

    public String getPreWardEn() {
        return preWardEn;
    }

    public void setPreWardEn(String preWardEn) {
        this.preWardEn = preWardEn;
    }

    public String getPerDistrictBn() {
        return perDistrictBn;
    }

    public void setPerDistrictBn(String perDistrictBn) {
        this.perDistrictBn = perDistrictBn;
    }

    public String getPerDistrictEn() {
        return perDistrictEn;
    }

    public void setPerDistrictEn(String perDistrictEn) {
        this.perDistrictEn = perDistrictEn;
    }

    public String getPerUpazilaBn() {
        return perUpazilaBn;
    }

    public void setPerUpazilaBn(String perUpazilaBn) {
        this.perUpazilaBn = perUpazilaBn;
    }

    public String getPerUpazilaEn() {
        return perUpazilaEn;
    }

    public void setPerUpazilaEn(String perUpazilaEn) {
        this.perUpazilaEn = perUpazilaEn;
    }

    public String getPerUnionBn() {
        return perUnionBn;
    }

    public void setPerUnionBn(String perUnionBn) {
        this.perUnionBn = perUnionBn;
    }

    public String getPerUnionEn() {
        return perUnionEn;
    }

    public void setPerUnionEn(String perUnionEn) {
        this.perUnionEn = perUnionEn;
    }

    public String getPerWardBn() {
        return perWardBn;
    }

    public void setPerWardBn(String perWardBn) {
        this.perWardBn = perWardBn;
    }

    public String getPerWardEn() {
        return perWardEn;
    }

    public void setPerWardEn(String perWardEn) {
        this.perWardEn = perWardEn;
    }
}
