/*
 * DialogBuilder variant that fills the builder's listContainer ListView with single-choice
 * options. Both list methods load an OptionAdapter with the items and starting selection, cap the
 * list height above five items, and wire row clicks to a listener. That listener stores the new
 * index and forwards it, with the dialog, to the caller. showArrayDialog reads its items from a
 * resource array; showItemsDialog takes them directly. Both return this and rely on rootView
 * already containing listContainer.
 */
package com.jaltelio.QDReader.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.adapter.OptionAdapter;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.dialog.DialogBuilder;

public class ListDialogBuilder extends DialogBuilder {
    private Context context;

    public ListDialogBuilder(Context context) {
        super(context);
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        this.context = context;
    }

    public DialogBuilder showArrayDialog(int arrayResId, int selection,
            DialogInterface.OnClickListener clickListener) {
        CharSequence[] items = context.getResources()
                .getTextArray(arrayResId);
        OptionAdapter adapter = new OptionAdapter(context);
        // selection is stored as given and is overwritten by each click.
        adapter.selectedIndex = selection;
        adapter.items = items;
        adapter.checkVisible = true;

        ListView listView = (ListView) rootView.findViewById(R.id.listContainer);
        // Six or more items cap the height at five rows plus 10 px, and the rest scroll. For
        // example, if dpToPx gives 96 for 48 dp, the height is 96 * 5 + 10 = 490 px. Five or fewer
        // items keep the layout's own height.
        if (items.length > 5) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listView.getLayoutParams();
            params.height = dpToPx(context, 48.0F)
                    * 5 + 10;
            listView.setLayoutParams(params);
        }
        listView.setAdapter(adapter);

        // The listener writes the clicked position back into this adapter before calling
        // clickListener, which must be non-null.
        listView.setOnItemClickListener(new ArrayItemSelectListener(this,
                adapter, clickListener));
        listView.setVisibility(View.VISIBLE);
        return this;
    }

    public DialogBuilder showItemsDialog(CharSequence[] items,
            int selection, DialogInterface.OnClickListener clickListener) {
        OptionAdapter adapter = new OptionAdapter(context);
        adapter.selectedIndex = selection;
        adapter.items = items;
        adapter.checkVisible = true;

        ListView listView = (ListView) rootView.findViewById(R.id.listContainer);
        // This is the same five-row cap as showArrayDialog.
        if (items.length > 5) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listView.getLayoutParams();
            params.height = dpToPx(context, 48.0F)
                    * 5 + 10;
            listView.setLayoutParams(params);
        }
        listView.setAdapter(adapter);

        // ArrayItemClickListener behaves the same as the ArrayItemSelectListener used in
        // showArrayDialog.
        listView.setOnItemClickListener(new ArrayItemClickListener(this,
                adapter, clickListener));
        listView.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Shows the icon at the left of the title.
     */
    public DialogBuilder setIcon(int iconResId) {
        TextView title = (TextView) rootView.findViewById(R.id.title);
        // The icon is drawn at the title's start edge, and no drawables are placed on the other
        // edges.
        title.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0);
        return this;
    }

    /**
     * Insets the item list by padding pixels on the left and right.
     */
    public DialogBuilder setPadding(int padding) {
        ListView listView = (ListView) rootView.findViewById(R.id.listContainer);
        // Top and bottom padding are kept; only left and right change.
        listView.setPadding(padding, listView.getPaddingTop(), padding, listView.getPaddingBottom());
        return this;
    }
}
