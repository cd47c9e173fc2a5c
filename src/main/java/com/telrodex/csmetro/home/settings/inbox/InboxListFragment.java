/*
 * Shows the inbox as a paged pull-down list and lets the user select and delete messages.
 * loadMessages asks InboxGateway for a page of ten, and ListCallback writes the reply into
 * messages, totalPages and currentPage. Edit mode is entered from the title bar menu or a long
 * press and left through setEditMode(4). While it is on, the pull header, the footer and the
 * host's tab bar are hidden, a bottom bar with a select-all box appears, and refreshes are
 * skipped. Selections live in the adapter's static check states, indexed like messages.
 */
package com.telrodex.csmetro.home.settings.inbox;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telrodex.csmetro.R;
import com.telrodex.csmetro.app.BaseFragment;
import com.telrodex.csmetro.dialog.NoticeDialog;
import com.telrodex.csmetro.gateway.InboxGateway;
import com.telrodex.csmetro.gateway.model.inbox.InboxMessage;
import com.telrodex.csmetro.home.HomeActivity;
import com.telrodex.csmetro.home.settings.inbox.adapter.InboxMessageAdapter;
import com.telrodex.csmetro.view.PullDownView;
import com.telrodex.csmetro.view.TitleBarView;
import com.telrodex.framework.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 收件箱消息列表
 */
