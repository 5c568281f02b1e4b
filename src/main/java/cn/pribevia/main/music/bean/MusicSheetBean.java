/*
 * Song sheet details together with their songs. Unlike MusicListBean, it also carries a count and
 * the collection flag.
 */
package cn.pribevia.main.music.bean;

import java.util.List;

/**
 * Song sheet details with its songs.
 */
public class MusicSheetBean {
    private String name;
    private String cover;
    private String total;
    /**
     * A string flag rather than a boolean; this class does not interpret it.
     */
    private String is_collection;
    /**
     * Stays null when the reply lacks audios. total is a separate String and is not derived from
     * this list.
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

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getIs_collection() {
        return is_collection;
    }

    public void setIs_collection(String is_collection) {
        this.is_collection = is_collection;
    }

    public List<MusicSingBean> getAudios() {
        return audios;
    }

    public void setAudios(List<MusicSingBean> audios) {
        this.audios = audios;
    }
}
