/*
 * Holds one document record as six strings: a status, id, title, body text, author and release
 * date. They are set through the six-argument constructor or the individual setters, and nothing
 * is parsed or checked.
 */
package com.mivaren.bean;

/**
 * 文档Bean
 */
public class ArticleBean {

    private String LyStatus;
    private String LyId;
    private String Title;
    private String ArticleDoc;
    private String Author;
    private String ReleaseDt;

    public ArticleBean() {
        super();
    }

    /**
     * Parameters map to fields in declaration order. Since all of them are strings, swapping title
     * and articleDoc at a call site still compiles and stores each in the other's field.
     */
    public ArticleBean(String lyStatus, String lyId, String title, String articleDoc, String author, String releaseDt) {
        LyStatus = lyStatus;
        LyId = lyId;
        Title = title;
        ArticleDoc = articleDoc;
        Author = author;
        ReleaseDt = releaseDt;
    }

    public String getLyStatus() {
        return LyStatus;
    }

    public void setLyStatus(String lyStatus) {
        LyStatus = lyStatus;
    }

    public String getLyId() {
        return LyId;
    }

    public void setLyId(String lyId) {
        LyId = lyId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getArticleDoc() {
        return ArticleDoc;
    }

    public void setArticleDoc(String articleDoc) {
        ArticleDoc = articleDoc;
    }

    public String getAuthor() {
        return Author;
    }

    public void setAuthor(String author) {
        Author = author;
    }

    public String getReleaseDt() {
        return ReleaseDt;
    }

    public void setReleaseDt(String releaseDt) {
        ReleaseDt = releaseDt;
    }

    /**
     * Prints the whole ArticleDoc body, so a long document makes the output just as long; unset
     * fields appear as 'null'.
     */
    @Override
    public String toString() {
        return "ArticleBean{" +
                "LyStatus='" + LyStatus + '\'' +
                ", LyId='" + LyId + '\'' +
                ", Title='" + Title + '\'' +
                ", ArticleDoc='" + ArticleDoc + '\'' +
                ", Author='" + Author + '\'' +
                ", ReleaseDt='" + ReleaseDt + '\'' +
                '}';
    }
}
