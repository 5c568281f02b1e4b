/*
 * A collected video, with String fields for a list row and playback.
 */
package cn.pribevia.main.music.bean;

/**
 * A collected video.
 */
public class CollectVideoBean {
    private String id;
    private String name;
    private String cover;
    /**
     * The video address, stored under the same key MusicVideoBean uses, which
     * VideoRecommendAdapter passes to its player.
     */
    private String mv_url;
    private String singer;
    /**
     * A string flag. VideoRecommendAdapter treats the same key as collected only when it is "1".
     */
    private String is_collection;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getMv_url() {
        return mv_url;
    }

    public void setMv_url(String mv_url) {
        this.mv_url = mv_url;
    }

    public String getSinger() {
        return singer;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public String getIs_collection() {
        return is_collection;
    }

    public void setIs_collection(String is_collection) {
        this.is_collection = is_collection;
    }
}
