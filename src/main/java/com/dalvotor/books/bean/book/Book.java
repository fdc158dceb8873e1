/*
 * Carries one book's details, counts and flags, plus related Book lists and optional VoiceData, as
 * plain get/set pairs. Several text getters swap a null or empty value for the placeholder 未知, so
 * they never return null or empty, while the other getters return the stored value as is. Being
 * Serializable, a Book is written together with its nested lists and voiceData.
 */
package com.dalvotor.books.bean.book;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization follows guessList, seriesList and voiceData, so each object they hold at
 * runtime must itself be serializable or writing a Book fails.
 */
public class Book implements Serializable {

    private String id;
    private String author;
    private String name;
    private String pic;
    private List<String> pics;
    /**
     * These empty-string defaults still read back as 未知 through the getters below, so to callers
     * an empty default and an unset value look the same.
     */
    private String subject = "";
    private String isbn;
    private String ages = "";
    private String price;
    private String publisher = "";
    private int borrowCnt = 0;
    private int commentCnt = 0;
    private String info = "";
    private String recommend = "";
    private String pubDate = "";
    private String remark;
    private boolean playing = false;
    private boolean voice = false;
    private boolean mustRead = false;
    private String interactH5 = "";
    /**
     * guessList and seriesList hold objects of this same Book type and stay null until set, so
     * callers must check before iterating.
     */
    private List<Book> guessList;
    private List<Book> seriesList;
    private VoiceData voiceData;

    /**
     * TextUtils.isEmpty is true for null and for empty text; e.g. ages of "" returns 未知, while
     * "3-6" returns "3-6". A getter-to-setter copy therefore stores 未知 where the value was empty.
     */
    public String getAges() {
        return TextUtils.isEmpty(ages) ? "未知":ages;
    }

    /**
     * author has no default, so a fresh Book returns 未知 here rather than null.
     */
    public String getAuthor() {
        return TextUtils.isEmpty(author)? "未知":author;
    }

    public int getBorrowCnt() {
        return borrowCnt;
    }

    public int getCommentCnt() {
        return commentCnt;
    }

    public List<Book> getGuessList() {
        return guessList;
    }

    public String getId() {
        return id;
    }

    /**
     * Unlike getSubject or getAges, this returns the raw value, which starts empty and may be set
     * to null.
     */
    public String getInfo() {
        return info;
    }

    public String getInteractH5() {
        return interactH5;
    }

    public String getIsbn() {
        return isbn;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public List<String> getPics() {
        return pics;
    }

    public String getPrice() {
        return price;
    }

    public String getPubDate() {
        return TextUtils.isEmpty(pubDate)? "未知":pubDate;
    }

    public String getPublisher() {
        return TextUtils.isEmpty(publisher)? "未知":publisher;
    }

    public String getRecommend() {
        return recommend;
    }

    public String getRemark() {
        return remark;
    }

    public List<Book> getSeriesList() {
        return seriesList;
    }

    public String getSubject() {
        return TextUtils.isEmpty(subject)? "未知":subject;
    }

    public VoiceData getVoiceData() {
        return voiceData;
    }

    public boolean isMustRead() {
        return mustRead;
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isVoice() {
        return voice;
    }

    public void setAges(String ages) {
        this.ages = ages;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setBorrowCnt(int borrowCnt) {
        this.borrowCnt = borrowCnt;
    }

    public void setCommentCnt(int commentCnt) {
        this.commentCnt = commentCnt;
    }

    public void setGuessList(List<Book> guessList) {
        this.guessList = guessList;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setInteractH5(String interactH5) {
        this.interactH5 = interactH5;
    }

    public void setIsbn(String isbn) {
        this.isbn = isbn;
    }

    public void setMustRead(boolean mustRead) {
        this.mustRead = mustRead;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setPics(List<String> pics) {
        this.pics = pics;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPubDate(String pubDate) {
        this.pubDate = pubDate;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSeriesList(List<Book> seriesList) {
        this.seriesList = seriesList;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setVoice(boolean voice) {
        this.voice = voice;
    }

    public void setVoiceData(VoiceData voiceData) {
        this.voiceData = voiceData;
    }
}
