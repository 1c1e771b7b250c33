/*
 * Feeds a GridView with cells that each show one local image file, taken from a list of file
 * paths. getView reuses cells through an ImageViewHolder kept in the view tag and loads each path
 * as a file URI resized to 100 dp square. Each cell's image view reports its size to a
 * MeasureListener, which writes it into the shared imageSize point.
 */
package com.jaltelio.QDReader.adapter;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.jaltelio.QDReader.core.bitmap.CachedBitmapFactory;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.text.DensityUtil;
import com.jaltelio.QDReader.widget.QDImageView;

import java.util.List;

public class ImageGridAdapter extends BaseAdapter {
    /**
     * Holds the last size reported by any cell's image view; all cells write to this one Point.
     */
    Point imageSize = new Point(0, 0);
    private List<String> items;
    private SparseArray<Boolean> loadedFlags = new SparseArray<>();
    protected LayoutInflater inflater;
    private GridView gridView;
    private Context context;

    public ImageGridAdapter(Context context, GridView gridView) {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        this.context = context;
        this.gridView = gridView;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return (items == null) ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    /**
     * Returns null only when no list is set; with a list set, an out-of-range position goes
     * straight to List.get.
     */
    public String getItemAt(int position) {
        return (items == null) ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<String> getItems() {
        return items;
    }

    /**
     * Stores the given list itself. This method does not call notifyDataSetChanged.
     */
    public void setItems(List<String> items) {
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageViewHolder holder;

        // A new cell is inflated and wired only when there is no view to recycle; a recycled cell
        // already carries its holder and size listener.
        if (convertView == null) {
            convertView = this.inflater.inflate(2130903189, null);
            holder = new ImageViewHolder();

            holder.cover = (QDImageView) convertView.findViewById(2131362667);
            holder.cover.setOnMeasureListener(new MeasureListener(this));

            convertView.setTag(holder);
        } else {
            holder = (ImageViewHolder) convertView.getTag();
        }

        String imagePath = getItemAt(position);
        // Null or empty paths skip the load. For any other path, the path is kept as the cover's
        // tag, and the same 100 dp is converted to pixels for both width and height.
        if(!TextUtils.isEmpty(imagePath)) {
            holder.cover.setTag(imagePath);
            holder.cover.setImageUriResized(
                    CachedBitmapFactory.toFileUri(imagePath),
                    DensityUtil.dip2px(this.context, 100.0F),
                    DensityUtil.dip2px(this.context, 100.0F));
        }

        return convertView;
    }
}
