package cn.pribevia.main.music.radio;

/**
 * A radio station; aduio_url is spelled as the server sends it.
 */
public class RadioBean {
    private String name;
    private String aduio_url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAduio_url() {
        return aduio_url;
    }

    public void setAduio_url(String aduio_url) {
        this.aduio_url = aduio_url;
    }
}
