/*
 * Binds a ShelfBook into a bookshelf list row that also shows offline download progress. The
 * constructor looks up each child view once and hides the circular progress bar. bindData reads
 * the book from the inherited itemData and fills the title, cover, cloud tag, status dots,
 * subtitle and badges. It then asks QDBookDownloadManager for the book's download status and hands
 * it to updateDownloadState. Only after that does the inherited selectable flag set the overlay
 * and checkbox, so selection mode has the last word on both views.
 */
package com.jaltelio.QDReader.bookitem;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.book.QDBookDownloadManager;
import com.jaltelio.QDReader.components.entity.ShelfBook;
import com.jaltelio.QDReader.components.setting.CloudConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.util.DisplayTextHelper;
import com.jaltelio.QDReader.widget.QDCircleProgressBar;
import com.jaltelio.QDReader.widget.QDImageView;
import com.jaltelio.QDReader.widget.QDListViewCheckBox;
import com.jaltelio.QDReader.widget.QDSmallDots;

public class BookDownloadingHolder extends BaseListHolder {
    public QDImageView coverView;
    public TextView titleView;
    public QDCircleProgressBar downloadProgress;
    public QDSmallDots dotsView;
    public TextView subtitleView;
    public QDListViewCheckBox checkBox;
    public View overlayView;
    public ImageView newBadge;
    public QDImageView iconView;
    public TextView cloudTag;
    /**
     * Shown or hidden in bindData from itemData.isFlagged().
     */
    private ImageView updateBadge;

    public BookDownloadingHolder(View itemView) {
        super(itemView);
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        coverView = (QDImageView)itemView.findViewById(R.id.iv_cover);
        coverView.setPlaceholders(R.drawable.cover_default_placeholder_w100, R.drawable.cover_default_placeholder_w100);
        titleView = (TextView)itemView.findViewById(R.id.bookname);
        subtitleView = (TextView)itemView.findViewById(R.id.book_chapter);
        checkBox = (QDListViewCheckBox)itemView.findViewById(R.id.checkbox);
        overlayView = itemView.findViewById(R.id.edit_layout);
        newBadge = (QDImageView)itemView.findViewById(R.id.iv_new);
        iconView = (QDImageView)itemView.findViewById(R.id.iv_type);
        dotsView = (QDSmallDots) itemView.findViewById(R.id.status_dot);
        cloudTag = (TextView) itemView.findViewById(R.id.cloud_tag);
        downloadProgress = (QDCircleProgressBar) itemView.findViewById(R.id.download_progress);
        updateBadge = (ImageView) itemView.findViewById(R.id.qd_download_tag_flag);
        // Starts hidden; in this class only updateDownloadState shows it, and only for WAITING or
        // DOWNLOADING.
        downloadProgress.setVisibility(View.GONE);
        // Drawable alpha runs 0–255, so 200 leaves the overlay background about 78% opaque.
        overlayView.getBackground().setAlpha(200);
    }

