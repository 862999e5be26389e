/*
 * Base for fragments that build their own view: onCreateView hands creation entirely to initView,
 * and initData runs from onViewCreated, so it sees the finished view. If initView returns null,
 * Android skips onViewCreated, so initData never runs. As an RxFragment it lets subclasses bind Rx
 * streams to the fragment lifecycle.
 */
package com.elrevex.atourlife.fragment.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.trello.rxlifecycle2.components.support.RxFragment;

/**
 * Desc: 自行创建视图的Fragment基类：initView 返回并绑定视图，视图建好后 initData 载入数据
 */
public abstract class BaseFragment extends RxFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return initView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    protected abstract View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void initData();
}
