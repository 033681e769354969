/*
 * Draws a centred row of four small circles and moves a white highlight back and forth across them
 * every 300 ms. A Handler runs RunnableData, which advances iconcIndex by step, turns step around
 * at either end, invalidates and reposts itself; onDraw reads iconcIndex to decide which circle
 * gets the opaque paint. The loop starts from the constructor through iconcinit and stops when the
 * view is detached. The measured height follows the radius and vertical padding, while the width
 * is taken from the parent's spec.
 */
package changeicon.appnamechanger;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

public class IconcDotsProgressBar extends View {

    private float iconcRadius;
    private int iconcheightSize;
    private int iconcwidthSize;
    private int iconcDotCount = 4;
    /**
     * A Handler made with no arguments posts to the looper of the thread that constructs the view.
     */
    private Handler iconcHandler = new Handler();
    private int iconcIndex = 0;
    private Paint iconcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint iconcPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Runnable iconcRunnable = new RunnableData();
    private int iconcmargin = 7;
    /**
     * Direction of the highlight, 1 or -1; it is flipped only inside RunnableData.
     */
    private int step = 1;

    public IconcDotsProgressBar(Context context) {
        super(context);
        iconcinit(context);
    }

    public IconcDotsProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        iconcinit(context);
    }

    public IconcDotsProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        iconcinit(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        iconcwidthSize = MeasureSpec.getSize(widthMeasureSpec);

        // The radius is cast to int before doubling; with radius 6 and no padding the height is
        // 12.
        iconcheightSize = (int) this.iconcRadius * 2 + getPaddingBottom() + getPaddingTop();

        setMeasuredDimension(iconcwidthSize, iconcheightSize);
    }

    public void iconcstart() {
        // Starting at -1 means the first run moves to 0 while step is 1; if step was -1, the run
        // goes to -2 and is reset to index 1 with step 1.
        this.iconcIndex = -1;
        // Removing pending posts first ensures that only one loop runs when start is called again.
        iconcHandler.removeCallbacks(iconcRunnable);
        iconcHandler.post(iconcRunnable);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop, so the handler no longer holds this view once its screen is gone.
        iconcHandler.removeCallbacks(iconcRunnable);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Centres the row: with width 100, four dots of radius 6 and margin 7, dX = (100 - 48 -
        // 21) / 2 = 15.5, then each circle is 19 further right (34.5, 53.5, 72.5).
        float dX = (this.iconcwidthSize - this.iconcDotCount * iconcRadius * 2 - (this.iconcDotCount - 1) * iconcmargin) / 2;
        // Integer division: a height of 12 gives 6, and an odd height of 13 also gives 6.
        float dY = this.iconcheightSize / 2;

        for (int i = 0; i < this.iconcDotCount; i++) {
            if (i == this.iconcIndex) {
                canvas.drawCircle(dX, dY, iconcRadius, iconcPaintFill);
            } else {
                canvas.drawCircle(dX, dY, iconcRadius, iconcPaint);
            }
            dX += this.iconcRadius * 2 + this.iconcmargin;
        }
    }

    private void iconcinit(Context context) {
        this.iconcRadius = 6;

        iconcPaintFill.setStyle(Paint.Style.FILL);
        iconcPaintFill.setColor(Color.WHITE);

        iconcPaint.setStyle(Paint.Style.FILL);
        // Alpha 0x33 makes the unselected dots a faint translucent white against the opaque white
        // highlight.
        iconcPaint.setColor(0x33FFFFFF);

        iconcstart();
    }

    /**
     * With four dots the highlight visits 0, 1, 2, 3, 2, 1, 0, 1, 2 and so on; an end is shown
     * once before the direction reverses.
     */
    class RunnableData implements Runnable {

        @Override
        public void run() {
            iconcIndex += step;
            if (iconcIndex < 0) {
                iconcIndex = 1;
                step = 1;
            } else if (iconcIndex > iconcDotCount - 1) {
                // With fewer than two dots there is nowhere to bounce to, so the index stays at 0.
                if (iconcDotCount - 2 < 0) {
                    iconcIndex = 0;
                    step = 1;
                } else {
                    iconcIndex = iconcDotCount - 2;
                    step = -1;
                }
            }

            invalidate();
            // The runnable reschedules itself and keeps going until its callbacks are removed,
            // at the latest when the view is detached.
            iconcHandler.postDelayed(iconcRunnable, 300);
        }
    }
}
