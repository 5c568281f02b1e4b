/*
 * Plain holder of a single public url string field.
 */
package cn.pribevia.main.news;

public class StoreUrl {
    public String url;
}
