/*
 * Feeds BarrageView's data list to an adapter view as an endlessly repeating column of text rows.
 * Each position first skips showItemNum blank leading rows and then wraps by modulo over the list,
 * so getItem and getView agree on which string a position shows. getView reads showItemNum,
 * scrollLimit, showType and hasItemBackground from the view at each bind, and appends every holder
 * it creates to barrageView.textViews.
 */
package com.jaltelio.QDReader.widget;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.text.DensityUtil;

final class BarrageAdapter extends BaseAdapter {
    final BarrageView barrageView;

    BarrageAdapter(BarrageView view){
        super();
        barrageView = view;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    // Endless list: positions past the data wrap around it
    @Override
    public int getCount() {
        // With an empty list zero rows are reported, so the adapter view asks for no rows to bind.
        return barrageView.data.size() == 0 ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public Object getItem(int position) {
        int size = barrageView.data.size();
        if (size == 0 || position < barrageView.showItemNum)
            return null;
        // Example: with 3 items and showItemNum 2, position 7 maps to (7 - 2) % 3 = 2, the third
        // item, while positions 0 and 1 return null as blank leading rows.
        return barrageView.data.get((position - barrageView.showItemNum) % size);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the raw position, not the wrapped index, so repeats of the same string get
        // different ids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (barrageView.data.size() == 0)
            return null;
        BarrageViewHolder barrageViewHolder;
        // A fresh row is inflated without a parent and its holder is stored in the view's tag, so
        // recycled rows skip the findViewById lookup.
        if (convertView == null) {
            view = barrageView.inflater.inflate(LayoutIds.barrage_view_item, null);
            barrageViewHolder = new BarrageViewHolder(barrageView);
            barrageViewHolder.textView = (QDMessageTextView) view.findViewById(ViewIds.barrage_view_textview);
            barrageView.textViews.add(barrageViewHolder);
            // Styling is applied only at inflation. A later change to hasItemBackground sets the
            // adapter again, so rows are inflated anew.
            if (barrageView.hasItemBackground){
                barrageViewHolder.textView.setBackgroundResource(DrawableIds.v6_index_guide_textbg);
                // getDimensionPixelSize already yields pixels, so the size is set in PX units to
                // avoid a second scaling by density.
                barrageViewHolder.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,barrageView.getResources().getDimensionPixelSize(DimenIds.textsize_12));
                barrageViewHolder.textView.setTextColor(DensityUtil.getColorFromAttr(barrageView.getContext(),AttrIds.text_color_fff));
            }else {
                barrageViewHolder.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,barrageView.getResources().getDimensionPixelSize(DimenIds.textsize_13));
                barrageViewHolder.textView.setTextColor(barrageView.getContext().getResources().getColor(ColorIds.text_9b9b9b_color));
            }
            barrageViewHolder.textView.setPadding(barrageView.getResources().getDimensionPixelSize(DimenIds.length_10),0,barrageView.getResources().getDimensionPixelSize(DimenIds.length_10),0);
            view.setTag(barrageViewHolder);
        } else {
            view = convertView;
            barrageViewHolder = (BarrageViewHolder) view.getTag();
        }

        // Visibility is set on both branches because a recycled row may arrive hidden from an
        // earlier position.
        if (position < barrageView.showItemNum) {
            barrageViewHolder.textView.setVisibility(View.INVISIBLE);
        } else {
            barrageViewHolder.textView.setVisibility(View.VISIBLE);
            int mPosition = (position - barrageView.showItemNum) % (barrageView.data.size() == 0 ? 1 : barrageView.data.size());
            barrageViewHolder.textView.setPlainText(barrageView.data.get(mPosition), true);
        }
        // Rows at or past scrollLimit + showItemNum keep their text but are hidden: with
        // showItemNum 2 and scrollLimit 5, positions 2 to 6 are visible and 7 onward are blank.
        if (position >= barrageView.scrollLimit + barrageView.showItemNum) {
            barrageViewHolder.textView.setVisibility(View.INVISIBLE);
        }
        // The cast requires the inflated row's root to be a LinearLayout, or it fails with
        // ClassCastException.
        LinearLayout container = (LinearLayout) view;
        switch (barrageView.showType) {
            case 1:
                container.setGravity(Gravity.LEFT);
                break;
            case 2:
                container.setGravity(Gravity.RIGHT);
                break;
            default:
                // Alternate sides row by row
                if (position % 2 == 1) {
                    container.setGravity(Gravity.RIGHT);
                } else {
                    container.setGravity(Gravity.LEFT);
                }
                break;
        }

        return view;
    }
}
