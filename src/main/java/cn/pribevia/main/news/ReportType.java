/*
 * Plain holder of two public string fields: an id and content text.
 */
package cn.pribevia.main.news;

public class ReportType {
    public String id;
    public String content;
}
