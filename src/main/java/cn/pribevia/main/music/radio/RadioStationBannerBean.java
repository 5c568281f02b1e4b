package cn.pribevia.main.music.radio;

/**
 * Cover image of the radio screen.
 */
public class RadioStationBannerBean {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
