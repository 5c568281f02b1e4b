/*
 * Holds one news article's details as public fields: counts and flags such as is_like and
 * is_collection stored as strings, plus image and tag lists and a share URL.
 */
package cn.pribevia.main.news;

import java.util.List;

public class NewsDetails {
    public String id;
    public String news_type;
    public String title;
    public String publishtime;
    public String comments;
    public String likes;
    public String is_like;
    public String content;
    public List<String> images;
    public String news_source;
    public List<String> tags;
    public String is_collection;
    public String shareUrl;
}
