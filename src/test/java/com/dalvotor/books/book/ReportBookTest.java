/*
 * Walks the report form for a book the catalogue lacks. Each press of the add button with a field
 * missing is checked against its toast. A cover image is then written to the public pictures
 * folder and chosen through the gallery picker. The final press must upload the cover and apply,
 * then close the screen.
 */
package com.dalvotor.books.book;

import static com.dalvotor.books.book.BookTestSupport.click;
import static com.dalvotor.books.TestLogin.login;
import static com.dalvotor.books.book.BookTestSupport.server;
import static com.dalvotor.books.TestSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import cn.finalteam.galleryfinal.PickPhotoActivity;

import com.dalvotor.books.R;
import com.dalvotor.books.ui.activity.ReportBookActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Report a book the catalogue lacks: fields checked, cover from the gallery, upload, apply. */
@RunWith(RobolectricTestRunner.class)
public class ReportBookTest {

    @Test
    public void checksTheFieldsThenUploadsTheCoverAndApplies() throws Exception {
        login("13900000041");
        ReportBookActivity screen = Robolectric.buildActivity(ReportBookActivity.class).setup().get();

        // The checks run name, then publisher, then cover, each missing field giving its own
        // toast; surrounding spaces in the name do not stop it passing.
        click(screen.findViewById(R.id.btn_add));
        assertEquals("请输入图书名称", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.et_book_name)).setText(" 月亮的故事 ");
        ((EditText) screen.findViewById(R.id.et_book_isbn)).setText("9787111111111");
        click(screen.findViewById(R.id.btn_add));
        assertEquals("请输入出版社", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.et_book_publisher)).setText("少儿出版社");
        click(screen.findViewById(R.id.btn_add));
        assertEquals("请选择图书封面", ShadowToast.getTextOfLatestToast());

        // the cover comes from the pictures folder through the gallery picker
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // A 60x80 solid blue PNG is written so that the picker has an image to list.
        Bitmap cover = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        cover.eraseColor(Color.BLUE);
        FileOutputStream out = new FileOutputStream(new File(pictures, "cover.png"));
        cover.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        click(screen.findViewById(R.id.div_add_pic));
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity picker = Robolectric.buildActivity(PickPhotoActivity.class, pick).setup().get();
        // findList looks only at the direct children of the content view's first child. It returns
        // null if the list sits deeper, and the next line then throws.
        ListView photos = findList((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0));
        // Clicking position 0 with a null view picks the first listed photo, after which the
        // report screen shows its delete button.
        photos.performItemClick(null, 0, 0);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_delete).getVisibility());

        // The request count is taken before submitting so that only this submit's requests are
        // checked. With 7 earlier entries, for example, the sublist starts at index 7.
        int requests = server().requests().size();
        click(screen.findViewById(R.id.btn_add));
        waitUntil(screen::isFinishing);
        assertEquals("图书信息已上报\n谢谢", ShadowToast.getTextOfLatestToast());
        assertTrue(server().requests().subList(requests, server().requests().size())
                .containsAll(Arrays.asList("POST book/upload", "POST book/new/apply")));
    }

    private static ListView findList(ViewGroup root) {
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof ListView) {
                return (ListView) root.getChildAt(i);
            }
        }
        return null;
    }
}
