/*
 * Feeds DirectoryView's chapters into a sectioned list with one section per volume. Rows read
 * owner.chapters, or owner.reversedChapters when owner.descending is set, through getItemAt.
 * getSectionForPosition maps a row to the first volume whose volumeCode matches the chapter's,
 * ignoring case. getGroupNames supplies section titles, and both header binders replace an empty
 * or null title with a string resource. createItemView reuses a DirectoryChapterHolder kept as the
 * view tag and colours each row from download, VIP, purchase and last-read state.
 */
package com.jaltelio.QDReader.view;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaltelio.QDReader.components.book.BookChapterManager;
import com.jaltelio.QDReader.components.entity.ChapterInfo;
import com.jaltelio.QDReader.components.entity.VolumeInfo;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.widget.QDImageView;
import com.jaltelio.QDReader.widget.adapter.SectionedAdapter;

class DirectoryChapterAdapter extends SectionedAdapter
{
    /**
     * Supplies the lists, order flag, colours and context that most methods read.
     */
    final DirectoryView owner;
    /**
     * Set by DirectoryView when the chapters are grouped by volume.
     */
    boolean groupEnabled;
    
    DirectoryChapterAdapter(DirectoryView directoryview)
    {
		owner = directoryview;
    }

    @Override
    public long getItemId(int i)
    {
        return (long)i;
    }

    @Override
    protected void bindItemView(View view, int i, boolean flag)
    {
        // The inline section title shows when the base passes flag or, in descending order, on row
        // 0; otherwise it is removed from layout.
        if(flag || owner.descending && i == 0)
        {
            view.findViewById(2131361957).setVisibility(View.VISIBLE);
            TextView textview = (TextView)view.findViewById(2131361958);
            String as[] = getGroupNames();
            String s = as[getSectionForPosition(i)];
            TextView textview1 = textview;
            String s1 = s;
            // TextUtils.isEmpty also catches the null names that getGroupNames gives for null
            // volumes.
            if(TextUtils.isEmpty(s1))
                s1 = owner.getString3(2131166629);
            textview1.setText(s1);
        } else
        {
            view.findViewById(2131361957).setVisibility(View.GONE);
        }
    }

    @Override
    public View createItemView(int i, View view, ViewGroup viewgroup)
    {
        boolean flag1;
        DirectoryChapterHolder viewholder2;
        boolean flag = false;
        // Child views are looked up once per inflated row and cached on the holder; recycled rows
        // reuse them from the tag.
        if(view == null)
        {
            view = LayoutInflater.from(owner.context).inflate(2130903402, null);
            viewholder2 = new DirectoryChapterHolder();
            viewholder2.titleView = (TextView)view.findViewById(2131363630);
            viewholder2.infoView = (TextView)view.findViewById(2131363636);
            viewholder2.lockIcon = (QDImageView)view.findViewById(2131363637);
            viewholder2.statusIcon = (QDImageView)view.findViewById(2131363638);
            view.setTag(viewholder2);
        } else
        {
            viewholder2 = (DirectoryChapterHolder)view.getTag();
        }
        ChapterInfo chapterinfo = getItemAt(i);
        if(chapterinfo != null)
        {
            String s = chapterinfo.chapterName;
            viewholder2.titleView.setText(s);
            // Accent colour is the default; the branches below override it for chapters that are
            // not downloaded or not bought.
            viewholder2.titleView.setTextColor(owner.accentColor);
            // flag is always false here, so flag1 ends up true exactly when the chapter is
            // reported as downloaded.
            if(BookChapterManager.getInstance(owner.viewType).isChapterDownloaded(chapterinfo.chapterId) == flag)
                flag1 = false;
            else
                flag1 = true;
            // VIP chapters never show the lock icon. Purchased ones keep the status icon
            // INVISIBLE, so its space stays, and take primary colours only if not downloaded;
            // unpurchased ones show the other icon and always take primary colours.
            if(chapterinfo.isVip == 1)
            {
                if(owner.isPurchased(chapterinfo.chapterId))
                {
                    viewholder2.statusIcon.setImageResource(2130838133);
                    viewholder2.statusIcon.setVisibility(View.INVISIBLE);
                    if(!flag1)
                    {
                        viewholder2.titleView.setTextColor(owner.primaryColor);
                        viewholder2.infoView.setTextColor(owner.secondaryColor);
                    }
                } else
                {
                    viewholder2.statusIcon.setImageResource(2130838131);
                    viewholder2.statusIcon.setVisibility(View.VISIBLE);
                    viewholder2.titleView.setTextColor(owner.primaryColor);
                    viewholder2.infoView.setTextColor(owner.secondaryColor);
                }
                viewholder2.lockIcon.setVisibility(View.GONE);
            } else
            {
                // Free chapters drop the status icon; the lock icon and primary colours appear
                // only when the chapter is not downloaded.
                viewholder2.statusIcon.setVisibility(View.GONE);
                if(flag1)
                {
                    viewholder2.lockIcon.setVisibility(View.GONE);
                } else
                {
                    viewholder2.lockIcon.setVisibility(View.VISIBLE);
                    viewholder2.titleView.setTextColor(owner.primaryColor);
                    viewholder2.infoView.setTextColor(owner.secondaryColor);
                }
            }
            // Applied last, so the last-read chapter's colour wins over every colour set above; it
            // compares chapterId with lastReadPosition.
            if(chapterinfo.chapterId == owner.lastReadPosition)
                viewholder2.titleView.setTextColor(owner.tertiaryColor);
            // Only a positive updateTime shows the info text; INVISIBLE keeps the row height
            // unchanged when it is absent.
            if(chapterinfo.updateTime > 0L)
            {
                viewholder2.infoView.setText(chapterinfo.updateTimeText);
                viewholder2.infoView.setVisibility(View.VISIBLE);
            } else
            {
                viewholder2.infoView.setVisibility(View.INVISIBLE);
            }
        }
        return view;
    }

