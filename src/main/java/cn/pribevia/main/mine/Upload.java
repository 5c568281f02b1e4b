/*
 * Holds a single url string in a public field.
 */
package cn.pribevia.main.mine;

public class Upload {
    public String url;
}
