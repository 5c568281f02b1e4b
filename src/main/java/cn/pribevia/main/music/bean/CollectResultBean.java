package cn.pribevia.main.music.bean;

/**
 * Reply of a collect / uncollect request: flag "1" collected, "0" not.
 */
public class CollectResultBean {
    private String flag;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
