/*
 * Builds ShareItem objects from book or page data and shows them in a ShareDialog grid. A static
 * initializer loads the title and description format strings from app resources once, when the
 * class is first used, so ApplicationContext must be ready by then. The book helpers build a title
 * from those formats, take a cover URL and a share URL from Urls, and pass everything to
 * shareContentWithOption, where most paths end. shareBook instead sends only a book id with share
 * type 0. The share type marks the kind of share: 1 for book descriptions, 2 for recommendation
 * counts and 3 for reading days.
 */
package com.jaltelio.QDReader.other;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.api.Urls;
import com.jaltelio.QDReader.components.entity.ShareItem;
import com.jaltelio.QDReader.components.user.QDUserManager;
import com.jaltelio.QDReader.core.ApplicationContext;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.view.dialog.ShareDialog;

public class ShareHelper {
    public static String shareDefaultTitle = "";
    private static String shareDefaultDesc = "";
    public static String titleFormat = "";
    private static String shareFormatWithCount = "";
    private static String shareFormatWithDays = "";
    private static String shareReadDaysDesc = "";
    /**
     * Overwritten with the shared book id by each call to the three-argument shareBook; no other
     * method changes it.
     */
    public static int bookId = 0;

    /**
     * The strings are read through the application context once and are not refreshed afterwards.
     */
    static
    {
        Context ctx = ApplicationContext.getInstance();
        shareDefaultTitle = ctx.getString(R.string.share_default_title);
        shareFormatWithCount = ctx.getString(R.string.share_format_with_count);
        shareDefaultDesc = ctx.getString(R.string.share_default_description);
        shareFormatWithDays = ctx.getString(R.string.share_format_with_days);
        shareReadDaysDesc = ctx.getString(R.string.share_read_days_description);
        titleFormat = ctx.getString(R.string.share_format_title);
    }

    public ShareHelper()
    {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    public static void shareBook(Activity ctx, int qdBookId)
    {
        shareBook(ctx, qdBookId, null);
    }

    /**
     * Only the book id, share type 0 and the source option are set here; title, description and
     * URLs stay unset.
     */
    public static void shareBook(Activity ctx, int qdBookId, String shareSource)
    {
        bookId = qdBookId;
        ShareItem localShareItem = new ShareItem();
        localShareItem.BookId = qdBookId;
        localShareItem.ShareType = 0;
        localShareItem.shareOption = shareSource;
        new ShareDialog(ctx, localShareItem).showShareGrid();
    }

    public static void shareBookWithDesc(Activity ctx, int qdBookId, String bookName, String filterContent, String firstBookContent)
    {
        shareBookWithDescAndOption(ctx, qdBookId, bookName, filterContent, firstBookContent, null);
    }

    /**
     * Null or empty snippets become "", and each is cut to at most 50 characters before it goes
     * into the share URL, so an 80-character filter keeps its first 50. The cut filterContent also
     * becomes the description. titleFormat takes the book name as its only argument.
     */
    public static void shareBookWithDescAndOption(Activity ctx, int qdBookId, String bookName, String filterContent, String firstBookContent, String shareSource)
    {
        if (TextUtils.isEmpty(filterContent))
            filterContent = "";
        if (TextUtils.isEmpty(firstBookContent))
            firstBookContent = "";
        if (filterContent.length() > 50)
            filterContent = filterContent.substring(0, 50);
        if (firstBookContent.length() > 50)
            firstBookContent = firstBookContent.substring(0, 50);
        String shareTitle = String.format(titleFormat, bookName);
        String bookImageUrl = Urls.getBookCoverUrl(qdBookId);
        String shareUrl = Urls.getShareUrl(1, qdBookId, 0, 0, QDUserManager.getInstance().getUserId(), filterContent, firstBookContent);
        shareContentWithOption(ctx, shareTitle, filterContent, shareUrl, bookImageUrl, 1, shareSource);
    }

    /**
     * Action types 0, 1 and 2 all use the recommend label and 3 uses the progress label; any other
     * value leaves the label empty. The count format receives the book name, the index and the
     * label, in that order, and the share URL uses kind 2 with actionType and index.
     */
    public static void shareRecommendation(Activity ctx, int qdBookId, String bookName, int actionType, int index, String shareSource)
    {
        String desc = shareDefaultDesc;
        String paramType = "";
        if (actionType == 0)
            paramType = ctx.getString(R.string.share_param_type_recommend);
        else if (actionType == 1)
            paramType = ctx.getString(R.string.share_param_type_recommend);
        else if (actionType == 2)
            paramType = ctx.getString(R.string.share_param_type_recommend);
        else if (actionType == 3)
            paramType = ctx.getString(R.string.share_param_type_progress);
        String title = String.format(shareFormatWithCount, bookName, Integer.valueOf(index), paramType);
        String bookImageUrl = Urls.getBookCoverUrl(qdBookId);
        String shareUrl = Urls.getShareUrl(2, qdBookId, actionType, index, QDUserManager.getInstance().getUserId(), null, null);
        shareContentWithOption(ctx, title, desc, shareUrl, bookImageUrl, 2, shareSource);
    }

    public static void shareReadDays(Activity ctx, int qdBookId, String bookName, int days, String shareSource)
    {
        String desc = shareReadDaysDesc;
        // The days format takes the book name and then the day count.
        String title = String.format(shareFormatWithDays, bookName, Integer.valueOf(days));
        String bookImageUrl = Urls.getBookCoverUrl(qdBookId);
        // days goes into both the action-type and the index positions of the share URL.
        String shareUrl = Urls.getShareUrl(3, qdBookId, days, days, QDUserManager.getInstance().getUserId(), null, null);
        shareContentWithOption(ctx, title, desc, shareUrl, bookImageUrl, 3, shareSource);
    }

    public static void shareContent(Activity ctx, String shareTitle, String shareDesc, String shareUrl, String imageUrl, int shareSource)
    {
        shareContentWithOption(ctx, shareTitle, shareDesc, shareUrl, imageUrl, shareSource, null);
    }

    /**
     * Shared end point: copies the fields into a new ShareItem, with shareSource as ShareType and
     * shareRule as the share option, then shows the grid.
     */
    public static void shareContentWithOption(Activity ctx, String shareTitle, String shareDesc, String shareUrl, String imageUrl, int shareSource, String shareRule)
    {
            ShareItem localShareItem = new ShareItem();
            localShareItem.Url = shareUrl;
            localShareItem.Title = shareTitle;
            localShareItem.Description = shareDesc;
            localShareItem.ImageUrl = imageUrl;
            localShareItem.ShareType = shareSource;
            localShareItem.shareOption = shareRule;
            new ShareDialog(ctx, localShareItem).showShareGrid();
    }

    /**
     * Fills the ShareItem exactly as shareContentWithOption does.
     */
    public static void shareContentWithFlag(Activity ctx, String shareTitle, String shareDesc, String shareUrl, String imageUrl, int shareSource, String shareRule, boolean flag)
    {
        ShareItem localShareItem = new ShareItem();
        localShareItem.Url = shareUrl;
        localShareItem.Title = shareTitle;
        localShareItem.Description = shareDesc;
        localShareItem.ImageUrl = imageUrl;
        localShareItem.ShareType = shareSource;
        localShareItem.shareOption = shareRule;
        new ShareDialog(ctx, localShareItem).showShareGrid();
    }

}
