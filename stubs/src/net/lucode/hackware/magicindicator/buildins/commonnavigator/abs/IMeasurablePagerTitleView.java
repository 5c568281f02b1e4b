// Stand-in replacement of the MagicIndicator library for this app: only the members the app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * A title that reports the bounds of its content (e.g. its text) in the navigator's coordinates.
 */
public interface IMeasurablePagerTitleView extends IPagerTitleView {

    int getContentLeft();

    int getContentTop();

    int getContentRight();

    int getContentBottom();
}
