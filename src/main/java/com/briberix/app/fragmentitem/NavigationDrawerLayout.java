/*
 * A side-drawer panel that finds its avatar, name, identity and menu-row views once it is
 * inflated, and passes row clicks on to the hosting activity. The host must call setUp with its
 * DrawerLayout, activity, toolbar and an enterprise flag. setUp opens the drawer and wires an
 * ActionBarDrawerToggle whose open callback refreshes the profile through bindView. It also swaps
 * the toggle's indicator for a custom icon that opens the drawer. The enterprise flag chooses
 * which stored profile fields bindView reads and which activity class onClick casts to.
 */
package com.briberix.app.fragmentitem;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briberix.app.CFConfig;
import com.briberix.app.CustomApplication;
import com.briberix.app.R;
import com.briberix.app.activities.EnteriseMainViewActivity;
import com.briberix.app.activities.PersonalMainViewActivity;
import com.briberix.app.views.LoadingAvatarView;

public class NavigationDrawerLayout extends LinearLayout implements View.OnClickListener {
    private Activity mActivity;

    /**
     * Found by id under this panel in setUp, and passed to every open, close and isDrawerOpen call
     * on the DrawerLayout, so that id must exist in the inflated layout.
     */
    private View mFragmentContainerView;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;

    /**
     * Set only by setUp; true selects the enterprise profile getters in bindView and the
     * EnteriseMainViewActivity cast in onClick.
     */
    private boolean isEnt;

    //views
    protected LoadingAvatarView mLav_Avatar;            //个人头像
    private TextView mTv_UserName;              //用户名称
    private TextView mTv_identity;              //用户身份
    private LinearLayout mLl_tripBtn;           //行程Tab
    private LinearLayout mLl_aboutBtn;          //关于Tab
    private LinearLayout mLl_logoutBtn;         //登出Tab
    private LinearLayout mLl_switchBtn;         //切换至专车Btn
    private LinearLayout mLl_mallBtn;         //商城Btn




    public NavigationDrawerLayout(Context context) {
        super(context);
    }

