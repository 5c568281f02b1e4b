package cn.pribevia.main.music.bean;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

/**
 * A singer, as a row of the indexed singer list. The list sets "first", the text the row is
 * grouped by: "热门" for the hot singers, who form a group of that name, else the singer's name.
 */
public class SingerBean extends BaseIndexPinyinBean {
    private static final String HOT = "热门";

    private String id;
    private String name;
    private String avatar;
    private String audioNum;
    private String description;
    private String first;

    @Override
    public String getTarget() {
        return first;
    }

    @Override
    public String getSuspensionTag() {
        return HOT.equals(first) ? HOT : super.getSuspensionTag();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAudioNum() {
        return audioNum;
    }

    public void setAudioNum(String audioNum) {
        this.audioNum = audioNum;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }
}
