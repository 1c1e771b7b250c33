/*
 * Builds the content of a dialog from one inflated layout and shows it in a WindowDialog that uses
 * that layout as its window content. Chained setters fill in and reveal parts of the layout:
 * title, description, an input field, up to three buttons and two slots for custom views. show,
 * showDefault or showWithWidthDp then adjust the top spacing, apply the style background and
 * display the dialog. Gravity, width and animation are stored on the WindowDialog and applied only
 * when it is shown, so they must be set before a show call.
 */
package com.jaltelio.QDReader.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.components.setting.ReadModeSettings;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.text.DensityUtil;
import com.jaltelio.QDReader.core.text.StringUtils;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.widget.DimenIds;
import com.jaltelio.QDReader.widget.DrawableIds;
import com.jaltelio.QDReader.widget.ViewIds;
import com.jaltelio.QDReader.widget.LayoutIds;

public class DialogBuilder {
    private Context context;
    public WindowDialog dialog;
    /**
     * Overlay that is shown in read mode 1 to darken the dialog.
     */
    private View nightMask;
    protected View rootView;
    // 要显示的布局
    private View linearLayout;

    private View buttonLayout;

    // 样式 决定背景颜色
    private int style = 0;
    // 是否自定义位置
    public boolean customPosition = false;

    boolean fullscreen = false;

    public DialogBuilder(Context context) {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        // initView must run first because the WindowDialog is built around rootView.
        initView(context);
        dialog = new WindowDialog(context, rootView);
    }