    public NavigationDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NavigationDrawerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children are inflated by now, so the findViewById lookups in setupView can resolve them.
        setupView();
    }

    private void setupView(){
        mLav_Avatar = (LoadingAvatarView) findViewById(R.id.avatar_rl);
        mTv_UserName = (TextView) findViewById(R.id.username_tv);
        mTv_identity = (TextView) findViewById(R.id.identity_tv);
        mLl_tripBtn = (LinearLayout) findViewById(R.id.trip_ll);
        mLl_aboutBtn = (LinearLayout) findViewById(R.id.about_ll);
        mLl_logoutBtn = (LinearLayout) findViewById(R.id.logout_ll);
        mLl_switchBtn = (LinearLayout) findViewById(R.id.switch_ll);
        mLl_mallBtn = (LinearLayout) findViewById(R.id.mall_ll);
        mLl_tripBtn.setOnClickListener(this);
        mLl_aboutBtn.setOnClickListener(this);
        mLl_logoutBtn.setOnClickListener(this);
        mLl_mallBtn.setOnClickListener(this);
        mLl_switchBtn.setOnClickListener(this);
        // The application's isOtherAccount state is read once, at inflation; the switch row's
        // visibility is not updated again afterwards.
        mLl_switchBtn.setVisibility(CustomApplication.getInstance().isOtherAccount() ? View.VISIBLE : View.GONE);
    }

    public boolean isDrawerOpen() {
        // Reports false before setUp has stored the DrawerLayout.
        return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mFragmentContainerView);
    }

    /**
     * Users of this view must call this method to set up the navigation drawer interactions.
     *
     * @param drawerLayout The DrawerLayout containing this view.
     */
    public void setUp(DrawerLayout drawerLayout, final Activity activity, Toolbar toolbar, boolean isent) {
        mActivity = activity;
        isEnt = isent;
        mFragmentContainerView = findViewById(R.id.navigation_drawer);
        mDrawerLayout = drawerLayout;

        // set a custom shadow that overlays the main content when the drawer opens
        mDrawerLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);

        // ActionBarDrawerToggle ties together the proper interactions
        // between the navigation drawer and the action bar app icon.
        mDrawerToggle = new ActionBarDrawerToggle(activity, mDrawerLayout, toolbar,
                R.string.drawer_open, R.string.drawer_close) {
            /** Called when a drawer has settled in a completely closed state. */
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                ((AppCompatActivity)activity).supportInvalidateOptionsMenu(); // calls mActivity.onCreateOptionsMenu(...)
            }
            /** Called when a drawer has settled in a completely open state. */
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // The profile is read again from stored config on each full open, using the
                // activity saved in setUp as the context.
                bindView(mActivity);
                ((AppCompatActivity)activity).supportInvalidateOptionsMenu();
            }
        };

        // open the drawer on setup
        mDrawerLayout.openDrawer(mFragmentContainerView);

        // Defer code dependent on restoration of previous instance state.
        mDrawerLayout.post(new Runnable() {
            @Override
            public void run() {
                mDrawerToggle.syncState();
            }
        });
        // With the default indicator off and the custom icon set, a toolbar navigation tap goes to
        // the listener below, which only opens the drawer and never toggles it closed.
        mDrawerToggle.setDrawerIndicatorEnabled(false);
        /*update action bar back as nav*/
        mDrawerToggle.setHomeAsUpIndicator(R.drawable.ic_navigation_48);
        mDrawerToggle.setToolbarNavigationClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openDrawer();
            }
        });

        /*end*/
        mDrawerLayout.setDrawerListener(mDrawerToggle);
    }

    /**
     * The enterprise branch falls back to a fixed name when the stored one is empty, for example
     * an empty enterprise user name shows the admin default with the admin identity. The personal
     * branch shows the stored name as it is, even when it is empty.
     */
    public void bindView(Context context){
        String headUrl;
        String name;
        String identity;
        if(isEnt){
            headUrl = CFConfig.getEntHeadImgUrl(context);
            if(TextUtils.isEmpty(CFConfig.getEntUserName(context))){
                name = "企业管理员";
            }else {
                name = CFConfig.getEntUserName(context);
            }
            identity = "管理员";
        } else {
            headUrl = CFConfig.getUserHeadImgUrl(context);
            name = CFConfig.getUserName(context);
            identity = "普通员工";
        }
        // The avatar's loading flag wraps bindImage. An empty URL leaves whatever image was bound
        // before.
        if(mLav_Avatar != null){
            mLav_Avatar.setLoading(true);
            if(!TextUtils.isEmpty(headUrl)){
                mLav_Avatar.bindImage(headUrl);
            }
            mLav_Avatar.setLoading(false);
        }
        mTv_UserName.setText(name);
        mTv_identity.setText(identity);
    }

    public void closeDrawer(){
        if(mDrawerLayout != null){
            mDrawerLayout.closeDrawer(mFragmentContainerView);
        }
    }


    public void openDrawer(){
        if(mDrawerLayout != null){
            mDrawerLayout.openDrawer(mFragmentContainerView);
        }
    }



    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Forwards the change to the toggle so it can update its indicator for the new
        // configuration.
        mDrawerToggle.onConfigurationChanged(configuration);
    }

    @Override
    public void onClick(View v) {
        // Clicks arriving before setUp are ignored. After that, the host must be the activity
        // class that matches isEnt, or the cast fails.
        if(mActivity != null) {
            if(isEnt) {
                ((EnteriseMainViewActivity) mActivity).onClick(v);
            }else {
                ((PersonalMainViewActivity) mActivity).onClick(v);
            }
        }
    }

    public void setDrawableEnable(boolean enable){
        if(mDrawerLayout != null){
            // false locks the drawer closed, so a swipe can no longer open it; true unlocks it
            // again.
            mDrawerLayout.setDrawerLockMode(enable ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    public void setDrawerIndicatorEnabled(boolean enable){
        if(mDrawerToggle != null){
            if(enable){
                mDrawerToggle.setHomeAsUpIndicator(R.drawable.ic_navigation_48);
                mDrawerToggle.setToolbarNavigationClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openDrawer();
                    }
                });
            }else {
                // Only the icon is cleared here; the navigation click listener set earlier stays
                // attached to the toggle.
                mDrawerToggle.setHomeAsUpIndicator(null);
            }
        }
    }

}
