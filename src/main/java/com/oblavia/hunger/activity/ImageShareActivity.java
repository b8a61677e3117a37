/*
 * Loads a local image path from the intent into an ImageView with Glide and, on the button tap,
 * sends the file to other apps as a content URI.
 */
package com.oblavia.hunger.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.oblavia.R;
import com.oblavia.framework.activity.TBaseActivity;

import java.io.File;

/**
 * Shows the image in the "imageUrl" extra (a local file path) and shares it through the system
 * share sheet.
 */
public class ImageShareActivity extends TBaseActivity {

    private String imageUrl;

    @Override
    public void refreshIntent() {
        super.refreshIntent();
        imageUrl = getIntent().getStringExtra("imageUrl");
    }

    @Override
    public int getContentView() {
        return R.layout.activity_image_share;
    }

    @Override
    public void afterOnCreate() {
        super.afterOnCreate();
        setStatusBar(Color.WHITE, true);
    }

    @Override
    public void initView() {
        super.initView();
        ImageView image = findViewById(R.id.image_share_image);
        Glide.with(this).load(imageUrl).into(image);
        findViewById(R.id.image_share_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
    }

    private void share() {
        // FileProvider turns the path into a content URI under this authority, which must match a
        // provider declared in the manifest. It throws IllegalArgumentException when the file is
        // outside that provider's configured paths.
        Uri uri = FileProvider.getUriForFile(this, "com.oblavia.superluping_android.provider", new File(imageUrl));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Without this grant, the receiving app cannot open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // A null title shows the chooser with the system's default heading.
        startActivity(Intent.createChooser(intent, null));
    }
}
