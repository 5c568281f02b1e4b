/*
 * Plain holder of six public strings, adding intro and keywords.
 */
package cn.pribevia.main.news;

public class SpecialDetails {
    public String id;
    public String intro;
    public String title;
    public String image;
    public String keywords;
    public String statusText;
}
