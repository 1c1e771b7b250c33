/*
 * Runs a feedback form with a description, a contact field and up to three image attachments. The
 * add button opens the system image chooser with request code 202. Each picked image is decoded to
 * a 55dp thumbnail, placed in a slot and uploaded through ReviewApi with an ImageUploadCallback
 * that carries that slot's view id. imageCount is shared by onActivityResult, removeImage and the
 * three-image limit in onClick. Submit builds a BuyRequest from the text fields, fixed source and
 * type ids, device and app details, the channel id and the slots' joined tags, then posts it
 * through ReviewApi. Removing a slot nulls its tag, so getImageTags no longer includes it.
 */
package com.jaltelio.QDReader;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltelio.QDReader.components.api.BitmapUtil;
import com.jaltelio.QDReader.components.api.ReviewApi;
import com.jaltelio.QDReader.components.entity.BuyRequest;
import com.jaltelio.QDReader.components.user.QDUserManager;
import com.jaltelio.QDReader.core.config.AppConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.text.DensityUtil;
import com.jaltelio.QDReader.core.util.UriUtil;
import com.jaltelio.QDReader.widget.QDImageView;
import com.jaltelio.QDReader.widget.QDToast;

public class QDUserFeedBugActivity extends BaseActivity implements View.OnClickListener {
    private EditText descriptionEditText;
    private QDImageView backButton;
    private TextView imageCountText;
    /**
     * Read from the "isCrash" extra; it picks crashTypeId over normalTypeId and is also passed to
     * postReview.
     */
    boolean isCrash;

    QDImageView imageSlot1;
    QDImageView imageSlot2;
    QDImageView imageSlot3;
    private ImageView closeIcon1;
    private ImageView closeIcon2;
    private ImageView closeIcon3;
    private QDImageView addImageButton;
    Button submitButton;
    /**
     * Count of images currently attached; onClick blocks the chooser once it reaches 3.
     */
    private int imageCount = 0;
    private String filePrefix = "file:";

    private EditText contactEditText;
    private BuyRequest feedbackEntity;
    /**
     * From the "ActivityId" extra, 0 when absent; only fetchFeedbackInfo uses it.
     */
    private long activityId = 0;

    private static String sourceId = "378";
    private static String normalTypeId = "1093582";
    private static String crashTypeId = "1155795";

    public QDUserFeedBugActivity() {
        // Dalvik pre-verification workaround
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userfeed_back);
        activityId = getIntent().getLongExtra("ActivityId", 0);
        isCrash = getIntent().getBooleanExtra("isCrash", false);
        // Opens login when not logged in, but the setup below still runs, so the form is bound
        // either way.
        if (!checkLoginState()) {
            openLoginActivity();
        }

