/*
 * Tests the profile screen and the single-field editor it launches. Before each test, a new member
 * logs in and gets a nickname both on the server and in the stored member, so later checks can
 * show that editing one field leaves the others untouched. An edit goes through a row click, the
 * UserEditorActivity built from the captured intent, typing, the toolbar finish item and the
 * ConfirmDialog. After that, the profile row, the stored member and the server's request log are
 * checked. The avatar change runs through the gallery picker, using a picture written to external
 * storage.
 */
package com.dalvotor.books.member;

import static com.dalvotor.books.member.MemberTestSupport.click;
import static com.dalvotor.books.member.MemberTestSupport.login;
import static com.dalvotor.books.member.MemberTestSupport.pick;
import static com.dalvotor.books.member.MemberTestSupport.server;
import static com.dalvotor.books.member.MemberTestSupport.settle;
import static com.dalvotor.books.member.MemberTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.ListView;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;

import com.dalvotor.books.R;
import com.dalvotor.books.api.ApiClient;
import com.dalvotor.books.app.UserPrefs;
import com.dalvotor.books.bean.Member;
import com.dalvotor.books.module.member.activity.UserEditorActivity;
import com.dalvotor.books.module.member.activity.UserProfileActivity;
import com.dalvotor.books.ui.widget.SettingItemView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import cn.finalteam.galleryfinal.PickPhotoActivity;

