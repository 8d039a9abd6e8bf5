/*
 * Covers TextActivity through its fields and through synthetic touches: opening on a generated
 * photo, panning and pinching it, adding stickers through the text dialog, rejecting empty or
 * cancelled text and a twenty-first sticker, and dragging and deselecting stickers. start() writes
 * a solid red PNG with java.awt and ImageIO, then builds the activity on the file's URI; ApplyTest
 * also uses it. Each test starts its own activity in a fresh temporary folder.
 */
package com.syvovel.fireeffectphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** The screen on a photo: moving the photo, adding stickers and arranging them. */
@RunWith(RobolectricTestRunner.class)
public class TextActivityTest {
    @Rule
    public TemporaryFolder folder= new TemporaryFolder();

    /**
     * Starts TextActivity on the file's URI, as the app does, after writing a red picture of the
     * given size to it unless the width is 0.
     */
    static TextActivity start(File file, int width, int height) throws Exception {
        // Width 0 means no file is written, so the URI points to nothing and the activity opens
        // without an image.
        if (width > 0) {
            BufferedImage picture= new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
            Graphics graphics= picture.getGraphics();
            graphics.setColor(Color.RED);
            graphics.fillRect(0, 0, width, height);
            ImageIO.write(picture, "png", file);
        }
        Intent intent= new Intent().putExtra("imageUri", Uri.fromFile(file).toString());
        return Robolectric.buildActivity(TextActivity.class, intent).setup().get();
    }

