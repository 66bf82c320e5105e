/*
 * Draws a circular gauge whose green fill rises with a percentage and whose surface moves as a
 * sine wave. Every constructor calls init, which sets up the four paints and starts an endless
 * animator that shifts waveOffset and repaints. setWaterLevel clamps the value, then either jumps
 * to it or runs a one-second animator that writes both waterLevel and animatedWaterLevel on each
 * frame. drawWaterLevel reads these fields and waveOffset on every draw. Both animators are
 * cancelled when the view leaves its window.
 */
package com.example.nfc.base.util;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class WaterLevelView extends View {

    // 画笔
    private Paint waterPaint;
    private Paint backgroundPaint;
    private Paint textPaint;
    private Paint borderPaint;

    // 水位参数
    private float waterLevel = 0; // 水位百分比 (0-100)
    private float waveOffset = 0; // 波浪偏移量
    /**
     * Amplitude in pixels, so the surface swings 20 px above and below the computed water top.
     */
    private final float waveHeight = 20f; // 波浪高度
    /**
     * One sine period in pixels; the wave animator runs over exactly this range so that each loop
     * lines up with the next.
     */
    private final float waveLength = 200f; // 波浪长度

    // 动画
    private ValueAnimator waveAnimator;
    private ValueAnimator levelAnimator;
    /**
     * Sizes the fill, while the label is drawn from waterLevel; every setter path gives both
     * fields the same value.
     */
    private float animatedWaterLevel = 0;

    public WaterLevelView(Context context) {
        super(context);
        init();
    }

    public WaterLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WaterLevelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // 水体画笔
        waterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        waterPaint.setColor(Color.parseColor("#4CAF50"));
        waterPaint.setStyle(Paint.Style.FILL);

        // 背景画笔
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(Color.parseColor("#E0E0E0"));
        backgroundPaint.setStyle(Paint.Style.FILL);

        // 文字画笔
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(48f);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);

        // 边框画笔
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setColor(Color.parseColor("#CCCCCC"));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(4f);

        // 启动波浪动画
        startWaveAnimation();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawWaterLevel(canvas);
    }

    private void drawWaterLevel(Canvas canvas) {
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        // Leaves a 20 px margin so the 4 px border stroke is not cut off at the view edges; a
        // 200x200 view gives radius 80.
        float radius = Math.min(getWidth(), getHeight()) / 2f - 20;

        // 绘制背景圆形
        canvas.drawCircle(centerX, centerY, radius, backgroundPaint);

        // 计算水位高度
        float waterHeight = 2 * radius * animatedWaterLevel / 100f;
        // The percentage maps onto the diameter: with radius 80 and 50 %, the fill is 80 px tall
        // and its top lands at centerY, the middle of the circle.
        float waterTop = centerY + radius - waterHeight;

        // 创建波浪路径
        Path wavePath = new Path();
        Path clipPath = new Path();

        // 创建圆形裁剪区域
        clipPath.addCircle(centerX, centerY, radius, Path.Direction.CW);

        // 绘制波浪
        wavePath.moveTo(0, waterTop);

        // Samples the sine every 5 px across the whole view width, shifted by waveOffset, so the
        // surface appears to travel as the offset grows.
        for (float x = 0; x <= getWidth(); x += 5) {
            float y = (float) (waterTop + waveHeight * Math.sin((x + waveOffset) * 2 * Math.PI / waveLength));
            wavePath.lineTo(x, y);
        }

        // Drops the path to the bottom corners so the shape covers everything under the surface;
        // the circle clip then trims it to the gauge.
        wavePath.lineTo(getWidth(), getHeight());
        wavePath.lineTo(0, getHeight());
        wavePath.close();

        // 应用裁剪并绘制水体
        canvas.save();
        // The save and restore around the clip keep the border and the label, which are drawn
        // afterwards, from being clipped to the circle.
        canvas.clipPath(clipPath);
        canvas.drawPath(wavePath, waterPaint);
        canvas.restore();

        // 绘制边框
        canvas.drawCircle(centerX, centerY, radius, borderPaint);

        // 绘制水位百分比文字
        String levelText = (int) waterLevel + "%";
        // The cast truncates, so 67.9 shows as "67%". Moving the baseline down by a third of the
        // text size roughly centres the digits vertically.
        canvas.drawText(levelText, centerX, centerY + textPaint.getTextSize() / 3, textPaint);
    }

    /**
     * 设置水位百分比
     * @param level 水位百分比 (0-100)
     * @param animated 是否使用动画过渡
     */
    public void setWaterLevel(float level, boolean animated) {
        // Clamping comes first, so 150 becomes 100 and -5 becomes 0 before either path runs.
        level = Math.max(0, Math.min(100, level));

        if (animated) {
            // 取消之前的动画
            if (levelAnimator != null) {
                // Cancelling stops the old listener from overwriting values. The new animation
                // starts from the current waterLevel, which an interrupted run may have left
                // part-way, so the fill continues from where it is drawn.
                levelAnimator.cancel();
            }

            // 创建新的水位动画
            levelAnimator = ValueAnimator.ofFloat(waterLevel, level);
            levelAnimator.setDuration(1000);
            levelAnimator.setInterpolator(new LinearInterpolator());
            levelAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    waterLevel = (float) animation.getAnimatedValue();
                    animatedWaterLevel = waterLevel;
                    invalidate();
                }
            });
            levelAnimator.start();
        } else {
            waterLevel = level;
            animatedWaterLevel = level;
            invalidate();
        }
    }

    /**
     * 设置水位百分比（使用动画）
     * @param level 水位百分比 (0-100)
     */
    public void setWaterLevel(float level) {
        setWaterLevel(level, true);
    }

    /**
     * 获取当前水位百分比
     * @return 水位百分比
     */
    public float getWaterLevel() {
        return waterLevel;
    }

    /**
     * 设置水体颜色
     * @param color 颜色值
     */
    public void setWaterColor(int color) {
        waterPaint.setColor(color);
        invalidate();
    }

    /**
     * 设置背景颜色
     * @param color 颜色值
     */
    public void setWaterBackgroundColor(int color) {
        backgroundPaint.setColor(color);
        invalidate();
    }

    /**
     * 启动波浪动画
     */
    private void startWaveAnimation() {
        if (waveAnimator != null) {
            waveAnimator.cancel();
        }

        // At offset 200 the sine matches offset 0, so each two-second loop restarts without a
        // visible jump.
        waveAnimator = ValueAnimator.ofFloat(0, waveLength);
        waveAnimator.setDuration(2000);
        waveAnimator.setRepeatCount(ValueAnimator.INFINITE);
        waveAnimator.setInterpolator(new LinearInterpolator());
        waveAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                waveOffset = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        waveAnimator.start();
    }

    /**
     * 停止波浪动画
     */
    public void stopWaveAnimation() {
        if (waveAnimator != null) {
            waveAnimator.cancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 清理动画
        if (waveAnimator != null) {
            // Cancelling here stops the update listeners from calling invalidate after the view is
            // detached.
            waveAnimator.cancel();
        }
        if (levelAnimator != null) {
            levelAnimator.cancel();
        }
    }
}
