/*
 * Shows a fixed list of sample deep-link and web URLs in a plain ListView so each one can be tried
 * by tapping its row. The fragment owns the URL array. ActionUrlAdapter and
 * ActionUrlItemClickListener are each given this fragment and read that same array, so a row's
 * position is also its index into the array. The list view is built in code and is not inflated
 * from a layout.
 */
package com.jaltelio.QDReader.debug;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * 展示actionUrl页面
 */
public class ActionUrlFragment extends Fragment {

    /**
     * Package-visible so the adapter and the click listener in this package can index it. The
     * listener uses the clicked position directly, so inserting or reordering entries changes
     * which URL each row fires. Entries carry their own path and query parameters; for example,
     * one OpenBook entry has one numeric segment and another has two.
     */
    String[] actionUrls = new String[]{
            "http://www.novelsite.example",
            "QDReader://www.novelsite.example/default.aspx",
            "QDReader://ShowBook/3623328",
            "QDReader://OpenBook/3623328",
            "QDReader://OpenBook/3623328/89141016",
            "QDReader://UpdateSetting/?S.Key=SettingFontSize&S.Value=36",
            "QDReader://UserCenter/Recharge",
            "QDReader://AddBookshelfGOShelf/89141016?BookName=书名&Author=作者名(加入书架,并打开书架)",
            "QDReader://Bookshelf",
            "QDReader://Bookstore",
            "QDReader://Find",
            "QDReader://UserCenter",
            "QDReader://Sweep",
            "QDReader://Login",
            "QDReader://Book/LastPage/3623328",
            "QDReader://Book/Buy/1639199?Type=0&Chaptered=32983470",
            "QDReader://Book/Comments/1639199",
            "QDReader://Book/MonthTicket/1639199",
            "QDReader://Book/RecommendTicket/1639199",
            "QDReader://Book/Reward/1639199",
            "QDReader://UserCenter/Sign",

            "QDReader://DailyReading",
            "QDReader://UserCenter/Setting",
            "QDReader://UserCenter/Task",
            "QDReader://UserCenter/Getqdmoney",
            "QDReader://Share/Book?bookID=1639199",
            "QDReader://Category",
            "QDReader://TopList",
            "QDReader://Subject/?GroupName=光棍节不孤单&Url=http://4g.if.novelsite.example/Atom.axd/Api/VouchSpecial/Get?sid=78",
            "QDReader://BookList/?Url=http://4g.if.novelsite.example/Atom.axd/Api/BookStore/GetGroupData?type=2&sid=0&id=59&GroupName=畅销精选",
            "QDReader://Boutiques",
            "QDReader://Free",
            "QDReader://Filter",
            "QDReader://UserCheck",
            "QDReader://RecomBookList/Detail?listId=1",
            "QDReader://RecomBookList/Comments?listId=1",
            "QDReader://RecomBookList/Recom",
            "QDReader://RecomBookList/Square",
            "QDReader://RecomBookList/Mine",
            "QDReader://MissBookWeek",
            "QDReader://Toast?text=aaaaaaaaaaaaaaaaaaaaaaaaaaaa"
    };

    /**
     * Only touches the AntiLazyLoad class object when NotDoVerifyClasses.DO_VERIFY_CLASSES is set;
     * it does not change any field of the fragment.
     */
    public ActionUrlFragment() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses getActivity() as the context, so this must run while the fragment is attached; the
        // inflater and container arguments are not used.
        ListView view = new ListView(getActivity());

        view.setAdapter(new ActionUrlAdapter(this));
        view.setOnItemClickListener(new ActionUrlItemClickListener(this));

        return view;
    }


    @Override
    public void onStart() {
        super.onStart();

    }

}
