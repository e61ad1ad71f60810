package com.allarix.app.Aarti;

/**
 * One row of AartiContent: a title and its full text.
 */
public class AartiContentDataProvider {
    private String title;
    private String content;

    public AartiContentDataProvider(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
