/*
 * Shows cities that match a keyword and reports a tapped city to the hosting SelectCityActivity.
 * onCreateView builds the list and adapter, so searchKeywords must only be called after it. A
 * search result replaces the whole list, and an error clears it, which shows the empty view.
 */
package com.elrevex.atourlife.activity.city;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.api.CityService;
import com.elrevex.atourlife.bean.ApiModel;
import com.elrevex.atourlife.bean.CityBean;
import com.elrevex.atourlife.network.IoMainTransformer;
import com.elrevex.atourlife.network.RetrofitUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.trello.rxlifecycle2.components.support.RxFragment;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class SearchFragment extends RxFragment {

    private View errorView;
    private RecyclerView mRecyclerView;
    private BaseQuickAdapter<CityBean, BaseViewHolder> mAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.search_city_fragment, container, false);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recy);
        // The empty view uses the RecyclerView's parent only for layout params and is not
        // attached; the adapter shows it whenever its data is empty.
        errorView = LayoutInflater.from(getContext()).inflate(R.layout.empty_content, (ViewGroup) mRecyclerView.getParent(), false);
        initAdapter();
        return view;
    }

    private void initAdapter() {
        // Starting with null data leaves the adapter empty, so the empty view shows until a search
        // returns.
        mAdapter = new BaseQuickAdapter<CityBean, BaseViewHolder>(R.layout.city_recycle_item, null) {
            @Override
            protected void convert(BaseViewHolder helper, CityBean item) {
                helper.setText(R.id.tv_name, item.getCityName());
            }
        };
        mAdapter.setEmptyView(errorView);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .color(ContextCompat.getColor(getContext(), R.color.color_e5e5e5))
                .sizeResId(R.dimen.dp_half)
                .marginResId(R.dimen.dp_10, R.dimen.dp_10)
                .build());
        // The cast requires the host activity to be SelectCityActivity; any other host throws
        // ClassCastException on tap.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            CityBean cityBean = mAdapter.getData().get(position);
            ((SelectCityActivity) getActivity()).onItemClick(cityBean);
        });
    }

    /**
     * Null or empty keywords send no request and leave the current list as it is.
     */
    public void searchKeywords(String keywords) {
        if (!TextUtils.isEmpty(keywords)) {
            RetrofitUtils.create(CityService.class).getCityListByKeyword(keywords)
                    .toObservable()
                    .compose(IoMainTransformer.create(this))
                    .subscribe(new Observer<ApiModel<List<CityBean>>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(ApiModel<List<CityBean>> listApiModel) {
                            // The result replaces the whole list; a null result clears it, the
                            // same as onError.
                            mAdapter.setNewData(listApiModel.getResult());
                        }

                        @Override
                        public void onError(Throwable e) {
                            mAdapter.setNewData(null);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }


}
