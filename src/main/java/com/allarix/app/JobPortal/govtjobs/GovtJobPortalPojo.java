/*
 * Holds one government job posting as plain strings, with a getter and setter for each field; the
 * adapter reads these when binding a card.
 */
package com.allarix.app.JobPortal.govtjobs;

class GovtJobPortalPojo {

    /**
     * Fields may be empty; the adapter hides the apply and PDF buttons for empty links and skips
     * the image when jobpic contains "null".
     */
    String id, jobTitle,JobDescription,date,jobpic,pdflink,applylink;

    /**
     * Argument order differs from field order: jobpic comes third, before jobDescription, so
     * callers must pass the image link before the description.
     */
    public GovtJobPortalPojo(String id, String jobTitle, String jobpic, String jobDescription,String date,String pdflink,String applylink) {
        this.id = id;
        this.jobTitle = jobTitle;
        this.jobpic = jobpic;
        this.JobDescription = jobDescription;
        this.date = date;
        this.pdflink = pdflink;
        this.applylink = applylink;
    }

    public String getPdflink() {
        return pdflink;
    }

    public void setPdflink(String pdflink) {
        this.pdflink = pdflink;
    }

    public String getApplylink() {
        return applylink;
    }

    public void setApplylink(String applylink) {
        this.applylink = applylink;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getJobpic() {
        return jobpic;
    }

    public void setJobpic(String jobpic) {
        this.jobpic = jobpic;
    }

    public String getJobDescription() {
        return JobDescription;
    }

    public void setJobDescription(String jobDescription) {
        JobDescription = jobDescription;
    }
}
