/*
 * Shows one inbox message's title, date and HTML body as a ViewPager page, and reports it read to
 * the server when it is visible and still unread. The message and its index come from arguments
 * set by InboxDetailActivity's adapter. markAsRead sends the single-id list unreadIds through
 * InboxGateway. DetailCallback then marks the message read in both the host's list and this copy.
 */
package com.telrodex.csmetro.home.settings.inbox;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrodex.csmetro.R;
import com.telrodex.csmetro.gateway.InboxGateway;
import com.telrodex.csmetro.gateway.model.inbox.InboxMessage;
import com.telrodex.framework.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 收件箱消息详情fragment
 */
public class InboxMessageDetailFragment extends Fragment {

    private final static String TAG = "InboxMessageDetailFragment";

    private TextView titleView;
    private TextView dateView;
    private TextView contentView;
    private View progressView;

    private InboxGateway gateway;
    InboxMessage message;
    int position;

    /**
     * Holds this page's message id only, and is filled in onCreateView at the same time as
     * message.
     */
    private List<String> unreadIds = new ArrayList<String>();
    /**
     * Cast from getActivity() in onCreate, so the fragment must be hosted by InboxDetailActivity.
     */
    InboxDetailActivity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gateway = new InboxGateway(getActivity());
        activity = (InboxDetailActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_inbox_message_detail, container, false);
        Logger.log(TAG, "## onCreateView");

        titleView = (TextView) view.findViewById(R.id.messageTitle);
        dateView = (TextView) view.findViewById(R.id.messageDate);
        contentView = (TextView) view.findViewById(R.id.messageContent);
        progressView = view.findViewById(R.id.progressView);

        Bundle args = getArguments();
        if (args != null) {
            message = (InboxMessage) args.getParcelable("InboxMessage");
            position = args.getInt("position");

            if (message != null) {
                unreadIds.add(message.getMessageId());
                titleView.setText(message.getTitle());
                dateView.setText(message.getCretDtim());
                contentView.setText(Html.fromHtml(message.getInboxMessage()));
            }
        }
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // ViewPager can call this before onCreateView, while message is still null; onResume then
        // covers a first visible page.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // readYn is compared with "n" ignoring case, so a message already set to "y" sends no
            // request.
            if (message != null && message.getReadYn().equalsIgnoreCase("n")) {
                markAsRead();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            if (message != null && message.getReadYn().equalsIgnoreCase("n")) {
                markAsRead();
            }
        }
    }

    /**
     * Also called again from DetailCallback.onFinish, which re-sends the same id list.
     */
    final void markAsRead() {
        showProgress();
        gateway.updateInboxMessageStatus(unreadIds, new DetailCallback(this));
    }

    private void showProgress() {
    }

    final void hideProgress() {
    }
}
