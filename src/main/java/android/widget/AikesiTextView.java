/*
 * Draws the view's text twice: first with an outline paint, then on top with a shader-filled
 * paint, horizontally centred on the view's baseline. Either setStyle must run before drawing to
 * set up both paints; the String overload parses colours and builds a vertical two-colour
 * gradient, then hands off to the Shader overload. onDraw re-syncs text size on every draw and, if
 * the view has no measured width, measures and widens it.
 */
package android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;

/**
 * 描 述：自定义文本框【渐变，描边】
 */
public class AikesiTextView extends TextView {
    private Paint strokPaint = new Paint();
    private Paint gradientPaint= new Paint();

    public AikesiTextView(Context context){
        this(context, null);
    }

    public AikesiTextView(Context mContext, AttributeSet attrs){
        super(mContext, attrs);
    }

    /**
     * 文字渐变色
     * @param strokeColor   描边颜色
     * @param startColor    渐变起始颜色
     * @param endColor      渐变结束颜色
     * @param stokeWidth    描边宽度
     * @param textHeight    文字高度
     */
    public void setStyle(String strokeColor, String startColor, String endColor, float stokeWidth, int textHeight){
        // Color.parseColor throws IllegalArgumentException for strings it cannot parse, so
        // malformed colours fail here.
        int sc =  Color.parseColor(strokeColor);
        float sw = AikesiDpUtils.dip2px(getContext(),stokeWidth);
        float th = AikesiDpUtils.dip2px(getContext(), textHeight);
        int[] colors = new int[]{Color.parseColor(startColor),Color.parseColor(endColor)};
        // The gradient runs top to bottom from y=0 to th; CLAMP repeats the end colour below th,
        // and null positions spread the two colours evenly.
        LinearGradient gradient =new LinearGradient(0,0,0,th, colors, null, Shader.TileMode.CLAMP);
        setStyle(sc, sw, gradient);
    }

    /**
     * 自定义文字颜色
     * @param strokeColor   描边颜色
     * @param stokeWidth    描边宽度
     * @param shader        自定义颜色
     */
    public void setStyle(int strokeColor, float stokeWidth, Shader shader) {
        // 设置 stroke Paint
        strokPaint.setAntiAlias(true);
        strokPaint.setDither(true);
        strokPaint.setFilterBitmap(true);
        strokPaint.setStrokeWidth(stokeWidth); // 描边宽度
        strokPaint.setColor(strokeColor); // 描边颜色
        strokPaint.setStrokeJoin(Paint.Join.ROUND);
        strokPaint.setStrokeCap(Paint.Cap.ROUND);
        strokPaint.setStyle(Paint.Style.STROKE);
        // 设置 surface Paint
        gradientPaint.setAntiAlias(true);
        gradientPaint.setDither(true);
        gradientPaint.setFilterBitmap(true);
        gradientPaint.setShader(shader); // 渐变颜色
        gradientPaint.setStrokeJoin(Paint.Join.ROUND);
        gradientPaint.setStrokeCap(Paint.Cap.ROUND);
        gradientPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // 同步文字大小
        float textSize = getTextSize();
        strokPaint.setTextSize(textSize);
        gradientPaint.setTextSize(textSize);
    }

    /**
     * 文字阴影
     * @param radius  阴影半径
     * @param dx      水平偏移
     * @param dy      垂直偏移
     * @param color   颜色值
     */
    public void setShadowLayer(float radius,float dx,float dy,String color){
        // Only the outline paint gets the shadow, so it shows behind the stroke pass.
        strokPaint.setShadowLayer(radius,dx,dy,Color.parseColor(color));
    }

    /**
     * super.onDraw is not called, so these two drawText passes are the only text painted.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        String text = getText().toString();
        // 同步文字大小
        strokPaint.setTextSize(getTextSize());
        gradientPaint.setTextSize(getTextSize());
        int viewWidth = getMeasuredWidth();
        if (viewWidth == 0) {
            // With measure specs of 0 (unspecified), a natural width of 100 and a stroke width of
            // 4 gives a view width of 108.
            measure(0, 0);
            viewWidth = (int) (getMeasuredWidth() + strokPaint.getStrokeWidth() * 2);
            setWidth(viewWidth);
        }
        float baseLine = getBaseline();
        // Centres by the stroke paint's text width: a view 200 wide with text 120 wide starts at
        // x=40.
        float startX = (viewWidth - strokPaint.measureText(text)) / 2 ;
        // 描边
        canvas.drawText(text, startX, baseLine, strokPaint);
        // 绘制颜色
        canvas.drawText(text, startX, baseLine, gradientPaint);
    }
}
