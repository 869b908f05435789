/*
 * Holds one audio record as seven strings: a status, id, title, AudioDoc text, author, release
 * date and AudioUrl. They are filled through the seven-argument constructor or the setters, with
 * no check on any value.
 */
package com.mivaren.bean;

/**
 * 音频Bean
 */
public class AudioBean {

    private String LyStatus;
    private String LyId;
    private String Title;
    private String AudioDoc;
    private String Author;
    private String ReleaseDt;
    /**
     * Only the URL text is stored; nothing here fetches, validates or plays it.
     */
    private String AudioUrl;

    public AudioBean() {
        super();
    }

    /**
     * Has the same layout as ArticleBean's constructor with a trailing audioUrl. All seven
     * parameters are strings assigned in order, so misordered arguments still compile.
     */
    public AudioBean(String lyStatus, String lyId, String title, String audioDoc, String author, String releaseDt, String audioUrl) {
        LyStatus = lyStatus;
        LyId = lyId;
        Title = title;
        AudioDoc = audioDoc;
        Author = author;
        ReleaseDt = releaseDt;
        AudioUrl = audioUrl;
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

    public String getAudioDoc() {
        return AudioDoc;
    }

    public void setAudioDoc(String audioDoc) {
        AudioDoc = audioDoc;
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

    public String getAudioUrl() {
        return AudioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        AudioUrl = audioUrl;
    }

    /**
     * AudioUrl is printed last and in single quotes, for example AudioUrl='null' when it was never
     * set.
     */
    @Override
    public String toString() {
        return "AudioBean{" +
                "LyStatus='" + LyStatus + '\'' +
                ", LyId='" + LyId + '\'' +
                ", Title='" + Title + '\'' +
                ", AudioDoc='" + AudioDoc + '\'' +
                ", Author='" + Author + '\'' +
                ", ReleaseDt='" + ReleaseDt + '\'' +
                ", AudioUrl='" + AudioUrl + '\'' +
                '}';
    }
}