    private void initView(Context context) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(LayoutIds.qd_alertdialog, null);
        linearLayout = rootView.findViewById(ViewIds.lin);
        buttonLayout = rootView.findViewById(ViewIds.sureOrNeutralLayout);
        //加载背景
        int mode = ReadModeSettings.getReadMode();
        nightMask = rootView.findViewById(ViewIds.night);
        if (mode == 1) {
            nightMask.setVisibility(View.VISIBLE);
            nightMask.setBackgroundColor(0xB6000000);
        } else {
            nightMask.setVisibility(View.GONE);
        }
    }

    public void setGravity(int gravity) {
        if (dialog != null) {
            dialog.setGravity2(gravity);
        }
    }

    public void setWidth(int width) {
        if (dialog != null)
            dialog.setWidth(width);
    }

    public void setAnimation(int animationRes) {
        if (dialog != null)
            dialog.setWindowAnimation(animationRes);
    }

    /**
     * Also records customPosition, which BaseDialog.showView uses to pick the second custom slot.
     */
    public void setTransparentBackground(boolean transparentBackground) {
        customPosition = transparentBackground;
        if (dialog != null)
            dialog.setTransparentBackground(transparentBackground);
    }

    /**
     * Only the value 1 has an effect: the show methods then set a drawable background on
     * linearLayout.
     */
    public void setStyle(int style) {
        this.style = style;
    }

    public void setTitleLeftMargin(int leftMargin) {
        TextView title = (TextView) rootView.findViewById(ViewIds.title);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) title.getLayoutParams();
        lp.leftMargin = leftMargin;
        title.setLayoutParams(lp);
    }

    public DialogBuilder setTitle(int title, int color, int size) {
        TextView textView = (TextView) rootView.findViewById(ViewIds.title);
        if (textView != null) {
            textView.setText(title);
            textView.setTextColor(color);
            textView.setTextSize(size);
            textView.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public DialogBuilder setTitleRes(int title) {
        TextView textView = (TextView) rootView.findViewById(ViewIds.title);
        if (textView != null) {
            textView.setText(title);
            textView.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * Null or empty text is ignored, which leaves the title as it was; the int overloads have no
     * such check.
     */
    public DialogBuilder setTitle(CharSequence title) {
        if (!StringUtils.isEmpty(title)) {
            TextView textView = (TextView) rootView.findViewById(ViewIds.title);
            if (textView != null) {
                textView.setText(title);
                textView.setVisibility(View.VISIBLE);
            }
        }
        return this;
    }

    /**
     * Hides the title. If the top spacer is hidden, it is shown with a 23dp bottom margin, e.g.
     * 69px at density 3 (23*3+0.5 = 69.5, truncated).
     */
    public void adjustTopMargin() {
        TextView title = (TextView) rootView.findViewById(ViewIds.title);
        View topmargin = rootView.findViewById(ViewIds.topmargin);
        if (title != null && title.getVisibility() == View.VISIBLE) {
            title.setVisibility(View.GONE);
        }

        if (topmargin != null && topmargin.getVisibility() != View.VISIBLE) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) topmargin.getLayoutParams();
            lp.setMargins(0, 0, 0, dpToPx(context, 23f));
            topmargin.setLayoutParams(lp);
            topmargin.setVisibility(View.VISIBLE);
        }
    }

    public TextView getTitleView() {
        return (TextView) rootView.findViewById(ViewIds.title);
    }

    //显示方式1
    public DialogBuilder setDesc(int desc) {
        // The scrolling movement method lets a long description scroll inside the bounds of its
        // TextView.
        TextView textView = (TextView) rootView.findViewById(ViewIds.desc);
        if (textView != null) {
            textView.setMovementMethod(new ScrollingMovementMethod());
            textView.setText(desc);
            textView.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public DialogBuilder setDesc(CharSequence desc) {
        if (!StringUtils.isEmpty(desc)) {
            TextView textView = (TextView) rootView.findViewById(ViewIds.desc);
            if (textView != null) {
                textView.setMovementMethod(new ScrollingMovementMethod());
                textView.setText(desc);
                textView.setVisibility(View.VISIBLE);
            }
        }
        return this;
    }

    /**
     * Same as setDesc but fills the second description view, which the show methods ignore when
     * they decide on top spacing.
     */
    public DialogBuilder setDesc2(CharSequence desc) {
        if (!StringUtils.isEmpty(desc)) {
            TextView textView = (TextView) rootView.findViewById(ViewIds.desc2);
            if (textView != null) {
                textView.setMovementMethod(new ScrollingMovementMethod());
                textView.setText(desc);
                textView.setVisibility(View.VISIBLE);
            }
        }
        return this;
    }

    //显示方式2
    public DialogBuilder setHint(int desc) {
        // Setting a hint also reveals the input field.
        EditText textView = (EditText) rootView.findViewById(ViewIds.mEditText);
        textView.setHint(desc);
        textView.setVisibility(View.VISIBLE);
        return this;
    }

    public DialogBuilder setHint(CharSequence desc) {
        EditText textView = (EditText) rootView.findViewById(ViewIds.mEditText);
        textView.setHint(desc);
        textView.setVisibility(View.VISIBLE);
        return this;
    }

    //获取input
    public String getInputText() {
        // Returns an empty string rather than null when the layout has no input field.
        EditText textView = (EditText) rootView.findViewById(ViewIds.mEditText);
        return textView == null ? "" : textView.getText().toString();
    }

    public EditText getEditText() {
        // Reveals the input as a side effect, so after a non-null return the visibility check in
        // focusInput always passes.
        EditText input = (EditText) rootView.findViewById(ViewIds.mEditText);
        if (input == null)
            return null;
        input.setVisibility(View.VISIBLE);
        return input;
    }

    //让输入框获得焦点
    public DialogBuilder focusInput() {
        EditText input = getEditText();
        if (input != null && input.getVisibility() == View.VISIBLE) {
            // Focus is requested at once, and a FocusInputRunnable is posted to the input's
            // message queue so that it runs after pending layout work.
            input.requestFocus();
            input.post(new FocusInputRunnable(this, input));
        }
        return this;
    }

    /**
     * Ignores its argument and returns this unchanged.
     */
    public DialogBuilder noOp(int desc) {
        return this;
    }

    /**
     * Each button setter shows its button and the shared button row, then attaches a
     * ButtonClickListener that carries the matching DialogInterface button constant.
     */
    public DialogBuilder setPositiveButton(int okString, DialogInterface.OnClickListener listener) {
        TextView textView = (TextView) rootView.findViewById(ViewIds.sure);
        textView.setText(okString);
        textView.setVisibility(View.VISIBLE);
        buttonLayout.setVisibility(View.VISIBLE);
        bindButton(textView, listener, DialogInterface.BUTTON_POSITIVE);
        return this;
    }

    /**
     * Delegates with the dismiss flag set to true, like the int overload.
     */
    public DialogBuilder setPositiveButton(CharSequence okString, DialogInterface.OnClickListener listener) {
        setPositiveButton(okString, listener, true);
        return this;
    }

    /**
     * cancel becomes the dismiss flag given to ButtonClickListener; every other button setter
     * passes true.
     */
    public DialogBuilder setPositiveButton(CharSequence okString, DialogInterface.OnClickListener listener, boolean cancel) {
        TextView textView = (TextView) rootView.findViewById(ViewIds.sure);
        textView.setText(okString);
        textView.setVisibility(View.VISIBLE);
        buttonLayout.setVisibility(View.VISIBLE);
        bindButtonClick(textView, listener, DialogInterface.BUTTON_POSITIVE, cancel);
        return this;
    }

    public DialogBuilder setNegativeButton(int cancelString, DialogInterface.OnClickListener listener) {
        TextView textView = (TextView) rootView.findViewById(ViewIds.cancel);
        textView.setText(cancelString);
        textView.setVisibility(View.VISIBLE);
        buttonLayout.setVisibility(View.VISIBLE);
        bindButton(textView, listener, DialogInterface.BUTTON_NEGATIVE);
        return this;
    }

    public DialogBuilder setNegativeButton(CharSequence cancelString, DialogInterface.OnClickListener listener) {
        TextView textView = (TextView) rootView.findViewById(ViewIds.cancel);
        textView.setText(cancelString);
        textView.setVisibility(View.VISIBLE);
        buttonLayout.setVisibility(View.VISIBLE);
        bindButton(textView, listener, DialogInterface.BUTTON_NEGATIVE);
        return this;
    }

    public DialogBuilder setNeutralButton(CharSequence cancelString, DialogInterface.OnClickListener listener) {
        TextView textView = (TextView) rootView.findViewById(ViewIds.neutral);
        textView.setText(cancelString);
        textView.setVisibility(View.VISIBLE);
        buttonLayout.setVisibility(View.VISIBLE);
        bindButton(textView, listener, DialogInterface.BUTTON_NEUTRAL);
        return this;
    }

    private void bindButton(View btn, DialogInterface.OnClickListener listener, int which) {
        bindButtonClick(btn, listener, which, true);
    }

    private void bindButtonClick(View btn, DialogInterface.OnClickListener listener, int which, boolean dismiss) {
        btn.setOnClickListener(new ButtonClickListener(this, listener, which, dismiss));
    }

    public DialogBuilder setCancelable(boolean flag) {
        // These pass straight to AlertDialog and take effect at once, unlike the window settings,
        // which wait for show.
        dialog.setCancelable(flag);
        return this;
    }

    public DialogBuilder setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
        dialog.setOnCancelListener(onCancelListener);
        return this;
    }

    public DialogBuilder setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
        dialog.setOnKeyListener(onKeyListener);
        return this;
    }

    //设置是否可以点击背景消失
    public void setCanceledOnTouchOutside(boolean flag) {
        // Controls whether a touch outside the window cancels the dialog. It is separate from
        // BaseDialog.setCancelable, which changes only the background and the slot.
        dialog.setCanceledOnTouchOutside(flag);
    }

    /**
     * 添加自定义的View，左右边距为 length_20
     */

    public DialogBuilder setCustomView(View view) {
        // The dimension is truncated to whole pixels, and the same value is used for both margins.
        addCustomView(view, (int) context.getResources().getDimension(DimenIds.length_20), (int) context.getResources().getDimension(DimenIds.length_20));
        return this;
    }

    /**
     * 设置自定义的View没有左右边距
     */
    public DialogBuilder setCustomViewNoMargin(View view) {
        addCustomView(view, 0, 0);
        return this;
    }

    /**
     * Views are appended, so two calls stack both views in the slot. The first call reveals the
     * slot.
     */
    public DialogBuilder addCustomView(View view, int leftMargin, int rightMargin) {
        ViewGroup customView = (ViewGroup) rootView.findViewById(ViewIds.custom_view);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = leftMargin;
        params.rightMargin = rightMargin;
        customView.addView(view, params);
        customView.setVisibility(View.VISIBLE);
        return this;
    }

    //布局在第二个位置 customView
    public DialogBuilder addSecondCustomView(View view, int leftMargin, int rightMargin) {
        // Same as addCustomView but targets custom_view2, the slot used when customPosition is
        // true.
        ViewGroup customView = (ViewGroup) rootView.findViewById(ViewIds.custom_view2);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = leftMargin;
        params.rightMargin = rightMargin;
        customView.addView(view, params);
        customView.setVisibility(View.VISIBLE);
        return this;
    }


    public DialogBuilder show() {
        TextView desc = (TextView) rootView.findViewById(ViewIds.desc);
        TextView title = (TextView) rootView.findViewById(ViewIds.title);
        // If a description is visible but the title is gone, the top spacer is shown in its place.
        if (desc.getVisibility() == View.VISIBLE && title.getVisibility() == View.GONE)
            rootView.findViewById(ViewIds.topmargin).setVisibility(View.VISIBLE);
        // style is 1 only after setStyle(1) or after showDefault or showWithWidthDp.
        if (style == 1)
            linearLayout.setBackgroundResource(DrawableIds.bookshelf_group_edit_dialog_background);
        dialog.show();
        return this;
    }

    public DialogBuilder showDefault() {
        TextView desc = (TextView) rootView.findViewById(ViewIds.desc);
        TextView title = (TextView) rootView.findViewById(ViewIds.title);
        if (desc.getVisibility() == View.VISIBLE && title.getVisibility() == View.GONE)
            rootView.findViewById(ViewIds.topmargin).setVisibility(View.VISIBLE);
        // Forces center gravity, content width, style 1 and the platform dialog animation,
        // overriding any earlier calls to those setters.
        setGravity(Gravity.CENTER);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setStyle(1);
        setAnimation(android.R.style.Animation_Dialog);
        // setStyle(1) has just run, so this branch is always taken here.
        if (style == 1)
            linearLayout.setBackgroundResource(DrawableIds.bookshelf_group_edit_dialog_background);
        dialog.show();
        return this;
    }

    public DialogBuilder showWithWidthDp(int widthDp) {
        TextView desc = (TextView) rootView.findViewById(ViewIds.desc);
        TextView title = (TextView) rootView.findViewById(ViewIds.title);
        if (desc.getVisibility() == View.VISIBLE && title.getVisibility() == View.GONE)
            rootView.findViewById(ViewIds.topmargin).setVisibility(View.VISIBLE);
        setGravity(Gravity.CENTER);
        // widthDp is converted to pixels with DensityUtil, so 280dp at density 2 gives a window
        // about 560px wide.
        setWidth(DensityUtil.dpToPx(context, (float) widthDp));
        setStyle(1);
        setAnimation(android.R.style.Animation_Dialog);
        if (style == 1)
            linearLayout.setBackgroundResource(DrawableIds.bookshelf_group_edit_dialog_background);
        dialog.show();
        return this;
    }

    public DialogBuilder build() {
        return this;
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        // Only a dialog that is showing is dismissed, and any exception while dismissing is logged
        // instead of thrown.
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                QDLog.exception(e);
            }
        }
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        if (dialog != null)
            dialog.setOnDismissListener(onDismissListener);
    }

    public View getView() {
        // rootView is inflated in the constructor, so this normally returns that instance. It
        // inflates a new layout only when rootView is null, and that view is not the one the
        // dialog displays.
        if (rootView == null)
            rootView = LayoutInflater.from(context).inflate(LayoutIds.qd_alertdialog, null);
        return rootView;
    }

    public void setFullscreen(boolean full) {
        fullscreen = full;
    }

    public int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel by adding 0.5 before truncating: 45dp at density 1.5 gives
        // 67.5 + 0.5 = 68.
        return (int) (dp * scale + 0.5f);
    }
}
