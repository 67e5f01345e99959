/*
 * Fills its bounds with a repeating diagonal-stripe pattern. A small square tile, 4dp on a side,
 * is painted with the fill color and crossed by diagonal lines in the line color, then set as a
 * repeating bitmap shader. Drawing only paints the bounds rectangle with that shader paint.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public class PatternDrawable extends Drawable {

    public Paint shaderPaint;

    public PatternDrawable(int fillColor, int lineColor) {
        //创建小尺寸Bitmap
        final int size = DensityUtil.dpToPx(4.0F);
        Bitmap patternBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);

        //配置画笔
        final Paint patternPaint = new Paint();
        patternPaint.setColor(lineColor);
        // The stroke is a fifth of the tile width; a 10px tile gets 2px lines.
        patternPaint.setStrokeWidth(size / 5f);

        //在小尺寸Bitmap上绘制平铺效果
        Canvas patternCanvas = new Canvas(patternBitmap);
        patternCanvas.drawColor(fillColor);

        // This line runs corner to corner. The next two lie on x+y=0 and x+y=2*size and pass
        // through the other two corners, so their clipped halves meet neighbouring tiles and the
        // stripes look continuous.
        patternCanvas.drawLine(0, size, size, 0, patternPaint);
        patternCanvas.drawLine(-size, size, size, -size, patternPaint);
        patternCanvas.drawLine(0, 2 * size, 2 * size, 0, patternPaint);

        //配置主画笔的Bitmap Shader
        shaderPaint = new Paint();

        // Tiling on both axes lets the single tile cover bounds of any size.
        Shader shader = new BitmapShader(patternBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        shaderPaint.setShader(shader);
    }

    //用平铺画笔填充边界
    @Override
    public void draw(Canvas canvas) {
        canvas.drawRect(getBounds(), shaderPaint);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }

    /**
     * Alpha and color filter requests are ignored, so neither changes the pattern.
     */
    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }
}
