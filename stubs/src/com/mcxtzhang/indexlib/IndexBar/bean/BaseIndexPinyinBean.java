// Stand-in replacement of the IndexBar library (com.mcxtzhang.indexlib) for this app: only what the app uses.
package com.mcxtzhang.indexlib.IndexBar.bean;

/**
 * Base of a row of an indexed list. A row's index tag is the upper-case first letter of
 * getTarget() when that is A-Z or a-z (a Chinese first character counts by its pinyin), else "#";
 * a row with a tag of its own (a group name) overrides getSuspensionTag.
 */
public abstract class BaseIndexPinyinBean {

    /**
     * The text the row is indexed by, e.g. a name.
     */
    public abstract String getTarget();

    /**
     * The tag of the row's group, shown as the group header and on the index bar.
     */
    public String getSuspensionTag() {
        String target = getTarget();
        if (target != null && !target.isEmpty()) {
            target = android.icu.text.Transliterator.getInstance("Han-Latin; Latin-ASCII").transliterate(target.substring(0, 1));
        }
        char first = target == null || target.isEmpty() ? '#' : Character.toUpperCase(target.charAt(0));
        return first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
    }
}
