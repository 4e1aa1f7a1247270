/*
 * Stand-in for the Android-SpinKit library (com.github.ybq.android.spinkit), which no registry here
 * serves: a plain progress view that layouts can inflate.
 */
package com.github.ybq.android.spinkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class SpinKitView extends ProgressBar {

    public SpinKitView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
