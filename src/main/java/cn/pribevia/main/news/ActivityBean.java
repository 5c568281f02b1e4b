/*
 * An activity entry; being Serializable, it can be passed as an Intent extra.
 */
package cn.pribevia.main.news;

import java.io.Serializable;

public class ActivityBean implements Serializable {
    public String id;
    public String image;
    public String title;
    public String link;
    public String statusText;
    public String is_collection;
}
