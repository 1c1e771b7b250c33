/*
 * Turns a successful reply into a monthly-ticket event. When the JSON has Result 0 and a Data
 * object, it builds a MonthlyTicket for the stored book id and posts it on the shared EventBus as
 * an ActionRequest with code 303. Any other reply is dropped silently, and exceptions are only
 * logged.
 */
package com.jaltelio.QDReader.components.api;

import com.jaltelio.QDReader.components.event.ActionRequest;
import com.jaltelio.QDReader.components.entity.MonthlyTicket;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.QDHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;
import com.jaltelio.QDReader.core.text.EventBus;

import org.json.JSONObject;

final class BookEventCallback extends QDHttpCallback {
    final long bookId;
    BookEventCallback(long bookId) {
        this.bookId = bookId;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onSuccess(QDHttpResp paramQDHttpResp)
    {
        try
        {
            JSONObject localJSONObject = paramQDHttpResp.getJson();
            if (localJSONObject == null) {
                return;
            }
            // optInt returns 0 when Result is missing, so a reply without a Result key also takes
            // this branch.
            if (localJSONObject.optInt("Result") == 0)
            {
                JSONObject ticketJson = localJSONObject.optJSONObject("Data");
                if (ticketJson != null)
                {
                    // The long bookId is narrowed with an int cast, so only its low 32 bits reach
                    // MonthlyTicket.
                    MonthlyTicket sMonthlyTicket = new MonthlyTicket((int)bookId, ticketJson);
                    ActionRequest request = new ActionRequest(303);
                    request.setParams(new Object[] {sMonthlyTicket});
                    EventBus.getInstance().post(request);

                    QDLog.d("mira send event");
                }
            }
        }
        catch (Exception e)
        {
            QDLog.exception(e);
        }

    }

}
