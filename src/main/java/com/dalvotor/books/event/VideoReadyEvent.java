/*
 * Carries one finished recording from where it is made to whoever handles it: the video file path,
 * its thumbnail path and its length, set only in the constructor and read through the getters.
 */
package com.dalvotor.books.event;

/**
 * A recorded video with its thumbnail and its length in seconds.
 */
public class VideoReadyEvent {
    private String videoPath;
    private String thumbPath;
    private int duration;

    public VideoReadyEvent(String videoPath, String thumbPath, int duration) {
        this.videoPath = videoPath;
        this.thumbPath = thumbPath;
        this.duration = duration;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public int getDuration() {
        return duration;
    }
}
