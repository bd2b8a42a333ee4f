/*
 * Shows group items in a pull-to-refresh expandable list that keeps at most one group open and
 * opens GridViewActivity when a child row is tapped. A load is requested through SvmApiManager,
 * either from a user pull or from loadData. The results arrive later as a GroupInfoEvent handled
 * on the main thread, which ends the refresh animation and swaps the adapter's list. mForce is
 * shared between these paths: loadData sets it from its argument, any pull event sets it to true,
 * and doGetData passes it to the API call.
 */
package com.torvira.callassistant.ui;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import com.base.util.UiCommon;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.torvira.callassistant.R;
import com.torvira.callassistant.bean.GroupInfo;
import com.torvira.callassistant.bean.event.GroupInfoEvent;
import com.torvira.callassistant.manager.SvmApiManager;
import com.torvira.callassistant.ui.adapter.ExpandableListviewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 扩展列表的Activity
 */
public final class ExpandableListviewActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    // 可展开列表
    private ExpandableListView mExpandableListview;
    // 可展开列表的适配器
    private ExpandableListviewAdapter mExpandableListadapter;
    // 可下拉刷新的可展开列表
    private PullToRefreshExpandableListView mPullRefreshListView;
    // 是否强制加载数据
    private boolean mForce = false;
    // 是否禁止下拉
    private boolean mDisabledPull = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_fragment_expandablelistview);
        initEvent();
    }

    /**
     * 初始化事件
     */
    private void initEvent() {
        // 初始化PullToRefresh
        mPullRefreshListView = (PullToRefreshExpandableListView) findViewById(R.id.pull_refresh_expandable_list);
        // mDisabledPull starts false and is not changed before this point, so the else branch runs
        // and pull-to-refresh is enabled.
        if (mDisabledPull) {
            // 初始化刷新(disabled)
            mPullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        } else {
            // 初始化下拉刷新
            mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ExpandableListView>() {
                @Override
                public void onRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
                    // A released pull fetches with the mForce left by the pull events, which set
                    // it to true.
                    doGetData();
                }
            });
            // 初始化底部监听事件
            mPullRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
                @Override
                public void onLastItemVisible() {
                }
            });
            // 初始化监听事件
            mPullRefreshListView.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ExpandableListView>() {
                // 拉动事件
                @Override
                public void onPullEvent(PullToRefreshBase<ExpandableListView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
                    // Any pull state change, even one that is never released, marks the next fetch
                    // as forced.
                    mForce = true;
                }
            });
            // 设置刷新模式
            mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
        mExpandableListview = mPullRefreshListView.getRefreshableView();
        // 设置GroupIndicator去掉默认向下的箭头
        mExpandableListview.setGroupIndicator(null);
        // 设置item间分隔线高度为0
        mExpandableListview.setDividerHeight(0);
        // 设置选择子视图，透明背景
        mExpandableListview.setSelector(new ColorDrawable(0x00000000));
        // The adapter starts with an empty list so the view can be attached before any data has
        // arrived.
        List<GroupInfo.GroupItemInfo> list = new ArrayList<GroupInfo.GroupItemInfo>();
        // 初始化适配器
        mExpandableListadapter = new ExpandableListviewAdapter(this);
        mExpandableListadapter.setList((ArrayList<GroupInfo.GroupItemInfo>) list);
        // 设置适配器
        mExpandableListview.setAdapter(mExpandableListadapter);
        // 设置Item点击事件
        mExpandableListview.setOnItemClickListener(this);
        mExpandableListview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The child position is passed in the position slot, and returning true consumes
                // the click.
                onItemClick(parent, v, childPosition, id);
                return true;
            }
        });
        // 点击展开的时候关闭其他
        mExpandableListview.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            // 收缩其他
            @Override
            public void onGroupExpand(int groupPosition) {
                // 依次判断
                for (int i = 0; i < mExpandableListadapter.getGroupCount(); i++) {
                    // For example, expanding group 2 of four collapses groups 0, 1 and 3, so at
                    // most one group stays open.
                    if (groupPosition != i) {
                        mExpandableListview.collapseGroup(i);
                    }
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Every child row opens GridViewActivity with no extras, whatever its position.
        UiCommon.showActivity(this, GridViewActivity.class, null);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning true consumes long presses, so no click or context menu follows them.
        return true;
    }

    /**
     * 获取数据，调用API
     */
    @Override
    protected void loadData(boolean ClearAndReload) {
        // The argument is stored because doGetData takes no parameters and reads mForce when it
        // runs.
        mForce = ClearAndReload;
        if (mDisabledPull) {
            doGetData();
        } else {
            // The load is started by showing the refresh header, then doGetData (the served
            // library calls the refresh listener only for a released pull). This is delayed by
            // 150 ms.
            mPullRefreshListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // By the time this runs, 150 ms later, a pull event in the meantime may
                    // already have changed mForce to true.
                    mPullRefreshListView.setRefreshing(true);
                    doGetData();
                }
            }, 150);
        }
    }

    /**
     * MAIN线程
     */
    public void onEventMainThread(GroupInfoEvent event) {
        if (!mDisabledPull) {
            // The refresh header is closed first, even when the event carries no data, so an empty
            // result does not leave it spinning.
            mPullRefreshListView.onRefreshComplete();
        }
        // A null info leaves the current list on screen; otherwise the old list is cleared and
        // replaced by the event's list, which must be an ArrayList at run time for the cast to
        // succeed.
        if (event.getInfo() != null) {
            if (mExpandableListadapter != null) {
                // 防止多次加载
                mExpandableListadapter.getList().clear();
            } else {
                // 初始化适配器
                mExpandableListadapter = new ExpandableListviewAdapter(this);
            }
            mExpandableListadapter.setList((ArrayList<GroupInfo.GroupItemInfo>) event.getInfo().getList());
            mExpandableListadapter.notifyDataSetChanged();
        }
    }

    @Override
    protected boolean setEventBus() {
        // Returns true here, unlike ExceptionActivity, matching this screen's use of
        // onEventMainThread for load results.
        return true;
    }

    /**
     * 获取数据
     */
    private void doGetData() {
        // Passes null as the first argument and mForce as the second; the response comes back as a
        // GroupInfoEvent rather than as a return value.
        SvmApiManager.getInstance(this).GetExpandableListViewData(null, mForce);
    }

    @Override
    protected void onBundleProcess(Bundle bundle) {
    }
}
