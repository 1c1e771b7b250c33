/*
 * Presents the bookshelf categories as a list so the books of chosen sections can be moved into
 * one of them. setGroups takes the sections to move, builds the category entries and a section per
 * entry, shows the dialog and installs a fresh GroupListAdapter. GroupItemClickListener then
 * either calls moveBooks with the tapped category or opens AddGroupDialog, after which
 * GroupSelectedListener rebuilds the lists and moves the books. The adapter and both listeners
 * read items, groupItems, selectedId and hostContext from this dialog directly.
 */
package com.jaltelio.QDReader.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.book.BookShelfManager;
import com.jaltelio.QDReader.components.book.ShelfBookManager;
import com.jaltelio.QDReader.components.entity.BookCategory;
import com.jaltelio.QDReader.components.entity.ShelfBook;
import com.jaltelio.QDReader.components.entity.BookShelfSection;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.view.checkin.Refreshable;
import com.jaltelio.QDReader.widget.QDToast;
import com.jaltelio.QDReader.widget.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.List;

public class GroupSelectDialog extends BaseDialog {
    private GroupListAdapter adapter;
    AddGroupDialog groupNameDialog;
    /**
     * Sections whose books get moved. It is set only by setGroups, so moveBooks depends on that
     * call having happened.
     */
    private List<BookShelfSection> groups;
    private ListView listView;
    Context hostContext;
    /**
     * buildItems fixes the order: the rowId 0 entry first, then the stored categories, then the
     * rowId -100 entry last. GroupItemClickListener treats the last position as the new-group
     * entry.
     */
    List<BookCategory> items = new ArrayList();
    /**
     * Holds one section for each entry of items except the last, so for i below items.size() - 1
     * it describes items.get(i).
     */
    List<BookShelfSection> groupItems = new ArrayList();
    private Refreshable listener;
    /**
     * rowId of the category the books are in now. Its row is drawn dimmed and ignores taps.
     */
    int selectedId = 0;

    public GroupSelectDialog(Context context, int selectedId, Refreshable refreshable) {
        super(context);
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        this.hostContext = context;
        this.listener = refreshable;
        this.selectedId = selectedId;
    }

    @Override // com.jaltelio.QDReader.widget.dialog.BaseDialog
    protected View createContentView() {
        // The adapter is created only when none exists, so a rebuilt content view keeps the
        // current one.
        this.contentView = this.inflater.inflate(R.layout.layout_bookshelf_group_list, null);
        this.listView = (ListView) this.contentView.findViewById(R.id.listView);
        if (this.adapter == null) {
            this.adapter = new GroupListAdapter(this);
        }
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(new GroupItemClickListener(this));
        return this.contentView;
    }

    /**
     * A section holding a single book adds just that book. Other sections add all their books.
     * Everything then moves to category categoryId.
     */
    void moveBooks(int categoryId) {
        ArrayList arrayList = new ArrayList();
        for (int index = 0; index < this.groups.size(); index++) {
            BookShelfSection bookShelfSection = this.groups.get(index);
            if (bookShelfSection.hasBook()) {
                arrayList.add(bookShelfSection.getBook());
            } else {
                arrayList.addAll(bookShelfSection.getBooks());
            }
        }
        // All collected books are moved in one call. A toast follows, and then the Refreshable, if
        // one was given, is told to refresh.
        ShelfBookManager.getInstance().moveBooksToCategory(arrayList, categoryId);
        QDToast.Show(this.context, R.string.moved_to_new_group, true);
        if (this.listener != null) {
            this.listener.refresh();
        }
    }

    /**
     * Example: with three stored categories, items ends with five entries, with rowIds 0, the
     * three category ids, then -100.
     */
    private void buildItems() {
        if (this.items == null) {
            this.items = new ArrayList();
        }
        this.items.clear();
        BookCategory bookCategory = new BookCategory();
        bookCategory.categoryName = this.hostContext.getString(R.string.shuqian_all);
        bookCategory.rowId = 0;
        this.items.add(bookCategory);
        this.items.addAll(BookShelfManager.getInstance().getCategories());
        BookCategory noSectionCategory = new BookCategory();
        noSectionCategory.categoryName = this.hostContext.getString(R.string.NoSection);
        noSectionCategory.rowId = -100;
        noSectionCategory.sortOrder = -1;
        this.items.add(noSectionCategory);
    }

    private void buildGroupItems() {
        this.groupItems.clear();
        // The loop stops before the last entry, so the rowId -100 entry gets no section. With five
        // items this builds four sections.
        for (int i = 0; i < this.items.size() - 1; i++) {
            BookCategory bookCategory = this.items.get(i);
            ArrayList<ShelfBook> booksInCategory = ShelfBookManager.getInstance().getBooksInCategory(bookCategory.rowId);
            this.groupItems.add(new BookShelfSection(bookCategory, booksInCategory));
        }
    }

    @Override // com.jaltelio.QDReader.widget.dialog.BaseDialog
    public void show() {
        super.show();
    }

    /**
     * Order matters. groupItems is built from the items that buildItems has just made.
     * resetAdapter uses listView, which only createContentView assigns.
     */
    public void setGroups(List<BookShelfSection> list) {
        buildItems();
        show();
        this.groups = list;
        buildGroupItems();
        resetAdapter();
    }

    /**
     * Rebuilds both lists from storage, so a category stored since setGroups appears in items. The
     * adapter is not reset here.
     */
    final void refreshItems() {
        buildItems();
        buildGroupItems();
    }

    private void resetAdapter() {
        // A new GroupListAdapter is always installed, so the list redraws from the rebuilt lists.
        this.adapter = null;
        if (this.adapter == null) {
            this.adapter = new GroupListAdapter(this);
        }
        this.listView.setAdapter(this.adapter);
    }
}
