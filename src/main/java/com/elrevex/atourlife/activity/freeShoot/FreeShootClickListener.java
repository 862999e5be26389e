/*
 * Handles taps on child views of free-shoot feed rows: reply, delete and like. Every tap first
 * requires a logged-in user. Otherwise it opens the login screen for result code 100. Server calls
 * go through RetrofitUtils and IoMainTransformer, and their results patch the adapter's own data
 * list in place at the row index saved in the shared position field, followed by
 * notifyDataSetChanged. Replies open an input popup. Its send button posts the comment, and
 * mHandler, on the main looper, re-enables the button and closes the keyboard once the request
 * ends.
 */
package com.elrevex.atourlife.activity.freeShoot;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.UserLoginActivity;
import com.elrevex.atourlife.activity.base.BaseActivity;
import com.elrevex.atourlife.activity.dialog.NickNameDialog;
import com.elrevex.atourlife.activity.dialog.OperationDialog;
import com.elrevex.atourlife.activity.message.FreeShootDetailActivity;
import com.elrevex.atourlife.adapter.FreeShootAdapter;
import com.elrevex.atourlife.api.FreeShootService;
import com.elrevex.atourlife.bean.ApiModel;
import com.elrevex.atourlife.bean.freeshoot.FreeShootCommentListBean;
import com.elrevex.atourlife.bean.freeshoot.FreeShootListBean;
import com.elrevex.atourlife.helper.LoginHelper;
import com.elrevex.atourlife.network.IoMainTransformer;
import com.elrevex.atourlife.network.ProgressTransformer;
import com.elrevex.atourlife.network.RetrofitUtils;
import com.elrevex.atourlife.utils.InputMethod;
import com.elrevex.atourlife.utils.ScreenUtils;
import com.elrevex.atourlife.utils.StringUtils;
import com.elrevex.atourlife.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds per-click state (row index, popup, input views), so one reply flow at a time is assumed; a
 * newer click overwrites the state of an earlier one.
 */
public class FreeShootClickListener extends OnItemChildClickListener {

    private BaseActivity cxt;
    private FreeShootAdapter mAdapter;
    private PopupWindow popupWindow;

    public FreeShootClickListener(BaseActivity cxt, FreeShootAdapter adapter) {
        this.cxt = cxt;
        this.mAdapter = adapter;
    }

    /**
     * Row index shared with the asynchronous like and comment callbacks, which read it when the
     * response arrives, not when the request was made.
     */
    private int position;
    @Override
    public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Login is checked before the row is looked up, so an unknown or logged-out user never
        // reaches any action.
        if (!LoginHelper.isLogin()) {
            cxt.startActivityForResult(new Intent(cxt, UserLoginActivity.class), 100);
            return;
        }

        this.position = position;
        FreeShootListBean bean = mAdapter.getItem(position);
        if (bean == null)
            return;

