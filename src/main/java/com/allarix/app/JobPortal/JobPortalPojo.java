/*
 * Holds one job post as a set of Strings, including values that look numeric such as id, seen and
 * nOpenings. JobPortalFavAdpater reads these through the getters when it binds a row: isFav must
 * be "1" or "0" to set the favourite box, createdOn must match "yyyy-MM-dd HH:mm" to show a
 * posting date, and seen is shown with " Views" appended. The two constructors set the same
 * fields, except that only the longer one sets Active.
 */
package com.allarix.app.JobPortal;

class JobPortalPojo
{


    /**
     * Shown in a hidden row view, read back from that view as the favourite request's path
     * segment, and passed to JobDetails as "id".
     */
    String id;
    String companyName;
    String mobile;
    String contactPerson;
    String emailId;
    /**
     * Kept as text and shown unchanged; its getter is named getnOpenings.
     */
    String nOpenings;
    String jobCategory;
    String jobLocation;
    String jobTitle;
    String genderPreference;
    String minimumQualification;
    /**
     * Shown after a " ₹ " prefix, which is also part of the shared text and the detail extra.
     */
    String monthlySalary;
    String jobAddress;
    /**
     * The field name starts with a capital letter and so differs from the parameter
     * jobDescription, which is why the constructors and setter assign it without "this.".
     */
    String JobDescription;
    String jobRequirements;
    String candidateExperience;
    String interviewDetails;
    String description;
    String createdBy;
    /**
     * Expected in "yyyy-MM-dd HH:mm" form; any other form leaves the row's posting date as null.
     */
    String createdOn;
    /**
     * The adapter checks this against "1" (favourite) and "0" (not favourite) with equals, so it
     * must not be null when bound.
     */
    String isFav;
    /**
     * A view count kept as text and shown with " Views" added.
     */
    String seen;
    /**
     * Capitalised like JobDescription, so it is assigned without "this."; it stays null unless the
     * 23-argument constructor or setActive sets it.
     */
    String Active;

    /**
     * Takes 22 values in the same order as the fields and leaves Active null.
     */
    public JobPortalPojo(String id, String companyName, String mobile, String contactPerson, String emailId, String nOpenings, String jobCategory, String jobLocation, String jobTitle, String genderPreference, String minimumQualification, String monthlySalary, String jobAddress, String jobDescription, String jobRequirements, String candidateExperience, String interviewDetails, String description, String createdBy, String createdOn, String isFav, String seen) {
        this.id = id;
        this.companyName = companyName;
        this.mobile = mobile;
        this.contactPerson = contactPerson;
        this.emailId = emailId;
        this.nOpenings = nOpenings;
        this.jobCategory = jobCategory;
        this.jobLocation = jobLocation;
        this.jobTitle = jobTitle;
        this.genderPreference = genderPreference;
        this.minimumQualification = minimumQualification;
        this.monthlySalary = monthlySalary;
        this.jobAddress = jobAddress;
        JobDescription = jobDescription;
        this.jobRequirements = jobRequirements;
        this.candidateExperience = candidateExperience;
        this.interviewDetails = interviewDetails;
        this.description = description;
        this.createdBy = createdBy;
        this.createdOn = createdOn;
        this.isFav = isFav;
        this.seen = seen;
    }

    /**
     * Same as the constructor above, with active as a 23rd argument that fills Active.
     */
    public JobPortalPojo(String id, String companyName, String mobile, String contactPerson, String emailId, String nOpenings, String jobCategory, String jobLocation, String jobTitle, String genderPreference, String minimumQualification, String monthlySalary, String jobAddress, String jobDescription, String jobRequirements, String candidateExperience, String interviewDetails, String description, String createdBy, String createdOn, String isFav, String seen, String active) {
        this.id = id;
        this.companyName = companyName;
        this.mobile = mobile;
        this.contactPerson = contactPerson;
        this.emailId = emailId;
        this.nOpenings = nOpenings;
        this.jobCategory = jobCategory;
        this.jobLocation = jobLocation;
        this.jobTitle = jobTitle;
        this.genderPreference = genderPreference;
        this.minimumQualification = minimumQualification;
        this.monthlySalary = monthlySalary;
        this.jobAddress = jobAddress;
        JobDescription = jobDescription;
        this.jobRequirements = jobRequirements;
        this.candidateExperience = candidateExperience;
        this.interviewDetails = interviewDetails;
        this.description = description;
        this.createdBy = createdBy;
        this.createdOn = createdOn;
        this.isFav = isFav;
        this.seen = seen;
        Active = active;
    }

    public String getId() {
        return id;
    }

    /**
     * Setters change only this object; a row already on screen keeps its old text until the
     * adapter binds it again.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getContactPerson() {
        return contactPerson;
    }

    public void setContactPerson(String contactPerson) {
        this.contactPerson = contactPerson;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    /**
     * The lower-case n after "get" matches the field name nOpenings as written.
     */
    public String getnOpenings() {
        return nOpenings;
    }

    public void setnOpenings(String nOpenings) {
        this.nOpenings = nOpenings;
    }

    public String getJobCategory() {
        return jobCategory;
    }

    public void setJobCategory(String jobCategory) {
        this.jobCategory = jobCategory;
    }

    public String getJobLocation() {
        return jobLocation;
    }

    public void setJobLocation(String jobLocation) {
        this.jobLocation = jobLocation;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getGenderPreference() {
        return genderPreference;
    }

    public void setGenderPreference(String genderPreference) {
        this.genderPreference = genderPreference;
    }

    public String getMinimumQualification() {
        return minimumQualification;
    }

    public void setMinimumQualification(String minimumQualification) {
        this.minimumQualification = minimumQualification;
    }

    public String getMonthlySalary() {
        return monthlySalary;
    }

    public void setMonthlySalary(String monthlySalary) {
        this.monthlySalary = monthlySalary;
    }

    public String getJobAddress() {
        return jobAddress;
    }

    public void setJobAddress(String jobAddress) {
        this.jobAddress = jobAddress;
    }

    public String getJobDescription() {
        return JobDescription;
    }

    public void setJobDescription(String jobDescription) {
        JobDescription = jobDescription;
    }

    public String getJobRequirements() {
        return jobRequirements;
    }

    public void setJobRequirements(String jobRequirements) {
        this.jobRequirements = jobRequirements;
    }

    public String getCandidateExperience() {
        return candidateExperience;
    }

    public void setCandidateExperience(String candidateExperience) {
        this.candidateExperience = candidateExperience;
    }

    public String getInterviewDetails() {
        return interviewDetails;
    }

    public void setInterviewDetails(String interviewDetails) {
        this.interviewDetails = interviewDetails;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    /**
     * A null return makes the adapter's equals check throw, so every pojo built for the list needs
     * a value here.
     */
    public String getIsFav() {
        return isFav;
    }

    public void setIsFav(String isFav) {
        this.isFav = isFav;
    }

    public String getSeen() {
        return seen;
    }

    public void setSeen(String seen) {
        this.seen = seen;
    }

    /**
     * Returns null for objects built with the 22-argument constructor unless setActive was called.
     */
    public String getActive() {
        return Active;
    }

    public void setActive(String active) {
        Active = active;
    }
}
