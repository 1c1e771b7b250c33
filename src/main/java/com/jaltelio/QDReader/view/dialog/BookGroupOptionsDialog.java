/*
 * Shows a two-entry options list for one bookshelf section: remove the section, or add books to
 * it. Choosing remove opens a confirm prompt. Its RemoveConfirmListener calls back into
 * deleteGroup, while RemoveCancelListener only closes the prompt. Choosing add passes the section
 * and the same Refreshable to BookTagEditDialog. The section and the Refreshable are fixed at
 * construction and serve both paths.
 */
package com.jaltelio.QDReader.view.dialog;

import android.content.Context;

import com.jaltelio.QDReader.BaseActivity;
import com.jaltelio.QDReader.MainGroupActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.book.BookShelfManager;
import com.jaltelio.QDReader.components.entity.ShelfBook;
import com.jaltelio.QDReader.components.entity.BookShelfSection;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.view.checkin.Refreshable;
import com.jaltelio.QDReader.widget.QDToast;

import java.util.ArrayList;
import java.util.List;

public class BookGroupOptionsDialog extends ListChoiceContent {
    private List<ShelfBook> books = new ArrayList();
    private Context hostContext;
    private BookShelfSection group;
    private Refreshable refreshable;

    public BookGroupOptionsDialog(Context context, BookShelfSection group, Refreshable refreshable) {
        super(context);
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        this.hostContext = context;
        this.group = group;
        this.refreshable = refreshable;
        this.books = group.getBooks();
    }

    /**
     * The delete_group text is formatted with the section's category name before the prompt is
     * shown.
     */
    private void showRemoveConfirm() {
        CommonDialogs.showConfirmDialog(this.context, this.context.getString(R.string.delete_section), String.format(this.context.getResources().getString(R.string.delete_group), new Object[]{this.group.getCategory().categoryName}), this.context.getString(R.string.sure), this.context.getString(R.string.cancel), new RemoveConfirmListener(this), new RemoveCancelListener(this));
    }

    private void startAddBook() {
        new BookTagEditDialog(this.context, this.group, this.refreshable).showEditDialog();
    }

    /**
     * Acts only when BookShelfManager reports the category as marked deleted. On false nothing is
     * shown and this dialog stays open. The bookshelf reload happens only when the context is a
     * MainGroupActivity.
     */
    final void deleteGroup() {
        if (BookShelfManager.getInstance().markCategoryDeleted(this.group.getCategory().rowId)) {
            QDToast.Show(this.context, R.string.section_deleted, true);
            if (this.context instanceof MainGroupActivity) {
                ((MainGroupActivity) this.context).refreshBookShelf();
            }
            dismiss();
        }
    }

    @Override // com.jaltelio.QDReader.view.dialog.ListChoiceContent
    protected List<String> loadItems() {
        ArrayList arrayList = new ArrayList();
        // Order matters because onItemSelected maps index 0 to removal and index 1 to adding
        // books, so reordering this list needs the same change there.
        arrayList.add(this.hostContext.getString(R.string.alledit_delete));
        arrayList.add(this.hostContext.getString(R.string.addbook));
        return arrayList;
    }

    @Override // com.jaltelio.QDReader.view.dialog.ListChoiceContent
    protected void onItemSelected(int i) {
        // Any index other than 0 or 1 is ignored. The add path casts the context to BaseActivity
        // to report its event.
        if (i == 0) {
            showRemoveConfirm();
        } else if (i == 1) {
            startAddBook();
            ((BaseActivity) this.context).reportEvent("qd_A43", false);
        }
    }
}
