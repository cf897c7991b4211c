/*
 * Copies a gallery picture, given as a URI string, into the shared recognition photo file and
 * sends that file's path to the result screen of the requested mode. open packs the venue id,
 * venue name, image URI, mode and online flag into the intent. onCreate shows the picture, copies
 * its bytes, then starts RecognizeActivity2 for mode 1 or RecognizeActivity3 for any other mode,
 * and finishes itself. If the copy fails, the screen closes and no result screen starts.
 */
package com.bratetra.aimodule;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import com.bratetra.narration.ui.activity.RecognizeActivity2;
import com.bratetra.narration.ui.activity.RecognizeActivity3;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A picture picked from the gallery for recognition: it becomes the photo at
 * AiModuleContext.getBitMapPath() and goes to the result screen of the mode (1 plant, else the
 * exhibit recognition of the venue).
 */
public class TakePhotoActivity extends Activity {

    public static void open(Activity activity, String scenicId, String scenicName, String imageUri, int from,
                            String isMuseumOnline) {
        Intent intent = new Intent(activity, TakePhotoActivity.class);
        intent.putExtra("scenic_id", scenicId);
        intent.putExtra("scenic_name", scenicName);
        intent.putExtra("image_uri", imageUri);
        intent.putExtra("from", from);
        intent.putExtra("is_museum_online", isMuseumOnline);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "image_uri" extra from open is needed right away, because it is parsed before
        // anything else runs.
        Uri uri = Uri.parse(getIntent().getStringExtra("image_uri"));
        ImageView photo = new ImageView(this);
        com.bratetra.basecomponet.imageload.GlideWrapper.loadImage(uri.toString(), photo);
        setContentView(photo);
        String path = AiModuleContext.getBitMapPath();
        // Copies the picked content in 8 KB chunks into the cache file that the result screens
        // read, replacing whatever photo was there before.
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(path)) {
            byte[] buffer = new byte[8192];
            int n;
            // The loop ends when read returns -1 at the end of the stream.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            // Any failure to open or copy closes the screen without starting a result screen.
            finish();
            return;
        }
        String scenicId = getIntent().getStringExtra("scenic_id");
        String scenicName = getIntent().getStringExtra("scenic_name");
        // A missing "from" extra counts as 2, so it takes the RecognizeActivity3 branch.
        int from = getIntent().getIntExtra("from", 2);
        if (from == 1) {
            RecognizeActivity2.open(this, scenicId, scenicName, path, null, from);
        } else {
            RecognizeActivity3.open(this, scenicId, scenicName, path, null, from,
                    getIntent().getStringExtra("is_museum_online"));
        }
        // Finishing after the next screen starts means back navigation skips this screen.
        finish();
    }
}
