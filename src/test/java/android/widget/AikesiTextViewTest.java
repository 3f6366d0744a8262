/*
 * Robolectric tests that draw an AikesiTextView into a fixed 400x100 ARGB bitmap and check which
 * colours land where. Each test builds a view with view(), styles it, and renders it with draw().
 * It then calls box() with a colour predicate to get the bounding box and count of the matching
 * pixels. The assertions compare those boxes with each other, with the baseline or with the
 * measured width.
 */
package android.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.Xml;
import android.view.View.MeasureSpec;
import java.util.function.IntPredicate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class AikesiTextViewTest {
    /**
     * INK matches any pixel that is not fully transparent, so it covers outline, fill, shadow and
     * antialiased edges.
     */
    static final IntPredicate INK = c -> Color.alpha(c) > 0;
    static final IntPredicate BLACK = c -> c == Color.BLACK;
    /**
     * GREEN accepts partial alpha, so blurred shadow pixels still match. RED and BLUE demand full
     * opacity, so blended edge pixels are left out.
     */
    static final IntPredicate GREEN = c -> Color.alpha(c) > 100 && Color.green(c) > Color.red(c) + Color.blue(c) + 100;
    static final IntPredicate RED = c -> Color.alpha(c) == 255 && Color.red(c) > Color.blue(c) + 50;
    static final IntPredicate BLUE = c -> Color.alpha(c) == 255 && Color.blue(c) > Color.red(c) + 50;
    /**
     * Both gradient stops are red, so this shader paints a flat red fill.
     */
    static final Shader SOLID_RED = new LinearGradient(0, 0, 0, 1, Color.RED, Color.RED, Shader.TileMode.CLAMP);

    final Context context = RuntimeEnvironment.getApplication();

    AikesiTextView view(String text, float size) {
        AikesiTextView view = new AikesiTextView(context);
        view.setText(text);
        view.setTextSize(size);
        return view;
    }

    /**
     * With width 0 the view is neither measured nor laid out, so it draws at whatever size it
     * already has. The bitmap is always 400x100 whatever the width.
     */
    static Bitmap draw(AikesiTextView view, int width) {
        if (width > 0) {
            view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), 0);
            view.layout(0, 0, width, view.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    // {left, top, right, bottom, count} of the pixels that match
    static int[] box(Bitmap bitmap, IntPredicate match) {
        // Start values let min and max shrink the box. If nothing matches, the count stays 0 and
        // right and bottom stay -1.
        int[] box = {400, 100, -1, -1, 0};
        for (int y = 0; y < 100; y++) {
            for (int x = 0; x < 400; x++) {
                if (match.test(bitmap.getPixel(x, y))) {
                    box[0] = Math.min(box[0], x);
                    box[1] = Math.min(box[1], y);
                    box[2] = Math.max(box[2], x);
                    // Rows are scanned top to bottom, so the last matching y is already the
                    // largest one.
                    box[3] = y;
                    box[4]++;
                }
            }
        }
        return box;
    }

    @Test
    public void createdFromLayoutTakesItsAttributes() throws Exception {
        XmlResourceParser parser = context.getResources().getLayout(android.R.layout.simple_list_item_1);
        // Advances the parser to the root element's start tag so the AttributeSet holds that
        // element's attributes.
        while (parser.next() != XmlResourceParser.START_TAG) {
        }
        assertEquals(android.R.id.text1, new AikesiTextView(context, Xml.asAttributeSet(parser)).getId());
    }

    @Test
    public void styleWithShaderDrawsOutlineAndFillAtTheTextSize() {
        AikesiTextView view = view("HOH", 40);
        view.setStyle(Color.BLUE, 3, SOLID_RED);
        Bitmap bitmap = draw(view, 400);
        int[] ink = box(bitmap, INK);
        // Ink taller than 25 px for size 40 shows the text is drawn at the set size.
        assertTrue(box(bitmap, BLUE)[4] > 0 && box(bitmap, RED)[4] > 0 && ink[3] - ink[1] > 25);
    }

    @Test
    public void shadowIsOffsetByDxDyAndRejectsAnUnreadableColour() {
        AikesiTextView view = view("HOH", 40);
        view.setStyle(Color.BLUE, 3, SOLID_RED);
        view.setShadowLayer(1, 12, 4, "#00FF00");
        Bitmap bitmap = draw(view, 400);
        int[] text = box(bitmap, BLUE), shadow = box(bitmap, GREEN);
        // The shadow is offset by +12 and +4, so its right and bottom edges are compared, each
        // within 2 px.
        assertEquals(text[2] + 12, shadow[2], 2);
        assertEquals(text[3] + 4, shadow[3], 2);
        assertThrows(IllegalArgumentException.class, () -> view.setShadowLayer(1, 1, 1, "#12"));
    }

    @Test
    public void drawsCentredOnTheBaselineWithTheFillOverTheOutline() {
        AikesiTextView view = view("I", 40);
        view.setStyle(Color.BLACK, 8, SOLID_RED);
        Bitmap bitmap = draw(view, 400);
        int[] ink = box(bitmap, INK);
        // The left margin equals the right margin (399 minus right edge) within 2 px, meaning the
        // text is centred horizontally.
        assertEquals(ink[0], 399 - ink[2], 2);
        // The lowest ink row sits 4 px below the baseline, which is half of the stroke width 8.
        assertEquals(view.getBaseline() + 4, ink[3], 2);
        // A red pixel at the vertical middle of the glyph shows the fill is drawn over the black
        // outline.
        assertTrue(RED.test(bitmap.getPixel(200, (ink[1] + ink[3]) / 2)));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void styleWithColourStringsWidensAnUnmeasuredViewByTheStrokeInPixels() {
        AikesiTextView view = view("HOH", 20);
        view.setStyle("#000000", "#FF0000", "#0000FF", 1, 25);
        Bitmap bitmap = draw(view, 0);
        int[] ink = box(bitmap, INK), red = box(bitmap, RED), blue = box(bitmap, BLUE);
        // The red region ends above the row where blue begins.
        assertTrue(box(bitmap, BLACK)[4] > 0 && red[4] > 0 && blue[4] > 0 && red[3] < blue[1]);
        int width = view.getMeasuredWidth();
        view.measure(0, 0);
        // Re-measuring without constraints adds 4 px to the previous measured width.
        assertEquals(width + 4, view.getMeasuredWidth());
        assertEquals(ink[0], width + 3 - ink[2], 2);
        assertThrows(IllegalArgumentException.class, () -> view.setStyle("#000000", "#12", "#0000FF", 1, 25));
    }
}
