/*
 * Shows a RecyclerView list with one header row followed by one row per UserProfile, built on
 * LoadMoreAdapter. The header shows a hint and, optionally, a count against maxCount. In editable
 * mode the header offers a delete area and each row an action button. Clicks go through
 * HeaderClickListener and ItemClickListener to the listener field, which is set only when the
 * context is a DiscussAreaManageActivity. setVisible hides or shows the header and all rows and
 * refreshes; setHint, setMaxCount and setUsers only store values until refresh is called.
 */
package com.jaltelio.QDReader.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.jaltelio.QDReader.DiscussAreaManageActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.entity.UserProfile;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.text.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class UserListAdapter extends LoadMoreAdapter {

    /**
     * Starts as an empty list so counts work before setUsers; setUsers can still store null, which
     * the count and binders treat as empty.
     */
    List<UserProfile> users = new ArrayList<UserProfile>();
    private Context context2;
    private String hint;
    private int maxCount;
    private boolean visible = true;
    private boolean editable;
    /**
     * Package-visible so the click listeners can read it; it stays null for any other context.
     */
    UserListListener listener;

    /**
     * Delegates with a null list, so users keeps its empty default.
     */
    public UserListAdapter(Context context, boolean editable) {
        this(context, editable, null);
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    public UserListAdapter(Context context, boolean editable, List<UserProfile> users) {
        super(context);
        this.context2 = context;
        this.editable = editable;
        if (context instanceof DiscussAreaManageActivity) {
            // The cast requires DiscussAreaManageActivity to implement UserListListener.
            this.listener = (UserListListener) context;
        }
        if (users != null) {
            this.users = users;
        }
    }

    @Override
    protected int getHeaderCount() {
        // Always one header, even with no users.
        return 1;
    }

    @Override
    protected int getContentCount() {
        return users == null ? 0 : users.size();
    }


    @Override
    protected RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent, int viewType) {
        // inflater comes from LoadMoreAdapter; with a null parent, inflate does not apply the item
        // root's layout_* attributes.
        View headerView = this.inflater.inflate(R.layout.item_user_header, null);
        return new HeaderViewHolder(headerView);
    }

    @Override
    protected RecyclerView.ViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
        View headerView = this.inflater.inflate(R.layout.item_user, null);
        return new ItemViewHolder(headerView);
    }

    @Override
    protected void bindHeaderViewHolder(RecyclerView.ViewHolder holder, final int position) {
        HeaderViewHolder vh = (HeaderViewHolder) holder;

        if (visible) {
            vh.root.setVisibility(View.VISIBLE);
            // In editable mode the title shows the hint as is; otherwise the hint is formatted
            // into discuss_photo_apply_hint in the subtitle.
            if (editable) {
                vh.deleteArea.setVisibility(View.VISIBLE);
                vh.deleteArea.setOnClickListener(new HeaderClickListener(this));
                vh.subtitle.setVisibility(View.GONE);
                vh.title.setText(hint);
            } else {
                vh.deleteArea.setVisibility(View.GONE);
                // An empty hint leaves the subtitle's visibility as it was.
                if (!StringUtils.isEmpty(hint)) {
                    vh.subtitle.setVisibility(View.VISIBLE);
                    vh.subtitle.setText(String.format(context2.getString(R.string.discuss_photo_apply_hint), hint));
                }
            }

            // maxCount defaults to 0, so the count shows unless setMaxCount gets -1 or lower. For
            // example, 3 users with maxCount 10 pass 3 and 10 to discuss_user_count_suffix.
            if (this.maxCount > -1) {
                vh.countText.setText(String.format(context2.getString(R.string.discuss_user_count_suffix), users == null ? 0 : users.size(), maxCount));
                vh.countText.setVisibility(View.VISIBLE);
            }

        } else {
            vh.root.setVisibility(View.GONE);
        }
    }

    @Override
    protected void bindContentViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ItemViewHolder vh = (ItemViewHolder) holder;

        if (visible) {
            vh.container.setVisibility(View.VISIBLE);

            // An empty list or an out-of-range position leaves the row's views unfilled.
            if (users != null && users.size() != 0 && position <= users.size() - 1) {
                vh.image.setImageUrl(users.get(position).getHeadImage());
                vh.title.setText(users.get(position).getUserName());
                vh.detail.setText(users.get(position).getFansLevel());
                vh.actionButton.setVisibility(editable ? View.VISIBLE : View.GONE);
                // A new listener is attached at each bind, capturing this bind's position.
                vh.actionButton.setOnClickListener(new ItemClickListener(this, position));
            }
        } else {
            vh.container.setVisibility(View.GONE);
        }

    }


    public void refresh() {
        notifyDataSetChanged();
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /**
     * No refresh here; call refresh so the count and rows follow the new list.
     */
    public void setUsers(List<UserProfile> users) {
        this.users = users;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        refresh();
    }
}
