/*
 * Shows a four-page swipeable introduction with a row of indicator dots and Skip and Next buttons,
 * then opens MainActivity. onCreate binds the views, fills pageLayoutIds, draws the dots for page
 * 0, and attaches the adapter and the page listener. pageLayoutIds must be set first, because
 * updateDots, getCount and the last-page check all take their size from it. Each page change
 * rebuilds the dots and relabels the buttons. Next on the last page, or Skip on any page, leaves
 * for the main screen.
 */
package com.telsavia.easybuycn.mvp.login.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.droidlover.xdroidmvp.router.Router;

import com.telsavia.easybuycn.R;
import com.telsavia.easybuycn.mvp.main.view.MainActivity;
import com.telsavia.easybuycn.utils.StatusBarUtils;

/**
 * 引导页
 */

public class WelcomeGuideActivity extends AppCompatActivity {

    @BindView(R.id.layoutDots)
    LinearLayout layoutDots;
    @BindView(R.id.btn_skip)
    Button btnSkip;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    /**
     * Returned by ButterKnife.bind in onCreate and released in onDestroy.
     */
    Unbinder unbinder;
    /**
     * Replaced with a new array on every updateDots call, with one TextView per page.
     */
    private TextView[] dotViews; // 小圆点
    private int[] pageLayoutIds;//引导页布局
    private WelcomeViewPagerAdapter pagerAdapter; // 填充引导页适配器


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this,R.color.white);
        setContentView(R.layout.activity_welcome_guide);
        unbinder = ButterKnife.bind(this);

        // 引导页布局
        pageLayoutIds = new int[]{
                R.layout.item_welcome_guide0,
                R.layout.item_welcome_guide1,
                R.layout.item_welcome_guide2,
                R.layout.item_welcome_guide3
        };

        // 添加滑动指示点
        updateDots(0);

        pagerAdapter = new WelcomeViewPagerAdapter();
        // 绑定适配器  绑定监听
        viewPager.setAdapter(pagerAdapter);
        // pageChangeListener is an instance field initializer, so it is already assigned when
        // onCreate runs.
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    /**
     * 滑动改变监听
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // 改变滑动点的样式
            updateDots(position);

            // 修改按钮文字样式
            btnNext.setTextColor(Color.argb(80, 0, 0, 0));
            btnSkip.setTextColor(Color.argb(80, 0, 0, 0));

            // 最后一页立即体验按钮文字 不显示跳过按钮
            if (position == pageLayoutIds.length - 1) {
                btnNext.setText("立即体验");
                btnSkip.setVisibility(View.GONE);
            } else {
                // 显示跳过和下一步
                btnNext.setText("下一步");
                btnSkip.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * 重建多个小圆点
     *
     * @param pos 当前页
     */
    private void updateDots(int pos) {
        int[] activeColors;
        int[] inActiveColors;
        // Fresh TextViews are created on every call instead of restyling the existing ones.
        dotViews = new TextView[pageLayoutIds.length];
        //当前页颜色
        activeColors = getResources()
                .getIntArray(R.array.array_dot_active);
        //其他页颜色
        inActiveColors = getResources()
                .getIntArray(R.array.array_dot_inactive);
        //先清除子View
        layoutDots.removeAllViews();
        //添加小圆点子View
        for (int i = 0; i < dotViews.length; i++) {
            dotViews[i] = new TextView(this);
            dotViews[i].setText(Html.fromHtml("&#8226;"));
            dotViews[i].setTextSize(30);
            // Every dot first takes the inactive color for the current page, then the dot at pos
            // is recolored. For example, with pos 2 all four dots get inactive[2], and dot 2 then
            // gets active[2].
            dotViews[i].setTextColor(inActiveColors[pos]);
            layoutDots.addView(dotViews[i]);
        }
        //设置当前页颜色
        if (dotViews.length > 0) {
            dotViews[pos].setTextColor(activeColors[pos]);
        }
    }

    /**
     * View适配器
     * 填充引导页
     */
    public class WelcomeViewPagerAdapter extends PagerAdapter {
        // 用于将引导页布局填充为View
        private LayoutInflater inflater;

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // The object returned by instantiateItem is the page View itself, so identity
            // comparison matches each page to its view.
            return view == o;
        }

        /**
         * 设置引导页数量
         *
         * @return 引导页数量
         */
        @Override
        public int getCount() {
            return pageLayoutIds.length;
        }

        /**
         * view销毁
         *
         * @param container ViewPager
         * @param position  第几个view
         * @param object    相当于container中的view
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The inflater is fetched from the system service again on every call and kept only in
            // this field.
            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with attachToRoot false and then calling addView returns the page view
            // itself. That view is the object destroyItem removes and isViewFromObject compares.
            View view = inflater.inflate(pageLayoutIds[position], container, false);
            container.addView(view);
            return view;
        }

    }



    @OnClick({R.id.btn_next, R.id.btn_skip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_next:  // 下一页
                // 已是最后一页时进入主页
                int current = getNextPosition(1);
                if (current < pageLayoutIds.length) {
                    // 移动到下一页
                    viewPager.setCurrentItem(current);
                } else {
                    // 去向主页
                    gotoMain();
                }
                break;
            case R.id.btn_skip: // 直接跳转
                gotoMain();
                break;
        }

    }

    private void gotoMain() {
        Router.newIntent(this).to(MainActivity.class).launch();
        // Finishing removes the guide from the back stack, so Back on the main screen does not
        // show it again.
        finish();
    }

    /**
     * 获取下n页
     *
     * @param nextPage 向后的页数
     * @return 目标页位置
     */
    private int getNextPosition(int nextPage) {
        return viewPager.getCurrentItem() + nextPage;
    }

    @Override
    protected void onDestroy() {
        // Clears the ButterKnife bindings before the activity's own teardown. The null check
        // covers an onCreate that failed before bind.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
