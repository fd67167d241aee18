package com.velverio.zqzj.module.mycenter.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RadioGroup;

import com.velverio.zqzj.R;
import com.velverio.zqzj.framework.imp.activity.BaseActivity;

/**
 * 写文章 (an expert's article): a title, the kind (analysis or other) and at least 100 characters
 * of text, published by IssueArticlePublishClickListener.
 */
public class IssueArticleActivity extends BaseActivity {

    /** Whether the article is an analysis (category "10") or another kind ("20"). */
    public boolean isAnalyze = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!isLoginedAndAutoLogin()) {
            finish();
            return;
        }
        setContentView(R.layout.activity_issue_article);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((RadioGroup) findViewById(R.id.rg_article_kind)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                isAnalyze = checkedId == R.id.rb_analyze;
            }
        });
        findViewById(R.id.tv_publish).setOnClickListener(new IssueArticlePublishClickListener(this));
    }
}
