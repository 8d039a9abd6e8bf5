/*
 * Lets the user place styled text stickers over a photo and then saves the composed result.
 * onCreate loads the image whose URI arrives in the "imageUri" extra. Each of ten font tiles opens
 * a dialog that collects text, one of six sizes and a color into the shared fields selected,
 * textSize and textColor; setTextSticker reads those fields when it adds a new StickerTextView to
 * the canvas. The apply button hides sticker controls, snapshots the frame into saveBitmap and
 * starts AsyncTaskRunner. The task trims opaque black edges, writes a PNG file and passes its file
 * URI to Secondactivity under the same extra key.
 */
package com.syvovel.fireeffectphotoeditor;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

/**
 * Keeps all editor state in fields: up to twenty sticker slots, the ten font tiles with their
 * typefaces, and the style values that the text dialog writes and setTextSticker reads.
 */
public class TextActivity extends AppCompatActivity {
    /**
     * Font tiles; each is drawn in its matching typeface and opens the text dialog with that
     * typeface selected.
     */
    TextView text1,text2,text3,text4,text5,text6,text7,text8,text9,text10;
    /**
     * tf1 to tf10 are loaded from assets in findViewsById; selected is the typeface the next
     * sticker gets, set by whichever tile was tapped last.
     */
    Typeface tf1,tf2,tf3,tf4,tf5,tf6,tf7,tf8,tf9,tf10,selected;
    TouchImageView touchImageView;
    FrameLayout canvas;
    Button apply;
    RelativeLayout frame;
 AdView adView;
    /**
     * Color for the next sticker; reset to white on each tile tap and overwritten by any swatch
     * tapped in the dialog.
     */
    int textColor;
    /**
     * Fixed slots filled in order by setTextSticker; a non-null slot counts as used and nothing in
     * this class clears one, so at most twenty stickers can be added per activity instance.
     */
    StickerTextView tv_sticker1,tv_sticker2,tv_sticker3,tv_sticker4,tv_sticker5,tv_sticker6,tv_sticker7,tv_sticker8,tv_sticker9,tv_sticker10,tv_sticker11,tv_sticker12,tv_sticker13,tv_sticker14,tv_sticker15,tv_sticker16,tv_sticker17,tv_sticker18,tv_sticker19,tv_sticker20;

