/*
 * Draws a mirrored row of vertical bars on both sides of the horizontal center, with heights that
 * scroll outward as voice levels are fed in. setVoiceLevel queues a level and, if none is running,
 * starts a thread that posts to refreshHandler every refreshInterval ms. Each message shifts one
 * level into barLevels, either a queued one or idle 1, and then invalidates the view. Once every
 * bar is back at the idle level the thread loop ends; with keepAlive false the view also stops
 * drawing the bars and calls the dismiss listener. The first onDraw fixes the bar count and unit
 * height from the view size.
 */
package com.valledor.xiaorui.ui.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.valledor.xiaorui.R;

import java.util.ArrayList;
import java.util.List;

public class NewVoiceView extends View {
    private int lineColor = 0xFF00FF00; // default color is green
    private int cancelColor;
    private float barWidth = 8;
    private float barSpacing = 8;
    private Paint linePaint;

    // 满声音的线距离树
    private final int levelSteps = 30;
    // 初始化的大小
    private int initialLevel = 1;
    // 每单位的高度
    private int unitHeight = 1;
    // 绘制的行数
    private int lineCount;
    // 每个位置的等级
    private List<Integer> barLevels = new ArrayList<>();
    // 是否需要初始化
    private Boolean needInit = true;
    // 线程是否开启
    private volatile Boolean isRunning = false;
    // 当前的刷新线程，旧线程见到不是自己便退出
    private volatile Thread refreshThread;
    // 有声音
    private Boolean pending = false;
    // 暂停
    private Boolean paused = false;
    // loop interval
    private int refreshInterval = 90; // ms

    /**
     * FIFO queue filled by setVoiceLevel and drained one entry per refresh tick.
     */
    private List<Integer> pendingLevels = new ArrayList<>();

    // when all lines stay static, whether to stop painting or not.
    // false: stop painting and call back to the invoker;
    // true: keep painting
    private boolean keepAlive = true;

    public NewVoiceView(Context context) {
        this(context, null);
    }

