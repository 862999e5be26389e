/*
 * Lists the hotels the user has saved and fetches the list again each time the screen resumes. The
 * reply is a list of Collection groups. The chain entries of each group are joined into one shared
 * list, which the adapter displays. An empty or unsuccessful reply shows the error layout with the
 * empty-collection message; a failed request shows the network message only when the device is
 * offline. A menu button switches edit mode on and off, and while editing, tapping an item does
 * not open HotelDetailActivity.
 */
package com.elrevex.atourlife.activity.hotel;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.base.BaseActivity;
import com.elrevex.atourlife.adapter.MyCollectionAdapter;
import com.elrevex.atourlife.api.PersonService;
import com.elrevex.atourlife.bean.ApiModel;
import com.elrevex.atourlife.bean.Collection;
import com.elrevex.atourlife.network.IoMainTransformer;
import com.elrevex.atourlife.network.ProgressTransformer;
import com.elrevex.atourlife.network.RetrofitUtils;
import com.elrevex.atourlife.utils.AtourUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class MyHotelCollectionActivity extends BaseActivity {
    protected static final int REFRESH_SUCCESS = 0;
    @BindView(R.id.collection_listview)
    RecyclerView           collectionListview;
    @BindView(R.id.error_layout)
    LinearLayout           errorLayout;
    @BindView(R.id.error_img)
    ImageView              errorImg;
    @BindView(R.id.error_text)
    TextView               errorText;
    /**
     * mEditorMode and isforward are always switched together by the menu listener. isforward is
     * the flag that blocks item clicks.
     */
    public  boolean        mEditorMode = false;
    private boolean        isforward   = false;
    private MyCollectionAdapter myCollectionAdapter;
    /**
     * One list instance is given to the adapter's constructor and then emptied and refilled in
     * place by showdata.
     */
    List<Collection.CollectionChainBean> collectionChain;
    /**
     * The toggle does nothing until the adapter exists. Each tap flips edit mode, sets the menu
     * text to finish or edit, and passes the new mode to the adapter.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            if (myCollectionAdapter != null) {
                mEditorMode = !mEditorMode;
                if (mEditorMode) {
                    //                编辑
                    setTextMenu(R.string.finish);
                    isforward = true;
                    myCollectionAdapter.setEditorMode(true);
                } else {
                    //                取消编辑
                    setTextMenu(R.string.edit);
                    isforward = false;
                    myCollectionAdapter.setEditorMode(false);
                }
            }
        }
    };

    @Override
    protected void init() {
        setTitle(R.string.my_collection);
        collectionChain = new ArrayList<>();
        setTextMenu(R.string.edit, onClickListener);
        initData();
    }

    @Override
    protected void onResume() {
        // Fetching in onResume means the list is refreshed both on first display and on returning
        // from a hotel's detail page.
        QueryList();
        super.onResume();
    }

    @Override
    public int getPageId() {
        return 43;
    }

    @Override
    protected int provideRootLayout() {
        return R.layout.my_hotel_collection_activity;
    }

    protected void initData() {
        myCollectionAdapter = new MyCollectionAdapter(collectionChain);
        // When the adapter reports true, the empty-collection message replaces the list.
        myCollectionAdapter.setDeleteListener(new DeleteListener() {
            @Override
            public void onDelete(boolean isDelete) {
                if (isDelete) {
                    showNullData(false);
                }
            }
        });
        collectionListview.setLayoutManager(new LinearLayoutManager(this));
        collectionListview.setAdapter(myCollectionAdapter);
        myCollectionAdapter.setOnItemClickListener(mListener);
    }

    /**
     * Fetches the saved collection with a "正在加载..." progress indicator and shows either the rows
     * or an error state.
     */
    private void QueryList() {
        RetrofitUtils.create(PersonService.class)
                     .GetCollection()
                     .compose(IoMainTransformer.create(this))
                     .compose(ProgressTransformer.create(this, "正在加载..."))
                     .subscribe(new Observer<ApiModel<List<Collection>>>() {
                         @Override
                         public void onSubscribe(Disposable d) {
                         }

                         @Override
                         public void onNext(ApiModel<List<Collection>> listApiModel) {
                             if (listApiModel.isSuccessful()) {
                                 // A successful reply with no groups counts as empty, just like an
                                 // unsuccessful reply.
                                 if (listApiModel.getResult().size() == 0) {
                                     showNullData(false);
                                 } else {
                                     List<Collection> result = listApiModel.getResult();
                                     showdata(result);
                                 }
                             } else {
                                 showNullData(false);
                             }
                         }

                         @Override
                         public void onError(Throwable e) {
                             // Errors while connected change nothing on screen. Only an offline
                             // failure switches to the network message.
                             if (!AtourUtils.isNetworkConnected(MyHotelCollectionActivity.this)) {
                                 showNullData(true);
                             }
                         }

                         @Override
                         public void onComplete() {

                         }
                     });
    }

    /**
     * Shows the list, hides the error layout and rebuilds collectionChain from the reply. For
     * example, two groups with 2 and 3 chains give 5 rows, in order.
     */
    private void showdata(List<Collection> result) {
        collectionListview.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        // The old rows are cleared first, so a refresh on resume does not add the same chains
        // again.
        if (collectionChain != null && collectionChain.size() > 0) {
            collectionChain.clear();
        }
        for (int i = 0; i < result.size(); i++) {
            collectionChain.addAll(result.get(i).getCollectionChain());
        }
        // The same list instance, now refilled, is handed to the adapter again.
        myCollectionAdapter.setNewData(collectionChain);
    }

    /**
     * 如果搜索内容为空，显示该界面
     */
    private void showNullData(boolean isNetWork) {
        collectionListview.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        if (isNetWork) {
            errorText.setText(getResources().getString(R.string.query_search_network));
            errorImg.setImageResource(R.drawable.icon_hotel_wifi);
        } else {

            errorText.setText(getResources().getString(R.string.query_collection_null));
            errorImg.setImageResource(R.drawable.collection);
        }
    }

    /**
     * A position of -1 means the item no longer has an adapter position. A position past the end
     * of the data is also ignored. Outside edit mode, the item's chainId is passed as the
     * "chainId" extra to HotelDetailActivity.
     */
    private BaseQuickAdapter.OnItemClickListener mListener = (adapter, view, position) -> {
        if (-1 == position) return;
        if (position < adapter.getData().size()) {
            if (!isforward) {
                int chainId = ((Collection.CollectionChainBean) adapter.getData()
                                                                       .get(position)).getChainId();
                Intent intent = new Intent();
                intent.putExtra("chainId", chainId);
                startActivity(HotelDetailActivity.class, intent);
            }
        }
    };

    /**
     * Callback the adapter uses to report a deletion.
     */
    public interface DeleteListener {
        void onDelete(boolean isDelete);
    }
}
