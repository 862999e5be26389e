/*
 * Base fragment that reads its arguments and can register with EventBus before the superclass
 * onCreate runs. It inflates a layout that the subclass supplies, binds the views with ButterKnife
 * and then calls init. The Unbinder is released in onDestroyView and the EventBus registration in
 * onDestroy, so view teardown and fragment teardown are handled separately. Hide/show and
 * visibility-hint changes are passed to hooks that subclasses can override, and the startActivity
 * overloads build explicit intents for a target Activity class.
 */
package com.elrevex.atourlife.fragment.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elrevex.atourlife.utils.LogUtils;
import com.trello.rxlifecycle2.components.support.RxFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * Desc: Fragment基类
 */

public abstract class BaseAtourFragment extends RxFragment {

    /**
     * Set in onCreateView and released in onDestroyView; it stays null until a view has been
     * created.
     */
    private Unbinder unbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        // initArguments runs before super.onCreate and is skipped when no arguments Bundle was
        // passed.
        if (getArguments() != null) {
            initArguments(getArguments());
        }
        if (isUseEventBus()) {
            EventBus.getDefault().register(this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Unregisters only when the subclass opts in and registration is actually present.
        if (isUseEventBus() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @CallSuper
    @Override
    public void onHiddenChanged(boolean hidden) {
        // A hidden value of true calls onHide and false calls onShow; both run before the
        // superclass records the change.
        if (hidden) {
            onHide();
        } else {
            onShow();
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    @CallSuper
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The hooks run before super stores the hint, so getUserVisibleHint inside them still
        // returns the previous value.
        if (isVisibleToUser) {
            onVisible();
        } else {
            onUnVisible();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    protected void onHide() {
    }

    protected void onShow() {
        LogUtils.e(this.getClass().getSimpleName());
    }

    protected void onUnVisible() {
    }

    protected void onVisible() {
        LogUtils.e(this.getClass().getSimpleName() + "visible");
    }

    public void startActivity(Class<? extends Activity> clazz) {
        // Passes an empty Intent, so the explicit-class overload fills in the target component.
        startActivity(clazz, new Intent());
    }

    /**
     * 以requestCode启动，结果回调到onActivityResult
     */
    public void startActivity(Class<? extends Activity> clazz, int requestCode) {
        Intent intent = new Intent(requireContext(), clazz);
        startActivityForResult(intent, requestCode);
    }

    /**
     * 可传入Intent由此进入
     */
    public void startActivity(Class<? extends Activity> clazz, @NonNull Intent intent) {
        // setClass sets the component on the caller's Intent and keeps its extras and flags.
        intent.setClass(requireContext(), clazz);
        startActivity(intent);
    }

    protected void initArguments(Bundle bundle) {
    }

    protected boolean isUseEventBus() {
        return false;
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Nullable
    @Override
    @CallSuper
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(provideRootLayout(), container, false);
        unbinder = ButterKnife.bind(this, view);
        // init runs after binding, so subclass code in it can use the bound views.
        init();
        return view;
    }

    /**
     * Layout resource that onCreateView inflates as the root view.
     */
    @LayoutRes
    protected abstract int provideRootLayout();

    /**
     * Called on every onCreateView, after the views are bound.
     */
    protected abstract void init();


}
