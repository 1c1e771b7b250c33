/*
 * ViewGroup with exactly two children: a top view sized to transparentRatio of the display height
 * and a bottom view as tall as the display, placed at the pixel offsets topOffset and
 * bottomOffset. Dragging below the bottom view's top edge moves both views by the same delta.
 * Release either animates them back up through two Scrollers or finishes the host Activity.
 * computeScroll and SliderGestureListener copy the scroller positions into the offsets and request
 * layout, and onLayout then places the children at those offsets. A fast vertical fling, judged in
 * SliderGestureListener, also chooses between the two outcomes.
 */
package com.jaltelio.QDReader.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

public class QDVeticalSlider
  extends ViewGroup
{
  private Activity activity;
  private View bottomView;
  int bottomOffset;
  Scroller bottomScroller;
  /**
   * Fraction of the display height given to the top view; on a 2000 px display, 0.15 gives 300 px.
   */
  private float transparentRatio = 0.15F;
  private DisplayMetrics displayMetrics = new DisplayMetrics();
  public GestureDetector gestureDetector;
  private float lastTouchY;
  /**
   * Set by SliderGestureListener on a fast fling, so that ACTION_UP does not start a second
   * action.
   */
  boolean isFlinging;
  OnScrolledToBottomListener scrollListener;
  int screenHeight;
  Scroller topScroller;
  int topOffset;
  private View topView;
  /**
   * Zero until the first layout reads the top view's measured height; after that it is never
   * reassigned.
   */
  private int topViewHeight;
  
  public QDVeticalSlider(Context paramContext)
  {
    super(paramContext);
    init(paramContext);
  }
  
  public QDVeticalSlider(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    init(paramContext);
  }
  
  public QDVeticalSlider(Context paramContext, AttributeSet paramAttributeSet, int defStyle)
  {
    super(paramContext, paramAttributeSet, defStyle);
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
    init(paramContext);
  }
  
  private void bindChildViews()
  {
    // Throws unless there are exactly two children; index 0 is the top view and index 1 is the
    // bottom view.
    if (getChildCount() != 2) {
      throw new IllegalArgumentException("child num must be two");
    }
    this.topView = getChildAt(0);
    this.bottomView = getChildAt(1);
  }
  
  /**
   * Keeps the offsets between the fully-up state (bottom 0, top -topViewHeight) and the fully-down
   * state (bottom = top view height + screenHeight, top = screenHeight). If either offset leaves
   * its range, both offsets are reset together.
   */
  private void clampOffsets()
  {
    if ((this.bottomOffset < 0) || (this.topOffset < 0 - this.topViewHeight))
    {
      this.bottomOffset = 0;
      this.topOffset = (0 - this.topViewHeight);
    }
    if ((this.bottomOffset > this.topView.getMeasuredHeight() + this.screenHeight) || (this.topOffset > this.screenHeight))
    {
      this.bottomOffset = (this.topView.getMeasuredHeight() + this.screenHeight);
      this.topOffset = this.screenHeight;
    }
  }
  
  private void init(Context paramContext)
  {
    // The context must be an Activity, because it is used to read display metrics and to finish
    // the screen.
    this.activity = ((Activity)paramContext);
    this.bottomScroller = new Scroller(paramContext);
    this.topScroller = new Scroller(paramContext);
    this.gestureDetector = new GestureDetector(paramContext, new SliderGestureListener(this));
  }
  
  public void computeScroll()
  {
    // The offsets update only while both scrollers are still running. The listener fires on every
    // such frame in which bottomOffset is at least 90% of screenHeight, for example from 1800 px
    // on a 2000 px display.
    if ((this.bottomScroller.computeScrollOffset()) && (this.topScroller.computeScrollOffset()))
    {
      this.bottomOffset = this.bottomScroller.getCurrY();
      this.topOffset = this.topScroller.getCurrY();
      invalidate();
      // requestLayout is needed because the children's positions come from onLayout, not from the
      // view's scroll position.
      requestLayout();
      if ((this.bottomOffset >= this.screenHeight * 0.9D) && (this.scrollListener != null)) {
        this.scrollListener.onScrolledToBottom();
      }
    }
  }
  
  public boolean isBottomViewAtTop()
  {
    return this.bottomOffset <= 0;
  }
  
  public boolean onGestureTouch(MotionEvent paramMotionEvent)
  {
    return this.gestureDetector.onTouchEvent(paramMotionEvent);
  }
  
  protected void onLayout(boolean changed, int left, int top, int right, int bottom)
  {
    bindChildViews();
    // On the first layout the bottom view starts directly below the top view, since topOffset is
    // still 0.
    if (this.topViewHeight == 0)
    {
      this.topViewHeight = this.topView.getMeasuredHeight();
      this.bottomOffset = this.topViewHeight;
    }
    this.topView.layout(left, this.topOffset, right, this.topOffset + this.topView.getMeasuredHeight());
    this.bottomView.layout(left, this.bottomOffset, right, this.bottomOffset + this.bottomView.getMeasuredHeight());
  }
  
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    bindChildViews();
    // The children's sizes come from the display height, not from the measure specs passed in.
    this.activity.getWindowManager().getDefaultDisplay().getMetrics(this.displayMetrics);
    this.screenHeight = this.displayMetrics.heightPixels;
    this.topView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)(this.screenHeight * this.transparentRatio)));
    this.bottomView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.screenHeight));
    measureChild(this.topView, widthMeasureSpec, heightMeasureSpec);
    measureChild(this.bottomView, widthMeasureSpec, heightMeasureSpec);
  }
  
  public boolean onTouchEvent(MotionEvent paramMotionEvent)
  {
    boolean handled = true;
    this.gestureDetector.onTouchEvent(paramMotionEvent);
    switch (paramMotionEvent.getAction())
    {
    case MotionEvent.ACTION_DOWN: 
      // Touching down stops any running animation, so the drag starts from the current offsets.
      this.bottomScroller.abortAnimation();
      this.topScroller.abortAnimation();
      this.isFlinging = false;
      this.lastTouchY = paramMotionEvent.getY();
      return handled;
    case MotionEvent.ACTION_UP: 
      if (!this.isFlinging) {
        // Without a fling, release snaps back up (action 1) when the bottom view is no lower than
        // topViewHeight, and otherwise finishes the Activity (action 0). For example,
        // topViewHeight 300 and bottomOffset 250 snap back.
        performAction(this.bottomOffset <= this.topViewHeight ? 1 : 0);
      }
      invalidate();
      break;
    case MotionEvent.ACTION_MOVE:
    {
      float touchY = paramMotionEvent.getY();
      int bottomTop = this.bottomView.getTop();
      int topTop = this.topView.getTop();
      // Only moves below the bottom view's top edge shift the views; other moves fall through to
      // super.onTouchEvent.
      if (touchY > bottomTop)
      {
        float deltaY = touchY - this.lastTouchY;
        // Downward drags are damped once the bottom view is close to the top edge
        if ((bottomTop <= 80) && (deltaY > 0.0F)) {
          deltaY *= 0.3F;
        }
        // Both views shift by the same delta, so the gap between them stays constant; when damped,
        // a 20 px downward drag moves them 6 px.
        this.bottomOffset = ((int)(bottomTop + deltaY));
        this.topOffset = ((int)(deltaY + topTop));
        clampOffsets();
        this.lastTouchY = touchY;
        requestLayout();
        return handled;
      }
      break;
    }
    default: 
      break;
    }
    handled = super.onTouchEvent(paramMotionEvent);
    return handled;
  }
  
  /**
   * Action 0 finishes the host Activity. Action 1 animates over 800 ms to the fully-up state, with
   * topOffset -topViewHeight and bottomOffset 0. Any other value does nothing.
   */
  public void performAction(int action)
  {
    switch (action)
    {
    case 0: 
      this.activity.finish();
      break;
    case 1: 
      // startScroll takes a distance, so the target minus the current offset is passed; from
      // topOffset 100 with topViewHeight 300, the distance is -400.
      this.topScroller.startScroll(0, this.topOffset, 0, 0 - this.topViewHeight - this.topOffset, 800);
      this.bottomScroller.startScroll(0, this.bottomOffset, 0, -this.bottomOffset, 800);
      break;
    default: 
      break;
    }
  }
  
  public void setCallBack(OnScrolledToBottomListener paramOnScrolledToBottomListener)
  {
    this.scrollListener = paramOnScrolledToBottomListener;
  }
  
  /**
   * Takes effect on the next measure pass, which sizes the top view from this ratio.
   */
  public void setTransparentRatio(float ratio)
  {
    this.transparentRatio = ratio;
  }
}
