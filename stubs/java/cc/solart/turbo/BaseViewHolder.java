/* Stand-in for the turbo-recyclerview-helper library (cc.solart.turbo, not served by any registry):
 * only the members this app calls. Support-library RecyclerView flavour. */
package cc.solart.turbo;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/** A view holder that finds views inside its item view. */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public View findViewById(int id) {
        return itemView.findViewById(id);
    }
}
