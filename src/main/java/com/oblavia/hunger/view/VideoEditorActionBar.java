/*
 * Action bar for the video editor that inflates ab_videoeditor into itself and exposes its save
 * and cancel taps through listener setters.
 */
package com.oblavia.hunger.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.oblavia.R;

/**
 * VideoEditorActionBar
 */
public class VideoEditorActionBar extends FrameLayout {

    public final String action = getClass().getName();
    public final String tag = getClass().getSimpleName();


    private LayoutInflater inflater;
    private Resources resources;

    // view
    private TextView save;
    private TextView cancel;



    /**
     * Inflating with this as the root attaches the layout's children directly to the bar, which is
     * why save and cancel can be looked up right afterwards.
     */
    public VideoEditorActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.ab_videoeditor, this);
        resources = context.getResources();
        save = findViewById(R.id.ab_videoeditor_save);
        cancel = findViewById(R.id.ab_videoeditor_cancel);
    }

    public VideoEditorActionBar(Context context) {
        this(context, null);
    }



    /**
     * If the layout lacks the view, the listener is ignored; passing null clears any earlier
     * listener.
     */
    public void setSaveListener(View.OnClickListener listener) {
        if (save != null) {
            save.setOnClickListener(listener);
        }
    }

    public void setCancelListener(View.OnClickListener listener) {
        if (cancel != null) {
            cancel.setOnClickListener(listener);
        }
    }




}
