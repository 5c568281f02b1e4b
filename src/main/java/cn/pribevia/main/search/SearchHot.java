/*
 * Holds one hot search term, the text of a tag.
 */
package cn.pribevia.main.search;

public class SearchHot {
    public String word;
}
