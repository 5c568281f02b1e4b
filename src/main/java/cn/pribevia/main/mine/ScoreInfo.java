/*
 * Holds a score summary as Serializable string fields: an overall score, a sign-in entry in sgin
 * with score, is_signin and text, and four score items (readNews, shopping, shareApp, shareNews),
 * each with a score and a text.
 */
package cn.pribevia.main.mine;

import java.io.Serializable;

public class ScoreInfo implements Serializable{

    public String score;
    public Sign sgin;
    public ScoreBean readNews;
    public ScoreBean shopping;
    public ScoreBean shareApp;
    public ScoreBean shareNews;

    public class Sign implements Serializable{
        public String score;
        public String is_signin;
        public String text;
    }

    public class ScoreBean implements Serializable{
        public String score;
        public String text;
    }

}
