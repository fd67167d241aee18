/*
 * A row widget showing an icon, a left label and a right label, inflated from the option layout
 * into this LinearLayout. The constructor first inflates and caches the child views. It then
 * applies the optional MyCenterOptionAttr attributes from XML. The setters let callers change the
 * labels, the right text color and the icon after construction.
 */
package com.velverio.zqzj.module.mycenter.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velverio.zqzj.R;

/**
 * 类描述：带图标、左侧文字和右侧文字的选项视图
 */

public class MyInfoView extends LinearLayout {
    ImageView iv_right, iv_optioview;
    TextView tv_optionview_option, tv_right;


    public MyInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This must run before the attributes are read, because it assigns the child view fields
        // that the attribute handling writes to.
        initView(context);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyCenterOptionAttr);

        if (typedArray != null) {
            // 索引：0 图标，1 图标是否显示，2 左侧文字，3 右侧文字，4 右侧文字是否显示
            String string = typedArray.getString(2);
            if (!TextUtils.isEmpty(string))
                tv_optionview_option.setText(string);
            String string_right = typedArray.getString(3);
            if (!TextUtils.isEmpty(string_right))
                tv_right.setText(string_right);
            // The value -1 stands for "no icon given", so the layout's own image stays.
            int resourceId = typedArray.getResourceId(0, -1);
            if (resourceId != -1)
                iv_optioview.setImageResource(resourceId);
            // The icon shows unless the attribute is explicitly false; a missing value counts as
            // true.
            if (typedArray.getBoolean(1, true))
                iv_optioview.setVisibility(VISIBLE);
            else
                iv_optioview.setVisibility(GONE);
            // This branch can only make the right text visible; with false or a missing value, the
            // layout's own visibility for tv_right is kept.
            if (typedArray.getBoolean(4, false))
                tv_right.setVisibility(VISIBLE);
            // Recycling happens only inside the null check, after every index has been read.
            typedArray.recycle();
        }


    }

    /**
     * 初始化view
     *
     * @param context
     */
    private void initView(Context context) {
        inflate(context, R.layout.view_option, this);
        iv_optioview = findViewById(R.id.iv_optioview);
        iv_right = findViewById(R.id.iv_right);
        tv_optionview_option = findViewById(R.id.tv_optionview_option);
        tv_right = findViewById(R.id.tv_right);
    }

    /**
     * 设置左侧文字
     *
     * @param textLeft
     */
    public void setTextLeft(String textLeft) {
        tv_optionview_option.setText(textLeft);
    }

    /**
     * 设置右侧文字
     *
     * @param textRight
     */
    public void setTextRight(String textRight) {
        tv_right.setText(textRight);
    }

    /**
     * 设置右侧文字的颜色
     */
    public void setRightTextColor(int color) {
        tv_right.setTextColor(color);
    }

    /**
     * 设置选项图标
     */
    public void setImg(int resId) {
        iv_optioview.setImageResource(resId);
    }

}
