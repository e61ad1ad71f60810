/*
 * A serializable record of one bank's details, all kept as strings and filled through plain
 * setters with no checks. BankGrid reads it as follows: Bank_Title labels the grid cell, Bank
 * titles the popup, Bank_Logo is the image address handed to Glide, and the two tollfree fields
 * and the balance-enquiry field become dialable numbers; id is not read there. Implementing
 * Serializable lets these records be put into an Intent or Bundle.
 */
package com.allarix.app.Bank;

import java.io.Serializable;

public class BankPojo implements Serializable {
    String id, Bank_Logo, Bank_Title, Bank,Bank_Website, Bank_Balance_enquiry, Bank_Card_Tollfree, Bank_Tollfree;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBank_Logo() {
        return Bank_Logo;
    }

    public void setBank_Logo(String bank_Logo) {
        Bank_Logo = bank_Logo;
    }

    public String getBank_Title() {
        return Bank_Title;
    }

    public void setBank_Title(String bank_Title) {
        Bank_Title = bank_Title;
    }

    public String getBank() {
        return Bank;
    }

    public void setBank(String bank) {
        Bank = bank;
    }

    public String getBank_Website() {
        return Bank_Website;
    }

    public void setBank_Website(String bank_Website) {
        Bank_Website = bank_Website;
    }

    public String getBank_Balance_enquiry() {
        return Bank_Balance_enquiry;
    }

    public void setBank_Balance_enquiry(String bank_Balance_enquiry) {
        Bank_Balance_enquiry = bank_Balance_enquiry;
    }

    public String getBank_Card_Tollfree() {
        return Bank_Card_Tollfree;
    }

    public void setBank_Card_Tollfree(String bank_Card_Tollfree) {
        Bank_Card_Tollfree = bank_Card_Tollfree;
    }

    public String getBank_Tollfree() {
        return Bank_Tollfree;
    }

    public void setBank_Tollfree(String bank_Tollfree) {
        Bank_Tollfree = bank_Tollfree;
    }
}
