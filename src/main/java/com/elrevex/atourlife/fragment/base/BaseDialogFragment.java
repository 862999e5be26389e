/*
 * Base for dialog fragments, with a shared creation path and view setup. newInstance builds a
 * subclass by reflection and attaches the arguments, which onCreate later copies into the
 * protected bundle field for subclasses to read. onCreateView runs a fixed order: drop the title
 * bar, inflate getLayoutResId, bind views, setSubView, initEvent. Both hooks can therefore use
 * bound views, and onDestroyView releases the bindings.
 */
package com.elrevex.atourlife.fragment.base;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Desc: 对话框Fragment基类：bundle 为传入的参数，视图绑定后依次 setSubView、initEvent
 */
public abstract class BaseDialogFragment extends DialogFragment {

    protected Bundle bundle;

    private Unbinder unbinder;

    public static <T extends BaseDialogFragment> T newInstance(Class<T> clazz, Bundle bundle) {
        try {
            // The subclass needs a public no-argument constructor; any reflective failure is
            // rethrown as IllegalArgumentException.
            T fragment = clazz.newInstance();
            fragment.setArguments(bundle);
            return fragment;
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when no arguments were set, for example when the fragment was created with a plain
        // constructor instead of newInstance.
        bundle = getArguments();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null) {
            // Done before the dialog gets its content, which is when a window feature can still be
            // requested; otherwise a title bar would sit above the layout.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(getLayoutResId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        setSubView();
        initEvent();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Null if onCreateView never ran, so there is nothing to unbind.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    public void onCancel() {
        dismiss();
    }

    @LayoutRes
    protected abstract int getLayoutResId();

    protected abstract void setSubView();

    protected abstract void initEvent();
}
