/*
 * Image picker screen: builds a title bar with a confirm action, fills a grid from
 * ImageGridAdapter capped at a maximum selection count, scrolls to the last cell, and reports
 * selection changes to a ChooseImageProgress bound to this activity.
 */
package com.telvono.ui;

import android.os.Bundle;
import android.widget.GridView;

import com.telvono.R;
import com.telvono.adapter.ImageGridAdapter;
import com.telvono.base.BaseActivity;
import com.telvono.widget.ActionBarHelper;

public class ChooseImageActivity extends BaseActivity {

    ActionBarHelper titleBar;
    private GridView imageGrid;
    ImageGridAdapter imageAdapter;
    private int maxCount;  //最大选中数

    private void initTitleBar() {
        titleBar = new ChooseImageButtonListener(
                this,
                this,
                getActionBar(),
                "选择图片",
                "确定");
    }

    private void initGridView() {
        imageGrid = (GridView) findViewById(R.id.gl_images);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_choose_images);
        initTitleBar();
        initGridView();
        // Callers that omit max_count get a limit of 9.
        maxCount=getIntent().getIntExtra("max_count",9);//获取传进来的图片最大数量

        imageAdapter = new ImageGridAdapter(this,imageGrid,maxCount);

        //设置adapter
        imageGrid.setAdapter(imageAdapter);
        // setSelection runs only when the grid has items; with 3 items it selects index 2, the
        // last one.
        if(imageGrid.getCount()>0){
            imageGrid.setSelection(imageGrid.getCount() - 1);
        }
        imageAdapter.setSelectionListener(new ChooseImageProgress(this));

    }


}