public class InboxListFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
        CompoundButton.OnCheckedChangeListener, PullDownView.OnPullDownListener, TitleBarView.TitleBarListener {

    private static final String TAG = "InboxListFragment";

    TitleBarView titleBar;
    Context context;
    PullDownView pullDownView;
    /**
     * Page count last reported by the server; compared with currentPage to decide whether the
     * load-more footer is shown.
     */
    int totalPages;
    InboxGateway gateway;
    TextView emptyView;
    private String queryFrom;
    private String queryTo;
    private String queryType;
    private String querySort;

    InboxMessageAdapter adapter;
    /**
     * Rebuilt on each deleteSelected call and read by DeleteConfirmListener when the user
     * confirms.
     */
    List<String> selectedIds;

    private LinearLayout editBar;
    private CheckBox checkAll;
    private RelativeLayout bottomBar;
    private View progressView;
    private NoticeDialog confirmDialog;

    /**
     * The page last requested or, once a reply arrives, the page number the server reports.
     */
    int currentPage = 1;
    private final int pageSize = 10;
    private final int firstPage = 1;
    private final int nextPage = 2;
    ArrayList<InboxMessage> messages = new ArrayList<InboxMessage>();

    /**
     * Set just before the code unchecks checkAll, so that onCheckedChanged keeps the per-row check
     * states instead of clearing them all.
     */
    private boolean manualToggle = false;

    public static InboxListFragment newInstance() {
        return new InboxListFragment();
    }

    /**
     * Initialised with the field declarations, so it already exists when onCreateView hands it to
     * the confirm dialog.
     */
    private NoticeDialog.OnButtonClickListener confirmListener = new DeleteConfirmListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log(TAG, "onCreate");
        if (this.context == null) {
            this.context = getActivity();
        }
        gateway = new InboxGateway(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.log(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.fragment_inbox, container, false);

        titleBar = (TitleBarView) view.findViewById(R.id.title_bar);
        titleBar.setOnTitleBarClickListener(this);
        titleBar.setTitle(getString(R.string.title_fragment_inbox));
        titleBar.setMenuName(getString(R.string.edit));
        titleBar.setMenuBackground(getResources().getDrawable(R.drawable.menu_edit_selector));

        progressView = view.findViewById(R.id.progressView);

        pullDownView = (PullDownView) view.findViewById(R.id.lvMessage);
        emptyView = (TextView) view.findViewById(R.id.emptyview);
        pullDownView.setOnPullDownListener(this);

        editBar = (LinearLayout) view.findViewById(R.id.delete);
        editBar.setOnClickListener(this);

        checkAll = (CheckBox) view.findViewById(R.id.check_all);
        checkAll.setOnCheckedChangeListener(this);

        ListView listView = pullDownView.getListView();
        listView.setDivider(new ColorDrawable(getResources().getColor(R.color.search_listview_divider)));
        listView.setDividerHeight(1);
        pullDownView.setShowHeader();
        listView.setSelector(R.drawable.selector_lservice_list_item);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);

        adapter = new InboxMessageAdapter(getActivity(), messages);
        listView.setAdapter(adapter);

        bottomBar = (RelativeLayout) view.findViewById(R.id.bottom_bar);

        confirmDialog = new NoticeDialog(getActivity(), 2);
        confirmDialog.setTitleText(getString(R.string.dialog_head));
        confirmDialog.setButtonTexts(getString(R.string.ok), getString(R.string.cancel));
        confirmDialog.setButtonListener(confirmListener);

        return view;
    }

    @Override
    public void onBackClicked(View v) {
    }

    @Override
    public void onMenuClicked(View v) {
        // The edit state is read back from the menu label: the "edit" text means edit mode is off,
        // so the click enters it, and any other label leaves it.
        if (titleBar.getMenuName().equals(getString(R.string.edit))) {
            setEditMode(0);
        } else {
            setEditMode(4);
        }
    }

    final void showProgress() {
        progressView.setVisibility(View.VISIBLE);
    }

    final void hideProgress() {
        progressView.setVisibility(View.GONE);
    }

    /**
     * Only 0 and 4 have an effect: 0 enters edit mode, 4 leaves it, and any other value changes
     * nothing. getActivity() is cast to HomeActivity, so the fragment must be hosted there.
     */
    public void setEditMode(int display) {
        if (display == 0) {
            titleBar.setMenuName(getString(R.string.cancel));
            pullDownView.setHideHeader();
            pullDownView.setHideFooter();

            ((HomeActivity) getActivity()).onTabSelected(View.GONE);
            bottomBar.setVisibility(View.VISIBLE);
            // -1 is passed as the row here, while a long press passes the index of the pressed
            // row.
            adapter.setEditMode(true, -1);
            manualToggle = true;
            checkAll.setChecked(false);

        } else if (display == 4) {
            titleBar.setMenuName(getString(R.string.edit));
            ((HomeActivity) getActivity()).onTabSelected(View.VISIBLE);
            bottomBar.setVisibility(View.GONE);
            adapter.setEditMode(false, -1);
            pullDownView.setShowHeader();
            // Example: with totalPages 3 and currentPage 1 the load-more footer comes back; on the
            // last page the footer text is reset instead.
            if (totalPages > currentPage) {
                pullDownView.setShowFooter();
            } else {
                pullDownView.setFooterTextView(0);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.delete:
                deleteSelected();
                break;
        }
    }

    /**
     * Reads the adapter's check state for each index of messages, so those states must share the
     * indexes of messages. An empty selection shows a toast instead of the dialog.
     */
    final void deleteSelected() {
        selectedIds = new ArrayList<String>();
        for (int i = 0; i < messages.size(); i++) {
            if (InboxMessageAdapter.getCheckStates().get(i)) {
                selectedIds.add(messages.get(i).getMessageId());
            }
        }
        if (selectedIds.size() > 0) {
            confirmDialog.showContent(getString(R.string.delete_confirm));
        } else {
            Toast.makeText(getActivity(), R.string.delete_inbox_invalidate, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRefresh() {
        Logger.log(TAG, "onRefresh");
        // adapter is null before onCreateView, and a pull to refresh then still loads.
        if (adapter == null || !adapter.isEditMode()) {
            loadMessages(firstPage, pageSize);
        }
    }

    @Override
    public void onLoadMore() {
        loadMessages(nextPage, pageSize);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger.log(TAG, "onSaveInstanceState");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.log(TAG, "onResume");
        // Reloads the first page on every resume, except in edit mode, so that the rows under the
        // user's selection do not change.
        if (adapter != null && !adapter.isEditMode()) {
            loadMessages(firstPage, pageSize);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.log(TAG, "onPause");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.log(TAG, "onDestroyView");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.log(TAG, "onDestroy");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!adapter.isEditMode()) {
            Intent intent = new Intent(getActivity(), InboxDetailActivity.class);
            // A list row maps to messages by subtracting one, here and for the check states below.
            // The detail screen receives that index together with the whole list.
            intent.putExtra("position", position - 1);
            intent.putParcelableArrayListExtra("list", messages);
            startActivity(intent);

        } else {
            InboxMessageAdapter.InboxViewHolder holder = (InboxMessageAdapter.InboxViewHolder) view.getTag();
            // A row toggle also unchecks checkAll, and manualToggle stops that from clearing every
            // row's state.
            holder.checkBox.toggle();
            manualToggle = true;
            checkAll.setChecked(false);
            InboxMessageAdapter.getCheckStates().put(position - 1, holder.checkBox.isChecked());
        }
    }

    /**
     * Example: pageType 1 sets currentPage to 1, and 2 advances it by one. Any other value, such
     * as the 0 sent by ListCallback.onFinish, asks for the same page again. The pageSize parameter
     * shadows the field of the same name.
     */
    void loadMessages(int pageType, int pageSize) {
        if (pageType == firstPage) {
            currentPage = 1;
        } else if (pageType == nextPage) {
            currentPage++;
        }

        gateway.getInboxMessageList(currentPage, pageSize, queryFrom, queryTo, queryType, querySort, new ListCallback(this, pageType));
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (!adapter.isEditMode()) {
            pullDownView.setHideHeader();
            titleBar.setMenuName(getString(R.string.cancel));
            pullDownView.setHideFooter();
            ((HomeActivity) getActivity()).onTabSelected(View.GONE);
            bottomBar.setVisibility(View.VISIBLE);
            // Enters edit mode with the pressed row pre-selected and its checkbox ticked.
            // Returning true consumes the long press, so no item click follows it.
            adapter.setEditMode(true, position - 1);
            InboxMessageAdapter.InboxViewHolder holder = (InboxMessageAdapter.InboxViewHolder) view.getTag();
            holder.checkBox.setChecked(true);
            manualToggle = true;
            checkAll.setChecked(false);
        }
        return true;
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking select-all always marks every row. Unchecking it clears every row only when no
        // row toggle set manualToggle first. Example: with all rows selected, the user unticks row
        // 2; checkAll drops to false with manualToggle true, so only row 2 is cleared. A
        // CompoundButton notifies only on a real change, so if checkAll was already false the flag
        // stays set until the next change. That change can only be a check, which is applied
        // anyway.
        if (!manualToggle || isChecked) {
            if (messages != null) {
                for (int i = 0; i < messages.size(); i++) {
                    InboxMessageAdapter.getCheckStates().put(i, isChecked);
                }
                adapter.notifyDataSetChanged();
            }
        }
        manualToggle = false;
    }
}
