/*
 * Robolectric tests of the nickname dialog, shown over a profile screen. ask() logs in a user
 * whose nickname fails StringUtils.checkNickName, shows the dialog and waits for its view; save()
 * types a name and taps confirm. One test checks that a valid name reaches the server record, the
 * local user info and the check. The other takes an empty, a malformed and an already-used name,
 * each refused with a toast, leaving the dialog open and the server nickname empty.
 */
package com.elrevex.atourlife.activity.dialog;

import android.view.View;
import android.widget.EditText;

import com.elrevex.atourlife.ApiRule;
import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.personalCenter.information.PersonalInformationActivity;
import com.elrevex.atourlife.helper.LoginHelper;
import com.elrevex.atourlife.utils.StringUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NickNameDialogTest {

    @Rule
    public ApiRule api = new ApiRule();

    private NickNameDialog dialog;

    /** A user without a valid nickname is asked for one, as the comment and post screens do. */
    private State.User ask() {
        State.User user = api.login("13900000002");
        // This precondition proves the account starts without a valid nickname, so the later check
        // passing is due to the save.
        assertFalse(StringUtils.checkNickName());
        PersonalInformationActivity host = Robolectric.buildActivity(PersonalInformationActivity.class).setup().get();
        dialog = new NickNameDialog();
        dialog.show(host.getSupportFragmentManager(), NickNameDialog.class.getSimpleName());
        api.await(() -> dialog.getView() != null);
        return user;
    }

    private void save(String nickname) {
        // Lets the dialog's pending layout, or the previous tap's work, run before the field is
        // typed into.
        api.await(() -> true);
        View view = dialog.getView();
        ((EditText) view.findViewById(R.id.et_nickname)).setText(nickname);
        view.findViewById(R.id.tv_confirm).performClick();
    }

    @Test
    public void nicknameIsSavedForTheUser() {
        State.User user = ask();
        save("旅行家");
        // The dialog counts as closed once it has no Dialog or its Dialog is no longer showing.
        api.await(() -> dialog.getDialog() == null || !dialog.getDialog().isShowing());
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("旅行家", user.nickName);
        assertEquals("旅行家", LoginHelper.getUserInfo().getNickName());
        assertTrue(StringUtils.checkNickName());
    }

    @Test
    public void emptyInvalidOrTakenNicknameIsRefused() {
        State.User user = ask();
        // A single space is treated as empty and "12345" as malformed; both are refused by the
        // dialog itself, so only the taken name needs the server's answer to be awaited.
        save(" ");
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        save("12345");
        assertEquals("昵称格式不正确，请重新输入", ShadowToast.getTextOfLatestToast());
        save("朵友小亚");
        api.await(() -> "该昵称已被使用".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.getDialog().isShowing());
        assertEquals("", user.nickName);
    }
}