    public NewVoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cancelColor = ContextCompat.getColor(context, R.color.voice_view_cancel) ;
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(barSpacing);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VoiceView);

            lineColor = a.getColor(R.styleable.VoiceView_voiceColor, 0xFF00FF00);
            barWidth = a.getDimension(R.styleable.VoiceView_voiceLineWidth, 8);
            barSpacing = a.getDimension(R.styleable.VoiceView_voiceSpacing, 8);

            a.recycle();
        }
    }

    /**
     * 画
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int centerX, i;
        float spanWidth;
        if (needInit) {
            // 初始化线数量
            spanWidth = barWidth + barSpacing;
            // Example: width 1080 with bar width 8 and spacing 8 gives a span of 16. Then
            // 1080/16/2 = 33.75, truncated to 33, minus 2 gives 31 bars per side. A narrow view
            // can make this negative, which draws no bars.
            lineCount = (int) (getWidth() / spanWidth / 2) - 2;
            // 初始化高度
            unitHeight = getHeight() / levelSteps;
            for (i = 0; i < lineCount; i++) {
                barLevels.add(initialLevel);
            }
            needInit = false;
        }

        centerX = getWidth() / 2;
        int centerY = getHeight() / 2;
        // With keepAlive false and all bars idle, nothing is drawn, which is how the view stops
        // painting the lines.
        if (keepAlive || isAllIdle() == false) {
            for (i = 0; i < lineCount; i++) {
                // Bar i sits (i+1) spans from the center; with center 540 and span 16, bar 0 is at
                // x 556 on the right and 524 on the left. Each bar extends level*unitHeight above
                // and below centerY.
                canvas.drawLine(centerX + barWidth + barSpacing + (barWidth + barSpacing) * i, centerY - getBarHeight(i), centerX + barWidth + barSpacing + (barWidth + barSpacing) * i, centerY + getBarHeight(i), linePaint);
                canvas.drawLine(centerX - barWidth - barSpacing - (barWidth + barSpacing) * i, centerY - getBarHeight(i), centerX - barWidth - barSpacing - (barWidth + barSpacing) * i, centerY + getBarHeight(i), linePaint);
            }
        }
    }

    /**
     * Any failure, such as an index beyond barLevels after reset ran with lineCount 0, falls back
     * to one unit of height.
     */
    private int getBarHeight(int index) {
        int height = unitHeight;
        try {
            height = barLevels.get(index) * unitHeight;
        } catch (Exception ignored) {
        }
        return height;
    }

    /**
     * Level 0 is ignored. Other levels are halved with a floor of 1, so 7 becomes 3 and 1 becomes
     * 0 and then 1. A new thread starts only when none is marked running.
     */
    public void setVoiceLevel(int level) {
        if (level != 0) {
            level = level / 2;
            if (level == 0) {
                level = 1;
            }
            pendingLevels.add(level);
            if (isRunning == false) {
                isRunning = true;
                startRefreshThread();
            }
        }
    }

    private void pushLevel(int newLevel) {
        // Levels above 3 lose 2, so 5 becomes 3 and 4 becomes 2, while 1 to 3 pass unchanged.
        if (newLevel > 3) {
            newLevel = newLevel - 2;
        }

        // The first test always holds, so this amounts to a non-empty check. A level pushed before
        // the first onDraw fills barLevels is dropped.
        if (barLevels.size() - 1 <= barLevels.size() && barLevels.size() - 1 >= 0) {
            barLevels.remove(barLevels.size() - 1);
        } else {
            return;
        }
        // Inserting after the removal keeps the list size equal to lineCount.
        barLevels.add(0, newLevel);
    }

    /**
     * 每次刷新时推入一个等级并重绘
     */
    @SuppressLint("HandlerLeak")
    private Handler refreshHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // With nothing queued, idle level 1 is pushed, so after lineCount silent ticks every
            // bar is idle again.
            if (pendingLevels.size() == 0) {
                pushLevel(1);
            } else {
                pushLevel(pendingLevels.get(0));
                pendingLevels.remove(0);
            }
            // Once the pushed level leaves every bar idle, clearing isRunning ends the thread loop
            // after its next sleep. A later setVoiceLevel starts a new thread.
            if (isAllIdle()) {
                isRunning = false;
            }
            invalidate();

            // stop view
            if (keepAlive == false && isAllIdle() && dismissListener != null) {
                dismissListener.onDismiss();
            }
        }
    };

    /**
     * 刷新UI,开启线程
     */
    private void startRefreshThread() {
        refreshThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The loop sleeps before each post, so the first queued level appears about
                // refreshInterval ms after setVoiceLevel.
                while (isRunning && refreshThread == Thread.currentThread()) {
                    try {
                        Thread.sleep(refreshInterval);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Posting to the Handler leaves the level shift and invalidate to the thread
                    // whose looper the Handler was created on.
                    refreshHandler.sendEmptyMessage(0);
                }
            }
        });
        refreshThread.start();
    }

    /**
     * 重置
     */
    public void reset() {
        // The thread stops after its current sleep. The bars are refilled at the idle level, but
        // nothing is invalidated here, so the screen changes on the next redraw.
        isRunning = false;
        pendingLevels.clear();
        barLevels.clear();
        for (int i = 0; i < lineCount; i++) {
            barLevels.add(initialLevel);
        }
    }

    /**
     * Also returns true for an empty list, as before the first onDraw, and each Integer is unboxed
     * for the comparison.
     */
    private Boolean isAllIdle() {
        for (Integer level : barLevels) {
            if (initialLevel != level) {
                return false;
            }
        }
        return true;
    }

    /**
     * 从界面消失的回调
     */
    public interface DismissLineListener {
        void onDismiss();
    }

    private DismissLineListener dismissListener;

    public void setDismissLineListener(DismissLineListener listener) {
        this.dismissListener = listener;
    }

    public void setCancel(boolean cancel) {
        // Only the paint colour changes; invalidate redraws the current bars in the new colour.
        linePaint.setColor(cancel == true ? cancelColor : lineColor);
        invalidate();
    }
}
