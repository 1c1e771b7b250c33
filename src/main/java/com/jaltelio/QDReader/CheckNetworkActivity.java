/*
 * Runs a network check on a short list of hosts, one at a time, and shows the growing log in a
 * text view. onCreate starts the output with a tip, applyTheme picks the hosts by locale, and then
 * traceNextHost sends a request for the host at hopIndex with traceListener. Log lines are added
 * as they arrive, and onResult adds the hops, moves hopIndex on and starts the next host. When
 * hopIndex passes the last host, an end message is added and the progress bar is hidden.
 */
package com.jaltelio.QDReader;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jaltelio.QDReader.components.api.AppInfoUploader;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.NetworkLogCallback;
import com.jaltelio.QDReader.core.network.check.NetworkCheckItem;
import com.jaltelio.QDReader.core.text.DensityUtil;
import com.jaltelio.QDReader.widget.loadingview.CircleProgressBar;
import com.tencent.beacon.event.UserAction;

import java.util.ArrayList;
import java.util.List;

public class CheckNetworkActivity extends BaseActivity {
	/**
	 * Set in applyTheme before the first traceNextHost call; both possible lists hold three hosts.
	 */
	private String[] hosts;
	String currentHost;
	// Network check results
	StringBuffer output;
	/**
	 * Index of the host being checked; it starts at 0 and goes up by one in each onTraceDone.
	 */
	private int hopIndex;
	TextView resultView;

	private CircleProgressBar progressBar ;

	public CheckNetworkActivity() {
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check_network);
		findViewById(R.id.rightTitle).setOnClickListener(new CopyNetworkInfoListener(this));
		findViewById(R.id.leftButton).setOnClickListener(new CheckNetworkCloseListener(this));
		
		progressBar = (CircleProgressBar)findViewById(R.id.progressBar);
		resultView = (TextView) findViewById(R.id.network_result);

		output = new StringBuffer(getString(R.string.check_network_tip));
		resultView.setText(output);

		applyTheme();
		traceNextHost();
	}

	private void applyTheme() {
		try {
			String local = DensityUtil.getLocaleCode();
			QDLog.d("network check local is :" + local);
			// Only the exact locale code tw selects the first list. Any other code, an empty code
			// or an exception falls back to the same default list.
			if (!TextUtils.isEmpty(local) && local.equals("tw")) {
				hosts = new String[] { "4gbig5.if.novel.example",
						"acs.novel.example", "t.m.novel.example" };
			} else {
				hosts = new String[] { "4g.if.novel.example", "acs.novel.example",
						"m.novel.example" };
			}
		} catch (Exception e) {
			hosts = new String[] { "4g.if.novel.example", "acs.novel.example",
					"m.novel.example" };
		}

	}

	/**
	 * Behaves the same as traceListener below, which is the one traceNextHost passes.
	 */
	NetworkLogCallback traceListener2 = new NetworkLogCallback() {

		@Override
		public void onLog(String line) {
			appendLine(line);
		}

		@Override
		public void onResult(List<NetworkCheckItem> hops) {
			onTraceDone(hops);
		}

	};

	private void traceNextHost() {
		if (this.hopIndex >= this.hosts.length) {
			// Completed trace
			output.append(getString(R.string.check_network_end));
			resultView.setText(output);
			progressBar.setVisibility(View.GONE);
		} else {
			this.currentHost = this.hosts[hopIndex];
			// The callback's onResult leads to onTraceDone, which calls this method again for the
			// next host, so the hosts run one after another rather than all at once.
			AppInfoUploader.sendRequest(this.currentHost, traceListener);
			//批量测网络速度
			List<String> domains = new ArrayList<String>();
			domains.add("http://4g.if.novel.example");
			domains.add("http://acs.novel.example");
			domains.add("http://m.novel.example");
			// The same three URLs are sent for the speed test at each host step, so with three
			// hosts the test runs three times.
			UserAction.testSpeedDomain(domains);
			
		}
	}
	
	void appendLine(String line) {
		// The whole buffer is set again each time, so the view shows every line so far.
		output.append(getString(R.string.network_check_info_prefix) + line + "\n");
		resultView.setText(output);
	}

	private NetworkLogCallback traceListener = new NetworkLogCallback() {

		@Override
		public void onLog(String line) {
			appendLine(line);
		}

		@Override
		public void onResult(List<NetworkCheckItem> hops) {
			onTraceDone(hops);
		}

	};

	void onTraceDone(List<NetworkCheckItem> hops) {
		// Handle traceroute results
		if (hops != null) {
			for (int i = 0; i < hops.size(); i++) {
				output.append((i + 1) + ". "
						+ hops.get(i).toString() + "\n");
			}
			output.append("Traceroute complete\n\n");
		} else {
			output.append("Traceroute failed\n\n");
		}

		// Try a new host
		this.hopIndex++;
		traceNextHost();
	}

	final void shareResult() {
		Intent shareintent = new Intent(Intent.ACTION_SEND);
		shareintent.setType("text/*");
		shareintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		shareintent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.check_network));
		// Shares the text now shown in the view, which includes the tip and every line for each
		// host checked so far.
		shareintent.putExtra(Intent.EXTRA_TEXT, resultView.getText());
		startActivity(Intent.createChooser(shareintent,
				getString(R.string.check_network)));

	}

}
