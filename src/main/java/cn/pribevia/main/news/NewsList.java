/*
 * A news list entry: id, type, title, publish time, image list and source. It is Serializable, so
 * it can be written to a stream or put in an Intent or Bundle.
 */
package cn.pribevia.main.news;

import java.io.Serializable;
import java.util.List;

public class NewsList implements Serializable {
    public String id;
    public String news_type;
    public String title;
    public String publishtime;
    public List<String> images;
    public String news_source;
}
