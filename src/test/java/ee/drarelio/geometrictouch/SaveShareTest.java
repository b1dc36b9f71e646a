/*
 * Robolectric tests of saving and sharing the picture. Before each test, a fake gallery provider
 * is registered and two shapes are drawn. Each save is checked through its toast, the JPEG file it
 * names and the one gallery row it inserts. After each test, the preview dialog that a save opens
 * is dismissed.
 */
package ee.drarelio.geometrictouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class SaveShareTest extends ScreenTest {
    /** Host setup: stands in for the phone's gallery, which takes the _data column. */
    static class Gallery extends ContentProvider {
        /**
         * One ContentValues object is kept per insert, in call order; saved() expects exactly one.
         */
        final List<ContentValues> inserted = new ArrayList<>();

        @Override public boolean onCreate() { return true; }
        /**
         * Returns the given URI with the insert count appended, so the first insert gives ".../1".
         */
        @Override public Uri insert(Uri uri, ContentValues values) {
            inserted.add(values);
            return Uri.withAppendedPath(uri, String.valueOf(inserted.size()));
        }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * JUnit creates a new instance for each test, so every test starts with an empty list.
     */
    final Gallery gallery = new Gallery();

    @Before
    public void drawTwoShapes() {
        // The provider is registered before start(), so the activity's resolver already finds it
        // when a save inserts.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, gallery);
        start();
        drawShape(100, 100, 100, 70);
        drawShape(200, 250, 200, 220);
    }

    /** Closes the preview, so that its timer, which outlives the test, finds it closed. */
    @After
    public void closePreview() {
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        // Runs what the dismiss posted to the main looper before the next test starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Checks the file that the last save wrote, and its entry in the gallery. */
    File saved() throws Exception {
        String toast = ShadowToast.getTextOfLatestToast().toString();
        // The name is eight digits, an underscore, six digits and ".jpg".
        assertTrue(toast, toast.matches("Image saved as: \\d{8}_\\d{6}\\.jpg"));
        // "Image saved as: " is 16 characters long, so substring(16) is exactly the file name.
        File file = new File(Environment.getExternalStorageDirectory(), "GeometricTouch/" + toast.substring(16));
        byte[] jpeg = Files.readAllBytes(file.toPath());
        Bitmap image = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // The saved image is the size of the canvas view.
        assertEquals(canvasView.getWidth(), image.getWidth());
        assertEquals(canvasView.getHeight(), image.getHeight());
        assertEquals(1, gallery.inserted.size());
        ContentValues values = gallery.inserted.get(0);
        assertEquals("image/jpeg", values.getAsString(MediaStore.Images.Media.MIME_TYPE));
        assertEquals(file.getAbsolutePath(), values.getAsString(MediaStore.Images.Media.DATA));
        // Only the presence of the date column is checked, not its value.
        assertTrue(values.containsKey(MediaStore.Images.Media.DATE_TAKEN));
        return file;
    }

    @Test
    public void saveWritesThePictureThenTriesTheAd() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        activity.savePattern(null);
        saved();
        // No ad server answers here, so the ad has not loaded and none is shown.
        assertTrue(ShadowLog.getLogsForTag("MainActivity").stream().anyMatch(log -> log.msg.equals("Ad wasn't loaded!")));

        AlertDialog preview = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(preview.isShowing());
        // The test expects the preview to close by itself within 3.5 seconds of real time; the
        // looper is then run so that the posted close takes effect.
        Thread.sleep(3500);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(preview.isShowing());
    }

    @Test
    public void saveWithoutMountedStorageWritesNothing() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        activity.savePattern(null);
        // The message ends with the storage state string, "removed" for MEDIA_REMOVED.
        assertEquals("Error: External storage NOT writable: removed", ShadowToast.getTextOfLatestToast());
        // Not even the folder is created when storage is not mounted.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "GeometricTouch").exists());
        assertTrue(gallery.inserted.isEmpty());
    }

    @Test
    public void shareSendsTheSavedFile() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        activity.sharePattern(null);
        File file = saved();
        // Share first saves, then starts a chooser that wraps an ACTION_SEND intent.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals(Uri.parse("file://" + file.getAbsolutePath()), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
