/*
 * Filter popup with a category list and an expandable list of filter groups for the selected
 * category. bindData starts a FilterLoadTask on a new thread unless data is already loaded.
 * ViewHandler sets dataLoaded when it gets message 0 with arg1 0. Loading and createView can
 * finish in either order, so each checks the other's flag, and the one that finishes second calls
 * fillCategories. getCondition reads the query from the child adapter. Confirm dismisses the popup
 * and notifies the listener.
 */
package com.jaltelio.QDReader.view.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.adapter.ActionListAdapter;
import com.jaltelio.QDReader.adapter.FilterExpandableAdapter;
import com.jaltelio.QDReader.components.entity.OptionInfo;
import com.jaltelio.QDReader.components.entity.SectionInfo;
import com.jaltelio.QDReader.components.entity.SectionItem;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConditionFilterView extends AbstractPopupView implements View.OnClickListener {
    ActionListAdapter categoryAdapter;
    FilterExpandableAdapter childAdapter;
    List<SectionInfo> categories;
    /**
     * dataLoaded and viewCreated together decide whether createView or ViewHandler fills the
     * lists.
     */
    boolean dataLoaded;
    private ExpandableListView expandableListView;

    Handler handler;
    private ListView listView;
    private TextView confirmButton;
    private RelativeLayout layout;
    private TextView resetButton;
    boolean viewCreated;

    public ConditionFilterView(Context context) {
        super(context);
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        this.categories = new ArrayList<>();
        this.dataLoaded = false;
        this.viewCreated = false;
        // A Handler built with no arguments binds to the current thread's Looper, so this
        // constructor must run on a looper thread, and handled messages run on that same thread.
        this.handler = new ViewHandler(this);
    }

    @Override
    protected void bindData() {
        // Once data has loaded, later setData calls skip reloading. While a load is still running
        // dataLoaded is false, so calling again starts a second thread.
        if (!this.dataLoaded) {
            new Thread(new FilterLoadTask(this)).start();
        }
    }

    /**
     * Turns a JSON array of filter entries into SectionItems tagged with type. An entry with a
     * "Childs" array becomes level 1 with those children as options; any other entry becomes level
     * 0 with an empty option list. A null array yields an empty list. For "channel" entries the
     * site type setting filters by FreeType: setting "0" keeps only FreeType 1, setting "1" keeps
     * only FreeType 0, and other settings keep all. Example: with setting "1", an entry with
     * FreeType 1 is skipped.
     */
    final List<SectionItem> parseChildItems(JSONArray array, String type) {
        String siteType = QDConfig.getInstance().GetSetting("SettingSiteTypeId", "0");
        List<SectionItem> items = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); ++i) {
                JSONObject item = array.optJSONObject(i);
                SectionItem section = new SectionItem();
                section.tip = type;
                if (item.has("Childs")) {
                    section.level = 1;
                    JSONArray children = item.optJSONArray("Childs");
                    section.options = this.parseSubItems(children, type);
                } else {
                    section.level = 0;
                    section.options = this.parseSubItems(null, type);
                }

                section.desc = item.optString("Name");
                section.name = item.optString("Value");
                // optInt yields 0 when FreeType is absent, so such an entry counts as FreeType 0
                // in the channel filter below but still gets order -1.
                int freeType = item.optInt("FreeType");
                if ("channel".equals(type)) {
                    if("0".equals(siteType)) {
                        if(freeType != 1) {
                            continue;
                        }
                    } else if("1".equals(siteType)) {
                        if(freeType != 0) {
                            continue;
                        }
                    }
                }

                // order keeps the raw FreeType, or -1 when the key is missing, which tells an
                // absent value apart from an explicit 0.
                if (item.has("FreeType")) {
                    section.order = freeType;
                } else {
                    section.order = -1;
                }

                section.checked = false;
                items.add(section);
            }
        }

        return items;
    }

    /**
     * Each option takes its key from "Name" and its value from "Value", gets hint set to type and
     * starts unselected. A null array gives an empty list, so every section's options is non-null.
     */
    private List<OptionInfo> parseSubItems(JSONArray array, String type) {
        List<OptionInfo> options = new ArrayList<OptionInfo>();
        if (array != null) {
            for (int i = 0; i < array.length(); ++i) {
                JSONObject object = array.optJSONObject(i);
                OptionInfo sub = new OptionInfo();
                sub.selected = false;
                sub.key = object.optString("Name");
                sub.value = object.optString("Value");
                sub.hint = type;
                options.add(sub);
            }
        }

        return options;
    }

    /**
     * Returns an empty string until childAdapter exists, which happens only after a category with
     * at least one item has been shown.
     */
    public String getCondition() {
        String condition = "";
        if (this.childAdapter != null) {
            condition = this.childAdapter.buildQuery();
        }

        QDLog.d("搜索筛选的条件是：" + condition);
        return condition;
    }

    @Override
    protected View createView() {
        View root = this.inflater.inflate(2130903342, null);
        this.layout = (RelativeLayout) root.findViewById(2131363324);
        ViewGroup.LayoutParams layoutParams = this.layout.getLayoutParams();
        Resources res = this.activity.getResources();
        DisplayMetrics metrics = res.getDisplayMetrics();
        // Integer arithmetic gives 5/8 of the screen height, e.g. 1920 px becomes 1200 px for the
        // content layout.
        int height = metrics.heightPixels * 5 / 8;
        layoutParams.height = height;
        this.layout.setLayoutParams(layoutParams);
        this.confirmButton = (TextView) root.findViewById(2131362467);
        this.resetButton = (TextView) root.findViewById(2131363326);
        this.listView = (ListView) root.findViewById(2131363327);
        this.expandableListView = (ExpandableListView) root.findViewById(2131363328);
        this.expandableListView.setGroupIndicator(null);
        // viewCreated is set before the dataLoaded check. If data has already arrived, the lists
        // fill here; otherwise ViewHandler fills them when loading completes.
        this.viewCreated = true;
        if (this.dataLoaded) {
            this.fillCategories();
        }

        this.confirmButton.setOnClickListener(this);
        this.resetButton.setOnClickListener(this);
        return root;
    }

    /**
     * Binds the categories to the list, shows the first category's groups and wires category
     * clicks; it does nothing until dataLoaded. It touches listView, so createView must have run
     * first.
     */
    final void fillCategories() {
        if (this.dataLoaded) {
            this.bindCategoryAdapter();
            if (this.categories.size() > 0) {
                this.showChildItems((this.categories.get(0)));
            }

            // A new listener replaces the previous one on every call.
            this.listView.setOnItemClickListener(new FilterItemClickListener(this));
        }
    }

    /**
     * Marks only the category at position as expanded and clears the flag on the others, then
     * refreshes the category adapter. A position outside the list leaves every category collapsed.
     */
    void selectCategoryAt(int position) {
        int i = 0;
        while (true) {
            if (i >= this.categories.size()) {
                break;
            }

            SectionInfo category = this.categories.get(i);
            if (i == position) {
                category.expanded = true;
            } else {
                category.expanded = false;
            }

            ++i;
        }

        if (this.categoryAdapter != null) {
            this.categoryAdapter.setItems(this.categories);
            this.categoryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The adapter is created and attached to the ListView once; later calls only swap in the item
     * list and refresh the same adapter.
     */
    private void bindCategoryAdapter() {
        if (this.categoryAdapter == null) {
            this.categoryAdapter = new ActionListAdapter(this.activity);
            this.categoryAdapter.setItems(this.categories);
            this.listView.setAdapter(this.categoryAdapter);
            this.categoryAdapter.notifyDataSetChanged();
        } else {
            this.categoryAdapter.setItems(this.categories);
            this.categoryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the category's SectionItems as groups in the expandable list. A null category, null
     * items or an empty list leaves the current groups untouched. The adapter is created once and
     * reused, while the group and child click listeners are set again on each call.
     */
    void showChildItems(SectionInfo category) {
        if (category != null) {
            List<SectionItem> items = (category).items;
            if ((items) != null) {
                if ((items).size() != 0) {
                    if (this.childAdapter == null) {
                        this.childAdapter = new FilterExpandableAdapter(this.activity);
                        this.childAdapter.setGroups((items));
                        this.expandableListView.setAdapter(this.childAdapter);
                        this.childAdapter.notifyDataSetChanged();
                    } else {
                        this.childAdapter.setGroups((items));
                        this.childAdapter.notifyDataSetChanged();
                    }

                    this.expandableListView.setOnGroupClickListener(new FilterGroupClickListener(this));
                    this.expandableListView.setOnChildClickListener(new FilterChildClickListener(this));
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Confirm dismisses the popup before notifying, so the listener runs with the dialog
        // closed and can read getCondition.
        if (view.getId() == 2131362467) {
            this.dismiss();
            if (this.listener != null) {
                this.listener.onAction();
            }

            return;
        }

        // Reset clears selections in both adapters, then rebinds the categories and shows the
        // first one's groups again.
        if (view.getId() == 2131363326) {
            if (this.categoryAdapter != null) {
                this.categoryAdapter.refreshChannelSelection();
            }

            if (this.childAdapter != null) {
                this.childAdapter.reset();
            }

            this.bindCategoryAdapter();
            if (this.categories.size() > 0) {
                this.showChildItems(this.categories.get(0));
            }
        }
    }
}
