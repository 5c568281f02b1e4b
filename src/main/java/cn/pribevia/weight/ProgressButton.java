package cn.pribevia.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Download button: shows a state text ("下载", "45%", "安装"...) over a fill that grows with the
 * progress (0..100). A tap goes to the OnProgressButtonClickListener; a disabled button takes no
 * tap.
 */
public class ProgressButton extends TextView {

    public interface OnProgressButtonClickListener {
        void onClick();
    }

    private static final int COLOR_MAIN = Color.parseColor("#FD4548");
    private static final int COLOR_PROGRESS = Color.parseColor("#FFD6D7");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int progress;

    public ProgressButton(Context context) {
        this(context, null);
    }

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setMaxLines(1);
        setTextColor(COLOR_MAIN);
        setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * @param progress 0..100; values outside are clamped
     */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setOnProgressButtonClickListener(OnProgressButtonClickListener listener) {
        setOnClickListener(v -> listener.onClick());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = getResources().getDisplayMetrics().density;
        float radius = getHeight() / 2f;
        rect.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        if (progress > 0) {
            // The fill is clipped to the rounded outline and grows from the left.
            canvas.save();
            canvas.clipRect(0, 0, getWidth() * progress / 100f, getHeight());
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(COLOR_PROGRESS);
            canvas.drawRoundRect(rect, radius, radius, paint);
            canvas.restore();
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(COLOR_MAIN);
        canvas.drawRoundRect(rect, radius, radius, paint);
        super.onDraw(canvas);
    }
}
