/*
 * A plain holder for a picture news item's six string fields, with getters and setters.
 * PicNewsDetailApapter appends imgUrl to CommonInfo.PIC_URL to build the image address, so imgUrl
 * is used as the part after that prefix.
 */
package cn.gov.mellavia.dacd.bean;

public class PicNewsBean {

    private String title;
    private String author;
    private String time;
    /**
     * Held as a string; nothing in this class parses it or sorts by it.
     */
    private String priority;
    private String imgUrl;
    private String describle;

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

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getDescrible() {
        return describle;
    }

    public void setDescrible(String describle) {
        this.describle = describle;
    }
}
