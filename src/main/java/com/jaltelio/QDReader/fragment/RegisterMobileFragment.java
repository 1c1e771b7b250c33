/*
 * Hosts mobile-number registration as a two-page pager, with an input view at index 0 and a
 * validation view at index 1. onCreate stores the RegisterActivity that both views are built with.
 * onCreateView then inflates the layout, builds the pages and opens page 0, and
 * MobilePageChangeListener refreshes each page when it is selected. The public methods let callers
 * switch pages, pass a number to the validation view and refresh the input view's country code.
 */
package com.jaltelio.QDReader.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.RegisterActivity;
import com.jaltelio.QDReader.adapter.TitledPagerAdapter;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.view.QDNoScrollViewPager;
import com.jaltelio.QDReader.view.RegisterMobileInputView;
import com.jaltelio.QDReader.view.RegisterMobileValidateView;

import java.util.ArrayList;

public class RegisterMobileFragment extends BaseFragment {
    /**
     * Set in onCreate, which the fragment lifecycle runs before onCreateView, so initPager can
     * build the views with it.
     */
    RegisterActivity activity;
    /**
     * Order matters: MobilePageChangeListener casts by index, expecting the input view at 0 and
     * the validation view at 1.
     */
    ArrayList<View> pages;
    View rootView;
    private TitledPagerAdapter pagerAdapter;
    private RegisterMobileInputView inputView;
    private RegisterMobileValidateView validateView;
    QDNoScrollViewPager viewPager;

    public RegisterMobileFragment() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = (RegisterActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_register_mobile, container, false);
        this.viewPager = (QDNoScrollViewPager) this.rootView.findViewById(R.id.view_pager);
        initPager();
        showPage(0);
        return this.rootView;
    }

    private void initPager() {
        this.pages = new ArrayList();
        this.inputView = new RegisterMobileInputView(this.activity);
        // The country code is loaded once on creation, and again each time page 0 is selected or
        // resetInputView is called.
        this.inputView.refreshCountryCode();
        this.pages.add(this.inputView);
        this.validateView = new RegisterMobileValidateView(this.activity);
        this.pages.add(this.validateView);
        this.pagerAdapter = new TitledPagerAdapter(this.pages);
        this.viewPager.setAdapter(this.pagerAdapter);
        this.viewPager.setOnPageChangeListener(new MobilePageChangeListener(this));
    }

    public void showPage(int index) {
        // The second argument requests a smooth-scroll animation to the page.
        this.viewPager.setCurrentItem(index, true);
    }

    /**
     * Does nothing before initPager has built the views, since validateView is still null then.
     */
    public void setValidateInfo(String mobileNum) {
        if (this.validateView != null) {
            this.validateView.setValidateInfosTextView(mobileNum);
        }
    }

    /**
     * Does nothing until initPager has created the input view.
     */
    public void resetInputView() {
        if (this.inputView != null) {
            this.inputView.refreshCountryCode();
        }
    }
}
