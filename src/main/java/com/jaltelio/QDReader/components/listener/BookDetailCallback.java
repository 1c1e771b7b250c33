/*
 * Base callback for book detail requests whose hooks all do nothing until a subclass overrides
 * them. handleResponse routes a response by its Result code; onBookInfo, onBookList and onFinish
 * are not called from this class.
 */
package com.jaltelio.QDReader.components.listener;

import com.jaltelio.QDReader.components.entity.BookInteractionInfo;
import com.jaltelio.QDReader.components.entity.ForumPost;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.QDHttpResp;

import java.util.ArrayList;

import org.json.JSONObject;

public class BookDetailCallback
{

	public BookDetailCallback() {
	    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
	        System.out.print(AntiLazyLoad.class);
	    }
	}

	public void onSuccess(QDHttpResp response) {
	}

	public void onBookInfo(BookInteractionInfo bookItem) {

	}

	public void onBookList(JSONObject json, ArrayList<ForumPost> items) {

	}

	public void onError(int type, QDHttpResp response) {
	}

	public void onFinish() {
	}

	public void handleResponse(QDHttpResp response) {
	    try {
	        JSONObject json = response.getJson();
	        int result = json.getInt("Result");
	        // Result 0 goes to onSuccess, -2 is passed on as -2 and every other code becomes -6.
	        switch (result) {
	        case 0:
	            onSuccess(response);
	            break;            
	        case -2:
	            onError(-2, response);
	            break;  
	        default:
	            onError(-6, response);
	            break;
	        }
	    }catch(Exception ex) {
	        QDLog.exception(ex);
	        onError(-6, response);
	    }
	}

}
