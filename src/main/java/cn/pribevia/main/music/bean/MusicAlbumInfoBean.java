/*
 * Album details with their songs, parsed from a single reply. The songs use MusicSingBean, so they
 * can join play lists directly.
 */
package cn.pribevia.main.music.bean;

import java.util.List;

/**
 * Album details with its songs.
 */
public class MusicAlbumInfoBean {
    private String name;
    private String cover;
    private String singer;
    private String pushtime;
    /**
     * A String count taken from the reply. It is not derived from audios, so the two can differ.
     */
    private String total;
    /**
     * Stays null if the reply has no audios key, so callers check before iterating.
     */
    private List<MusicSingBean> audios;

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

    public String getSinger() {
        return singer;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public String getPushtime() {
        return pushtime;
    }

    public void setPushtime(String pushtime) {
        this.pushtime = pushtime;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public List<MusicSingBean> getAudios() {
        return audios;
    }

    public void setAudios(List<MusicSingBean> audios) {
        this.audios = audios;
    }
}
