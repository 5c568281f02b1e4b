// Stand-in replacement of the LrcView library (me.wcy.lrcview) for this app: only the members the app calls.
package me.wcy.lrcview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Lyrics view. Loads a .lrc file from a URL, shows its lines centred with the line of the current
 * play time highlighted in the middle, or the label while there are no lines. When draggable, the
 * lines can be dragged; a time line then marks the middle line, and a tap on the play mark at its
 * right end hands that line's time to the play-click listener. Other taps go to the tap listener.
 */
public class LrcView extends View {
    private static final Pattern TIME_TAG = Pattern.compile("\\[(\\d+):(\\d+)(?:[.:](\\d+))?]");
    private static final long TIMELINE_KEEP_MS = 4000;

    private final List<LrcLine> lines = new ArrayList<>();
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint timePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final GestureDetector gestureDetector;
    private final int normalColor = Color.parseColor("#CCCCCC");
    private final int currentColor = Color.parseColor("#FF3E42");
    private final float dividerHeight;
    private final float playSize;
    private String label = "";
    private String loadingUrl;
    private int currentLine;
    /** Content y (from the first line's top) shown in the middle of the view. */
    private float offset;
    private boolean draggable;
    private boolean dragging;
    private OnPlayClickListener onPlayClickListener;
    private OnTapListener onTapListener;
    private final Runnable hideTimeline = () -> {
        dragging = false;
        scrollToLine(currentLine);
    };

    public interface OnPlayClickListener {
        /**
         * @param time the time of the dragged-to line, in ms
         * @return whether it was played; then the view returns to following the play time
         */
        boolean onPlayClick(LrcView view, long time);
    }

    public interface OnTapListener {
        void onTap(LrcView view, float x, float y);
    }

    public LrcView(Context context) {
        this(context, null);
    }

