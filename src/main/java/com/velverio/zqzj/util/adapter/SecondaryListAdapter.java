/*
 * Flattens a list of top-level comments, each carrying its own list of second-level comments, into
 * one RecyclerView list where each group row is followed by its sub rows while that group's flag
 * is true. The groupItemStatus flags and dataTrees are read together by getItemCount and
 * getItemStatusByPosition, which turn a flat position into a group index and, for sub rows, a sub
 * index. onCreateViewHolder and onBindViewHolder dispatch on that view type to the abstract hooks
 * a subclass supplies, and bound rows forward clicks to onGroupItemClick or onSubItemClick. Data
 * enters only through notifyNewData, which must run before any rows can appear.
 */
package com.velverio.zqzj.util.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.velverio.zqzj.module.discuss.topic.TopicCommitBean;

import java.util.ArrayList;
import java.util.List;

public abstract class SecondaryListAdapter<GVH, SVH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Groups in display order; each group's sub rows come from its getSecondCommentList, whose
     * size drives all position arithmetic below.
     */
    private List<TopicCommitBean> dataTrees = new ArrayList<>();
    /**
     * One flag per group index, read as "expanded": true adds that group's sub rows to the count,
     * false leaves only its group row.
     */
    private List<Boolean> groupItemStatus = new ArrayList<>();

    /* 根据传入的数据集，更新组件数据 */
    public void notifyNewData(List<TopicCommitBean> data) {
        setDataTrees(data);
    }

    private final void setDataTrees(List<TopicCommitBean> dataTrees) {
        this.dataTrees = dataTrees;
        // Flags have to exist before the refresh, because getItemCount reads one flag per group in
        // dataTrees by index. Each call appends one true per current group to the existing list
        // without clearing it.
        initGroupItemStatus(groupItemStatus);
        notifyDataSetChanged();
    }

    /* 初始化groupItemStatus */
    private void initGroupItemStatus(List<Boolean> status) {
        for (int i = 0; i < dataTrees.size(); i++) {
            status.add(true);
        }
    }

    /* 根据传入的ViewType，创建ViewHolder */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == ItemStatus.VIEW_TYPE_GROUPITEM) {
            return groupItemViewHolder(parent);
        }
        if (viewType == ItemStatus.VIEW_TYPE_SUBITEM) {
            return subItemViewHolder(parent);
        }

        return null;
    }

    /* 根据当前位置获得itemstatus，用于onBindViewHolder中 */
    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The status is decoded again here rather than stored, so it always matches the current
        // data and flags.
        final ItemStatus itemStatus = getItemStatusByPosition(position);
        TopicCommitBean dataTree = dataTrees.get(itemStatus.getGroupItemIndex());

        if (itemStatus.getViewType() == ItemStatus.VIEW_TYPE_GROUPITEM) {
            onGroupItemBindViewHolder(holder, itemStatus.getGroupItemIndex());
            // The listener is replaced on every bind because holders are recycled; it captures
            // this bind's itemStatus, so a click reports the indices the row was last bound with.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The enter and exit calls bracket the real click handling for the
                    // instrumentation agent and must stay paired around it.
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    int groupItemIndex = itemStatus.getGroupItemIndex();
                    SecondaryListAdapter.this.onGroupItemClick(false, (GVH) holder, groupItemIndex);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else if (itemStatus.getViewType() == ItemStatus.VIEW_TYPE_SUBITEM) {
            onSubItemBindViewHolder(holder, itemStatus.getGroupItemIndex(), itemStatus.getSubItemIndex());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    SecondaryListAdapter.this.onSubItemClick((SVH) holder, itemStatus.getGroupItemIndex(), itemStatus.getSubItemIndex());
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    /* 判断整个可以滑动的长度，通过将组件个数与展开的子组件数目相加得到 */
    @Override
    public final int getItemCount() {
        int result = 0;

        // With no flags yet, nothing has been loaded, so the list is empty before any group is
        // touched.
        if (groupItemStatus.size() == 0)
            return 0;

        // Example: three expanded groups with 2, 0 and 3 sub comments give (2+1)+(0+1)+(3+1) = 8
        // rows.
        for (int i = 0; i < dataTrees.size(); i++) {
            if (groupItemStatus.get(i))
                result += (dataTrees.get(i).getSecondCommentList().size() + 1);
            else
                result += 1;
        }
        return result;
    }

    /* 根据位置返回对应的ViewType */
    @Override
    public final int getItemViewType(int position) {
        ItemStatus itemStatus = getItemStatusByPosition(position);
        return itemStatus.getViewType();
    }

    /* 根据位置返回对应的ItemStatus */
    private ItemStatus getItemStatusByPosition(int position) {
        // Defaults are group 0 and sub index -1 until a branch below overwrites them.
        ItemStatus status = new ItemStatus();
        int count = 0;
        int i;
        for (i = 0; i < groupItemStatus.size(); i++) {
            // At the top of pass i, count is the flat position of group i's row, so equality means
            // the position is that group row.
            if (count == position) {
                status.setViewType(ItemStatus.VIEW_TYPE_GROUPITEM);
                status.setGroupItemIndex(i);
                break;
            }
            // Overshooting means the position lies among the previous group's sub rows; count
            // minus that group's size is its first sub row. With sizes 2, 0, 3, position 2 hits
            // this at i = 1 with count 3: group 0, sub 2 - (3 - 2) = 1.
            if (count > position) {
                status.setViewType(ItemStatus.VIEW_TYPE_SUBITEM);
                status.setGroupItemIndex(i - 1);
                status.setSubItemIndex(position - (count - dataTrees.get(i - 1).getSecondCommentList().size()));
                break;
            }
            count++;
            if (groupItemStatus.get(i)) {
                count = count + dataTrees.get(i).getSecondCommentList().size();
            }
        }
        // Running past the last group means the position is a sub row of the final group. Same
        // sizes, position 6: count ends at 8, so group 2, sub 6 - (8 - 3) = 1.
        if (i >= groupItemStatus.size()) {
            status.setGroupItemIndex(i - 1);
            status.setViewType(ItemStatus.VIEW_TYPE_SUBITEM);
            status.setSubItemIndex(position - (count - dataTrees.get(i - 1).getSecondCommentList().size()));
        }
        return status;
    }

    /* 暴露组件的点击事件 */
    public abstract void onGroupItemClick(Boolean isExpand, GVH holder, int groupPostion);

    /* 暴露子组件的点击事件 */
    public abstract void onSubItemClick(SVH holder, int groupPosition, int postion);

    /* 暴露创建组件ViewHolder的方法交给子类，用于与onCreateViewHolder()配合 */
    public abstract RecyclerView.ViewHolder groupItemViewHolder(ViewGroup parent);

    /* 暴露绑定组件的方法交给子类，用于与onBindViewHolder()配合 */
    public abstract void onGroupItemBindViewHolder(RecyclerView.ViewHolder holder, int postion);

    /* 暴露创建子组件ViewHolder的方法交给子类，用于与onCreateViewHolder()配合 */
    public abstract RecyclerView.ViewHolder subItemViewHolder(ViewGroup parent);

    /* 暴露绑定子组件的方法交给子类，用于与onBindViewHolder()配合 */
    public abstract void onSubItemBindViewHolder(RecyclerView.ViewHolder Holder, int groupPosition, int postion);

    /* 用于获取当前位置的ItemStatus情况 */
    private static class ItemStatus {
        /**
         * These values are what getItemViewType returns and what onCreateViewHolder matches
         * against.
         */
        public static final int VIEW_TYPE_GROUPITEM = 0;
        public static final int VIEW_TYPE_SUBITEM = 1;

        /* 记录当前的ViewType */
        private int viewType;
        /* 记录当前GroupItem下标 */
        private int groupItemIndex = 0;
        /* 记录当前的SubItem下标 */
        private int subItemIndex = -1;

        public ItemStatus() {

        }

        public int getViewType() {
            return viewType;
        }

        public void setViewType(int viewType) {
            this.viewType = viewType;
        }

        public int getGroupItemIndex() {
            return groupItemIndex;
        }

        public void setGroupItemIndex(int groupItemIndex) {
            this.groupItemIndex = groupItemIndex;
        }

        public int getSubItemIndex() {
            return subItemIndex;
        }

        public void setSubItemIndex(int subItemIndex) {
            this.subItemIndex = subItemIndex;
        }

    }
}