    @Override
    public void bindHeaderView(View view, int i, int j)
    {
        // Same title lookup as bindItemView, plus j applied as the background alpha (0 to 255 for
        // Drawable.setAlpha) so the base class can fade the header.
        TextView textview = (TextView)view.findViewById(2131361958);
        String as[] = getGroupNames();
        String s1 = as[getSectionForPosition(i)];
        TextView textview1 = textview;
        String s3 = s1;
        if(TextUtils.isEmpty(s3))
            s3 = owner.getString3(2131166629);
        textview1.setText(s3);
        view.getBackground().setAlpha(j);
    }

    @Override
    public Object getItem(int i)
    {
        return getItemAt(i);
    }

    @Override
    public int getCount()
    {
        // Counts owner.chapters in both orders; getItemAt reads reversedChapters by the same
        // positions and returns null for an index it lacks.
        return owner.chapters.size();
    }

    public ChapterInfo getItemAt(int i)
    {
        ChapterInfo chapterinfo;
        // Any exception, such as an index out of range, is logged and becomes null, which
        // createItemView then skips.
        try
        {
            if(owner.descending)
                chapterinfo = owner.reversedChapters.get(i);
            else
                chapterinfo = owner.chapters.get(i);
        }
        catch(Exception exception)
        {
            QDLog.exception(exception);
            chapterinfo = null;
        }
        return chapterinfo;
    }

    @Override
    public int getSectionPosition(int i)
    {
        // Clamps i into the volume range, then returns the first index in owner.chapters, whatever
        // the order, whose volumeCode matches that volume's, or 0 if none does. Example: volumes
        // [A, B] and chapter codes A, A, B give 2 for section 1, and also 2 for i = 5 after
        // clamping to 1.
        int j = 0;
        if(i < 0)
            i = 0;
        else
        if(i >= owner.volumes.size())
            i = owner.volumes.size() - 1;
        VolumeInfo volumeinfo = owner.volumes.get(i);
        do
        {
            if(j >= owner.chapters.size())
                break;
            if(volumeinfo != null && volumeinfo.volumeCode != null && owner.chapters.get(j) != null && volumeinfo.volumeCode.equalsIgnoreCase(owner.chapters.get(j).volumeCode))
                return j;
            j++;
        } while(true);
        j = 0;
        return j;
    }

    @Override
    public int getSectionForPosition(int i)
    {
        // Returns the index of the first volume whose code matches the chapter at row i, reading
        // reversedChapters when descending. A row past the end, a null chapter or no match gives
        // section 0. Example: volumes [A, B] with ascending chapter codes A, A, B map row 2 to
        // section 1.
        int j = 0;
        if(owner.descending)
        {
            if(i >= owner.reversedChapters.size())
                return 0;
            ChapterInfo chapterinfo = owner.reversedChapters.get(i);
            int k = 0;
            do
            {
                if(k >= owner.volumes.size())
                    break;
                if(chapterinfo != null && owner.volumes.get(k) != null && owner.volumes.get(k).volumeCode != null && owner.volumes.get(k).volumeCode.equalsIgnoreCase(chapterinfo.volumeCode))
                {
                    j = k;
                    break;
                }
                k++;
            } while(true);
        } else
        {
            if(i >= owner.chapters.size())
                return 0;
            ChapterInfo chapterinfo1 = owner.chapters.get(i);
            int l = 0;
            do
            {
                if(l >= owner.volumes.size())
                    break;
                if(chapterinfo1 != null && owner.volumes.get(l) != null && owner.volumes.get(l).volumeCode != null && owner.volumes.get(l).volumeCode.equalsIgnoreCase(chapterinfo1.volumeCode))
                {
                    j = l;
                    break;
                }
                l++;
            } while(true);
        }
        return j;
    }

    public String[] getGroupNames()
    {
        // Index-aligned with the section numbers above, one entry per volume; a null volume gives
        // a null name.
        String as[] = new String[owner.volumes.size()];
        for(int i = 0; i < owner.volumes.size(); i++)
            as[i] = owner.volumes.get(i) == null ? null : owner.volumes.get(i).volumeName;

        return as;
    }
}
