/* Stand-in for the ConvenientBanner library (com.bigkoo:convenientbanner, not served by any registry):
 * only the members this app calls. */
package com.bigkoo.convenientbanner.holder;

/** Makes a new {@link Holder} for each banner page. */
public interface CBViewHolderCreator<H extends Holder<?>> {
    H createHolder();
}
