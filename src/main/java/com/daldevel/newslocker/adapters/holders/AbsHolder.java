/*
 * Base for lock-screen page holders: it keeps the Context and a LayoutInflater built from it for
 * subclasses. It declares the build, refresh and release steps that each page implements; initView
 * must run before refresh or release use its view.
 */
package com.daldevel.newslocker.adapters.holders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Abstract view holder for lock screen.
 */
public abstract class AbsHolder {
    protected Context context;
    protected LayoutInflater inflater;

    public AbsHolder(Context context) {
        this.context=context;
        this.inflater=LayoutInflater.from(context);
    }

    /**
     * 初始化视图
     * @return 返回一个view实例
     */
    public abstract View initView();

    /**
     * 刷新视图
     */
    public abstract void refresh();

    /**
     * 释放视图
     */
    public abstract void release();
}
