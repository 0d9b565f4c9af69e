/*
 * Shows one document: its localized type name in the toolbar, an optional note, and the file
 * loaded as a bitmap into a zoomable image view. A menu action downloads the file. The document
 * comes from the AppController instance and not from the intent, so it must be stored there before
 * this screen starts. The progress bar is hidden only when Glide delivers the bitmap, so it stays
 * visible if the load never succeeds.
 */
package com.belnero.view.logged.vehicle.document;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.belnero.AppController;
import com.belnero.R;
import com.belnero.controller.DownloadController;
import com.belnero.model.Document;
import com.belnero.util.MyUtil;

public class VehicleDocumentViewActivity extends AppCompatActivity {

    @BindView(R.id.textViewNote)
    TextView textViewNote;
    @BindView(R.id.iv)
    SubsamplingScaleImageView subsamplingScaleImageView;
    @BindView(R.id.pb)
    ProgressBar progressBar;

    private Document document;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document_view);
        ButterKnife.bind(this);
        // document is read before any other use, because the title, note and image all depend on
        // it.
        document = AppController.getInstance().getDocument();
        MyUtil.setToolbar(this, document.documentTypei18n);
        // When the document has no description, the note view is removed from the layout instead
        // of showing empty text.
        if (document.hasDescription()) {
            textViewNote.setText(document.getDescription());
            textViewNote.setVisibility(View.VISIBLE);
        } else {
            textViewNote.setVisibility(View.GONE);
        }
        // Loading with the application context ties the Glide request to the application
        // lifecycle, not to this activity.
        Glide.with(getApplicationContext())
                .load(document.file.url)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource,
                                                GlideAnimation<? super Bitmap> glideAnimation) {
                        // The decoded bitmap goes to the scale view, which handles zoom and pan.
                        subsamplingScaleImageView.setImage(ImageSource.bitmap(resource));
                        progressBar.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_download, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
                return true;
            case R.id.action_download:
                // The download uses getFileUrl, while the preview above loads file.url.
                DownloadController.startDownload(this, document.getFileUrl());
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
