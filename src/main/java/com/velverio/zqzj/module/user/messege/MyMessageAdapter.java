/*
 * Shows message strings in swipe-to-reveal rows, each with a delete button behind the main
 * content. The adapter keeps at most one open SlidingButtonView in mMenu: a row stores itself
 * there when its menu opens, and a touch on any other row closes it first. Tapping delete shows a
 * confirmation dialog whose OK removes the item, refreshes the list and then calls
 * OnItemDeleteListener, which must be set before any delete is confirmed.
 */
package com.velverio.zqzj.module.user.messege;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrinex.library.util.ScreenUtil;
import com.calrinex.library.util.ToastUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.velverio.zqzj.R;
import com.velverio.zqzj.view.SlidingButtonView;
import com.velverio.zqzj.view.dialog.AskDialog;

import java.util.ArrayList;
import java.util.List;

public class MyMessageAdapter extends RecyclerView.Adapter<MyMessageAdapter.MyViewHolder> {

    class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout ll_mainDefault;
        SlidingButtonView view_slideView;
        TextView tv_title;
        TextView tv_delete;

        public MyViewHolder(View view) {
            super(view);
            ll_mainDefault = view.findViewById(R.id.ll_mainDefault);
            view_slideView = view.findViewById(R.id.view_slideView);
            //划出状态监听
            view_slideView.setSlidingButtonListener(new SlidingButtonView.IonSlidingButtonListener() {
                @Override
                public void onMenuIsOpen(View view) {
                    // Records this row as the single open menu so a later touch elsewhere can
                    // close it.
                    mMenu = (SlidingButtonView) view;
                }

                @Override
                public void onDownOrMove(SlidingButtonView slidingButtonView) {
                    if (menuIsOpen()) {
                        // Only a touch on a different row closes the open menu; touching the open
                        // row leaves it to its own sliding.
                        if (mMenu != slidingButtonView) {
                            closeMenu();
                        }
                    }
                }
            });

            tv_title = view.findViewById(R.id.tv_title);
            tv_delete = view.findViewById(R.id.tv_delete);

            //ScreenUtil屏幕适配
            ScreenUtil screenUtil = ScreenUtil.getInstance(context);
            int screenWidth = screenUtil.getScreenWidth();
            // Making the main content as wide as the screen keeps the delete button off screen
            // until the row slides; the params are RelativeLayout ones, so the row layout's parent
            // here must be a RelativeLayout.
            ll_mainDefault.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, RelativeLayout.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * display
     */
    private final Context context;
    /**
     * layout
     */
    private int layoutRId;
    /**
     * data
     */
    List<String> list;

    /**
     * currently open sliding menu
     */
    private SlidingButtonView mMenu = null;

    private OnItemDeleteListener onItemDeleteListener;

    public void setOnItemDeleteListener(OnItemDeleteListener onItemDeleteListener) {
        this.onItemDeleteListener = onItemDeleteListener;
    }

    /**
     * 每次执行刷新操作时，直接调用这个方法刷新RecyclerView的列表
     * @param list
     */
    public void setList(List<String> list){
        if (list == null) {
            ToastUtil.getInstace(context).show("数据为空");
            return;
        }
        // A different list object makes the old one be emptied before it is dropped, so any other
        // holder of the old list sees it empty; passing the same object keeps its contents.
        if (this.list != list) {
            this.list.clear();
        }
        this.list = null;
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * 同理，每次执行加载更多的时候调用此方法添加数据
     * @param list
     */
    public void addList(List<String> list){
        // Appends into the adapter's current list object, so that list must accept additions and
        // the argument must not be null.
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public MyMessageAdapter(final Context context, List<String> list, int layoutRId) {
        this.context = context;
        // A null list becomes an empty ArrayList so getItemCount and addList work before any data
        // arrives.
        if (list == null) {
            this.list = new ArrayList<>();
        } else {
            this.list = list;
        }
        this.layoutRId = layoutRId;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent the row root's layout_ attributes are not applied, which is why the
        // holder sets the width in code.
        View view = LayoutInflater.from(context).inflate(layoutRId, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // 设置内容
        holder.tv_title.setText(list.get(position));
        // 点击删除时弹出确认对话框
        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // position is captured at bind time; removeItem calls notifyDataSetChanged, so
                // every row rebinds and the captured positions are refreshed.
                showDialog(position);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * 判断是否有Item是响应状态
     *
     * @return
     */
    public Boolean menuIsOpen() {
        if (mMenu != null) {
            return true;
        }
        return false;
    }

    /**
     * 关闭菜单
     */
    public void closeMenu() {
        // Requires an open menu: with mMenu null this throws, so callers check menuIsOpen first,
        // as onDownOrMove does.
        mMenu.closeMenu();
        mMenu = null;
    }

    /**
     * 删除条目
     *
     * @param position
     */
    public void removeItem(int position) {
        if (list.size() == 0) {
            return;
        }
        list.remove(position);
        notifyDataSetChanged();
    }

    void showDialog(final int position) {
        AskDialog dialog = new AskDialog(context) {
            @Override
            public void onClickOk() {
                // The dialog closes, then the item is removed, then the listener runs, so
                // afterDelete sees the list already shortened.
                dismiss();
                removeItem(position);
                onItemDeleteListener.afterDelete();
            }
        };
        dialog.show();
        String title = "提示";
        dialog.setTitle(title);
        String content = "您确定要删除此消息吗?";
        dialog.setContent(content);
    }

    public interface OnItemDeleteListener {
        void afterDelete();
    }

}
