/*
 * Builds its whole content from one ImageView made in code, with no layout file, and in onCreate
 * loads into it the bitmap named by the intent's URI string.
 */
package com.syvovel.fireeffectphotoeditor;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import java.io.IOException;

/**
 * The next screen: shows the picture that TextActivity saved, from the "imageUri" string extra.
 */
public class Secondactivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView= new ImageView(this);
        setContentView(imageView);
        Uri tempUri= Uri.parse(getIntent().getStringExtra("imageUri"));
        try {
            // A failed read only prints the trace, so the screen stays open with an empty view.
            Bitmap bmp= MediaStore.Images.Media.getBitmap(getContentResolver(), tempUri);
            imageView.setImageBitmap(bmp);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
