// Stand-in replacement of the ConvenientBanner library for this app: only the members the app calls.
package com.bigkoo.convenientbanner.listener;

/**
 * A tap on a banner page, with the data position of that page.
 */
public interface OnItemClickListener {

    void onItemClick(int position);
}
