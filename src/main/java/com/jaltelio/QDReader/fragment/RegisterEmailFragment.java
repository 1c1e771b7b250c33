/*
 * Shows a two-step email registration inside a pager, with an email input page first and a
 * validation notice page second. onCreate stores the hosting RegisterActivity. onCreateView then
 * inflates the layout, builds both pages, attaches the adapter and page-change listener, and opens
 * page 0. Callers use selectPage to move between pages and showEmailNotice to pass an email to the
 * notice page.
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
import com.jaltelio.QDReader.view.RegisterEmailInputView;
import com.jaltelio.QDReader.view.RegisterEmailValidateNotifyView;

import java.util.ArrayList;

public class RegisterEmailFragment extends BaseFragment {

    View rootView;

    RegisterActivity activity;

    QDNoScrollViewPager viewPager;

    ArrayList<View> pageViews;

    private TitledPagerAdapter pagerAdapter;

    private RegisterEmailInputView emailInputView;

    private RegisterEmailValidateNotifyView validateNotifyView;

    public RegisterEmailFragment() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws if another activity hosts this fragment; the stored activity becomes the
        // context for both page views in initPages.
        activity = (RegisterActivity) getActivity();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.register_fragment_layout, container, false);
        viewPager = (QDNoScrollViewPager) rootView.findViewById(R.id.pagers);
        initPages();
        selectPage(0);
        return rootView;
    }

    /**
     * The order of the adds sets the page indices: 0 is the input page and 1 is the notice page,
     * which selectPage relies on.
     */
    private void initPages() {
        pageViews = new ArrayList<View>();

        emailInputView = new RegisterEmailInputView(activity);
        pageViews.add(emailInputView);

        validateNotifyView = new RegisterEmailValidateNotifyView(activity);
        pageViews.add(validateNotifyView);

        pagerAdapter = new TitledPagerAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new EmailPageChangeListener(this));
    }

    public void selectPage(int pageIdx) {
        viewPager.setCurrentItem(pageIdx, true);
    }

    public void showEmailNotice(String email) {
        // This stays null until onCreateView has run, so earlier calls are ignored.
        if (validateNotifyView != null) {
            validateNotifyView.resendEmailValidate(email);
        }
    }

}
