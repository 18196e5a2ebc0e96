/* Stand-in for the BGABanner library (not served here in a fitting version): only the members this app calls. */
package cn.bingoogolapple.bgabanner;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner: a ViewPager of image pages with a row of position dots. Pages come from a list of
 * models (filled by the Adapter) or from local drawable resources; a click on a page goes to the
 * Delegate; with auto play on, the pages turn every few seconds. As a guide, an "enter" view is
 * shown on the last page and a "skip" view on the others, and both call the GuideDelegate.
 */
public class BGABanner extends RelativeLayout {

    private static final long AUTO_PLAY_INTERVAL = 3000L;

    private final ViewPager mViewPager;
    private final LinearLayout mPointContainer;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final List<ImageView> mViews = new ArrayList<>();
    private final List<Object> mModels = new ArrayList<>();
    private boolean mLocalImages;

    private Adapter mAdapter;
    private Delegate mDelegate;
    private boolean mAutoPlayAble = false;
    private boolean mAttached;

    private View mEnterView;
    private View mSkipView;
    private GuideDelegate mGuideDelegate;

    private final Runnable mAutoPlayTask = new Runnable() {
        @Override
        public void run() {
            if (mViews.size() > 1) {
                // With 3 pages, the step after page 2 goes to (2 + 1) % 3 = 0, so this stub's
                // plain ViewPager scrolls back across all pages to the first; the library, with
                // auto play on, reports a near-endless page count and keeps moving forward.
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mViews.size(), true);
            }
            mHandler.postDelayed(this, AUTO_PLAY_INTERVAL);
        }
    };

    public BGABanner(Context context) {
        this(context, null);
    }

    public BGABanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Any banner attributes set in layout XML, such as point drawables, transition effect or auto
     * play, are ignored by this stub, which only hands attrs on to RelativeLayout; the library
     * reads them in its constructor.
     */
    public BGABanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewPager = new ViewPager(context);
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mPointContainer = new LinearLayout(context);
        mPointContainer.setOrientation(LinearLayout.HORIZONTAL);
        mPointContainer.setGravity(Gravity.CENTER);
        LayoutParams pointParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        pointParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        pointParams.bottomMargin = dp(10);
        addView(mPointContainer, pointParams);

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updatePoints(position);
                updateGuideViews(position);
            }
        });
    }

    // ---- data ----

    /** Pages for these models; the Adapter fills each page's ImageView. Tips are not shown. */
    public void setData(List<? extends Object> models, List<String> tips) {
        mLocalImages = false;
        mModels.clear();
        mViews.clear();
        if (models != null) {
            for (Object model : models) {
                mModels.add(model);
                mViews.add(newPageView(ImageView.ScaleType.CENTER_CROP));
            }
        }
        onDataChanged();
    }

    /** Pages for local drawables, decoded to the given size. */
    public void setData(BGALocalImageSize localImageSize, ImageView.ScaleType scaleType, int... resIds) {
        mLocalImages = true;
        mModels.clear();
        mViews.clear();
        for (int resId : resIds) {
            ImageView view = newPageView(scaleType);
            Bitmap bitmap = decodeLocal(resId, localImageSize);
            if (bitmap != null) {
                view.setImageBitmap(bitmap);
            } else {
                view.setImageResource(resId);
            }
            mModels.add(resId);
            mViews.add(view);
        }
        onDataChanged();
    }

    public void setAdapter(Adapter adapter) {
        mAdapter = adapter;
        if (mViewPager.getAdapter() != null) {
            mViewPager.getAdapter().notifyDataSetChanged();
            for (int i = 0; i < mViews.size(); i++) {
                fillPage(i);
            }
        }
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public void setAutoPlayAble(boolean autoPlayAble) {
        mAutoPlayAble = autoPlayAble;
        restartAutoPlay();
    }

    /** Views (looked up in the activity) that end the guide: enter on the last page, skip before it; 0 for none. */
    public void setEnterSkipViewIdAndDelegate(int enterResId, int skipResId, GuideDelegate delegate) {
        mGuideDelegate = delegate;
        mEnterView = enterResId == 0 ? null : findInHost(enterResId);
        mSkipView = skipResId == 0 ? null : findInHost(skipResId);
        OnClickListener finish = v -> {
            if (mGuideDelegate != null) {
                mGuideDelegate.onClickEnterOrSkip();
            }
        };
        if (mEnterView != null) {
            mEnterView.setOnClickListener(finish);
        }
        if (mSkipView != null) {
            mSkipView.setOnClickListener(finish);
        }
        updateGuideViews(mViewPager.getCurrentItem());
    }

    // ---- internals ----

    private ImageView newPageView(ImageView.ScaleType scaleType) {
        ImageView view = new ImageView(getContext());
        view.setScaleType(scaleType);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    private Bitmap decodeLocal(int resId, BGALocalImageSize size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), resId, options);
        int sample = 1;
        if (size != null && options.outWidth > 0 && options.outHeight > 0) {
            while (options.outWidth / (sample * 2) >= Math.max(size.getMaxWidth(), size.getMinWidth())
                    && options.outHeight / (sample * 2) >= Math.max(size.getMaxHeight(), size.getMinHeight())) {
                sample *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        try {
            return BitmapFactory.decodeResource(getResources(), resId, options);
        } catch (RuntimeException e) {
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    private void fillPage(int position) {
        if (mAdapter != null && !mLocalImages && position < mModels.size()) {
            mAdapter.fillBannerItem(this, mViews.get(position), mModels.get(position), position);
        }
    }

    private void onDataChanged() {
        for (int i = 0; i < mViews.size(); i++) {
            final int position = i;
            final ImageView view = mViews.get(i);
            view.setOnClickListener(v -> {
                if (mDelegate != null) {
                    onItemClick(view, position);
                }
            });
        }
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mViews.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView view = mViews.get(position);
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                container.addView(view);
                fillPage(position);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        buildPoints();
        updatePoints(0);
        updateGuideViews(0);
        restartAutoPlay();
    }

    @SuppressWarnings("unchecked")
    private void onItemClick(ImageView view, int position) {
        mDelegate.onBannerItemClick(this, view, position < mModels.size() ? mModels.get(position) : null, position);
    }

    private void buildPoints() {
        mPointContainer.removeAllViews();
        if (mViews.size() < 2) {
            return;
        }
        for (int i = 0; i < mViews.size(); i++) {
            View point = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
            params.leftMargin = dp(3);
            params.rightMargin = dp(3);
            mPointContainer.addView(point, params);
        }
    }

    private void updatePoints(int selected) {
        for (int i = 0; i < mPointContainer.getChildCount(); i++) {
            // This stub draws each dot as a fixed 6dp oval, white when selected and
            // half-transparent white otherwise, with no drawable of its own; the library takes its
            // point drawable from the banner's attributes.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == selected ? Color.WHITE : Color.argb(0x80, 0xff, 0xff, 0xff));
            mPointContainer.getChildAt(i).setBackground(dot);
        }
    }

    private void updateGuideViews(int position) {
        boolean last = mViews.isEmpty() || position == mViews.size() - 1;
        if (mEnterView != null) {
            mEnterView.setVisibility(last ? View.VISIBLE : View.GONE);
        }
        if (mSkipView != null) {
            mSkipView.setVisibility(last ? View.GONE : View.VISIBLE);
        }
    }

    private View findInHost(int id) {
        Context context = getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        View view = null;
        if (context instanceof Activity) {
            view = ((Activity) context).findViewById(id);
        }
        if (view == null) {
            view = getRootView().findViewById(id);
        }
        return view;
    }

    private void restartAutoPlay() {
        mHandler.removeCallbacks(mAutoPlayTask);
        if (mAutoPlayAble && mAttached && mViews.size() > 1) {
            mHandler.postDelayed(mAutoPlayTask, AUTO_PLAY_INTERVAL);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mAttached = true;
        restartAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        mAttached = false;
        mHandler.removeCallbacks(mAutoPlayTask);
        super.onDetachedFromWindow();
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** Fills the view of one page with its model. */
    public interface Adapter<V extends View, M> {
        void fillBannerItem(BGABanner banner, V itemView, @Nullable M model, int position);
    }

    /** Told when a page is clicked. */
    public interface Delegate<V extends View, M> {
        void onBannerItemClick(BGABanner banner, V itemView, @Nullable M model, int position);
    }

    /** Told when the guide's enter or skip view is clicked. */
    public interface GuideDelegate {
        void onClickEnterOrSkip();
    }
}
