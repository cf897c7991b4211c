/*
 * Stamps the Forbidden City's badge from the clock rank list in two ways. openRankAt stores a
 * location in shared preferences and taps the first row's stamp button. In range, the stamp is
 * dated today and posted to StampEndpoints. Out of range, a dialog leads to a storage permission
 * request and then a list of photo days served by Photos, whose openFile writes a small JPEG
 * carrying each row's coordinates in EXIF.
 */
package com.bratetra.narration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.exifinterface.media.ExifInterface;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetra.MediaTestSupport;
import com.bratetra.basecomponet.common.base.DateUtil;
import com.bratetra.course.ui.activity.RankListActivity;
import com.bratetra.narration.ui.activity.StampActivity;
import com.calberel.smy_basemodule.widght.item.TimeListItem;
import com.calberel.smy_comlibrary.arouter.AppRouter;
import com.calberel.smy_user.ui.activity.login.LoginNewActivity;
import com.calberel.stubserver.StampEndpoints;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.GregorianCalendar;

import javax.imageio.ImageIO;

/** Stamping a scenic's badge from the clock rank list: on the spot, or by the day of a photo taken there. */
public class StampTest extends MediaTestSupport {

    /** The photo library: photos taken at the Forbidden City on 4 and 3 May and in Shanghai on 1 June. */
    public static class Photos extends ContentProvider {
        /**
         * Each row holds id, day of month, latitude and longitude. The month below is 0-based 4,
         * and day 32 rolls over into the following month under the lenient calendar. The first two
         * photos lie near the scenic, and the third lies at the out-of-range test's location.
         */
        static final Object[][] ROWS = {{1L, 4, 39.9170, 116.3970}, {2L, 3, 39.9160, 116.3980}, {3L, 32, 31.2400, 121.4900}};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // MatrixCursor.addRow needs one value per column, so the query must ask for exactly
            // two columns, filled as id and time taken.
            MatrixCursor cursor = new MatrixCursor(columns);
            for (Object[] row : ROWS) {
                // Each photo is timed at noon of its day in the default time zone.
                cursor.addRow(new Object[]{row[0], new GregorianCalendar(2026, 4, (int) row[1], 12, 0).getTimeInMillis()});
            }
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) {
            try {
                // The last path segment is the 1-based id, so a URI ending in /2 serves row index
                // 1; a non-numeric segment throws NumberFormatException, wrapped below.
                Object[] row = ROWS[Integer.parseInt(uri.getLastPathSegment()) - 1];
                File file = File.createTempFile("photo", ".jpg");
                // An 8 by 8 black JPEG is written first because ExifInterface edits an existing
                // file; saveAttributes then stores the coordinates.
                ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", file);
                ExifInterface exif = new ExifInterface(file.getPath());
                exif.setLatLong((double) row[2], (double) row[3]);
                exif.saveAttributes();
                return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            } catch (Exception e) {
                // Wrapped unchecked because this override declares no checked exception.
                throw new IllegalStateException(e);
            }
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Stands at that place, opens the clock rank list and taps the Forbidden City's stamp button. */
    private View openRankAt(String lat, String lng) throws Exception {
        // commit rather than apply, so the location is stored before the rank page reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("smy_config", Context.MODE_PRIVATE).edit()
                .putString("location_lat", lat).putString("location_lng", lng).commit();
        openHome();
        AppRouter.getInstance().build("/course/path/RankListActivity").withInt("from", 4).withInt("id", 15).navigation(main);
        RankListActivity rank = open(nextStarted(RankListActivity.class));
        RecyclerView list = rank.findViewById(R.id.recyclerview);
        waitFor("the clock rank", () -> rows(list) == 3);
        idle();
        // The button is returned so the caller can tap it again after signing in.
        View clock = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_clock);
        clock.performClick();
        return clock;
    }

    private static String text(StampActivity stamp, int id) {
        return ((TextView) stamp.findViewById(id)).getText().toString();
    }

