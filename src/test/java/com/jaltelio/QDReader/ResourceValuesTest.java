package com.jaltelio.QDReader;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.TypedArray;
import android.view.ContextThemeWrapper;

import com.jaltelio.QDReader.util.EmailUtil;
import com.jaltelio.QDReader.widget.AttrIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The values the code reads from res/values: the registration e-mail suffix list and the theme
 * attributes that BaseActivity, ShowBookActivity and the adapters resolve through getThemeColor.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourceValuesTest {

    @Test
    public void registrationAcceptsOnlyListedMailDomains() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(EmailUtil.isEmailSuffixSupported(app, "reader@qq.com"));
        assertTrue(EmailUtil.isEmailSuffixSupported(app, "reader@163.com"));
        assertFalse(EmailUtil.isEmailSuffixSupported(app, "reader@example.invalid"));
    }

    @Test
    public void everyThemeTheAppSwitchesToSetsTheAttrsTheCodeReads() {
        int[] themes = {R.style.AppTheme, 2131427335, 2131427336, R.style.Theme_QDTransparent};
        int[] attrs = {AttrIds.top_nav_background, AttrIds.text_color_fff, AttrIds.text_color_666,
                AttrIds.qd_button_grey_selector, AttrIds.qd_dialog_bg, 2130771983, 2130772098, 2130772119,
                2130772120, 2130772121, 2130772123, R.attr.discountPromotionIcon, R.attr.freePromotionIcon,
                R.attr.font_red_default, R.attr.global_primary_color, R.attr.page_title_bg, R.attr.pull_bar_color,
                R.attr.tag_item_select};
        for (int theme : themes) {
            TypedArray values = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), theme)
                    .obtainStyledAttributes(attrs);
            for (int i = 0; i < attrs.length; i++) {
                assertTrue("theme " + Integer.toHexString(theme) + " attr " + Integer.toHexString(attrs[i]),
                        values.hasValue(i));
            }
            values.recycle();
        }
    }
}
