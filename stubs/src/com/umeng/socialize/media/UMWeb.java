// Stand-in of the Umeng share SDK for this app (no share service is rebuilt): only the members the app calls.
package com.umeng.socialize.media;

/**
 * A link to share, with its title, description and thumbnail. The stand-in share sends the title
 * and the link.
 */
public class UMWeb {
    private final String url;
    private String title;
    private String description;
    private UMImage thumb;

    public UMWeb(String url) {
        this.url = url;
    }

    public String toUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }
}
