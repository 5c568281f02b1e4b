/*
 * Plain holder of four public strings: id, title, image, status text.
 */
package cn.pribevia.main.news;

public class Special {
    public String id;
    public String title;
    public String image;
    public String statusText;
}
