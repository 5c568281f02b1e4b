/*
 * Plain data holder with public image and title string fields.
 */
package cn.pribevia.main.app;

public class Banner {

    public String image, title;

}
