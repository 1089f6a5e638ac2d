/*
 * Holds seven string fields for a list entry and implements Parcelable, so entries can be passed
 * in an Intent or Bundle. writeToParcel and CREATOR.createFromParcel must handle the fields in the
 * same order, because a Parcel stores values by position, not by name.
 */
package cn.gov.mellavia.dacd.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ListInfoBean implements Parcelable {

    private String id;
    private String title;
    private String author;
    private String time;
    private String model;
    private String typeImg;
    private String videoUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getTypeImg() {
        return typeImg;
    }

    public void setTypeImg(String typeImg) {
        this.typeImg = typeImg;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes id, title, author, time, model, typeImg and videoUrl as positions 1 to 7. writeString
     * also records null, so unset fields come back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(author);
        dest.writeString(time);
        dest.writeString(model);
        dest.writeString(typeImg);
        dest.writeString(videoUrl);
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild the object. Swapping two
     * reads, for example time and model, would silently exchange their values.
     */
    public static final Parcelable.Creator<ListInfoBean> CREATOR = new Parcelable.Creator<ListInfoBean>() {

        @Override
        public ListInfoBean createFromParcel(Parcel source) {
            ListInfoBean lb = new ListInfoBean();
            lb.id = source.readString();
            lb.title = source.readString();
            lb.author = source.readString();
            lb.time = source.readString();
            lb.model = source.readString();
            lb.typeImg = source.readString();
            lb.videoUrl = source.readString();
            return lb;
        }

        @Override
        public ListInfoBean[] newArray(int size) {
            return new ListInfoBean[size];
        }
    };
}
