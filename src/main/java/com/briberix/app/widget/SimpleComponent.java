/*
 * Builds the floating guide view: getView inflates a layout and fills its guide text, and the
 * remaining overrides give fixed placement values. Call setTvGuide before getView, or the layout's
 * own text is shown.
 */
package com.briberix.app.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blog.www.guideview.Component;
import com.briberix.app.R;

public class SimpleComponent implements Component {
    private String des;

    @Override
    public View getView(LayoutInflater inflater) {
        // With a null parent, the root's layout_* attributes in the XML are not applied.
        LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.layer_frends, null);
        TextView tv = ll.findViewById(R.id.tv_guide);
        // When no text was set, the text from the layout is left in place.
        if (des!=null){
            tv.setText(des);
        }
        return ll;
    }
    public void setTvGuide(String str){
        des=str;
    }

    @Override
    public int getAnchor() {
        return 2;
    }

    @Override
    public int getFitPosition() {
        return 48;
    }

    @Override
    public int getXOffset() {
        // Negative, so the view moves the other way along x.
        return -20;
    }

    @Override
    public int getYOffset() {
        return 10;
    }
}
