/*
 * Clips the normal ImageView drawing to a circle centred in the view, so the drawable appears
 * round. The view's background is drawn before onDraw and is therefore not clipped.
 */
package jp.co.valvilio.shibuya.customer.app.ui.mypage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that draws its picture inside a circle, used for the driver's photo on the active
 * order page.
 */
public class RoundedImageView extends ImageView {

    /**
     * Circle the picture is clipped to, rebuilt on each draw from the current size.
     */
    private final Path clipPath = new Path();

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The circle fits the shorter side, e.g. a 80 x 60 view gets a radius of 30.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        clipPath.reset();
        clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
        // save and restoreToCount bracket the clip, so it applies only to this view's image and
        // not to anything drawn on the canvas afterwards.
        int saveCount = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