    public LrcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sizes and colours here are fixed, and attrs goes only to View; the library's LrcView
        // reads its text sizes, colours and label from its lrc* XML attributes.
        float density = getResources().getDisplayMetrics().density;
        dividerHeight = 16 * density;
        playSize = 24 * density;
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        timePaint.setColor(normalColor);
        timePaint.setStrokeWidth(density);
        timePaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                if (dragging) {
                    mainHandler.removeCallbacks(hideTimeline);
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!draggable || lines.isEmpty()) {
                    return false;
                }
                dragging = true;
                mainHandler.removeCallbacks(hideTimeline);
                // The lines follow the finger only and stop where it lifts; the library's LrcView
                // also flings them on a fast swipe.
                offset = Math.max(lines.get(0).centre, Math.min(offset + distanceY, lines.get(lines.size() - 1).centre));
                invalidate();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (dragging && onPlayClickListener != null && isOnPlayMark(e.getX(), e.getY())) {
                    int line = middleLine();
                    if (onPlayClickListener.onPlayClick(LrcView.this, lines.get(line).time)) {
                        mainHandler.removeCallbacks(hideTimeline);
                        dragging = false;
                        currentLine = line;
                        scrollToLine(line);
                    }
                    return true;
                }
                if (onTapListener != null) {
                    onTapListener.onTap(LrcView.this, e.getX(), e.getY());
                }
                return true;
            }
        });
    }

    /**
     * Loads the lyrics at url off the main thread; they show once read. A failed load leaves no
     * lyrics. A newer load replaces an older one still running.
     */
    public void loadLrcByUrl(final String url, final String charset) {
        loadingUrl = url;
        lines.clear();
        currentLine = 0;
        offset = 0;
        dragging = false;
        mainHandler.removeCallbacks(hideTimeline);
        invalidate();
        new Thread(() -> {
            final List<LrcLine> parsed = parse(read(url, charset));
            mainHandler.post(() -> {
                if (!url.equals(loadingUrl)) {
                    return;
                }
                lines.clear();
                lines.addAll(parsed);
                layoutLines();
                scrollToLine(currentLine);
            });
        }).start();
    }

    public void setDraggable(boolean draggable, OnPlayClickListener onPlayClickListener) {
        this.draggable = draggable;
        this.onPlayClickListener = onPlayClickListener;
    }

    public void setOnTapListener(OnTapListener onTapListener) {
        this.onTapListener = onTapListener;
    }

    /**
     * Text shown when there are no lyrics.
     */
    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public boolean hasLrc() {
        return !lines.isEmpty();
    }

    /**
     * Highlights the last line that starts at or before time (ms) and, unless the lines are being
     * dragged, moves it to the middle.
     */
    public void updateTime(long time) {
        int line = 0;
        for (int i = 0; i < lines.size(); i++) {
            if (lines.get(i).time <= time) {
                line = i;
            } else {
                break;
            }
        }
        if (line != currentLine) {
            currentLine = line;
            if (!dragging) {
                scrollToLine(line);
            } else {
                invalidate();
            }
        }
    }

    private static String read(String url, String charset) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return out.toString(charset);
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Lines like "[01:02.50]text"; a line may carry several time tags. Lines without a time tag
     * (e.g. "[ti:...]") are left out. Sorted by time.
     */
    private static List<LrcLine> parse(String text) {
        List<LrcLine> result = new ArrayList<>();
        for (String row : text.split("\\r?\\n")) {
            Matcher matcher = TIME_TAG.matcher(row);
            List<Long> times = new ArrayList<>();
            int end = 0;
            while (matcher.find() && matcher.start() == end) {
                long time = Long.parseLong(matcher.group(1)) * 60000 + Long.parseLong(matcher.group(2)) * 1000;
                String fraction = matcher.group(3);
                if (fraction != null) {
                    // Two digits are hundredths, three are milliseconds.
                    time += fraction.length() == 2 ? Long.parseLong(fraction) * 10 : Long.parseLong(fraction);
                }
                times.add(time);
                end = matcher.end();
            }
            String lineText = row.substring(end).trim();
            for (long time : times) {
                result.add(new LrcLine(time, lineText));
            }
        }
        Collections.sort(result, (a, b) -> Long.compare(a.time, b.time));
        return result;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutLines();
        scrollToLine(currentLine);
    }

    /** Wraps every line to the view's width and stacks the lines. */
    private void layoutLines() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (width <= 0) {
            return;
        }
        float top = 0;
        for (LrcLine line : lines) {
            line.layout = new StaticLayout(line.text, textPaint, width, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
            line.top = top;
            line.centre = top + line.layout.getHeight() / 2f;
            top += line.layout.getHeight() + dividerHeight;
        }
    }

    private void scrollToLine(int line) {
        if (line < lines.size() && lines.get(line).layout != null) {
            // The middle jumps straight to the line; the library's LrcView animates this scroll.
            offset = lines.get(line).centre;
        }
        invalidate();
    }

    /** The line nearest the middle of the view. */
    private int middleLine() {
        int nearest = 0;
        for (int i = 0; i < lines.size(); i++) {
            if (Math.abs(lines.get(i).centre - offset) < Math.abs(lines.get(nearest).centre - offset)) {
                nearest = i;
            }
        }
        return nearest;
    }

    private boolean isOnPlayMark(float x, float y) {
        float middle = getHeight() / 2f;
        return x >= getWidth() - getPaddingRight() - playSize * 2 && Math.abs(y - middle) <= playSize;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (dragging && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            mainHandler.postDelayed(hideTimeline, TIMELINE_KEEP_MS);
        }
        if (dragging && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        mainHandler.removeCallbacks(hideTimeline);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float middle = getHeight() / 2f;
        if (lines.isEmpty() || lines.get(0).layout == null) {
            textPaint.setColor(normalColor);
            StaticLayout labelLayout = new StaticLayout(label, textPaint,
                    Math.max(0, getWidth() - getPaddingLeft() - getPaddingRight()), Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
            canvas.save();
            canvas.translate(getPaddingLeft(), middle - labelLayout.getHeight() / 2f);
            labelLayout.draw(canvas);
            canvas.restore();
            return;
        }
        int highlighted = dragging ? middleLine() : currentLine;
        for (int i = 0; i < lines.size(); i++) {
            LrcLine line = lines.get(i);
            float y = middle - offset + line.top;
            if (y + line.layout.getHeight() < 0 || y > getHeight()) {
                continue;
            }
            textPaint.setColor(i == highlighted ? currentColor : normalColor);
            canvas.save();
            canvas.translate(getPaddingLeft(), y);
            line.layout.draw(canvas);
            canvas.restore();
        }
        if (dragging) {
            long time = lines.get(highlighted).time;
            String timeText = String.format(Locale.getDefault(), "%02d:%02d", time / 60000, time / 1000 % 60);
            float left = getPaddingLeft();
            float right = getWidth() - getPaddingRight();
            canvas.drawText(timeText, left, middle - timePaint.getTextSize() / 2, timePaint);
            canvas.drawLine(left, middle, right - playSize * 1.5f, middle, timePaint);
            Path play = new Path();
            play.moveTo(right - playSize, middle - playSize / 2);
            play.lineTo(right, middle);
            play.lineTo(right - playSize, middle + playSize / 2);
            play.close();
            canvas.drawPath(play, timePaint);
        }
    }

    private static class LrcLine {
        final long time;
        final String text;
        StaticLayout layout;
        float top;
        float centre;

        LrcLine(long time, String text) {
            this.time = time;
            this.text = text;
        }
    }
}
