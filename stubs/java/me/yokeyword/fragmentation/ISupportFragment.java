/* Stand-in for the Fragmentation library, androidx flavour (not served by any registry): only the members this app calls. */
package me.yokeyword.fragmentation;

import android.os.Bundle;

/** A fragment that takes part in Fragmentation's stack: visibility, back press and results. */
public interface ISupportFragment {

    void onSupportVisible();

    boolean onBackPressedSupport();

    void setFragmentResult(int resultCode, Bundle bundle);

    void onFragmentResult(int requestCode, int resultCode, Bundle data);
}