    static void touch(View view, int action, float x, float y) {
        // Each call sends one single-pointer event, so a tap or drag is sent as a DOWN, MOVE, UP
        // sequence of these calls.
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    static float[] values(Matrix matrix) {
        // getValues fills the nine entries in row-major order, which are read below through
        // Matrix.MSCALE_X and MTRANS_X/Y.
        float[] values= new float[9];
        matrix.getValues(values);
        return values;
    }

    /** Opens the text dialog from a font button, picks a size and a colour, types, and presses Done or Cancel. */
    static void addSticker(View fontButton, int size, int colour, String text, int button) {
        fontButton.performClick();
        Dialog dialog= ShadowDialog.getLatestDialog();
        dialog.findViewById(size).performClick();
        dialog.findViewById(colour).performClick();
        ((EditText) dialog.findViewById(R.id.textInputEditText)).setText(text);
        dialog.findViewById(button).performClick();
        // Both Done and Cancel must close the dialog, whatever was typed.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void opensOnThePhotoWithTheFontsFromTheAssets() throws Exception {
        TextActivity activity= start(folder.newFile("photo.png"), 200, 100);
        assertEquals(200, activity.touchImageView.getDrawable().getIntrinsicWidth());
        assertEquals(100, activity.touchImageView.getDrawable().getIntrinsicHeight());
        TextView[] fonts= {activity.text1, activity.text2, activity.text3, activity.text4, activity.text5,
                activity.text6, activity.text7, activity.text8, activity.text9, activity.text10};
        for (int i= 0; i < 10; i++) {
            // Font button i must use the asset font/f(i).ttf; for example, text3 uses font/f3.ttf.
            assertEquals("font/f" + (i + 1) + ".ttf",
                    shadowOf(fonts[i].getTypeface()).getFontDescription().getFamilyName());
        }
    }

    @Test
    public void opensWithNoImageWhenTheUriCannotBeRead() throws Exception {
        TextActivity activity= start(new File(folder.getRoot(), "missing.png"), 0, 0);
        assertNull(activity.touchImageView.getDrawable());
        // The screen still lays out its controls when the picture cannot be read.
        assertTrue(activity.apply.isShown());
    }

    @Test
    public void thePhotoStartsFittedAndCentredThenPansAndZooms() throws Exception {
        TextActivity activity= start(folder.newFile("photo.png"), 200, 100);
        TouchImageView image= activity.touchImageView;
        // The fit scale is the smaller ratio. In a 400x600 view a 200x100 photo scales by min(2,
        // 6) = 2, and the spare height is split evenly, so it sits (600 - 200) / 2 = 200 from the
        // top.
        float scale= Math.min(image.getWidth() / 200f, image.getHeight() / 100f);
        float[] fitted= values(image.getImageMatrix());
        assertEquals(scale, fitted[Matrix.MSCALE_X], 0.001);
        assertEquals((image.getWidth() - 200 * scale) / 2, fitted[Matrix.MTRANS_X], 0.5);
        assertEquals((image.getHeight() - 100 * scale) / 2, fitted[Matrix.MTRANS_Y], 0.5);

        touch(image, MotionEvent.ACTION_DOWN, 100, 100);
        // A drag of 30, 20 from (100, 100) must shift the translation by exactly that amount.
        touch(image, MotionEvent.ACTION_MOVE, 130, 120);
        touch(image, MotionEvent.ACTION_UP, 130, 120);
        float[] panned= values(image.getImageMatrix());
        assertEquals(fitted[Matrix.MTRANS_X] + 30, panned[Matrix.MTRANS_X], 0.001);
        assertEquals(fitted[Matrix.MTRANS_Y] + 20, panned[Matrix.MTRANS_Y], 0.001);

        pinch(image, 100, 300);
        // Spreading the fingers from 100 to 300 apart must grow the scale; the check asks only for
        // more than 20 percent growth, not the full threefold ratio of the spans.
        assertTrue(values(image.getImageMatrix())[Matrix.MSCALE_X] > scale * 1.2);
    }

    /** Two fingers on a horizontal line through the view's centre, spread from one distance to another. */
    static void pinch(View view, float from, float to) {
        long down= SystemClock.uptimeMillis();
        float cx= view.getWidth() / 2f, cy= view.getHeight() / 2f;
        MotionEvent.PointerProperties[] ids= {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id= 1;
        // The pointer index is shifted into the action bits so that POINTER_DOWN and POINTER_UP
        // refer to the second finger, index 1.
        int[] actions= {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT)};
        // Span per event: both downs at the start distance, the two moves at halfway and then at
        // the end distance, and the lift at the end distance.
        float[] spans= {from, from, (from + to) / 2, to, to};
        for (int i= 0; i < actions.length; i++) {
            MotionEvent.PointerCoords[] at= {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
            at[0].x= cx - spans[i] / 2;
            at[1].x= cx + spans[i] / 2;
            at[0].y= at[1].y= cy;
            // Only the first DOWN carries a single pointer; every later event carries both.
            int count= i == 0 ? 1 : 2;
            // The events share one down time and are 10 ms apart, so the detector sees one
            // continuous gesture.
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + 10 * i, actions[i], count, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        }
    }

    @Test
    public void doneAddsAStickerInTheChosenFontSizeAndColour() throws Exception {
        TextActivity activity= start(folder.newFile("photo.png"), 200, 100);
        addSticker(activity.text3, R.id.size125, R.id.FF009900, "Hello", R.id.textInputDone);
        // The sticker goes into the canvas container and is also kept in tv_sticker1.
        assertEquals(1, activity.canvas.getChildCount());
        StickerTextView sticker= activity.tv_sticker1;
        assertEquals(sticker, activity.canvas.getChildAt(0));
        assertEquals("Hello", sticker.getText().toString());
        assertEquals(activity.tf3, sticker.getTypeface());
        assertEquals(125f, sticker.getTextSize(), 0.001);
        assertEquals(0xFF009900, sticker.getCurrentTextColor());
        shadowOf(Looper.getMainLooper()).idle();
        // After layout the sticker is wider than zero but narrower than the canvas, so it was not
        // stretched to fill it.
        assertTrue(sticker.getWidth() > 0 && sticker.getWidth() < activity.canvas.getWidth());

        addSticker(activity.text1, R.id.size25, R.id.FF0000FF, "World", R.id.textInputDone);
        assertEquals(2, activity.canvas.getChildCount());
        assertEquals("World", activity.tv_sticker2.getText().toString());
        assertEquals(25f, activity.tv_sticker2.getTextSize(), 0.001);
    }

    @Test
    public void emptyTextCancelAndAFullCanvasAddNoSticker() throws Exception {
        TextActivity activity= start(folder.newFile("photo.png"), 200, 100);
        addSticker(activity.text1, R.id.size50, R.id.FFFF0000, "", R.id.textInputDone);
        // Text of only spaces counts as empty too.
        addSticker(activity.text1, R.id.size50, R.id.FFFF0000, " ", R.id.textInputDone);
        addSticker(activity.text1, R.id.size50, R.id.FFFF0000, "Hello", R.id.textInputCancel);
        assertEquals(0, activity.canvas.getChildCount());

        for (int i= 0; i < 20; i++) {
            activity.setTextSticker("Sticker " + i);
        }
        addSticker(activity.text1, R.id.size50, R.id.FFFF0000, "One too many", R.id.textInputDone);
        // Twenty stickers are the limit: the twenty-first is refused with a toast and leaves the
        // count unchanged.
        assertEquals(20, activity.canvas.getChildCount());
        assertEquals("Maximum number of stickers reached", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDragMovesAStickerAndATapOnThePhotoHidesItsControls() throws Exception {
        TextActivity activity= start(folder.newFile("photo.png"), 200, 100);
        activity.setTextSticker("Hello");
        StickerTextView sticker= activity.tv_sticker1;
        // Starting hidden shows that the touch, not the sticker's creation, brings the controls
        // back.
        sticker.setControlItemsHidden(true);
        touch(sticker, MotionEvent.ACTION_DOWN, 10, 10);
        touch(sticker, MotionEvent.ACTION_MOVE, 60, 40);
        touch(sticker, MotionEvent.ACTION_UP, 60, 40);
        assertFalse(sticker.controlItemsHidden);
        // The raw coordinates moved by 50, 30 from the DOWN at 10, 10, and the sticker starts at
        // 0, 0, so it ends at 50, 30.
        assertEquals(50f, sticker.getX(), 0.001);
        assertEquals(30f, sticker.getY(), 0.001);

        touch(activity.touchImageView, MotionEvent.ACTION_DOWN, 100, 100);
        touch(activity.touchImageView, MotionEvent.ACTION_UP, 100, 100);
        // A tap on the photo with no movement is a click, which the activity turns into hiding the
        // sticker's controls.
        assertTrue(sticker.controlItemsHidden);
    }
}
