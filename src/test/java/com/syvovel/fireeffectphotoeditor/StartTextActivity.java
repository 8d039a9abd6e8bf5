package com.syvovel.fireeffectphotoeditor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts TextActivity on the photo named by -Dimage, as the app does, under Robolectric, its host
 * here, and draws its window into target/TextActivity.png. Surefire runs it only when asked:
 * mvn -B test -Dtest=StartTextActivity -Dimage=photo.jpg
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTextActivity {
    @Test
    public void start() throws Exception {
        TextActivity activity= TextActivityTest.start(new File(System.getProperty("image")), 0, 0);
        View window= activity.getWindow().getDecorView();
        Bitmap shot= Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(shot));
        File file= new File("target/TextActivity.png").getAbsoluteFile();
        try (FileOutputStream out= new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file);
    }
}
