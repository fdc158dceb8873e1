/*
 * Hosts the books tab in a bare FragmentActivity and checks keyword search and code scanning
 * against it, starting each test with five books listed. The screens the tab starts are built from
 * the intents recorded by the host's shadow. Search and scan results flow back into the tab's
 * list, which title() reads. The scanner gets camera preview frames passed in directly, one built
 * by frame() as a QR code.
 */
package com.dalvotor.books.book;

import static com.dalvotor.books.book.BookTestSupport.click;
import static com.dalvotor.books.book.BookTestSupport.server;
import static com.dalvotor.books.TestSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.support.v4.app.FragmentActivity;
import android.view.SurfaceView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvotor.books.R;
import com.dalvotor.books.module.book.activity.SearchBookActivity;
import com.dalvotor.books.ui.activity.ReportBookActivity;
import com.dalvotor.books.ui.activity.SearchBookEmptyActivity;
import com.dalvotor.books.ui.fragment.TabBooks;
import com.dalvotor.books.zxing.android.CaptureActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Browse and search the catalogue, scan a code into the search; the empty search leads to reporting a missing book. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {

    private FragmentActivity host;
    private ListView list;

    @Before
    public void openBooksTab() throws Exception {
        server();
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The theme is set before the fragment is added, so the fragment's views inflate with the
        // app theme rather than the bare activity's.
        host.setTheme(R.style.AppTheme);
        TabBooks tab = new TabBooks();
        // commitNow adds the tab synchronously. The visible hint is set by hand because no pager
        // does it here.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        tab.setUserVisibleHint(true);
        // The list is looked up inside the wait because its view may not exist yet. Setup is done
        // once the adapter holds exactly 5 rows.
        waitUntil(() -> {
            list = (ListView) host.findViewById(R.id.lv_books);
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() == 5;
        });
    }

    private String title(int row) {
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void searchesByKeywordAndOffersTheReportForNothingFound() throws Exception {
        click(host.findViewById(R.id.searchbarBanner));
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(SearchBookActivity.class.getName(), next.getComponent().getClassName());

        SearchBookActivity search = Robolectric.buildActivity(SearchBookActivity.class, next).setup().get();
        ((EditText) search.findViewById(R.id.et_keyword)).setText("恐龙");
        click(search.findViewById(R.id.btn_search));
        // The search screen closes itself after searching, and the tab's list drops from 5 rows to
        // 1.
        assertTrue(search.isFinishing());
        waitUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("恐龙大百科", title(0));

        // A second search screen is built from the same intent. When nothing matches, the host
        // starts the empty-result screen and the list keeps the previous single result.
        search = Robolectric.buildActivity(SearchBookActivity.class, next).setup().get();
        ((EditText) search.findViewById(R.id.et_keyword)).setText("没有这本书");
        click(search.findViewById(R.id.btn_search));
        // peek leaves the recorded intent in place, so the next line can still take it with
        // getNextStartedActivity.
        waitUntil(() -> shadowOf(host).peekNextStartedActivity() != null);
        assertEquals(SearchBookEmptyActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertEquals("恐龙大百科", title(0));

        SearchBookEmptyActivity empty = Robolectric.buildActivity(SearchBookEmptyActivity.class).setup().get();
        click(empty.findViewById(R.id.btn_report_book));
        assertEquals(ReportBookActivity.class.getName(), shadowOf(empty).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void scansACodeIntoTheSearch() throws Exception {
        click(host.findViewById(R.id.btn_scan));
        // Without the camera permission, the first tap asks for it.
        assertEquals(Manifest.permission.CAMERA, shadowOf(host).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(host.findViewById(R.id.btn_scan));
        Intent scan = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // Masking with the flag checks that CLEAR_TOP is set, whatever other flags the intent
        // carries.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, scan.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // The camera is the device: the scanner decodes a preview frame that shows the code.
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        // surfaceCreated is called by hand, as the platform would once the preview surface exists,
        // before any frame is passed in.
        capture.surfaceCreated(((SurfaceView) capture.findViewById(R.id.preview_view)).getHolder());
        Camera device = Camera.open();
        Camera.Size size = device.getParameters().getPreviewSize();
        // A blank buffer of the NV21 size must not end the scan. A 640x480 preview, for example,
        // gives 460800 bytes.
        capture.onPreviewFrame(new byte[size.width * size.height * 3 / 2], device);
        assertFalse(capture.isFinishing());
        capture.onPreviewFrame(frame("9787000000059", size.width, size.height), device);
        assertTrue(capture.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        Intent result = shadowOf(capture).getResultIntent();
        assertEquals("9787000000059", result.getStringExtra("result"));

        // The scanner's result intent is handed back to the host as a startActivityForResult
        // reply, and the list narrows to the one matching book.
        shadowOf(host).receiveResult(scan, Activity.RESULT_OK, result);
        waitUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("草房子", title(0));

        click(host.findViewById(R.id.btn_scan));
        scan = shadowOf(host).getNextStartedActivityForResult().intent;
        // An OK result carrying empty text must end in the failure toast. Idling the looper lets
        // that toast appear before it is read.
        shadowOf(host).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", ""));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("扫码失败,请重新再试!", ShadowToast.getTextOfLatestToast());
    }

    /** A camera frame (NV21) whose luminance shows the text as a QR code. */
    private static byte[] frame(String text, int width, int height) throws Exception {
        // The matrix is encoded at the full frame size, so each pixel reads one matrix cell with
        // no scaling.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height);
        byte[] nv21 = new byte[width * height * 3 / 2];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Only the luminance plane, the first width*height bytes, is written: dark modules
                // become 0 and light ones 255. The trailing width*height/2 chroma bytes stay 0.
                // For 640x480 that is 307200 written bytes out of 460800.
                nv21[y * width + x] = (byte) (code.get(x, y) ? 0 : 255);
            }
        }
        return nv21;
    }
}
