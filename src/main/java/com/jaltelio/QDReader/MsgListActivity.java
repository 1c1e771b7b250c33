/*
 * Lists the user's chat sessions from a bound MsgService. Loading goes through MsgListLoadTask:
 * once on connect, again on each resume while bound, and through refresh for pull-to-refresh and
 * new-message broadcasts. Broadcasts are debounced by one second. The clear button and
 * setMaskVisible mark sessions read in the service and zero their unread counts locally before
 * redrawing.
 */
package com.jaltelio.QDReader;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.os.Handler;
import android.os.IBinder;
import android.view.View;

import com.jaltelio.QDReader.components.msg.MsgBinder;
import com.jaltelio.QDReader.components.user.QDUserManager;
import com.jaltelio.QDReader.components.entity.ChatSession;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.service.MsgService;
import com.jaltelio.QDReader.view.QDRefreshRecyclerView;
import com.jaltelio.QDReader.view.dialog.CommonDialogs;
import com.jaltelio.QDReader.widget.dialog.DialogBuilder;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MsgListActivity extends BaseActivity implements View.OnClickListener {
    QDRefreshRecyclerView recyclerView;
    MsgListAdapter messageAdapter;
    MsgService msgService;
    private View clearButton;
    private View backButton;
    /**
     * Session list that the refresh listener and the mark-read actions read from and update in
     * place.
     */
    ArrayList<ChatSession> messages = new ArrayList<ChatSession>();
    Handler handler = new Handler();
    /**
     * Reloads with anchor 0. Only the broadcast debounce posts it.
     */
    Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            refresh(0);
        }
    };
    /**
     * Removing the pending run before posting again means a burst of broadcasts gives a single
     * refresh, one second after the last one.
     */
    private BroadcastReceiver msgReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            handler.removeCallbacks(refreshRunnable);
            handler.postDelayed(refreshRunnable, 1000);
        }
    };

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            msgService = ((MsgBinder) iBinder).getService();
            // The first load waits for the connection, because the task needs msgService.
            new MsgListLoadTask(MsgListActivity.this).execute(0);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            msgService = null;
        }
    };

    public MsgListActivity() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msg_list_content);

        recyclerView = (QDRefreshRecyclerView) this.findViewById(R.id.content);
        recyclerView.setEmptyView(getStringRes(R.string.msg_empty_list), R.drawable.messagebox_empty_status_icon, false);
        recyclerView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Uses the msgId of the last session as the anchor, or 0 when the list is empty.
                refresh(messages.isEmpty() ? 0 : messages.get(messages.size() - 1).msgId);
            }
        });
        messageAdapter = new MsgListAdapter(this,this);
        recyclerView.setAdapter(messageAdapter);

        backButton = findViewById(R.id.back_button);
        backButton.setOnClickListener(this);

        clearButton = findViewById(R.id.clear_button);
        clearButton.setOnClickListener(this);

        Intent service = new Intent(this, MsgService.class);
        bindService(service, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                finish();
                break;
            // The clear button opens the confirmation dialog in applyTheme rather than clearing
            // right away.
            case R.id.clear_button:
                applyTheme();
                break;
        }
    }

    /**
     * Asks for confirmation, then marks sessions read. Position -1 means every session. Any other
     * position must be below the current list size, so a position that is out of range by the time
     * of the confirm does nothing.
     */
    void setMaskVisible(final int position) {
        CommonDialogs.showConfirmDialog(this, this.getResources().getString(R.string.msg_mask_title),
                this.getResources().getString(R.string.msg_mask_content),
                this.getResources().getString(R.string.confirm), this.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (position == -1) {
                            for (ChatSession message : messages) {
                                msgService.markRead(QDUserManager.getInstance().getUserId(), message.senderId);
                                message.unReadCount = 0;
                            }
                            messageAdapter.notifyDataSetChanged();
                        } else if(position < messages.size()){
                            final ChatSession gm = messages.get(position);
                            msgService.markRead(QDUserManager.getInstance().getUserId(), gm.senderId);
                            messages.get(position).unReadCount = 0 ;
                            messageAdapter.notifyDataSetChanged();
                        }
                        dialogInterface.dismiss();
                    }
                }, new MsgListDismissDialogListener(this));
    }

    /**
     * Confirmation dialog for the clear button. On confirm, every session is marked read in the
     * service, its unread count is set to 0, and the list is redrawn.
     */
    private void applyTheme() {
        DialogBuilder builder = new DialogBuilder(this);
        builder.setDesc(getStringRes(R.string.msg_tip_one));
        builder.setTitle(getStringRes(R.string.msg_tip_title));
        builder.setPositiveButton(getStringRes(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                for (ChatSession message : messages) {
                    msgService.markRead(QDUserManager.getInstance().getUserId(), message.senderId);
                    message.unReadCount = 0;
                }
                messageAdapter.notifyDataSetChanged();
            }
        });
        builder.setNegativeButton(getStringRes(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.build().show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on resume only when already bound. The first load after binding comes from
        // onServiceConnected instead.
        if (msgService != null)
            new MsgListLoadTask(this).execute(0);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.jaltelio.QDReader.message.NEW");
        registerReceiver(msgReceiver, filter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the registerReceiver in onResume, so broadcasts are only handled in the
        // foreground.
        unregisterReceiver(msgReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbindService(serviceConnection);
    }

    /**
     * Starts a load-more task anchored at messageId, passing 1 to execute, whereas the connect and
     * resume loads pass 0.
     */
    protected void refresh(long messageId) {
        MsgListLoadTask task = new MsgListLoadTask(this);
        task.lastId = messageId;
        task.loadMore = true;
        task.execute(1);
    }

    final String getStringRes(int id) {
        return getResources().getString(id);
    }

    /**
     * Returns the text after the first ']' up to the end of the line, or "" when there is no ']'.
     * For example, "[fn=3]hello" gives "hello", and "[a]b]c" gives "b]c".
     */
    String extractAfterBracket(String text) {
        Pattern pattern = Pattern.compile("](.*)");
        Matcher matcher = pattern.matcher(text);

        if (matcher.find()) {
            return matcher.group(1);
        }

        return "";
    }
}
