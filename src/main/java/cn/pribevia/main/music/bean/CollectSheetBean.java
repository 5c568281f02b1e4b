/*
 * A collected song sheet, with String id, name, cover and song count.
 */
package cn.pribevia.main.music.bean;

/**
 * A collected song sheet.
 */
public class CollectSheetBean {
    private String id;
    private String name;
    private String cover;
    /**
     * Held as a String, so it must be parsed before any arithmetic. A missing key leaves null.
     */
    private String total;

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

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
