/*
 * Holds one pushed message's ids, title, description and image as strings.
 */
package cn.pribevia.main.mine.message;

public class PushMessage {

    public String id;
    public String news_id;
    public String title;
    public String description;
    public String image;

}
