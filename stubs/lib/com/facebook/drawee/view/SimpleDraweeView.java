package com.facebook.drawee.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

/** Stand-in for Fresco's SimpleDraweeView (its AARs can't be put on Maven's class path): an ImageView that keeps the URI it is given. */
public class SimpleDraweeView extends ImageView {
    private Uri uri;

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageURI(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }
}
