package com.jaltelio.QDReader.view.buy;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.jaltelio.QDReader.BuyActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.core.ApplicationContext;
import com.jaltelio.QDReader.core.network.QDHttp;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The unit purchase page: the count and price of the checked units the server listed, and the
 * recharge entry taking the buy button's place when the price is above the balance.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BuyViewTest {

    @Test
    public void checkedUnitsAreCountedAndPricedAgainstTheBalance() throws Exception {
        // What BaseApplication sets up: the application context and the image pipeline.
        ApplicationContext.setApplicationContext(RuntimeEnvironment.getApplication());
        QDHttp.init(RuntimeEnvironment.getApplication());
        BuyActivity activity = Robolectric.buildActivity(BuyActivity.class).get();
        BuyPagerLayout pager = new BuyPagerLayout(activity);
        pager.tabData = new JSONArray("[{\"UnitId\":11,\"BuyType\":0,\"IsChecked\":1,\"PriceBuy\":30},"
                + "{\"UnitId\":12,\"BuyType\":0,\"IsChecked\":0,\"PriceBuy\":50},"
                + "{\"UnitId\":13,\"BuyType\":0,\"IsChecked\":0,\"PriceBuy\":70},"
                + "{\"UnitId\":14,\"BuyType\":1,\"IsChecked\":1,\"PriceBuy\":99}]");
        // The unit the reader came from is bought with the others.
        pager.userId = 12;
        pager.pageCount = 100;
        BuyView view = new BuyView(pager, activity);

        view.execute();
        assertEquals("2", ((TextView) view.findViewById(R.id.count_text)).getText().toString());
        assertEquals("80", ((TextView) view.findViewById(R.id.price_text)).getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.buy).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.confirm_purchase).getVisibility());

        pager.tabData.getJSONObject(2).put("IsChecked", 1);
        view.execute();
        assertEquals("150", ((TextView) view.findViewById(R.id.price_text)).getText().toString());
        assertEquals(View.GONE, view.findViewById(R.id.buy).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.confirm_purchase).getVisibility());
    }
}
