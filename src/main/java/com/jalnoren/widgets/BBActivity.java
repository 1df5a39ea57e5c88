/*
 * Runs a fixed start-up order in onCreate: rotation first, then the content view, then view setup,
 * so initView can find views that already exist.
 */
package com.jalnoren.widgets;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Base screen: builds its content view, then lets the subclass find and size its views. Sizes are
 * design pixels of a screen {@link #DESIGN_WIDTH} wide, scaled to the width of this one.
 */
public abstract class BBActivity extends Activity {

    private static final float DESIGN_WIDTH = 1480f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setScreenRotation();
        setContentView(initContentView());
        initView();
    }

    protected abstract View initContentView();

    protected abstract void setScreenRotation();

    protected abstract void initView();

    protected View findView(int id) {
        return findViewById(id);
    }

    protected void initTextSize(TextView view, int size) {
        // The int goes to setTextSize as sp, so text is not scaled by the design width the way
        // initNormalView scales sizes.
        view.setTextSize(size);
    }

    /**
     * Sizes a view: width, height, then the left, top, right and bottom margins that are given.
     * A width or height of 0 keeps the layout's.
     */
    protected void initNormalView(View view, int... sizes) {
        // Example: on a 1080-pixel-wide screen scale is 1080/1480 ≈ 0.7297, so a design width of
        // 200 becomes (int) 145.95 = 145.
        float scale = getResources().getDisplayMetrics().widthPixels / DESIGN_WIDTH;
        // Throws ClassCastException when the parent's layout params carry no margins.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // sizes needs at least two values; with fewer, this throws ArrayIndexOutOfBoundsException.
        if (sizes[0] > 0) {
            params.width = (int) (sizes[0] * scale);
        }
        if (sizes[1] > 0) {
            params.height = (int) (sizes[1] * scale);
        }
        // Margins that are not given keep their current values; for example, sizes (0, 0, 20)
        // change only the left margin, and more than six sizes run past this array and throw.
        int[] margins = {params.leftMargin, params.topMargin, params.rightMargin, params.bottomMargin};
        for (int i = 2; i < sizes.length; i++) {
            margins[i - 2] = (int) (sizes[i] * scale);
        }
        params.setMargins(margins[0], margins[1], margins[2], margins[3]);
        view.setLayoutParams(params);
    }
}
