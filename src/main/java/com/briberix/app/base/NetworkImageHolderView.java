package com.briberix.app.base;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.squareup.picasso.Picasso;

/**
 * One banner page showing a network image, centre-cropped, at least the given height in dp.
 */
public class NetworkImageHolderView implements Holder<String> {

    private final int heightDp;
    private ImageView imageView;

    public NetworkImageHolderView(int heightDp) {
        this.heightDp = heightDp;
    }

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The banner pager sizes its pages; the height only keeps an empty page from collapsing.
        imageView.setMinimumHeight((int) (heightDp * context.getResources().getDisplayMetrics().density + 0.5f));
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        if (data == null || data.isEmpty()) {
            imageView.setImageDrawable(null);
            return;
        }
        Picasso.with(context).load(data).into(imageView);
    }
}
