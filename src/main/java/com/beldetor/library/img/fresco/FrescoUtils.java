/*
 * Shows an image in a SimpleDraweeView by handing it path parsed as a URI, which Fresco then
 * loads.
 */
package com.beldetor.library.img.fresco;

import android.content.Context;
import android.net.Uri;

import com.facebook.drawee.view.SimpleDraweeView;

public class FrescoUtils {

    public static void setImg(Context context, SimpleDraweeView view, String path) {
        view.setImageURI(Uri.parse(path));
    }
}