        contactEditText = (EditText) findViewById(R.id.contact);
        backButton = (QDImageView) findViewById(R.id.layout_back);
        backButton.setOnClickListener(this);
        descriptionEditText = (EditText) findViewById(R.id.description);
        imageCountText = (TextView) findViewById(R.id.imageCountText);
        imageSlot1 = (QDImageView) findViewById(R.id.imageSlot1);
        imageSlot1.setOnClickListener(this);
        imageSlot2 = (QDImageView) findViewById(R.id.imageSlot2);
        imageSlot2.setOnClickListener(this);
        imageSlot3 = (QDImageView) findViewById(R.id.imageSlot3);
        imageSlot3.setOnClickListener(this);
        addImageButton = (QDImageView) findViewById(R.id.addImageButton);
        addImageButton.setOnClickListener(this);
        closeIcon1 = (ImageView) findViewById(R.id.close1);
        closeIcon1.setOnClickListener(this);
        closeIcon2 = (ImageView) findViewById(R.id.close2);
        closeIcon2.setOnClickListener(this);
        closeIcon3 = (ImageView) findViewById(R.id.close3);
        closeIcon3.setOnClickListener(this);
        submitButton = (Button) findViewById(R.id.submitButton);
        submitButton.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 202 matches the request code used in applyTheme; cancelled or other results are ignored.
        if (requestCode == 202 && resultCode == RESULT_OK) {
            Uri imgUri = null;
            if (null != data)
                imgUri = data.getData();
            String imgPath = "";
            if (null != imgUri)
                imgPath = UriUtil.getPathFromUri(this, imgUri);

            // Both sides are 55dp converted to pixels, e.g. 110px on a density-2 screen.
            int w = DensityUtil.dip2px(this, 55.0f);
            int h = DensityUtil.dip2px(this, 55.0f);
            Bitmap imgBitmap = BitmapUtil.decodeSampledBitmap(getResources(), imgPath, w, h);

            // A failed or recycled decode leaves imageCount and every slot unchanged.
            if (imgBitmap == null || imgBitmap.isRecycled()) {
            } else {
                // The first image goes to slot 1; later images go to the first hidden slot.
                // No case handles a slot above 3.
                imageCount = imageCount + 1;
                // Example: with three images, closing slot 1 drops imageCount to 2; the next pick
                // raises it to 3, finds slot 1 GONE and fills slot 1 rather than a fourth slot.
                int slot = imageCount;
                if (imageCount > 1)
                    slot = imageSlot1.getVisibility() == View.GONE ? 1 : (imageSlot2.getVisibility() == View.GONE ? 2 : 3);
                switch (slot) {
                    case 1:
                        imageSlot1.setImageBitmap(imgBitmap);
                        imageSlot1.setVisibility(View.VISIBLE);
                        // Hiding slots 2 and 3 on the first image makes them read as GONE, which
                        // is how later picks find a free slot.
                        if (imageCount == 1) {
                            imageSlot2.setVisibility(View.GONE);
                            imageSlot3.setVisibility(View.GONE);
                        }
                        updateImageCount(imageCount);
                        uploadSlotImage(imgPath, imageSlot1.getId());
                        break;
                    case 2:
                        imageSlot2.setImageBitmap(imgBitmap);
                        imageSlot1.setVisibility(View.VISIBLE);
                        imageSlot2.setVisibility(View.VISIBLE);
                        if (imageCount == 2)
                            imageSlot3.setVisibility(View.GONE);
                        updateImageCount(imageCount);
                        uploadSlotImage(imgPath, imageSlot2.getId());
                        break;
                    case 3:
                        imageSlot3.setImageBitmap(imgBitmap);
                        imageSlot1.setVisibility(View.VISIBLE);
                        imageSlot2.setVisibility(View.VISIBLE);
                        imageSlot3.setVisibility(View.VISIBLE);
                        updateImageCount(imageCount);
                        uploadSlotImage(imgPath, imageSlot3.getId());
                        break;
                }
            }
        }
    }

    private void updateImageCount(int imageSize) {
        // Shows the count out of three, e.g. "2/3".
        imageCountText.setText(imageSize + "/3");
    }

    private void uploadSlotImage(String imgFilePath, int id) {
        // Passes the slot's view id so the callback can tell which slot this upload belongs to.
        ReviewApi.uploadImage(imgFilePath, 480, 800, new ImageUploadCallback(this, id));
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.layout_back) {
            finish();

        } else if (id == R.id.addImageButton) {
            // At three images a toast replaces the chooser, so no fourth pick can start here.
            if (imageCount >= 3)
                QDToast.Show(this, getString(R.string.userfeed_errortext_maxsize), Toast.LENGTH_LONG);
            else
                applyTheme();

        } else if (id == R.id.submitButton) {
            // The entity is built from the current text before the empty check; the button is then
            // made unclickable so the post cannot be sent twice while it runs.
            buildFeedbackEntity();
            if (isInputEmpty())
                QDToast.Show(this, getString(R.string.userfeed_errortext_noempty), Toast.LENGTH_LONG);
            else {

                submitButton.setText(getString(R.string.userfeed_submittext_begin));
                submitButton.setClickable(false);

                submitFeedback();
            }

        } else {
            // Each id matches at most one of these two switches: close icons remove their slot,
            // and taps on a slot toggle its close icon.
            removeImageSlot(id);
            toggleImageSlot(id);
        }
    }

    /**
     * Opens a chooser for openable content of any image type; the pick comes back through
     * onActivityResult with request code 202.
     */
    public void applyTheme() {

        Intent localIntent = new Intent("android.intent.action.GET_CONTENT", null);
        localIntent.addCategory("android.intent.category.OPENABLE");
        localIntent.setType("image/*");
        startActivityForResult(Intent.createChooser(localIntent, "选择图片"), 202);
    }

    private void submitFeedback() {
        ReviewApi.postReview(this, this.feedbackEntity, new FeedbackSubmitCallback(this), isCrash);
    }

    final void fetchFeedbackInfo() {
        // Requests reviews for the current user id and activityId, handing the result to
        // ExpRequestCallback.
        ReviewApi.fetchReviews(getApplicationContext(), QDUserManager.getInstance().getUserId(), this.activityId, new ExpRequestCallback(this));
    }

    /**
     * Returns the static BuyRequest.pendingCount as the string extra "exp" with RESULT_OK, then
     * closes.
     */
    final void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("exp", String.valueOf(BuyRequest.pendingCount));
        setResult(RESULT_OK, intent);
        finish();
    }


    /**
     * Lowers the count; once it reaches 0, every slot and close icon is hidden, so the next pick
     * starts again at slot 1.
     */
    private void removeImage(int id) {
        imageCount = imageCount - 1;
        if (this.imageCount == 0) {
            imageSlot1.setVisibility(View.GONE);
            imageSlot2.setVisibility(View.GONE);
            imageSlot3.setVisibility(View.GONE);
            closeIcon1.setVisibility(View.GONE);
            closeIcon2.setVisibility(View.GONE);
            closeIcon3.setVisibility(View.GONE);
        }
        updateImageCount(imageCount);
    }

    /**
     * Nulling the tag removes this slot's uploaded value from getImageTags.
     */
    private void removeImageSlot(int imageSlotId) {
        switch (imageSlotId) {
            case R.id.close1:
                imageSlot1.setVisibility(View.GONE);
                closeIcon1.setVisibility(View.GONE);
                imageSlot1.setTag(null);
                removeImage(imageSlot1.getId());
                break;
            case R.id.close2:
                imageSlot2.setVisibility(View.GONE);
                closeIcon2.setVisibility(View.GONE);
                imageSlot2.setTag(null);
                removeImage(imageSlot2.getId());
                break;
            case R.id.close3:
                imageSlot3.setVisibility(View.GONE);
                closeIcon3.setVisibility(View.GONE);
                imageSlot3.setTag(null);
                removeImage(imageSlot3.getId());
                break;
        }


    }

    /**
     * Each tap on a slot shows its close icon if hidden and hides it otherwise.
     */
    private void toggleImageSlot(int imageSlotId) {
        switch (imageSlotId) {
            case R.id.imageSlot1:
                if (closeIcon1.getVisibility() == View.GONE) closeIcon1.setVisibility(View.VISIBLE);
                else
                    closeIcon1.setVisibility(View.GONE);
                break;
            case R.id.imageSlot2:
                if (closeIcon2.getVisibility() == View.GONE) closeIcon2.setVisibility(View.VISIBLE);
                else
                    closeIcon2.setVisibility(View.GONE);
                break;
            case R.id.imageSlot3:
                if (closeIcon3.getVisibility() == View.GONE) closeIcon3.setVisibility(View.VISIBLE);
                else
                    closeIcon3.setVisibility(View.GONE);
                break;
        }

    }

    /**
     * Both contact and description are required; text made only of spaces counts as filled.
     */
    private boolean isInputEmpty() {
        if (contactEditText.getText().toString().isEmpty() ||
                descriptionEditText.getText().toString().isEmpty()) {
            return true;
        }
        return false;
    }

    private void buildFeedbackEntity() {
        feedbackEntity = new BuyRequest(
                null,
                this.descriptionEditText.getText().toString(),
                sourceId,
                this.isCrash ? crashTypeId : normalTypeId,
                null,
                null,
                null,
                getDeviceInfo(),
                this.contactEditText.getText().toString(),
                AppConfig.getInstance().getChannelId(),
                getImageTags(),
                getAppInfo());
    }


    private String getDeviceInfo() {
        // Joins model, SDK level and release with commas, e.g. "ModelX,23,6.0".
        return String.format("%s,%s,%s", Build.MODEL, Build.VERSION.SDK, Build.VERSION.RELEASE);
    }

    private String getAppInfo() {
        // Produces the version label, a space, the version name, then "(Build " plus the build
        // number, with the internal-build text added before ")" only on debug builds.
        return getString(R.string.version) + " " + AppConfig.getInstance().getVersionName() + "(Build " + AppConfig.getInstance().getBuildNumber()
                + (AppConfig.getInstance().isDebugBuild() ? (getString(R.string.internal_build_capital)) : "") + ")";
    }

    /**
     * After this, getImageTags returns an empty string.
     */
    final void clearImageTags() {
        imageSlot1.setTag(null);
        imageSlot2.setTag(null);
        imageSlot3.setTag(null);
    }

    /**
     * Joins the non-null slot tags with "|", e.g. slots 1 and 3 tagged "a" and "c" give "a|c";
     * with only slot 2 tagged "b" the result is "|b".
     */
    public String getImageTags() {
        StringBuilder tags = new StringBuilder();

        if (imageSlot1.getTag() != null)
            tags.append(String.valueOf(imageSlot1.getTag()));

        if (imageSlot2.getTag() != null) {
            tags.append("|");
            tags.append(String.valueOf(imageSlot2.getTag()));
        }

        if (imageSlot3.getTag() != null) {
            tags.append("|");
            tags.append(String.valueOf(imageSlot3.getTag()));
        }


        return tags.toString();
    }
}
