/*
 * A plain holder for six string fields: title, author, time, content, video URL and image URL.
 * Each field has a getter and a setter with no checks, so any value, including null, is stored as
 * given.
 */
package cn.gov.mellavia.dacd.bean;

public class ContentInfoBeanApha {

    /**
     * All fields start null and stay null until their setter is called.
     */
    private String title;
    private String author;
    private String time;
    private String content;
    private String videoUrl;
    private String imageUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