        switch (view.getId()) {
            case R.id.free_shoot_reply:
                onReply(bean, null);
                break;
            case R.id.tv_delete:
                requeseDelete(bean.getFeedId(), position);
                break;
            case R.id.free_shoot_hotel_like_count:
                requeseLike(bean.getFeedId());
                break;
        }
    }

    /**
     * Entry point for replying to a specific comment rather than the post, with the row index
     * supplied by the caller instead of a child click.
     */
    public void replyContent(FreeShootListBean bean, FreeShootCommentListBean commentBean, int position) {
        this.position = position;
        onReply(bean, commentBean);
    }

    /**
     * The like request toggles on the server; the response's good flag tells which way it went.
     */
    private void requeseLike(Integer feedId) {
        if (LoginHelper.isLogin()) {
            RetrofitUtils.create(FreeShootService.class)
                    .FeedLike(feedId)
                    .compose(IoMainTransformer.create(cxt))
                    .subscribe(response -> {
                        if (response.isSuccessful()) {
                            // Example: count 5 and good 1 gives 6, while good 0 gives 4; the flag
                            // itself is stored so the row can show the new state.
                            int isPraised = response.getResult().getGood();
                            int count = mAdapter.getData().get(position).getGoodCount();
                            mAdapter.getData().get(position).setGoodCount(isPraised == 0 ? count - 1 : count + 1);
                            mAdapter.getData().get(position).setGood(isPraised);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.show(cxt, response.getErr_msg());
                        }
                    }, Throwable::printStackTrace);
        } else {
            ToastUtils.show(cxt, cxt.getResources().getString(R.string.no_login_toast));
        }
    }

    /**
     * The position parameter is captured by the dialog lambda, so removal uses the index from the
     * click rather than the shared field.
     */
    private void requeseDelete(int feedId, int position) {
        if (LoginHelper.isLogin()) {
            new OperationDialog(cxt)
                    .setMessage(R.string.are_you_sure_to_delete)
                    .setPositiveButton(R.string.delete)
                    .setNegativeButton(R.string.cancel)
                    .setOnBtnClickListener(v -> {
                        RetrofitUtils.create(FreeShootService.class)
                                .FeedDelete(feedId)
                                .compose(IoMainTransformer.create(cxt))
                                .subscribe(response -> {
                                    if (response.isSuccessful()) {
                                        // On the detail screen there is no list row to drop, so
                                        // the whole screen is closed instead.
                                        if (cxt instanceof FreeShootDetailActivity) {
                                            cxt.finish();
                                        } else {
                                            mAdapter.remove(position);
                                            mAdapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        ToastUtils.show(cxt, response.getErr_msg());
                                    }
                                }, Throwable::printStackTrace);
                    }, v -> {});
        } else {
            ToastUtils.show(cxt, cxt.getResources().getString(R.string.no_login_toast));
        }
    }

    /**
     * A missing nickname takes priority: the nickname dialog is shown and no popup is opened. A
     * second tap while the popup is visible closes it rather than opening another.
     */
    private void onReply(FreeShootListBean item, FreeShootCommentListBean itemCommentList) {
        if (!StringUtils.checkNickName()) {
            NickNameDialog dialog = new NickNameDialog();
            dialog.show(cxt.getSupportFragmentManager(), PublishFreeShootActivity.class.getSimpleName());
        } else if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            showPopupWindow(item.getFeedId(), itemCommentList);
            isOpenIntput(true);
        }
    }

    private EditText free_shoot_input_edit_text;
    private TextView free_shoot_send_button;
    /**
     * A new view and PopupWindow are built on every call, so the edit text and button fields
     * always refer to the latest popup.
     */
    private void showPopupWindow(int feedId, FreeShootCommentListBean itemCommentList) {
        View view = LayoutInflater.from(cxt).inflate(R.layout.inflate_free_shoot__input, null);
        free_shoot_send_button = (TextView) view.findViewById(R.id.free_shoot_send_button);
        free_shoot_input_edit_text = (EditText) view.findViewById(R.id.free_shoot_input_edit_text);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is set so that outside touches and the back key can dismiss the
        // popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true); // 设置同意在外点击消失
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // A y offset of the full screen height with top gravity places the popup at the lower edge
        // of the screen, above the resized window.
        popupWindow.showAtLocation(view, Gravity.TOP | Gravity.LEFT, 0,  ScreenUtils.getScreenHeight(cxt));
        // Without a target comment the layout's default hint stays; with one the hint names the
        // commenter being answered.
        if (itemCommentList != null) {
            String replyHint = cxt.getResources().getString(R.string.format_reply_free_shoot_hint);
            free_shoot_input_edit_text.setHint(String.format(replyHint, itemCommentList.getFromNickName()));
        }

        free_shoot_send_button.setOnClickListener(view1 -> {
            String replyText = free_shoot_input_edit_text.getText().toString().trim();
            if (TextUtils.isEmpty(replyText)) {
                ToastUtils.show(cxt, "请输入评论内容");
                return;
            }
            // A feed id of 0 is treated as invalid, so nothing is sent and the button stays
            // enabled.
            if (feedId == 0) return;
            // The button is disabled until mHandler receives message 0, which stops duplicate
            // submissions while a request is in flight.
            free_shoot_send_button.setEnabled(false);
            free_shoot_send_button.setClickable(false);
            try {
                uploadFeedComment(feedId, replyText, itemCommentList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    private void uploadFeedComment(int feedId, String replyText, FreeShootCommentListBean itemCommentList) throws Exception {
        // Both values stay null for a reply to the post itself; for a reply to a comment they
        // carry that commenter's type and id, narrowed to int.
        Integer fromType = itemCommentList == null ? null : (int) itemCommentList.getFromType();
        Integer formId = itemCommentList == null ? null : (int) itemCommentList.getFromId();
        RetrofitUtils.create(FreeShootService.class)
                .CommitFeedByComment(feedId, replyText, fromType, formId)
                .toObservable()
                .compose(IoMainTransformer.create(cxt))
                .compose(ProgressTransformer.create(cxt, "正在评论..."))
                .subscribe(new Observer<ApiModel<FreeShootCommentListBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ApiModel<FreeShootCommentListBean> response) {
                        // The server message is shown for both success and failure.
                        ToastUtils.show(cxt, response.getErr_msg());
                        if (response.isSuccessful()) {
                            // The new comment is appended to the saved row's list, and the list is
                            // created first if the row had none.
                            if (mAdapter.getData().get(position).getCommentList() == null) {
                                List<FreeShootCommentListBean> commentList = new ArrayList<>();
                                commentList.add(response.getResult());
                                mAdapter.getData().get(position).setCommentList(commentList);
                            } else {
                                mAdapter.getData().get(position).getCommentList().add(response.getResult());
                            }
                            mAdapter.notifyDataSetChanged();
                            free_shoot_input_edit_text.clearFocus();
                            // Clearing the text lets the next reply start empty.
                            free_shoot_input_edit_text.setText("");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the popup stays open; only the button and keyboard are reset.
                        mHandler.sendEmptyMessage(0);
                    }

                    @Override
                    public void onComplete() {
                        // Completion follows a successful onNext, so the popup closes after the
                        // comment is added.
                        if (popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                        mHandler.sendEmptyMessage(0);
                    }
                });
    }

    /**
     * Bound to the main looper so the view updates run on the UI thread, whichever thread sends
     * the message.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                // Message 0 is the only code handled, and both completion and error send it.
                case 0:
                    free_shoot_send_button.setEnabled(true);
                    free_shoot_send_button.setClickable(true);
                    isOpenIntput(false);
                    break;
            }
        }
    };

    /**
     * Waits 500 ms on a new thread before acting, so the popup is attached before the keyboard is
     * opened or closed. The finally block acts even if the sleep is interrupted. Each direction
     * acts only when InputMethod.isOpenInput reports true.
     */
    private void isOpenIntput(boolean isOpen) {
        new Thread(() -> {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            } finally {
                if (isOpen && InputMethod.isOpenInput(cxt)) {
                    InputMethod.openInput(cxt, free_shoot_input_edit_text);
                } else if (!isOpen && InputMethod.isOpenInput(cxt)) {
                    InputMethod.closeInput(cxt, free_shoot_input_edit_text);
                }
            }
        }).start();
    }
}
