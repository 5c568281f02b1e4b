/*
 * Holds a banner's title, image, flag, values and link as plain strings.
 */
package cn.pribevia.main.home;

public class Banner {

    public String title;

    public String image;

    public String flag;

    public String values;

    public String link;
}
