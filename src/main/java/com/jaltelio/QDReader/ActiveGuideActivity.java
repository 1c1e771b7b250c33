/*
 * Runs a first-launch choice screen that goes straight to MainGroupActivity when SettingSiteTypeId
 * is already stored (in onCreate) or when isActiveAdd is YES (in onResume). Touch, confirm,
 * animation-end and fetch-result handling live in helper classes that receive this activity.
 * Package-visible methods such as slideView, applyGenderChoice, parseBooksResponse and
 * goToMainGroup are left for them to call. applyGenderChoice stores a site type and, on its first
 * call only, requests preload books through ChapterApi. parseBooksResponse turns a books JSON
 * reply into shelf entries and settings, and falls back to a bundled asset when the reply cannot
 * be processed.
 */
package com.jaltelio.QDReader;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.components.api.ChapterApi;
import com.jaltelio.QDReader.components.book.ShelfBookManager;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.io.AssetReader;
import com.jaltelio.QDReader.core.log.QDLog;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActiveGuideActivity extends Activity
{
  private TextView confirmButton;
  RelativeLayout femaleLayout;
  ImageView femaleCheckImage;
  ImageView femaleImage;
  ImageView femaleTextImage;
  boolean isLoading = false;
  RelativeLayout maleLayout;
  ImageView maleCheckImage;
  ImageView maleImage;
  ImageView maleTextImage;
  private int primaryColor;
  private int secondaryColor;
  private int accentColor;
  /**
   * Set once the preload request has been sent, so later calls to applyGenderChoice still store
   * the site type but do not request books again.
   */
  private boolean hasSubmitted = false;
  /**
   * Passed to the book fetch and used to pick the fallback asset: 0 reads the f file, 1 the m
   * file.
   */
  int gender;

  public ActiveGuideActivity()
  {
    // References AntiLazyLoad so the class is not pre-verified
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
    {
      System.out.print(AntiLazyLoad.class);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // requestFeature has to run before setContentView, or the platform throws.
    getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    setContentView(2130903043);

    // Any stored site type other than "-1" means the choice was made earlier. finish() only
    // schedules teardown, so the rest of onCreate still runs.
    if (!"-1".equalsIgnoreCase(QDConfig.getInstance().GetSetting("SettingSiteTypeId", "-1")))
    {
      Intent intent1 = new Intent();
      intent1.setClass(this, MainGroupActivity.class);
      startActivity(intent1);
      finish();
    }

    Resources res = getResources();
    this.primaryColor = res.getColor(2131296534);
    this.secondaryColor = res.getColor(2131296299);
    this.accentColor = res.getColor(2131296406);
    initViews();
  }

  private void initViews()
  {
    this.maleLayout = ((RelativeLayout)findViewById(2131361866));
    this.femaleLayout = ((RelativeLayout)findViewById(2131361862));
    this.maleImage = ((ImageView)findViewById(2131361867));
    this.femaleImage = ((ImageView)findViewById(2131361863));
    this.maleTextImage = ((ImageView)findViewById(2131361864));
    this.femaleTextImage = ((ImageView)findViewById(2131361865));
    this.maleCheckImage = ((ImageView)findViewById(2131361868));
    this.femaleCheckImage = ((ImageView)findViewById(2131361869));
    this.confirmButton = ((TextView)findViewById(2131361870));
    bindListeners();
  }

  /**
   * Animates the view horizontally from its place to axisOffset pixels; both branches end at
   * axisOffset itself, e.g. -120 gives abs 120, unequal, so -1 * 120. The listener gets the signed
   * offset, so it knows the direction when the animation ends.
   */
  final void slideView(View view, int axisOffset, long duration)
  {
    TranslateAnimation slideAnim;
    int absOffset = Math.abs(axisOffset);
    if (absOffset == axisOffset)
    {
      slideAnim = new TranslateAnimation(0.0F, 1.0F * absOffset, 0.0F, 0.0F);
    }
    else
    {
      slideAnim = new TranslateAnimation(0.0F, -1.0F * absOffset, 0.0F, 0.0F);
    }

    slideAnim.setDuration(duration);
    slideAnim.setInterpolator(new DecelerateInterpolator());
    slideAnim.setAnimationListener(new GuideAnimationListener(this, view, axisOffset));
    view.startAnimation(slideAnim);
  }

  /**
   * Returns the view's bounds in screen coordinates, e.g. a 200x100 view at (40, 300) gives
   * RectF(40, 300, 240, 400).
   */
  public RectF getViewRect(View view)
  {
    int[] location = new int[2];
    view.getLocationOnScreen(location);
    return new RectF(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
  }

  private void bindListeners()
  {
    this.femaleLayout.setOnTouchListener(new BoyLayoutTouchListener(this));
    this.maleLayout.setOnTouchListener(new GirlLayoutTouchListener(this));
    this.confirmButton.setOnClickListener(new ConfirmClickListener(this));
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    // goToMainGroup writes isActiveAdd as YES, so resuming after that forwards at once.
    if ("YES".equalsIgnoreCase(QDConfig.getInstance().GetSetting("isActiveAdd", "NO")))
    {
      goToMainGroup();
    }
  }

  /**
   * Starts login on top without finishing, so this screen stays on the back stack.
   */
  final void openLoginActivity()
  {
    Intent intent = new Intent();
    intent.setClass(this, QDLoginActivity.class);
    startActivity(intent);
  }

  /**
   * Choice values other than 0 or 1 leave the stored site type unchanged but still trigger the
   * first submission.
   */
  void applyGenderChoice(int genderChoice)
  {
    // Choice 0 maps to site type 1, choice 1 to site type 0
    if (genderChoice == 0)
    {
      QDConfig.getInstance().SetSetting("SettingSiteTypeId", String.valueOf(1));
    }
    else if (genderChoice == 1)
    {
      QDConfig.getInstance().SetSetting("SettingSiteTypeId", String.valueOf(0));
    }

    // Relabels and disables the confirm button and both choice layouts, so the request is sent
    // only once.
    if (!this.hasSubmitted)
    {
      loadPreloadBooks();
      this.hasSubmitted = true;
      this.confirmButton.setText(getString(2131165857));
      this.confirmButton.setEnabled(false);
      this.femaleLayout.setEnabled(false);
      this.maleLayout.setEnabled(false);
    }
  }

  private void loadPreloadBooks()
  {
    ChapterApi.fetchBookDetail(this, this.gender, new PreloadCallback(this));
  }

  /**
   * Example: Books [A, B, C] with only B marked IsNewBook gives bookIds "C,B,A" and liBaoStr "B=".
   * Each book is also added to the shelf, and its Recommendation is saved as an extra.
   */
  void parseBooksResponse(String response)
  {
    // Any exception, including a missing Data or Books object (the opt calls return null), falls
    // through to the bundled asset.
    try
    {
      JSONObject json = new JSONObject(response);
      JSONObject dataObj = json.optJSONObject("Data");
      JSONArray booksArr = dataObj.optJSONArray("Books");
      StringBuffer bookIds = new StringBuffer();
      String liBaoStr = "";
      int bookCount = booksArr.length();

       // Iterating from the last index down puts a comma after every id except index 0, which is
       // appended last, so there is no trailing comma.
       for (int i = bookCount - 1; i >= 0; i--)
       {
         JSONObject bookObj = booksArr.optJSONObject(i);
         if (bookObj.optInt("IsNewBook") == 1)
         {
           liBaoStr = liBaoStr + bookObj.optString("BookId") + "=";
         }

         if (i == 0)
         {
           bookIds.append(bookObj.optString("BookId"));
         }
         else
         {
           bookIds.append(bookObj.optString("BookId"));
           bookIds.append(",");
         }

         ShelfBookManager.getInstance().addBookFromJsonWithFlags(bookObj, false, false);
         ShelfBookManager.getInstance().saveExtra(bookObj.optInt("BookId"), "Recommendation", bookObj.optString("Recommendation"));
       }

       QDConfig.getInstance().SetSetting("SettingPreViewBookIds", bookIds.toString());
       // The new id list is reloaded into ShelfBookManager right after it is stored.
       ShelfBookManager.getInstance().reloadPreviewBookIds();
       QDConfig.getInstance().SetSetting("liBaoStr", liBaoStr);
       return;
    }
    catch (Exception e)
    {
      QDLog.exception(e);

      try
      {
        String json = "";
        String liBaoStr = "";
        // Any other gender value leaves the text empty, and the JSONObject constructor then throws
        // into the inner catch.
        if (this.gender == 0)
        {
          // new String(bytes) decodes with the platform default charset.
          json = new String(AssetReader.readAsset(this, "preloadbook_f.txt"));
        }
        else if (this.gender == 1)
        {
          json = new String(AssetReader.readAsset(this, "preloadbook_m.txt"));
        }

        JSONObject bookJson = new JSONObject(json);
        JSONObject data = bookJson.optJSONObject("Data");
        JSONArray books = data.optJSONArray("Books");
        StringBuffer bookIds = new StringBuffer();
        int bookCount = books.length();

        for (int i = bookCount - 1; i >= 0; i--)
        {
          JSONObject book = books.optJSONObject(i);
          if (book.optInt("IsNewBook") == 1)
          {
            liBaoStr = liBaoStr + book.optString("BookId") + "=";
          }

          if (i == 0)
          {
            bookIds.append(book.optString("BookId"));
          }
          else
          {
            bookIds.append(book.optString("BookId"));
            bookIds.append(",");
          }

          ShelfBookManager.getInstance().addBookFromJsonWithFlags(book, false, false);
          ShelfBookManager.getInstance().saveExtra(book.optInt("BookId"), "Recommendation", book.optString("Recommendation"));
        }

        QDConfig.getInstance().SetSetting("SettingPreViewBookIds", bookIds.toString());
        ShelfBookManager.getInstance().reloadPreviewBookIds();
        QDConfig.getInstance().SetSetting("liBaoStr", liBaoStr);
      }
      catch (Exception ex)
      {
        // If the asset also fails, nothing is written to settings; the error is only logged.
        QDLog.exception(ex);
      }
    }
  }

  final void goToMainGroup()
  {
    // Written before leaving, so a later onResume of this screen forwards immediately.
    QDConfig.getInstance().SetSetting("isActiveAdd", "YES");
    Intent intent = new Intent();
    // One-shot flag: when it is "1", the popup extra is passed and the setting is reset to "0", so
    // it is requested once.
    if ("1".equals(QDConfig.getInstance().GetSetting("SettingBookShelfHongbaoPopup", "0")))
    {
      intent.putExtra("ShowBShelfHongbaoPopup", true);
      QDConfig.getInstance().SetSetting("SettingBookShelfHongbaoPopup", "0");
    }
    intent.setClass(this, MainGroupActivity.class);
    startActivity(intent);
    finish();
  }
}
