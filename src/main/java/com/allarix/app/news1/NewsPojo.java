package com.allarix.app.news1;

/**
 * One news item of the type fragments (Breaking, International, ...), as NewsAdapter shows it.
 */
public class NewsPojo {
    private String newsImagePath;
    private String newsHeadline;
    private String newsPlace;
    private String newsDate;
    private String newsDescription;
    private String newsType;
    private String videotype;

    public NewsPojo(String newsImagePath, String newsHeadline, String newsPlace, String newsDate,
                    String newsDescription, String newsType, String videotype) {
        this.newsImagePath = newsImagePath;
        this.newsHeadline = newsHeadline;
        this.newsPlace = newsPlace;
        this.newsDate = newsDate;
        this.newsDescription = newsDescription;
        this.newsType = newsType;
        this.videotype = videotype;
    }

    public String getNewsImagePath() {
        return newsImagePath;
    }

    public String getNewsHeadline() {
        return newsHeadline;
    }

    public String getNewsPlace() {
        return newsPlace;
    }

    public String getNewsDate() {
        return newsDate;
    }

    public String getNewsDescription() {
        return newsDescription;
    }

    public String getNewsType() {
        return newsType;
    }

    /**
     * The item's "url_type": "1" a YouTube link in the description, "2" a web link in the
     * description, anything else a plain article.
     */
    public String getVideotype() {
        return videotype;
    }
}
