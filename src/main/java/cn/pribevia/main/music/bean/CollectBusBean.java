package cn.pribevia.main.music.bean;

/**
 * Event posted as JSON after a collect / uncollect: the item id and its new flag.
 */
public class CollectBusBean {
    private String id;
    private String is_collect;

    public CollectBusBean() {
    }

    public CollectBusBean(String id, String is_collect) {
        this.id = id;
        this.is_collect = is_collect;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(String is_collect) {
        this.is_collect = is_collect;
    }
}