    /**
     * Size passed to setTextSize for the next sticker; showDialog resets it to 50 so it matches
     * the medium button highlighted when the dialog opens.
     */
    int textSize= 50;
    /**
     * Snapshot of the frame taken on the UI thread by the apply handler and read by
     * AsyncTaskRunner on its background thread.
     */
    Bitmap saveBitmap;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        // Must run before setTypeFaces, because the tile views and tf1 to tf10 are only assigned
        // here.
        findViewsById();
        setTypeFaces();
        textColor= getResources().getColor(R.color.white);
        Intent intent= getIntent();
        // Same extra key that AsyncTaskRunner uses when it hands the cropped image on to
        // Secondactivity.
        String imageUri=intent.getStringExtra("imageUri");
        Uri tempUri= Uri.parse(imageUri);
        // If the image cannot be read, the exception is only logged and the view stays without a
        // bitmap; the rest of the screen is still set up.
        try {
            Bitmap bmp= MediaStore.Images.Media.getBitmap(getContentResolver(), tempUri);
            touchImageView.setImageBitmap(bmp);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Tapping the photo deselects stickers by hiding the control items of every existing one.
        touchImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeControlFromStickers();
            }
        });
        // Each tile handler sets its own typeface and resets the color to white, so a color chosen
        // in an earlier dialog does not carry over to the next sticker.
        text1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selected=tf1;
                textColor= getResources().getColor(R.color.white);
                showDialog();
            }
        });
        text2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selected=tf2;
                textColor= getResources().getColor(R.color.white);
                showDialog();
            }
        });

        text3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selected=tf3;
                textColor= getResources().getColor(R.color.white);
                showDialog();
            }
        });
        text4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selected=tf4;
                textColor= getResources().getColor(R.color.white);
                showDialog();
            }
        });
        text5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selected=tf5;
                textColor= getResources().getColor(R.color.white);
                showDialog();
            }
        });
        text6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selected=tf6;
                textColor= getResources().getColor(R.color.white);
                showDialog();
            }
        });
        text7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selected=tf7;
                textColor= getResources().getColor(R.color.white);
                showDialog();
            }
        });
        text8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selected=tf8;
                textColor= getResources().getColor(R.color.white);
                showDialog();
            }
        });
        text9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selected=tf9;
                textColor= getResources().getColor(R.color.white);
                showDialog();
            }
        });
        text10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selected=tf10;
                textColor= getResources().getColor(R.color.white);
                showDialog();
            }
        });
        // Hides sticker controls first so their handles are not part of the capture. The drawing
        // cache is copied with createBitmap because turning the cache off right afterwards
        // releases the cached bitmap.
        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeControlFromStickers();
                frame.setDrawingCacheEnabled(true);
                saveBitmap= Bitmap.createBitmap(frame.getDrawingCache());
                frame.setDrawingCacheEnabled(false);
                // An AsyncTask instance can be executed only once, so each tap creates a new
                // runner.
                AsyncTaskRunner runner= new AsyncTaskRunner();
                runner.execute("do");
            }
        });
        // Loads a banner ad into the adView bound in findViewsById.
        AdRequest adRequest= new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Shows each tile in its own font so the user sees the style before picking it.
     */
    private void setTypeFaces() {
        text1.setTypeface(tf1);
        text2.setTypeface(tf2);
        text3.setTypeface(tf3);
        text4.setTypeface(tf4);
        text5.setTypeface(tf5);
        text6.setTypeface(tf6);
        text7.setTypeface(tf7);
        text8.setTypeface(tf8);
        text9.setTypeface(tf9);
        text10.setTypeface(tf10);

    }

    /**
     * Binds the views and loads the ten fonts from font/f1.ttf to font/f10.ttf in assets; every
     * later method relies on these fields being set.
     */
    private void findViewsById() {
        text1=findViewById(R.id.text1);
        text2=findViewById(R.id.text2);
        text3=findViewById(R.id.text3);
       text4=findViewById(R.id.text4);
       text5=findViewById(R.id.text5);
       text6=findViewById(R.id.text6);
        text7=findViewById(R.id.text7);
        text8=findViewById(R.id.text8);
       text9=findViewById(R.id.text9);
        text10=findViewById(R.id.text10);
        tf1= Typeface.createFromAsset(getAssets(),"font/f1.ttf");
        tf2= Typeface.createFromAsset(getAssets(),"font/f2.ttf");
        tf3= Typeface.createFromAsset(getAssets(),"font/f3.ttf");
        tf4= Typeface.createFromAsset(getAssets(),"font/f4.ttf");
        tf5= Typeface.createFromAsset(getAssets(),"font/f5.ttf");
        tf6= Typeface.createFromAsset(getAssets(),"font/f6.ttf");
        tf7= Typeface.createFromAsset(getAssets(),"font/f7.ttf");
        tf8= Typeface.createFromAsset(getAssets(),"font/f8.ttf");
        tf9= Typeface.createFromAsset(getAssets(),"font/f9.ttf");
        tf10= Typeface.createFromAsset(getAssets(),"font/f10.ttf");
        touchImageView=findViewById(R.id.textImage);
        canvas=findViewById(R.id.textCanvas);
        frame=findViewById(R.id.textFrame);
        apply=findViewById(R.id.textapply);
        adView=findViewById(R.id.adv);
    }

    /**
     * Builds a fresh dialog on each call. Its buttons write textSize and textColor straight into
     * activity fields, and Done turns the entered text into a sticker using whatever those fields
     * hold at that moment.
     */
    private void showDialog() {
        final Dialog textDialog= new Dialog(TextActivity.this);
        textDialog.setContentView(R.layout.textdialog);
        // Back presses and outside taps do not close it; only Done or Cancel dismiss it.
        textDialog.setCancelable(false);
        final EditText editText=textDialog.findViewById(R.id.textInputEditText);
        Button done=textDialog.findViewById(R.id.textInputDone);
        Button cancel=textDialog.findViewById(R.id.textInputCancel);
        final Button s=textDialog.findViewById(R.id.size25);
        final Button m=textDialog.findViewById(R.id.size50);
        final Button l=textDialog.findViewById(R.id.size75);
        final Button xl=textDialog.findViewById(R.id.size100);
        final Button xxl=textDialog.findViewById(R.id.size125);
        final Button xxxl=textDialog.findViewById(R.id.size150);
        // Every dialog starts at medium size, and only the medium button is highlighted
        // explicitly; the other buttons keep their layout look until a size is tapped.
        textSize=50;
        m.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        m.setTextColor(getResources().getColor(R.color.white));
        // Each size handler sets one value from 25, 50, 75, 100, 125 or 150. It then repaints all
        // six buttons so exactly the chosen one has the primary background and white text; for
        // example, xxl sets 125 and inverts only itself.
        xxl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textSize=125;
                s.setBackgroundColor(getResources().getColor(R.color.white));
                m.setBackgroundColor(getResources().getColor(R.color.white));
                l.setBackgroundColor(getResources().getColor(R.color.white));
                xl.setBackgroundColor(getResources().getColor(R.color.white));
                xxl.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                xxxl.setBackgroundColor(getResources().getColor(R.color.white));
                s.setTextColor(getResources().getColor(R.color.colorPrimary));
                m.setTextColor(getResources().getColor(R.color.colorPrimary));
                l.setTextColor(getResources().getColor(R.color.colorPrimary));
                xl.setTextColor(getResources().getColor(R.color.colorPrimary));
                xxl.setTextColor(getResources().getColor(R.color.white));
                xxxl.setTextColor(getResources().getColor(R.color.colorPrimary));
            }
        });
        xl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textSize=100;
                s.setBackgroundColor(getResources().getColor(R.color.white));
                m.setBackgroundColor(getResources().getColor(R.color.white));
                l.setBackgroundColor(getResources().getColor(R.color.white));
                xl.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                xxl.setBackgroundColor(getResources().getColor(R.color.white));
                xxxl.setBackgroundColor(getResources().getColor(R.color.white));
                s.setTextColor(getResources().getColor(R.color.colorPrimary));
                m.setTextColor(getResources().getColor(R.color.colorPrimary));
                l.setTextColor(getResources().getColor(R.color.colorPrimary));
                xl.setTextColor(getResources().getColor(R.color.white));
                xxl.setTextColor(getResources().getColor(R.color.colorPrimary));
                xxxl.setTextColor(getResources().getColor(R.color.colorPrimary));
            }
        });
        l.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textSize=75;
                s.setBackgroundColor(getResources().getColor(R.color.white));
                m.setBackgroundColor(getResources().getColor(R.color.white));
                l.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                xl.setBackgroundColor(getResources().getColor(R.color.white));
                xxl.setBackgroundColor(getResources().getColor(R.color.white));
                xxxl.setBackgroundColor(getResources().getColor(R.color.white));
                s.setTextColor(getResources().getColor(R.color.colorPrimary));
                m.setTextColor(getResources().getColor(R.color.colorPrimary));
                l.setTextColor(getResources().getColor(R.color.white));
                xl.setTextColor(getResources().getColor(R.color.colorPrimary));
                xxl.setTextColor(getResources().getColor(R.color.colorPrimary));
                xxxl.setTextColor(getResources().getColor(R.color.colorPrimary));
            }
        });
        m.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textSize=50;
                s.setBackgroundColor(getResources().getColor(R.color.white));
                m.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                l.setBackgroundColor(getResources().getColor(R.color.white));
                xl.setBackgroundColor(getResources().getColor(R.color.white));
                xxl.setBackgroundColor(getResources().getColor(R.color.white));
                xxxl.setBackgroundColor(getResources().getColor(R.color.white));
                s.setTextColor(getResources().getColor(R.color.colorPrimary));
                m.setTextColor(getResources().getColor(R.color.white));
                l.setTextColor(getResources().getColor(R.color.colorPrimary));
                xl.setTextColor(getResources().getColor(R.color.colorPrimary));
                xxl.setTextColor(getResources().getColor(R.color.colorPrimary));
                xxxl.setTextColor(getResources().getColor(R.color.colorPrimary));
            }
        });
        s.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textSize=25;
                s.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                m.setBackgroundColor(getResources().getColor(R.color.white));
                l.setBackgroundColor(getResources().getColor(R.color.white));
                xl.setBackgroundColor(getResources().getColor(R.color.white));
                xxl.setBackgroundColor(getResources().getColor(R.color.white));
                xxxl.setBackgroundColor(getResources().getColor(R.color.white));
                s.setTextColor(getResources().getColor(R.color.white));
                m.setTextColor(getResources().getColor(R.color.colorPrimary));
                l.setTextColor(getResources().getColor(R.color.colorPrimary));
                xl.setTextColor(getResources().getColor(R.color.colorPrimary));
                xxl.setTextColor(getResources().getColor(R.color.colorPrimary));
                xxxl.setTextColor(getResources().getColor(R.color.colorPrimary));
            }
        });
        xxxl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textSize=150;
                s.setBackgroundColor(getResources().getColor(R.color.white));
                m.setBackgroundColor(getResources().getColor(R.color.white));
                l.setBackgroundColor(getResources().getColor(R.color.white));
                xl.setBackgroundColor(getResources().getColor(R.color.white));
                xxl.setBackgroundColor(getResources().getColor(R.color.white));
                xxxl.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                s.setTextColor(getResources().getColor(R.color.colorPrimary));
                m.setTextColor(getResources().getColor(R.color.colorPrimary));
                l.setTextColor(getResources().getColor(R.color.colorPrimary));
                xl.setTextColor(getResources().getColor(R.color.colorPrimary));
                xxl.setTextColor(getResources().getColor(R.color.colorPrimary));
                xxxl.setTextColor(getResources().getColor(R.color.white));
            }
        });
        // Each swatch previews its color on the input text and stores the same color in textColor,
        // which is the value the sticker actually uses.
        ImageButton FF660000=textDialog.findViewById(R.id.FF660000);
        FF660000.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setTextColor(getResources().getColor(R.color.FF660000));
                textColor=getResources().getColor(R.color.FF660000);
            }
        });
        ImageButton FFFF0000=textDialog.findViewById(R.id.FFFF0000);
        FFFF0000.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setTextColor(getResources().getColor(R.color.FFFF0000));
                textColor=getResources().getColor(R.color.FFFF0000);
            }
        });
        ImageButton FFFF6600=textDialog.findViewById(R.id.FFFF6600);
        FFFF6600.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setTextColor(getResources().getColor(R.color.FFFF6600));
                textColor=getResources().getColor(R.color.FFFF6600);
            }
        });
        ImageButton FFFFCC00=textDialog.findViewById(R.id.FFFFCC00);
        FFFFCC00.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setTextColor(getResources().getColor(R.color.FFFFCC00));
                textColor=getResources().getColor(R.color.FFFFCC00);
            }
        });
        ImageButton FF009900=textDialog.findViewById(R.id.FF009900);
        FF009900.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setTextColor(getResources().getColor(R.color.FF009900));
                textColor=getResources().getColor(R.color.FF009900);
            }
        });
        ImageButton FF009999=textDialog.findViewById(R.id.FF009999);
        FF009999.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setTextColor(getResources().getColor(R.color.FF009999));
                textColor=getResources().getColor(R.color.FF009999);
            }
        });
        ImageButton FF0000FF=textDialog.findViewById(R.id.FF0000FF);
        FF0000FF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setTextColor(getResources().getColor(R.color.FF0000FF));
                textColor=getResources().getColor(R.color.FF0000FF);
            }
        });
        ImageButton FF990099=textDialog.findViewById(R.id.FF990099);
        FF990099.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setTextColor(getResources().getColor(R.color.FF990099));
                textColor=getResources().getColor(R.color.FF990099);
            }
        });
        ImageButton FFFF6666=textDialog.findViewById(R.id.FFFF6666);
        FFFF6666.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setTextColor(getResources().getColor(R.color.FFFF6666));
                textColor=getResources().getColor(R.color.FFFF6666);
            }
        });
        ImageButton FFFFFFFF=textDialog.findViewById(R.id.FFFFFFFF);
        FFFFFFFF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setTextColor(getResources().getColor(R.color.FFFFFFFF));
                textColor=getResources().getColor(R.color.FFFFFFFF);
            }
        });
        ImageButton FF787878=textDialog.findViewById(R.id.FF787878);
        FF787878.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setTextColor(getResources().getColor(R.color.FF787878));
                textColor=getResources().getColor(R.color.FF787878);
            }
        });
        ImageButton FF000000=textDialog.findViewById(R.id.FF000000);
        FF000000.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setTextColor(getResources().getColor(R.color.FF000000));
                textColor=getResources().getColor(R.color.FF000000);
            }
        });
        // Text that is exactly empty or exactly one space is dropped; anything else, including
        // longer runs of spaces, becomes a sticker.
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text=editText.getText().toString();
                if(!text.equals("") && !text.equals(" "))
                {
                    setTextSticker(text);
                }
                textDialog.dismiss();
            }
        });
        // Cancel adds nothing, but a size or color already tapped stays in the fields until the
        // next tile tap and dialog open reset them.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textDialog.dismiss();
            }
        });
        textDialog.show();
    }
    /**
     * Fills the first empty slot, checked in order 1 to 20, with a new sticker styled from
     * textColor, selected and textSize, then adds it to the canvas. For example, with slots 1 to 3
     * taken the text goes into slot 4. When all twenty are taken, a toast is shown and the text is
     * discarded.
     */
    public void setTextSticker(String string) {
        if (tv_sticker1 == null) {
            tv_sticker1 = new StickerTextView(this);
            tv_sticker1.setText(string);
            tv_sticker1.setTextColor(textColor);
            tv_sticker1.setTypeface(selected);
            tv_sticker1.setTextSize(textSize);
            canvas.addView(tv_sticker1);
        } else if (tv_sticker2 == null) {
            tv_sticker2 = new StickerTextView(this);
            tv_sticker2.setText(string);
            tv_sticker2.setTextColor(textColor);
            tv_sticker2.setTypeface(selected);
            tv_sticker2.setTextSize(textSize);
            canvas.addView(tv_sticker2);
        } else if (tv_sticker3 == null) {
            tv_sticker3 = new StickerTextView(this);
            tv_sticker3.setText(string);
            tv_sticker3.setTextColor(textColor);
            tv_sticker3.setTypeface(selected);
            tv_sticker3.setTextSize(textSize);
            canvas.addView(tv_sticker3);
        } else if (tv_sticker4 == null) {
            tv_sticker4 = new StickerTextView(this);
            tv_sticker4.setText(string);
            tv_sticker4.setTextColor(textColor);
            tv_sticker4.setTypeface(selected);
            tv_sticker4.setTextSize(textSize);
            canvas.addView(tv_sticker4);
        } else if (tv_sticker5 == null) {
                tv_sticker5 = new StickerTextView(this);
                tv_sticker5.setText(string);
                tv_sticker5.setTextColor(textColor);
                tv_sticker5.setTypeface(selected);
                tv_sticker5.setTextSize(textSize);
                canvas.addView(tv_sticker5);
            } else if (tv_sticker6 == null) {
                tv_sticker6 = new StickerTextView(this);
                tv_sticker6.setText(string);
                tv_sticker6.setTextColor(textColor);
                tv_sticker6.setTypeface(selected);
                tv_sticker6.setTextSize(textSize);
                canvas.addView(tv_sticker6);
            } else if (tv_sticker7 == null) {
                    tv_sticker7 = new StickerTextView(this);
                    tv_sticker7.setText(string);
                    tv_sticker7.setTextColor(textColor);
                    tv_sticker7.setTypeface(selected);
                    tv_sticker7.setTextSize(textSize);
                    canvas.addView(tv_sticker7);
            }else if (tv_sticker8 == null) {
                tv_sticker8 = new StickerTextView(this);
                tv_sticker8.setText(string);
                tv_sticker8.setTextColor(textColor);
                tv_sticker8.setTypeface(selected);
                tv_sticker8.setTextSize(textSize);
                canvas.addView(tv_sticker8);
                   } else if (tv_sticker9 == null) {
                tv_sticker9 = new StickerTextView(this);
                tv_sticker9.setText(string);
                tv_sticker9.setTextColor(textColor);
                tv_sticker9.setTypeface(selected);
                tv_sticker9.setTextSize(textSize);
                canvas.addView(tv_sticker9);
            } else if (tv_sticker10 == null) {
                tv_sticker10 = new StickerTextView(this);
                tv_sticker10.setText(string);
                tv_sticker10.setTextColor(textColor);
                tv_sticker10.setTypeface(selected);
                tv_sticker10.setTextSize(textSize);
                canvas.addView(tv_sticker10);
            }
        else if (tv_sticker11 == null) {
            tv_sticker11 = new StickerTextView(this);
            tv_sticker11.setText(string);
            tv_sticker11.setTextColor(textColor);
            tv_sticker11.setTypeface(selected);
            tv_sticker11.setTextSize(textSize);
            canvas.addView(tv_sticker11);
        } else if (tv_sticker12 == null) {
            tv_sticker12 = new StickerTextView(this);
            tv_sticker12.setText(string);
            tv_sticker12.setTextColor(textColor);
            tv_sticker12.setTypeface(selected);
            tv_sticker12.setTextSize(textSize);
            canvas.addView(tv_sticker12);
        }else if (tv_sticker13 == null) {
            tv_sticker13 = new StickerTextView(this);
            tv_sticker13.setText(string);
            tv_sticker13.setTextColor(textColor);
            tv_sticker13.setTypeface(selected);
            tv_sticker13.setTextSize(textSize);
            canvas.addView(tv_sticker13);
        } else if (tv_sticker14 == null) {
            tv_sticker14 = new StickerTextView(this);
            tv_sticker14.setText(string);
            tv_sticker14.setTextColor(textColor);
            tv_sticker14.setTypeface(selected);
            tv_sticker14.setTextSize(textSize);
            canvas.addView(tv_sticker14);
        }
        else if (tv_sticker15 == null) {
            tv_sticker15 = new StickerTextView(this);
            tv_sticker15.setText(string);
            tv_sticker15.setTextColor(textColor);
            tv_sticker15.setTypeface(selected);
            tv_sticker15.setTextSize(textSize);
            canvas.addView(tv_sticker15);
        } else if (tv_sticker16 == null) {
            tv_sticker16 = new StickerTextView(this);
            tv_sticker16.setText(string);
            tv_sticker16.setTextColor(textColor);
            tv_sticker16.setTypeface(selected);
            tv_sticker16.setTextSize(textSize);
            canvas.addView(tv_sticker16);
        }
        else if (tv_sticker17 == null) {
            tv_sticker17 = new StickerTextView(this);
            tv_sticker17.setText(string);
            tv_sticker17.setTextColor(textColor);
            tv_sticker17.setTypeface(selected);
            tv_sticker17.setTextSize(textSize);
            canvas.addView(tv_sticker17);
        } else if (tv_sticker18 == null) {
            tv_sticker18 = new StickerTextView(this);
            tv_sticker18.setText(string);
            tv_sticker18.setTextColor(textColor);
            tv_sticker18.setTypeface(selected);
            tv_sticker18.setTextSize(textSize);
            canvas.addView(tv_sticker18);
        }
        else if (tv_sticker19 == null) {
            tv_sticker19 = new StickerTextView(this);
            tv_sticker19.setText(string);
            tv_sticker19.setTextColor(textColor);
            tv_sticker19.setTypeface(selected);
            tv_sticker19.setTextSize(textSize);
            canvas.addView(tv_sticker19);
        } else if (tv_sticker20 == null) {
            tv_sticker20 = new StickerTextView(this);
            tv_sticker20.setText(string);
            tv_sticker20.setTextColor(textColor);
            tv_sticker20.setTypeface(selected);
            tv_sticker20.setTextSize(textSize);
            canvas.addView(tv_sticker20);
        }
        else {
            // Reached only when every one of the twenty slots is non-null.
            Toast.makeText(this, "Maximum number of stickers reached", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Hides the control items on each existing sticker and skips empty slots; called on photo taps
     * and just before the apply capture.
     */
    public void removeControlFromStickers(){
        if(tv_sticker1!=null){
            tv_sticker1.setControlItemsHidden(true);
        }
        if(tv_sticker2!=null){
            tv_sticker2.setControlItemsHidden(true);
        }
        if(tv_sticker3!=null){
            tv_sticker3.setControlItemsHidden(true);
        }
        if(tv_sticker5!=null){
            tv_sticker5.setControlItemsHidden(true);
        }
        if(tv_sticker6!=null){
            tv_sticker6.setControlItemsHidden(true);
        }
        if(tv_sticker4!=null){
            tv_sticker4.setControlItemsHidden(true);
        }
        if(tv_sticker7!=null){
            tv_sticker7.setControlItemsHidden(true);
        }
        if(tv_sticker8!=null){
            tv_sticker8.setControlItemsHidden(true);
        }
        if(tv_sticker9!=null){
            tv_sticker9.setControlItemsHidden(true);
        }
        if(tv_sticker10!=null){
            tv_sticker10.setControlItemsHidden(true);
        }

        if(tv_sticker11!=null){
            tv_sticker11.setControlItemsHidden(true);
        }
        if(tv_sticker12!=null){
            tv_sticker12.setControlItemsHidden(true);
        }
        if(tv_sticker13!=null){
            tv_sticker13.setControlItemsHidden(true);
        }
        if(tv_sticker14!=null){
            tv_sticker14.setControlItemsHidden(true);
        }
        if(tv_sticker15!=null){
            tv_sticker15.setControlItemsHidden(true);
        }
        if(tv_sticker16!=null){
            tv_sticker16.setControlItemsHidden(true);
        }
        if(tv_sticker17!=null){
            tv_sticker17.setControlItemsHidden(true);
        }
        if(tv_sticker18!=null){
            tv_sticker18.setControlItemsHidden(true);
        }

        if(tv_sticker19!=null){
            tv_sticker19.setControlItemsHidden(true);
        }
        if(tv_sticker20!=null){
            tv_sticker20.setControlItemsHidden(true);
        }
    }
    /**
     * Shows a progress dialog on the UI thread, crops and saves the snapshot on a background
     * thread, then dismisses the dialog and reports any error back on the UI thread.
     */
    private class AsyncTaskRunner extends AsyncTask<String, String, String> {
        /**
         * Created in onPreExecute and dismissed in onPostExecute.
         */
        ProgressDialog progressDialog;
        @Override
        protected String doInBackground(String... params) {
            // Each margin counts the pure black rows or columns at one edge. All four stay 0 when
            // no non-black pixel exists, so an all-black snapshot is saved uncropped.
            int MTop=0,MLeft=0,MRight=0,MBot=0;
            {
                Bitmap bmp = saveBitmap;
                // Color.BLACK is opaque black; any other value, including fully transparent
                // pixels, counts as content.
                int color = Color.BLACK;
                boolean found = false;
                long dtMili=System.currentTimeMillis();
                // getPixels fills this array row by row, so pixel (x, y) sits at index y * width +
                // x.
                int[] bmpIn = new int[bmp.getWidth()*bmp.getHeight()];

                int[][] bmpInt = new int[bmp.getWidth()][bmp.getHeight()];
                bmp.getPixels(bmpIn, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());

                // Copies the flat array into bmpInt[x][y]: contX walks across a row and wraps to
                // the next row at the width. For example, with width 3, index 4 lands at x 1, y 1.
                // bmpInt.length is the width and bmpInt[0].length is the height.
                int contX=0,contY=0;
                for(int i=0;i<bmpIn.length;i++){
                    bmpInt[contX][contY]=bmpIn[i];
                    contX++;
                    if(contX>=bmp.getWidth()){
                        contX=0;
                        contY++;
                        // This break fires when the last row has been filled, which with bmpIn
                        // sized width * height coincides with the end of the loop.
                        if(contY>=bmp.getHeight()){
                            break;
                        }
                    }
                }
                // Top scan walks rows from the top and checks every column in a row. found
                // appears in both loop conditions because the break only leaves the inner loop,
                // and the outer loop must also stop at the first hit.
                for(int hP=0;hP<bmpInt[0].length && !found;hP++)
                {
                    for(int wP=0;wP<bmpInt.length && !found;wP++)
                    {
                        if(bmpInt[wP][hP]!=color)
                        {
                            Log.e("MTop 2", "Pixel found @" + hP);
                            MTop = hP;
                            found = true;
                            break;
                        }
                    }
                }
                // found must be cleared before each scan; the previous scan left it true, which
                // would stop the next loop's condition at once.
                found = false;
                // The bottom scan walks rows upward from the last row. MBot is the number of rows
                // below the lowest content row; for example, height 800 with content ending at row
                // 700 gives 800 - 1 - 700 = 99.
                for(int hP=bmpInt[0].length-1;hP>=0 && !found;hP--)
                {
                    for(int wP=0;wP<bmpInt.length && !found;wP++)
                    {
                        if(bmpInt[wP][hP]!=color)
                        {
                            Log.e("MBot 2", "Pixel found @" + hP);
                            MBot = bmp.getHeight() - 1 - hP;
                            found = true;
                            break;
                        }
                    }
                }
                found = false;

                // The left scan walks columns from the left, each from top to bottom, and the
                // first column with content gives MLeft directly.
                for(int wP=0;wP<bmpInt.length && !found;wP++)
                {
                    for(int hP=0;hP<bmpInt[0].length && !found;hP++)
                    {
                        if(bmpInt[wP][hP]!=color)
                        {
                            Log.e("MLeft 2", "Pixel found @" + wP);
                            MLeft = wP;
                            found = true;
                            break;
                        }
                    }
                }
                found = false;
                // The right scan walks columns from the last one. MRight is the number of columns
                // to the right of the rightmost content; for example, width 1000 with content
                // ending at column 949 gives 1000 - 1 - 949 = 50.
                for(int wP=bmpInt.length-1;wP>=0 && !found;wP--)
                {
                    for(int hP=0;hP<bmpInt[0].length && !found;hP++)
                    {
                        if(bmpInt[wP][hP]!=color)
                        {
                            Log.e("MRight 2", "Pixel found @" + wP);
                            MRight = bmp.getWidth() - 1 - wP;
                            found = true;
                            break;
                        }
                    }
                }
                // Keeps exactly the content span: with height 800, MTop 40 and MBot 99 the height
                // is 661, which covers rows 40 through 700 inclusive.
                int sizeY = bmp.getHeight() - MBot - MTop;
                int sizeX = bmp.getWidth() - MRight - MLeft;
                // The crop origin is the first content column and row, so the new bitmap starts at
                // the top-left corner of the content box.
                Bitmap bmp2 = Bitmap.createBitmap(bmp, MLeft, MTop, sizeX, sizeY);
                // Elapsed time for the copy, the scans and the crop; it is only logged.
                dtMili=System.currentTimeMillis()-dtMili;
                Log.e("Margin   2", "Time needed " + dtMili + "mSec" + "\n" +
                        "h:" + bmp.getWidth() + "w:" + bmp.getHeight() + "\n" +
                        "array x:" + bmpInt.length + "y:" + bmpInt[0].length);

                // nextInt(max) yields 0 to 999999 and min shifts it by 0. The number only varies
                // the file name prefix, because createTempFile adds its own unique part to the
                // name.
                int min=0;
                int max=1000000;

                //start generating random number
                Random r= new Random();
                int randomNumber=r.nextInt(max)+min;
                ByteArrayOutputStream bytes= new ByteArrayOutputStream();
                // PNG is lossless, so compress ignores the quality argument of 100.
                bmp2.compress(Bitmap.CompressFormat.PNG, 100, bytes);
                String root= Environment.getExternalStorageDirectory().toString();
                File outputDir= new File(root+"/Fire Effect_temp_files");
                // The result of mkdirs is not checked; if the folder is missing or cannot be
                // written, createTempFile throws an IOException, which is caught below.
                outputDir.mkdirs();
                // Any IOException from creating or writing the file skips the hand-off to
                // Secondactivity.
                try {
                    File f= File.createTempFile("temporary_file"+randomNumber,".png",outputDir);
                    // try-with-resources closes the stream before Secondactivity is started, so
                    // the file is fully written when the next screen opens.
                    try (FileOutputStream fo= new FileOutputStream(f)) {
                        fo.write(bytes.toByteArray());
                    }
                    // Passes the saved file's file URI under "imageUri", the same key onCreate
                    // reads.
                    Intent intent= new Intent(TextActivity.this,Secondactivity.class);
                    String uri= Uri.fromFile(f).toString();
                    intent.putExtra("imageUri",uri);
                    startActivity(intent);
                } catch (IOException e) {
                    e.printStackTrace();
                    return "Could not save the image";
                }
            }
            // A failed save returns its message, so onPostExecute can show it.
            return null;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground, so the dialog is showing while the crop
            // and save run.
            progressDialog = new ProgressDialog(TextActivity.this);
            progressDialog.setMessage("Loading");
            progressDialog.show();
        }
        @Override
        protected void onPostExecute(String result) {
            // The dialog is dismissed in every case; a null result means the save succeeded, and
            // then nothing else is shown.
            progressDialog.dismiss();
            if(result!=null)
                Toast.makeText(TextActivity.this, result, Toast.LENGTH_LONG).show();
        }
    }

}
