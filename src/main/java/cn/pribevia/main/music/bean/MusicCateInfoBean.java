/*
 * The cover and String total shown above a category's song list.
 */
package cn.pribevia.main.music.bean;

/**
 * Head of a category's song list.
 */
public class MusicCateInfoBean {
    private String cover;
    private String total;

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
}
