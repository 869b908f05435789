/*
 * Holds a status string, a PraiseInfo string and a list of LyData records, each pairing comment
 * id, name and text with reply id, name and text. Both levels can be built empty and filled
 * through setters, or filled at once through their all-argument constructors. LyData is an inner,
 * non-static class, so each record needs an enclosing ClassPresentationCommentContentActivityBean
 * to be created. toString on the outer object nests each record's own toString output inside the
 * list's brackets.
 */
package com.mivaren.bean;

import java.util.List;

public class ClassPresentationCommentContentActivityBean {

    private String LyStatus;
    private String PraiseInfo;
    private List<LyData> LyData;

    public ClassPresentationCommentContentActivityBean() {
    }

    /**
     * The fully qualified element type, here and in getLyData/setLyData, names the nested class
     * LyData, which shares its simple name with the field.
     */
    public ClassPresentationCommentContentActivityBean(String lyStatus, String praiseInfo, List<com.mivaren.bean.ClassPresentationCommentContentActivityBean.LyData> lyData) {
        LyStatus = lyStatus;
        PraiseInfo = praiseInfo;
        LyData = lyData;
    }

    public String getLyStatus() {
        return LyStatus;
    }

    public void setLyStatus(String LyStatus) {
        this.LyStatus = LyStatus;
    }

    public String getPraiseInfo() {
        return PraiseInfo;
    }

    public void setPraiseInfo(String PraiseInfo) {
        this.PraiseInfo = PraiseInfo;
    }

    public List<com.mivaren.bean.ClassPresentationCommentContentActivityBean.LyData> getLyData() {
        return LyData;
    }

    /**
     * Assigns without this because the parameter lyData differs from the field LyData in case; the
     * list reference is kept, not copied.
     */
    public void setLyData(List<com.mivaren.bean.ClassPresentationCommentContentActivityBean.LyData> lyData) {
        LyData = lyData;
    }

    @Override
    public String toString() {
        // Example: with LyStatus set to "1" and nothing else set, this returns
        // ClassPresentationCommentContentActivityBean{LyStatus='1', PraiseInfo='null',
        // LyData=null}.
        return "ClassPresentationCommentContentActivityBean{" +
                "LyStatus='" + LyStatus + '\'' +
                ", PraiseInfo='" + PraiseInfo + '\'' +
                ", LyData=" + LyData +
                '}';
    }

    /**
     * Non-static, so code outside the outer class creates a record as outer.new LyData(), and each
     * record holds a reference to the outer instance it was made from.
     */
    public class LyData {

        private String CommentId;
        private String CommentName;
        private String CommentInfo;
        private String ReplyId;
        private String ReplyName;
        private String ReplyInfo;

        public LyData() {
        }

        /**
         * Sets the six fields in declaration order; the comment and reply halves are stored
         * independently, and no check ties ReplyId to CommentId.
         */
        public LyData(String commentId, String commentName, String commentInfo, String replyId, String replyName, String replyInfo) {
            CommentId = commentId;
            CommentName = commentName;
            CommentInfo = commentInfo;
            ReplyId = replyId;
            ReplyName = replyName;
            ReplyInfo = replyInfo;
        }

        public String getCommentId() {
            return CommentId;
        }

        public void setCommentId(String CommentId) {
            this.CommentId = CommentId;
        }

        public String getCommentName() {
            return CommentName;
        }

        public void setCommentName(String CommentName) {
            this.CommentName = CommentName;
        }

        public String getCommentInfo() {
            return CommentInfo;
        }

        public void setCommentInfo(String CommentInfo) {
            this.CommentInfo = CommentInfo;
        }

        public String getReplyId() {
            return ReplyId;
        }

        public void setReplyId(String ReplyId) {
            this.ReplyId = ReplyId;
        }

        public String getReplyName() {
            return ReplyName;
        }

        public void setReplyName(String ReplyName) {
            this.ReplyName = ReplyName;
        }

        public String getReplyInfo() {
            return ReplyInfo;
        }

        public void setReplyInfo(String ReplyInfo) {
            this.ReplyInfo = ReplyInfo;
        }

        @Override
        public String toString() {
            // Every field is printed in single quotes, so a record with only CommentId "7" set
            // prints as LyData{CommentId='7', CommentName='null', …}.
            return "LyData{" +
                    "CommentId='" + CommentId + '\'' +
                    ", CommentName='" + CommentName + '\'' +
                    ", CommentInfo='" + CommentInfo + '\'' +
                    ", ReplyId='" + ReplyId + '\'' +
                    ", ReplyName='" + ReplyName + '\'' +
                    ", ReplyInfo='" + ReplyInfo + '\'' +
                    '}';
        }
    }


}
