// Stand-in replacement of the ConvenientBanner library for this app: only the members the app calls.
package com.bigkoo.convenientbanner.holder;

import android.view.View;

/**
 * Builds the banner's pages: the layout of one page and the holder that fills it.
 */
public interface CBViewHolderCreator {

    Holder createHolder(View itemView);

    int getLayoutId();
}
