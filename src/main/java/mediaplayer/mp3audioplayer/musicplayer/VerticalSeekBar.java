/*
 * Shows a SeekBar turned upright, with maximum at the top. Measurement and size changes swap width
 * and height, and drawing rotates the canvas -90 degrees. Touches are read on the Y axis and
 * converted to progress directly. Because of this, the class keeps its own listener and calls it
 * itself rather than relying on the base class.
 */
package mediaplayer.mp3audioplayer.musicplayer;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * Touch handling bypasses the base class, so only this class's code reports progress to the
 * listener.
 */
public class VerticalSeekBar  extends SeekBar {

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalSeekBar(Context context) {
        super(context);
    }

    /**
     * Last unswapped sizes, replayed by setProgress to lay the bar out again.
     */
    protected int width;
    protected int height;
    protected int oldWidth;
    protected int oldHeight;

    @Override
    protected synchronized void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Swapped so the base class lays out the track along the view's height.
        super.onSizeChanged(h, w, oldh, oldw);
        this.width = w;
        this.height = h;
        this.oldWidth = oldw;
        this.oldHeight = oldh;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measured as a horizontal bar with the specs swapped, then the result is swapped back to
        // stand upright.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onDraw(Canvas c) {
        // Rotating -90 degrees turns the horizontal drawing upward; translating by -height brings
        // it back into view.
        c.rotate(-90);
        c.translate(-getHeight(), 0.3f);
        super.onDraw(c);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled())
            return false;

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                setSelected(true);
                setPressed(true);
                if (changeListener != null) 
                    changeListener.onStartTrackingTouch(this);
                break;

            case MotionEvent.ACTION_MOVE:
                // Inverted so the top gives maximum. Example: max 31, height 310, y 100 gives 31 -
                // 10 = 21; a y past the bottom goes negative and setProgress turns it into 0.
                int progress = getMax() - (int) (getMax() * event.getY() / getHeight());
                setProgress(progress);
                // Relays out the bar so the thumb follows the new progress.
                onSizeChanged(getWidth(), getHeight(), 0, 0);
                // With the call inside setProgress, the listener hears each move twice: first with
                // fromUser false, then true.
                if (changeListener != null)
                    changeListener.onProgressChanged(this, getProgress(), true);
                break;

            case MotionEvent.ACTION_UP:
                setSelected(false);
                setPressed(false);
                if (changeListener != null)
                    changeListener.onStopTrackingTouch(this);
                break;
        }

        return true;
    }

    /**
     * Held here because onTouchEvent and setProgress call it directly.
     */
    protected SeekBar.OnSeekBarChangeListener changeListener;

    @Override
    public synchronized void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        this.changeListener = listener; 
    }

    @Override
    public synchronized void setProgress(int progress) {
    	
        // Negative values become 0; values above max are left to the base class.
        if (progress >= 0)
            super.setProgress(progress);
        else
            super.setProgress(0);
        // Relays out with the stored sizes so the thumb is redrawn at the new progress.
        onSizeChanged(width, height, oldWidth, oldHeight);
        
        // Called with the requested progress value and fromUser false.
        if(changeListener != null)
            changeListener.onProgressChanged(this, progress, false);
    }
}
