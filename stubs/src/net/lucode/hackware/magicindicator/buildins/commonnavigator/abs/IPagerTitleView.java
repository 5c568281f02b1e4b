// Stand-in replacement of the MagicIndicator library for this app: only the members the app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * A title of the navigator (a View). The navigator tells it when its page is selected or left and
 * how far a swipe towards or away from it has gone.
 */
public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /**
     * @param leavePercent 0..1, how far the pager has moved away from this title's page
     */
    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    /**
     * @param enterPercent 0..1, how far the pager has moved onto this title's page
     */
    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
