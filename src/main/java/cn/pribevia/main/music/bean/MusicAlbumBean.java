/*
 * One album in a singer's album list: String id, name, cover and release field.
 */
package cn.pribevia.main.music.bean;

/**
 * An album in a singer's album list.
 */
public class MusicAlbumBean {
    private String id;
    private String name;
    private String cover;
    /**
     * Kept as the raw string from the reply and never parsed here.
     */
    private String pushtime;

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

    public String getPushtime() {
        return pushtime;
    }

    public void setPushtime(String pushtime) {
        this.pushtime = pushtime;
    }
}
