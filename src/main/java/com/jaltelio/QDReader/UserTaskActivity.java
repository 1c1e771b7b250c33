package com.jaltelio.QDReader;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.jaltelio.QDReader.adapter.UserTaskAdapter;
import com.jaltelio.QDReader.components.api.TaskListListener;
import com.jaltelio.QDReader.components.api.UserRequestApi;
import com.jaltelio.QDReader.components.entity.StatusInfo;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.view.QDRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class UserTaskActivity extends BaseActivity {
	QDRefreshRecyclerView refreshRecyclerView;
	private TextView titleView;
	private UserTaskAdapter taskAdapter;
	List<StatusInfo> taskList = new ArrayList<StatusInfo>();

	TaskListListener taskCallback = new UserTaskLoadCallback(this);

	public UserTaskActivity() {
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}

	private void applyTheme() {
		this.titleView = ((TextView) findViewById(R.id.title));
		this.titleView.setText(R.string.charge_task);
		this.refreshRecyclerView = ((QDRefreshRecyclerView) findViewById(R.id.rv));
		this.refreshRecyclerView.setRefreshEnable(false);
		this.refreshRecyclerView
				.setOnRefreshListener(new UserTaskRetryListener(this));
		findViewById(R.id.back).setOnClickListener(
				new UserTaskCloseListener(this));
	}

	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.user_task);
		applyTheme();
		setStatusBarTranslucent(true);
	}

	void setStatusBarTranslucent(boolean isShow) {
		if (isShow) {
			this.refreshRecyclerView.setRefreshing(true);
		} else {
			this.refreshRecyclerView.setRefreshing(false);
		}
		UserRequestApi.fetchTaskList(this, this.taskCallback);
	}

	final void refreshAdapter() {
		if (this.taskAdapter == null) {
			this.taskAdapter = new UserTaskAdapter(this, false);
			this.taskAdapter.setTasks(this.taskList);
			this.refreshRecyclerView.setAdapter(this.taskAdapter);
		} else {
			this.taskAdapter.setTasks(this.taskList);
			this.taskAdapter.notifyDataSetChanged();
		}

	}

	protected void onRestart() {
		super.onRestart();
		setStatusBarTranslucent(false);
		QDLog.d("UserTaskActivity----onRestart");
	}

	protected void onActivityResult(int requestCode, int resultCode,
			Intent paramIntent) {
		super.onActivityResult(requestCode, resultCode, paramIntent);
		if ((requestCode == 116) && (resultCode == RESULT_CANCELED))
			setStatusBarTranslucent(false);
	}
}