    @Override
    public void bindData() {
        ShelfBook book = itemData.getBook();
        // With no book, nothing below runs and the row keeps whatever it showed from an earlier
        // bind.
        if (book != null) {
            // extras is keyed by the book id as a string, so the int id is converted before the
            // lookup.
            String bookId = String.valueOf(book.qdBookId);
            titleView.setText(book.bookName);
            coverView.setBookid(book.qdBookId);
            // The cloud tag needs three things: visible set, extras mapping this id to "1", and
            // the feature enabled in CloudConfig. For example, extras {"1024":"1"} with the
            // feature on shows the tag for book 1024; any other value, or a missing key, hides it.
            if (!visible) {
                cloudTag.setVisibility(View.GONE);
            } else if (extras.get(bookId) != null && extras.get(bookId).equals("1")) {
                if (CloudConfig.getInstance().isFeatureEnabled()) {
                    cloudTag.setVisibility(View.VISIBLE);
                } else {
                    cloudTag.setVisibility(View.GONE);
                }
            } else {
                cloudTag.setVisibility(View.GONE);
            }
            // Dots mark a chapter newer than the last read: lastReadTime 100 with lastChapterTime
            // 150 shows them. INVISIBLE rather than GONE keeps their space in the layout.
            if (book.lastReadTime < book.lastChapterTime) {
                dotsView.setVisibility(View.VISIBLE);
            } else {
                dotsView.setVisibility(View.INVISIBLE);
            }
            subtitleView.setText(DisplayTextHelper.getStatusText(context, book));
            // Only isTop equal to 1 shows the badge; any other value hides it.
            if (book.isTop == 1) {
                newBadge.setVisibility(View.VISIBLE);
            } else {
                newBadge.setVisibility(View.GONE);
            }
            downloadProgress.setCricleColor(context.getResources().getColor(R.color.download_progress_bg));
            downloadProgress.setCricleProgressColor(context.getResources().getColor(R.color.colortransitionbar));
            // The status is fetched once here and passed on, so updateDownloadState does not look
            // it up again.
            QDBookDownloadManager.Status downloadStatus = QDBookDownloadManager.getInstance().getStatus(book.qdBookId);
            // An active status (not null and not NONE) hides the checkbox; a null status leaves it
            // as it was until the selection block below.
            if (downloadStatus != null && downloadStatus != QDBookDownloadManager.Status.NONE) {
                checkBox.setVisibility(View.GONE);
            }
            updateDownloadState(book.qdBookId, downloadStatus);
            rootView.setTag(position);
            rootView.setOnClickListener(clickListener);
            // This runs after updateDownloadState. In selection mode the overlay and checkbox are
            // therefore shown even for a downloading book, and outside selection mode the overlay
            // is set to GONE after the download state was applied.
            if (selectable) {
                overlayView.setVisibility(View.VISIBLE);
                checkBox.setVisibility(View.VISIBLE);
            } else {
                overlayView.setVisibility(View.GONE);
                checkBox.setVisibility(View.GONE);
                // The long-click listener is attached only outside selection mode.
                rootView.setOnLongClickListener(this.longClickListener);
            }
            if (this.itemData.isFlagged()) {
                this.updateBadge.setVisibility(View.VISIBLE);
            } else {
                this.updateBadge.setVisibility(View.GONE);
            }

            // The check state is copied from itemData on every bind, even while the checkbox is
            // hidden.
            checkBox.setCheck(itemData.isSelected());
        }
    }


    /**
     * Sets the progress bar, overlay and checkbox for one book's download state. A null status
     * makes it query QDBookDownloadManager itself, while the progress value is read from the
     * manager whatever the status. Statuses other than WAITING, DOWNLOADING and NONE leave every
     * view unchanged.
     */
    public void updateDownloadState(int bookId, QDBookDownloadManager.Status status) {
        QDBookDownloadManager.Status currentStatus;
        if(status == null) {
            currentStatus = QDBookDownloadManager.getInstance().getStatus(bookId);
        } else {
            currentStatus = status;
        }

        int progress = QDBookDownloadManager.getInstance().getProgress(bookId);
        switch(currentStatus) {
            // WAITING shows the bar with the stored progress and the book_wait string as its text.
            case WAITING:
                this.checkBox.setVisibility(View.GONE);
                this.overlayView.setVisibility(View.VISIBLE);
                this.downloadProgress.setVisibility(View.VISIBLE);
                this.downloadProgress.setProgress(progress);
                this.downloadProgress.setProgressText(this.context.getString(R.string.book_wait));
                break;
            // DOWNLOADING sets the progress value but does not change the bar's text.
            case DOWNLOADING:
                this.checkBox.setVisibility(View.GONE);
                this.downloadProgress.setVisibility(View.VISIBLE);
                this.overlayView.setVisibility(View.VISIBLE);
                this.downloadProgress.setProgress(progress);
                break;
            // NONE hides the checkbox and the bar, and the overlay follows selectable. With no
            // break it then falls into the empty default, which does nothing.
            case NONE:
                this.checkBox.setVisibility(View.GONE);
                this.downloadProgress.setVisibility(View.GONE);
                if(selectable) {
                    this.overlayView.setVisibility(View.VISIBLE);
                } else {
                    this.overlayView.setVisibility(View.GONE);
                }
            default:
        }

    }
}