    @Test
    public void inRangeTheBadgeIsStampedTodayAndKept() throws Exception {
        // A point between the two nearby photos' coordinates, inside the stamping range.
        View clock = openRankAt("39.9165", "116.3975");
        signInWithPassword(open(nextStarted(LoginNewActivity.class)));
        nextStarted(); // the login screen's permission request
        // With a user signed in, the same tap opens the stamp page.
        clock.performClick();
        StampActivity stamp = open(nextStarted(StampActivity.class));
        assertEquals("太和殿", text(stamp, R.id.tv_stamp_name));
        // Today in the page's dotted format, which the state text frames with dashes.
        String today = DateUtil.timesToYMDPoint(System.currentTimeMillis());
        assertEquals("-" + today + "-", text(stamp, R.id.tv_stamp_state));

        Banner<?, ?> banner = stamp.findViewById(R.id.adBanner);
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        // Before stamping, the badge page is dimmed to 0.4; after success it returns to full
        // alpha, as checked below.
        assertEquals(0.4f, pages.getLayoutManager().findViewByPosition(0).getAlpha(), 0f);
        stamp.findViewById(R.id.iv_stamp_bg).performClick();
        assertTrue("no stamp video: the stamped badge pulses at once", pages.getChildAt(0).getAnimation() != null);
        waitFor("the success overlay", () -> stamp.findViewById(R.id.layout_stamp_success).getVisibility() == View.VISIBLE);
        assertEquals(1, StampEndpoints.STAMPS.size());
        // The exact string also pins the field order of the posted body: user, scenic, badge,
        // clock and day.
        assertEquals("{\"uid\":\"1001\",\"scenic_id\":\"1001\",\"badge_id\":\"101\",\"clock_id\":\"1\",\"clock_cday\":\"" + today + "\"}",
                StampEndpoints.STAMPS.get(0).toString());
        assertEquals(View.VISIBLE, stamp.findViewById(R.id.layout_passport).getVisibility());
        assertEquals(1f, pages.getLayoutManager().findViewByPosition(0).getAlpha(), 0f);

        stamp.findViewById(R.id.iv_check_pass).performClick();
        stamp.findViewById(R.id.tv_check_other).performClick();
        assertEquals("the share and mood pages are not in this part: their routes are lost", null, nextStarted());

        // Moving to the next badge and tapping the same stamp button posts a second record.
        stamp.findViewById(R.id.iv_next_stamp).performClick();
        idle();
        assertEquals("御花园", text(stamp, R.id.tv_stamp_name));
        stamp.findViewById(R.id.iv_stamp_bg).performClick();
        waitFor("the next badge stamped", () -> StampEndpoints.STAMPS.size() == 2);
    }

    @Test
    public void outOfRangeOnlyAPhotoTakenThereStampsWithItsDay() throws Exception {
        Robolectric.setupContentProvider(Photos.class, "media");
        // Logged in beforehand so the rank tap opens the stamp page directly.
        login("1001");
        // The third photo's location is far from the scenic, so stamping on the spot is refused.
        openRankAt("31.2400", "121.4900");
        StampActivity stamp = open(nextStarted(StampActivity.class));
        stamp.findViewById(R.id.iv_stamp_bg).performClick();
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Nothing is posted while the dialog offers the photo route.
        assertEquals(0, StampEndpoints.STAMPS.size());

        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // Confirming requests storage with code 27; Robolectric leaves the request unanswered, so
        // the test grants both permissions and delivers the result itself.
        assertEquals(27, shadowOf(stamp).getLastRequestedPermission().requestCode);
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        stamp.onRequestPermissionsResult(27, storage, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        waitFor("the photo days", () -> stamp.getMTimeListPopupWindow() != null && stamp.getMTimeListPopupWindow().isShowing());
        ViewGroup months = stamp.getMTimeListPopupWindow().getContentView().findViewById(R.id.ll_months);
        idle();
        // One month header and two day items: only the two photos near the scenic count, and the
        // distant one is dropped.
        assertEquals("one scan: the month and its two days there", 3, months.getChildCount());
        // Day items follow the provider's row order, so child 2 is the second nearby photo's day.
        TimeListItem day = (TimeListItem) months.getChildAt(2);
        assertEquals("2026-05-03", ((TextView) day.findViewById(R.id.tv_name)).getText().toString());
        day.findViewById(R.id.carview).performClick();
        stamp.getMTimeListPopupWindow().getContentView().findViewById(R.id.tv_time_confirm).performClick();
        waitFor("the stamp kept", () -> StampEndpoints.STAMPS.size() == 1);
        // The stamp is kept with the photo's day in dotted form, not today's.
        assertEquals("2026.05.03", StampEndpoints.STAMPS.get(0).get("clock_cday").getAsString());
        waitFor("the stamp shown", () -> "-2026.05.03-".equals(text(stamp, R.id.tv_stamp_state)));
    }
}
