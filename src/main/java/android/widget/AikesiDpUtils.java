package android.widget;

import android.content.Context;

/**
 * 描 述：dp 与 px 转换
 */
public class AikesiDpUtils {

    /**
     * dp 转 px，按屏幕密度换算并取整
     * @param context   上下文
     * @param dpValue   dp 值
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to nearest: 1.3 dp at density 1.5 gives 2.
        return (int) (dpValue * scale + 0.5f);
    }
}