/** View and edit the profile: one field per editor launch, saved on the server and in the stored member. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * Static, so each test instance logs in a different phone number.
     */
    private static int phones = 0;
    private UserProfileActivity profile;

    @Before
    public void open() throws Exception {
        server();
        login("1390000030" + phones++);
        // Sets the nickname through the API and also in the locally stored member, so both copies
        // already hold it before any edit is saved.
        ApiClient.getSecondaryService().updateInfo(java.util.Collections.singletonMap("nickname", "小明")).execute();
        Member member = UserPrefs.getInstance().getMember();
        member.setNickname("小明");
        UserPrefs.getInstance().saveMember(member);
        profile = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        // Runs what the profile screen posted during setup so its rows are filled.
        settle();
    }

    private String subTitle(int id) {
        return ((SettingItemView) profile.findViewById(id)).getSubTitle();
    }

    /** Opens the editor the row starts, types, presses the toolbar's finish and answers the confirm dialog. */
    private UserEditorActivity edit(int row) {
        // The editor is built from the intent the profile screen recorded, which is how the editor
        // learns which field to edit.
        click(profile.findViewById(row));
        Intent intent = shadowOf(profile).getNextStartedActivity();
        UserEditorActivity editor = Robolectric.buildActivity(UserEditorActivity.class, intent).setup().get();
        settle();
        return editor;
    }

    private static void finish(UserEditorActivity editor) {
        // Fires the toolbar's finish item and runs what it posted, which is either a validation
        // toast or the confirm dialog.
        editor.mToolbar.getMenu().performIdentifierAction(R.id.menu_finish, 0);
        settle();
    }

    private static void confirm(UserEditorActivity editor, int button) {
        // The confirmation is a support DialogFragment found by its tag, and its buttons live in
        // that fragment's dialog view.
        DialogFragment dialog = (DialogFragment) editor.getSupportFragmentManager().findFragmentByTag("ConfirmDialog");
        click(dialog.getDialog().findViewById(button));
    }

    @Test
    public void editsTheNameAndKeepsTheOtherFields() throws Exception {
        // An unset name shows the placeholder text; sex shows male, which matches the stored value
        // 1 asserted later.
        assertEquals("未填写", subTitle(R.id.tv_name));
        assertEquals("小明", subTitle(R.id.tv_nickname));
        assertEquals("男", subTitle(R.id.tv_sexy));

        UserEditorActivity editor = edit(R.id.tv_name);
        assertEquals("编辑姓名", editor.mTitle.getText().toString());
        // Finishing with an empty field shows a plain toast and keeps the editor open.
        finish(editor);
        assertEquals("请填写内容", ShadowToast.getTextOfLatestToast());

        ((EditText) editor.findViewById(R.id.et_name)).setText("王小明");
        finish(editor);
        // Confirming posts info/update; its callback arrives on the main looper, so the wait
        // settles until the editor finishes.
        confirm(editor, R.id.btn_confirm);
        waitUntil(editor::isFinishing);
        assertEquals("已修改", ShadowToast.getTextOfLatestToast());
        assertEquals("王小明", subTitle(R.id.tv_name));
        Member stored = UserPrefs.getInstance().getMember();
        assertEquals("王小明", stored.getName());
        // The stored member still carries the nickname and sex, so saving the name did not drop
        // the other fields.
        assertEquals("小明", stored.getNickname());
        assertEquals(1, stored.getSex());
        assertTrue(server().requests().contains("POST info/update"));
    }

    @Test
    public void editsTheAddressThroughThePickers() throws Exception {
        UserEditorActivity editor = edit(R.id.tv_address);
        finish(editor);
        // The address editor refuses to finish until the province, city, area and street are all
        // set.
        assertEquals("请填写完整的地址", ShadowToast.getTextOfLatestToast());

        // Picks are made in province, city, area order, with index 1 for the area; the stored
        // values asserted below are what these indices give in the area list cached at login.
        pick(editor, R.id.btn_select_province, 0);
        pick(editor, R.id.btn_select_city, 0);
        pick(editor, R.id.btn_select_area, 1);
        ((EditText) editor.findViewById(R.id.et_address)).setText("建国路8号");
        finish(editor);
        confirm(editor, R.id.btn_confirm);
        waitUntil(editor::isFinishing);
        assertEquals("建国路8号", subTitle(R.id.tv_address));
        Member stored = UserPrefs.getInstance().getMember();
        // The profile row shows only the street part, while the stored member holds each of the
        // four parts separately.
        assertEquals("北京市 北京市 朝阳区 建国路8号", stored.getProvince() + " " + stored.getCity() + " " + stored.getArea() + " " + stored.getAddress());
        assertEquals("小明", stored.getNickname());
    }

    @Test
    public void changesTheAvatarFromTheGallery() throws Exception {
        // A small green PNG is written to the public pictures folder so that the gallery picker
        // has a photo to list.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        Bitmap photo = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "me.png"))) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        click(profile.findViewById(R.id.iv_avatar));
        // Item 0 of the avatar dialog starts the gallery; the started intent is read from the
        // application's shadow.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity picker = Robolectric.buildActivity(PickPhotoActivity.class, pick).setup().get();
        // The photo list is found by its position in the picker's layout: the second child of the
        // content root's first child.
        ListView photos = (ListView) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        photos.performItemClick(null, 0, 0);

        // The upload and the member update finish later, so the wait polls until the stored avatar
        // is no longer empty.
        waitUntil(() -> !UserPrefs.getInstance().getMember().getAvatar().isEmpty());
        assertTrue(server().requests().contains("POST avatar/upload"));
        // The stored avatar path ends in .jpg even though the picked file was a PNG.
        assertTrue(UserPrefs.getInstance().getMember().getAvatar().endsWith(".jpg"));
    }

    @Test
    public void cancellingTheConfirmDiscardsTheEdit() throws Exception {
        UserEditorActivity editor = edit(R.id.tv_sexy);
        // Only the radio state matters before finish, so the click is not followed by a settle.
        editor.findViewById(R.id.rb_sex_female).performClick();
        finish(editor);
        confirm(editor, R.id.btn_cancel);
        // Cancelling finishes the editor at once, and both the row and the stored sex keep their
        // old value.
        assertTrue(editor.isFinishing());
        assertEquals("男", subTitle(R.id.tv_sexy));
        assertEquals(1, UserPrefs.getInstance().getMember().getSex());
    }
}
