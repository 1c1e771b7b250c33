/*
 * Shows a list of country calling codes inside a pull-to-refresh container, with a letter side bar
 * for jumping between sections. The constructors inflate the layout through createRecyclerView and
 * wire the list, side bar and refresh listeners. They then start a fetch through QDLoginManager,
 * whose result returns to loginCallback. sortCountryCodes and initScrollListener share the
 * countryCodes list, so it should be filled and ordered before the adapter is first built from it.
 */
package com.jaltelio.QDReader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.RegisterCountryCodeActivity;
import com.jaltelio.QDReader.adapter.SectionedListAdapter;
import com.jaltelio.QDReader.components.entity.TextInfo;
import com.jaltelio.QDReader.components.user.QDLoginManager;
import com.jaltelio.QDReader.components.user.UserListListener;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.util.GroupNameComparator;
import com.jaltelio.QDReader.widget.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RegisterCountryCodeView extends QDRefreshRecyclerView implements View.OnClickListener
{
    ListView countryListView;
    List<TextInfo> countryCodes;
    SectionedListAdapter adapter;
    /**
     * Created in the field initializer, so it exists before any constructor body runs and before
     * initViews starts the first fetch.
     */
    UserListListener loginCallback = new CountryCodeLoadCallback(this);
    private GroupNameComparator comparator;
    RegisterCountryCodeActivity activity;
    private View contentView;
    private TextView letterOverlay;
    private SideBar sideBar;

    public RegisterCountryCodeView(Context paramContext)
    {
        super(paramContext);
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
            System.out.print(AntiLazyLoad.class);
        // The hosting context must be a RegisterCountryCodeActivity; any other context makes this
        // cast throw ClassCastException.
        activity = (RegisterCountryCodeActivity)paramContext;
        initViews();
    }

    public RegisterCountryCodeView(Context paramContext, AttributeSet paramAttributeSet)
    {
        super(paramContext, paramAttributeSet);
        activity = (RegisterCountryCodeActivity)paramContext;
        initViews();
    }

    public RegisterCountryCodeView(Context paramContext, AttributeSet paramAttributeSet, int defStyle)
    {
        super(paramContext, paramAttributeSet, defStyle);
        activity = (RegisterCountryCodeActivity)paramContext;
        initViews();
    }

    @Override
    protected View createRecyclerView(Context paramContext)
    {
        // Inflates once and caches the result, so repeated calls return the same view; initViews
        // reads its children from contentView, so it needs this to have run first.
        if (contentView == null)
            contentView = LayoutInflater.from(paramContext).inflate(R.layout.fragment_country_code_selection, null);
        return contentView;
    }

    @Override
    protected View getScrollView()
    {
        return countryListView;
    }

    @Override
    public void onClick(View paramView)
    {
    }

    /**
     * The adapter is built only on the first call, from whatever countryCodes holds at that
     * moment; later calls only attach that same adapter to the list again.
     */
    final void initScrollListener()
    {
        if (adapter == null)
            adapter = new SectionedListAdapter(activity, countryCodes);
        countryListView.setAdapter(adapter);
    }

    private void initViews()
    {
        comparator = new GroupNameComparator();
        countryListView = ((ListView)contentView.findViewById(R.id.country_code_listview));
        letterOverlay = ((TextView)contentView.findViewById(R.id.letter_overlay));
        sideBar = ((SideBar)contentView.findViewById(R.id.sidebar));
        sideBar.setTextView(letterOverlay);
        sideBar.setOnTouchingLetterChangedListener(new SectionLetterListener(this));
        countryListView.setOnItemClickListener(new CountryCodeItemClickListener(this));
        setOnRefreshListener(new SwipeRefreshListener(this));
        // Passing false here reaches fetchCountryList as true, because of the XOR in
        // setRefreshingInternal.
        setRefreshingInternal(false);
    }

    void setRefreshingInternal(boolean forceRefresh)
    {
        // Turns the refresh indicator on before the request; forceRefresh ^ true equals
        // !forceRefresh, so false asks with true and true asks with false.
        setRefreshing(true);
        QDLoginManager.getInstance().fetchCountryList(getContext(), forceRefresh ^ true, loginCallback);
    }

    // The first nine entries keep their order; the rest are sorted and appended after them.
    final void sortCountryCodes()
    {
        ArrayList localArrayList1 = new ArrayList();
        ArrayList localArrayList2 = new ArrayList();
        // Example: with 12 entries, indices 0 to 8 go into the first list unchanged and indices 9
        // to 11 are sorted with comparator, giving 9 fixed entries followed by 3 sorted ones; with
        // 9 or fewer entries nothing is sorted, and countryCodes must not be null.
        for (int i = 0; i < countryCodes.size(); i++)
        {
            if ((i < 0) || (i >= 9))
            {
                localArrayList2.add(countryCodes.get(i));
                continue;
            }
            localArrayList1.add(countryCodes.get(i));
        }
        Collections.sort(localArrayList2, comparator);
        localArrayList1.addAll(localArrayList2);
        // Replaces the field with a new list rather than reordering in place, so anything still
        // holding the old list keeps the old order.
        countryCodes = localArrayList1;
    }
}
