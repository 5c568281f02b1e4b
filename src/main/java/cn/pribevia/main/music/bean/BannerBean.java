/*
 * Banner item parsed from the server. Every field, ids included, is a String with a plain getter
 * and setter, so any missing key leaves null.
 */
package cn.pribevia.main.music.bean;

/**
 * Banner entry of the music tab; a tap plays it as a song.
 */
public class BannerBean {
    private String id;
    private String name;
    private String lrc;
    private String audio;
    /**
     * category_id and singer_id are Strings, the same as in MusicSingBean, so values carry across
     * without conversion.
     */
    private String category_id;
    private String cover;
    private String singer_id;
    /**
     * A string flag rather than a boolean. VideoRecommendAdapter reads the same key on videos as
     * collected only when it equals "1", and treats empty as "0".
     */
    private String is_collection;
    private String singer;
    /**
     * Kept apart from audio; this class only stores both and does not choose between them.
     */
    private String url;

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

    public String getLrc() {
        return lrc;
    }

    public void setLrc(String lrc) {
        this.lrc = lrc;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getSinger_id() {
        return singer_id;
    }

    public void setSinger_id(String singer_id) {
        this.singer_id = singer_id;
    }

    public String getIs_collection() {
        return is_collection;
    }

    public void setIs_collection(String is_collection) {
        this.is_collection = is_collection;
    }

    public String getSinger() {
        return singer;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
