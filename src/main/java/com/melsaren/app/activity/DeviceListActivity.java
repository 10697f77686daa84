/*
 * Shows the LAN peers known to the shared netThreadHelper: getData announces this device and lists
 * the current snapshot, and processMessage redraws the list on peer changes. A tap on a row stores
 * that peer in App, charges a free use unless the user is a logged-in VIP, then posts 789 and
 * closes the screen.
 */
package com.melsaren.app.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.melsaren.app.App;
import com.melsaren.app.R;
import com.melsaren.app.data.User;
import com.melsaren.app.utils.ShareUtils;

import java.util.List;

/**
 * Lists the peers NetThreadHelper has heard from. Pull-to-refresh announces this device again;
 * answers arrive as messages 1/2/3 and reload the list. Tapping a peer makes it the target and
 * starts the send (message 789).
 */
public class DeviceListActivity extends BaseToolBarListActivity<User> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_list_layout);
        setTitle(R.string.device_list, R.string.device_list_hint);
        getData();
    }

    @Override
    BaseViewHolder<User> getViewHolder(ViewGroup parent) {
        return new DeviceViewHolder(parent);
    }

    @Override
    void getData() {
        // Peers answer this broadcast later on the receive thread, so the showUsers call below
        // only lists peers already known; their answers redraw the list through processMessage.
        netThreadHelper.noticeOnline();
        showUsers();
    }

    @Override
    public void processMessage(Message msg) {
        switch (msg.what) {
            case 1: // a peer announced itself
            case 2: // a peer left
            case 3: // a peer answered our announcement
                showUsers();
                break;
        }
    }

    private void showUsers() {
        // getUsers hands back a copy, so the receive thread can change its map while the adapter
        // is filled.
        List<User> users = netThreadHelper.getUsers();
        recyclerArrayAdapter.clear();
        recyclerArrayAdapter.addAll(users);
        if (prompt != null) {
            // The empty hint shows only when no peer is known.
            prompt.setVisibility(users.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    class DeviceViewHolder extends BaseViewHolder<User> {
        TextView tvName;
        TextView tvIp;

        DeviceViewHolder(ViewGroup parent) {
            super(parent, R.layout.device_item);
            tvName = $(R.id.tv_name);
            tvIp = $(R.id.tv_ip);
        }

        @Override
        public void setData(User data) {
            super.setData(data);
            tvName.setText(data.getName());
            tvIp.setText(data.getIp());
            itemView.setOnClickListener(view -> {
                //免费用户，扣除一次免费次数。会员用户不扣除。
                if (TextUtils.isEmpty(ShareUtils.getToken()) || !ShareUtils.getIsVip()) {
                    // Runs when there is no token even if the VIP flag is set.
                    ShareUtils.useFreeCount();
                }
                // The target is set before 789 is posted.
                App.setUser(data);
                BaseActivity.sendEmptyMessage(789);
                finish();
            });
        }
    }
}
