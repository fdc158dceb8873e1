/*
 * Holds one audio entry's text fields, creation time and a list of recommended Book objects, on
 * top of whatever BaseBean supplies.
 */
package com.dalvotor.books.bean.book;

import com.dalvotor.books.bean.BaseBean;

import java.util.List;

public class VoiceData extends BaseBean {

    /**
     * Text fields start empty rather than null, so their getters return "" until set; created and
     * recommends have no default, and recommends stays null until set.
     */
    private String title = "";
    private String path = "";
    private String info = "";
    private String duration = "";
    private String remark = "";
    private long created;
    /**
     * Book holds a VoiceData and VoiceData holds Books, so the two types can nest inside each
     * other.
     */
    private List<Book> recommends;

    public long getCreated() {
        return created;
    }

    public String getDuration() {
        return duration;
    }

    public String getInfo() {
        return info;
    }

    public String getPath() {
        return path;
    }

    public List<Book> getRecommends() {
        return recommends;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * Returns the same duration field as getDuration, so both always agree.
     */
    public String getTime(){
        return duration;
    }

    public String getTitle() {
        return title;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setRecommends(List<Book> recommends) {
        this.recommends = recommends;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
