/* Stand-in for the ConvenientBanner library (com.bigkoo:convenientbanner, not served by any registry):
 * only what this app and its banner page holder use. */
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

/** Makes and fills the view of one banner page. */
public interface Holder<T> {

    /** Creates the (empty) page view. */
    View createView(Context context);

    /** Shows {@code data}, the item at {@code position}, in the view made by createView. */
    void UpdateUI(Context context, int position, T data);
}
