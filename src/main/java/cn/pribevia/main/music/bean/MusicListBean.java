/*
 * A song sheet entry. SongMenuAdapter shows its name and cover, and id identifies it.
 */
package cn.pribevia.main.music.bean;

/**
 * A song sheet in a list.
 */
public class MusicListBean {
    private String id;
    private String name;
    private String cover;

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
}
