/*
 * Turns a list of PropertyItem entries into cells for a GridView. Each cell shows a cover image
 * read from a local file, the item's value as its title and its count in parentheses. getView
 * reuses recycled cells through a GridItemHolder kept in the view's tag. Each newly inflated cover
 * gets a GridMeasureListener, which writes its size back into this adapter's measuredSize.
 */
package com.jaltelio.QDReader.adapter;

import android.content.Context;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.entity.PropertyItem;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.bitmap.CachedBitmapFactory;
import com.jaltelio.QDReader.core.text.DensityUtil;
import com.jaltelio.QDReader.widget.QDImageView;

import java.util.List;

public class BookGridAdapter extends BaseAdapter {
    /**
     * Shared by every cell. It starts at (0, 0) and then holds the width and height from whichever
     * cover reported a size change last.
     */
    Point measuredSize;
    private GridView gridView;
    private Context context;
    private List<PropertyItem> items;
    /** The inflater. */
    protected LayoutInflater inflater;
    public BookGridAdapter(Context context, List<PropertyItem> items,GridView gridView) {
        if ( NotDoVerifyClasses.DO_VERIFY_CLASSES ){
            System.out.print(AntiLazyLoad.class);
        }
        measuredSize = new Point(0, 0);
        this.context = context;
        this.items = items;
        this.gridView = gridView;
        this.inflater = LayoutInflater.from(this.context);
    }
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable if the list is reordered or changed.
        return position;
    }

    /**
     * Returns the list the adapter reads from, so changes made through it show up on the next
     * getView.
     */
    public List<PropertyItem> getItems() {
        return items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final PropertyItem item = items.get(position);
        final String cover = item.getName();//name里边存的是图片地址
        GridItemHolder holder;
        // findViewById and listener setup run only for a newly inflated cell. A recycled cell
        // takes its holder from the tag.
        if (convertView == null) {
            holder = new GridItemHolder();
            // With a null parent, the layout parameters on the XML root are not applied.
            convertView = inflater.inflate(R.layout.message_gridbook_item, null);
            holder.cover = (QDImageView) convertView.findViewById(R.id.bookCoverImage);
            holder.nameText = (TextView) convertView.findViewById(R.id.nameText);
            holder.countText = (TextView) convertView.findViewById(R.id.articleCountText);
            holder.cover.setOnMeasureListener(new GridMeasureListener(this));
            convertView.setTag(holder);
        } else {
            holder = (GridItemHolder) convertView.getTag();
        }
        // All three views are set on every call, because a recycled cell still shows the previous
        // item's data. For example, a count of 12 displays as "(12)".
        holder.nameText.setText(item.getValue());
        holder.countText.setText("(" + Integer.toString(item.getCount()) + ")");
        // The cover path becomes a file URI, and the image is requested at a 150 dp square,
        // converted to pixels for the current screen.
        holder.cover.setImageUriResized(CachedBitmapFactory.toFileUri(cover), DensityUtil.dpToPx(context, 150.0F), DensityUtil.dpToPx(context, 150.0F));

        return convertView;
    }
}
