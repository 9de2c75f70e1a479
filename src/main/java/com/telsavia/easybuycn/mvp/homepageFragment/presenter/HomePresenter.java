/*
 * Presenter tied to HomePageFragment through XPresent, adding no behaviour of its own.
 */
package com.telsavia.easybuycn.mvp.homepageFragment.presenter;

import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.telsavia.easybuycn.mvp.homepageFragment.view.HomePageFragment;

public class HomePresenter extends XPresent<HomePageFragment> {
}
