/*
 * Drives TextActivity's Apply button under Robolectric with native graphics, then checks the file
 * it writes and the screen it opens. apply() swaps in a paused AsyncTask executor so the task can
 * be run to the end on demand. saved() reads the written file back from the path in the started
 * intent. One test checks that the saved image matches the photo's on-screen size; the other
 * checks that a screen with no picture is saved at the frame's full size.
 */
package com.syvovel.fireeffectphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileInputStream;

/** Apply crops and saves the frame, and the next screen shows what it saved. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ApplyTest {
    @Rule
    public TemporaryFolder folder= new TemporaryFolder();

    /** Presses Apply, runs its task, and returns the intent that it started. */
    static Intent apply(TextActivity activity) {
        PausedExecutorService executor= new PausedExecutorService();
        // This must come before the click, so the task Apply starts queues on this executor, which
        // runAll then drains.
        ShadowPausedAsyncTask.overrideExecutor(executor);
        activity.apply.performClick();
        executor.runAll();
        // Idling the main looper delivers what the task posts back to the main thread, such as
        // dismissing the progress dialog checked next.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        return shadowOf(activity).getNextStartedActivity();
    }

    static Bitmap saved(Intent intent) throws Exception {
        File file= new File(Uri.parse(intent.getStringExtra("imageUri")).getPath());
        // The saved file must sit in the temp folder on external storage.
        assertEquals(Environment.getExternalStorageDirectory() + "/Fire Effect_temp_files", file.getParent());
        try (FileInputStream in= new FileInputStream(file)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    @Test
    public void applySavesTheCroppedPhotoAndTheNextScreenShowsIt() throws Exception {
        TextActivity activity= TextActivityTest.start(folder.newFile("photo.png"), 200, 100);
        // A black sticker over the black margin: only its border, if it were drawn, would widen the crop.
        activity.textColor= Color.BLACK;
        activity.setTextSticker("Hello");
        shadowOf(Looper.getMainLooper()).idle();
        RectF photo= new RectF(0, 0, 200, 100);
        activity.touchImageView.getImageMatrix().mapRect(photo);
        // The fitted photo must leave well over 20 pixels of margin, or a crop to the photo could
        // not be told apart from the whole frame.
        assertTrue(photo.height() < activity.frame.getHeight() - 20);

        Intent intent= apply(activity);
        assertEquals(Secondactivity.class.getName(), intent.getComponent().getClassName());
        Bitmap bitmap= saved(intent);
        // A tolerance of one pixel absorbs rounding of the mapped, fractional bounds.
        assertEquals(photo.width(), bitmap.getWidth(), 1);
        assertEquals(photo.height(), bitmap.getHeight(), 1);

        Secondactivity next= Robolectric.buildActivity(Secondactivity.class, intent).setup().get();
        ImageView shown= (ImageView) ((ViewGroup) next.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(bitmap.getWidth(), shown.getDrawable().getIntrinsicWidth());
        assertEquals(bitmap.getHeight(), shown.getDrawable().getIntrinsicHeight());
    }

    @Test
    public void anAllBlackCaptureIsKeptWhole() throws Exception {
        // With width 0 no file is written, so the picture is missing and the capture holds only
        // black.
        TextActivity activity= TextActivityTest.start(new File(folder.getRoot(), "missing.png"), 0, 0);
        Bitmap bitmap= saved(apply(activity));
        assertEquals(activity.frame.getWidth(), bitmap.getWidth());
        assertEquals(activity.frame.getHeight(), bitmap.getHeight());
    }
}
