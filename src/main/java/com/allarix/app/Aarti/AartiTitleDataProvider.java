package com.allarix.app.Aarti;

/**
 * One row of Aarti_List: the title and its 1-based number, which AartiContent scrolls to.
 */
public class AartiTitleDataProvider {
    private String title;
    private String number;

    public AartiTitleDataProvider(String title, String number) {
        this.title = title;
        this.number = number;
    }

    public String getTitle() {
        return title;
    }

    public String getNumber() {
        return number;
    }
}
