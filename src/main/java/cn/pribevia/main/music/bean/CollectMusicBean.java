/*
 * A collected song, with bean accessors for each String field; a missing key leaves null.
 */
package cn.pribevia.main.music.bean;

/**
 * A collected song.
 */
public class CollectMusicBean {
    private String id;
    private String name;
    private String lrc;
    private String audio;
    private String cover;
    /**
     * The fields match MusicSingBean except category_id, album_id and singer_id, which this class
     * lacks. A copy into MusicSingBean leaves those three null.
     */
    private String is_collection;
    private String singer;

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

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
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
}
