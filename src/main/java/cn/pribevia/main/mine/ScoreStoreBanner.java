/*
 * Holds one banner entry as two public strings, an id and a thumb.
 */
package cn.pribevia.main.mine;

public class ScoreStoreBanner {

    public String id;
    public String thumb;

}
