/*
 * Robolectric tests that drive the add-picture screen, reached through the app router with a
 * title, a scenic id, an explain-point id and a museum flag. They feed it gallery and camera
 * answers and check the grid, the toasts, the result it hands back and what the stub picture
 * endpoint stored. Each test must call openScreen first, because grid, tapAdd and the assertions
 * all read the screen field it sets. picked builds the gallery's answers from temporary files, and
 * lastToast idles the looper before reading the newest toast.
 */
package com.bratetra.narration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetra.MediaTestSupport;
import com.bratetra.basecomponet.showBigPhoto.PhotoDetailActivity;
import com.bratetra.narration.ui.add_explain_picture.AddPictureActivity;
import com.calberel.smy_comlibrary.arouter.AppRouter;
import com.calberel.stubserver.PictureEndpoints;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;

/** Adding pictures to an explain point, opened by its route as the scenic screens would. */
public class AddPictureTest extends MediaTestSupport {
    /**
     * Null until openScreen runs, then replaced by the screen opened in the current test.
     */
    private AddPictureActivity screen;

    private void openScreen() throws Exception {
        openHome();
        // Camera permission is granted before the route is followed, so the screen can offer the
        // camera without a permission prompt getting in the way.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AppRouter.getInstance().build("/narration/path/AddPictureActivity").withString("add_picture_title", "上传展品图片")
                .withString("scenic_id", "3001").withString("bpoi_id", "101").withBoolean("is_museum", true).navigation(main);
        // nextStarted takes the intent the router started from the home screen, and open builds
        // that activity.
        screen = open(nextStarted(AddPictureActivity.class));
    }

    private RecyclerView grid() {
        return screen.findViewById(R.id.rv);
    }

    /** Taps the grid's last cell (the "add" cell) and gives back the chooser it opened. */
    private Intent tapAdd() {
        // The add cell is the last position, so with two pictures the count is 3 and the tap goes
        // to position 2.
        tapRow(grid(), grid().getAdapter().getItemCount() - 1);
        // The chooser is started for a result, which is why receiveResult can route the fake
        // answer back to it.
        return shadowOf(screen).getNextStartedActivityForResult().intent;
    }

    /** The gallery's answer with that many new picture files. */
    private static Intent picked(int count) throws Exception {
        // ClipData can only be built around a first item, so the first file creates the clip and
        // later files are appended to it.
        ClipData clip = null;
        for (int i = 0; i < count; i++) {
            File file = File.createTempFile("picked", ".jpg", Environment.getExternalStorageDirectory());
            // Each file gets distinct bytes ("picture 0", "picture 1", …), so an uploaded copy can
            // later be matched to its source.
            Files.write(file.toPath(), ("picture " + i).getBytes());
            ClipData.Item item = new ClipData.Item(Uri.fromFile(file));
            if (clip == null) {
                clip = new ClipData("图片", new String[]{"image/jpeg"}, item);
            } else {
                clip.addItem(item);
            }
        }
        Intent answer = new Intent();
        // A single pick is returned as plain data rather than clip data, so the screen's
        // one-picture path is exercised too.
        if (count == 1) {
            return answer.setData(clip.getItemAt(0).getUri());
        }
        answer.setClipData(clip);
        return answer;
    }

    private static String lastToast() {
        idle();
        Toast toast = ShadowToast.getLatestToast();
        // A toast with a custom view keeps its text in the message view; otherwise the shadow's
        // recorded text is used.
        return toast == null || toast.getView() == null ? ShadowToast.getTextOfLatestToast()
                : ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void picturesPickedInTheGalleryAreUploadedAndStoredWithTheText() throws Exception {
        openScreen();
        assertEquals("上传展品图片", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("展品铭牌", ((TextView) screen.findViewById(R.id.tv4)).getText().toString());
        screen.findViewById(R.id.cl2).performClick();
        assertEquals(1, nextStarted(PhotoDetailActivity.class).getIntExtra("position", -1));

        // Two gallery pictures plus the trailing add cell make 3 cells.
        shadowOf(screen).receiveResult(tapAdd(), Activity.RESULT_OK, picked(2));
        assertEquals("two pictures and the add cell", 3, grid().getAdapter().getItemCount());
        Intent chooser = tapAdd();
        // The started intent wraps the gallery intent, and the camera intent is the first entry of
        // that intent's initial intents.
        Intent camera = (Intent) ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        // Writing to the camera's output URI plays the camera's part, so the screen later finds a
        // real file there.
        try (OutputStream shot = screen.getContentResolver().openOutputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            shot.write("camera shot".getBytes());
        }
        // A camera answer carries no data; the screen must read the output URI it handed out
        // itself.
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, null);
        assertEquals("the camera's shot is the third", 4, grid().getAdapter().getItemCount());
        ((EditText) screen.findViewById(R.id.et)).setText("青铜鼎正面");
        // "青铜鼎正面" is five characters, shown against the limit of 200.
        assertEquals("5/200", ((TextView) screen.findViewById(R.id.etLengthTv)).getText().toString());
        screen.findViewById(R.id.commitTv).performClick();
        // Submitting uploads in the background and finishes the screen when done, so the test
        // waits for that instead of idling once.
        waitFor("the screen closed", screen::isFinishing);

        assertEquals("提交成功", lastToast());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        ArrayList<String> urls = shadowOf(screen).getResultIntent().getStringArrayListExtra("add_picture_result");
        JsonObject stored = PictureEndpoints.PICTURES.get(0);
        // urls.toString() gives "[a, b, c]"; the stored JSON array prints as ["a","b","c"], so
        // stripping the quotes and spacing the commas makes the two comparable.
        assertEquals("3001/101/青铜鼎正面/" + urls, stored.get("scenic_id").getAsString() + "/" + stored.get("bpoi_id").getAsString()
                + "/" + stored.get("content").getAsString() + "/" + stored.get("img_urls").toString().replace("\"", "").replace(",", ", "));
        // Index 1 is the second gallery file and index 2 is the camera shot, which shows that
        // upload order follows grid order.
        try (InputStream in = new URL(urls.get(1)).openStream()) {
            assertArrayEquals("picture 1".getBytes(), in.readAllBytes());
        }
        try (InputStream in = new URL(urls.get(2)).openStream()) {
            assertArrayEquals("camera shot".getBytes(), in.readAllBytes());
        }
    }

    @Test
    public void noPictureIsRefusedAndNineIsTheLimit() throws Exception {
        openScreen();
        // Submitting with an empty grid is refused before anything is uploaded.
        screen.findViewById(R.id.commitTv).performClick();
        assertEquals("请上传至少一张图片", lastToast());
        // Ten is over the limit of nine, so the whole pick is rejected and the grid keeps only its
        // add cell.
        shadowOf(screen).receiveResult(tapAdd(), Activity.RESULT_OK, picked(10));
        assertEquals("最多上传9张图片", lastToast());
        assertEquals("only the add cell", 1, grid().getAdapter().getItemCount());
        shadowOf(screen).receiveResult(tapAdd(), Activity.RESULT_OK, picked(9));
        // Nine pictures fill the grid and the add cell is dropped, so the count is 9 rather than
        // 10.
        assertEquals("nine pictures at once, no add cell left", 9, grid().getAdapter().getItemCount());
        assertTrue(PictureEndpoints.PICTURES.isEmpty());
    }
}
