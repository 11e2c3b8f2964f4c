// Stand-in for Picasso's Transformation (picasso is not in the offline repository); its two members.
package com.squareup.picasso;

import android.graphics.Bitmap;

public interface Transformation {
    Bitmap transform(Bitmap source);

    String key();
}
