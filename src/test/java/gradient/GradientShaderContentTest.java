/*
 * Renders a gradient stroke through GradientShaderContent into a real bitmap, using Robolectric's
 * native graphics so pixels can be read back. A helper assembles a minimal Lottie composition with
 * one layer, a two-stop red-to-blue gradient and a rectangle path, then wires the rectangle in as
 * the stroked content. Tests compare pixel colours of linear and radial shaders, and check that
 * value callbacks for colour, opacity and stroke width override the animated values on the next
 * draw or bounds query. The drawable and layer fields hold the last built stroke, so a test can
 * drive the layer's progress.
 */
package gradient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import app.model.GradientFillData;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.model.animatable.AnimatableGradientColorValue;
import com.airbnb.lottie.model.animatable.AnimatableIntegerValue;
import com.airbnb.lottie.model.animatable.AnimatablePointValue;
import com.airbnb.lottie.model.content.GradientColor;
import com.airbnb.lottie.model.content.GradientType;
import com.airbnb.lottie.model.content.RectangleShape;
import com.airbnb.lottie.model.layer.CompositionLayer;
import com.airbnb.lottie.value.Keyframe;
import com.airbnb.lottie.value.LottieFrameInfo;
import com.airbnb.lottie.value.LottieValueCallback;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GradientShaderContentTest {

  private final LottieDrawable drawable = new LottieDrawable();
  private CompositionLayer layer;

  /** A red-to-blue stroke 10 wide around the square (20,20)-(80,80), from (20,50) to (80,50). */
  private GradientShaderContent stroke(GradientType type) {
    // A 100x100 composition over frames 0 to 60 with a single layer; it only supplies the
    // drawable's composition and a layer model.
    LottieComposition composition = LottieCompositionFactory.fromJsonStringSync(
        "{\"v\":\"5.5.2\",\"fr\":30,\"ip\":0,\"op\":60,\"w\":100,\"h\":100,"
            + "\"layers\":[{\"ty\":3,\"ind\":1,\"nm\":\"n\",\"ip\":0,\"op\":60,\"st\":0,\"ks\":{}}]}", null).getValue();
    drawable.setComposition(composition);
    // Kept in a field so the width test can move its progress, which changes what the stroke-width
    // callback returns.
    layer = new CompositionLayer(drawable, composition.getLayers().get(0), Collections.emptyList(), composition);
    GradientColor colors = new GradientColor(new float[] {0f, 1f}, new int[] {Color.RED, Color.BLUE});
    // Stops at 0 and 1 give pure red at the start point (20,50) and pure blue at the end point
    // (80,50).
    GradientFillData data = new GradientFillData("gs", type, false, colors,
        new AnimatableGradientColorValue(Collections.singletonList(new Keyframe<>(colors))),
        new AnimatableIntegerValue(Collections.singletonList(new Keyframe<>(100))),
        points(new PointF(20, 50)), points(new PointF(80, 50)),
        Paint.Cap.BUTT, Paint.Join.MITER, 4f, 10f, 0f);
    GradientShaderContent content = new GradientShaderContent(drawable, layer, data);
    // Centre (50,50) and size 60x60 span (20,20)-(80,80), so the left and right edges pass through
    // the gradient's start and end points.
    RectangleShape square = new RectangleShape("sq", points(new PointF(50, 50)), points(new PointF(60, 60)),
        new AnimatableFloatValue(Collections.singletonList(new Keyframe<>(0f))), false);
    // Passed as the contents after the stroke, which is where Lottie's stroke content collects the
    // paths it strokes.
    content.setContents(Collections.emptyList(), Collections.singletonList(square.toContent(drawable, layer)));
    return content;
  }

  private static AnimatablePointValue points(PointF point) {
    return new AnimatablePointValue(Collections.singletonList(new Keyframe<>(point)));
  }

  private static Bitmap draw(GradientShaderContent content) {
    Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
    // Identity matrix and alpha 255 make pixel coordinates equal composition coordinates and leave
    // colour to the content's own opacity.
    content.draw(new Canvas(bitmap), new Matrix(), 255);
    return bitmap;
  }

  @Test
  public void drawsLinearAndRadialGradientStrokes() {
    Bitmap linear = draw(stroke(GradientType.LINEAR));
    // (20,50) lies on the left edge at the gradient start and (80,50) on the right edge at its
    // end; the centre (50,50) is off the stroke and stays transparent.
    assertTrue(Color.red(linear.getPixel(20, 50)) > 200 && Color.blue(linear.getPixel(20, 50)) < 50);
    assertTrue(Color.blue(linear.getPixel(80, 50)) > 200 && Color.red(linear.getPixel(80, 50)) < 50);
    assertEquals(Color.TRANSPARENT, linear.getPixel(50, 50));

    // Centred on (20,50) with radius 60: red there, blue at the far side, alike above and below.
    Bitmap radial = draw(stroke(GradientType.RADIAL));
    assertTrue(Color.red(radial.getPixel(20, 50)) > 200 && Color.blue(radial.getPixel(20, 50)) < 50);
    assertTrue(Color.blue(radial.getPixel(80, 50)) > 200);
    // (50,20) and (50,79) are both about 42 units from (20,50), so the radial colours there match.
    assertEquals(radial.getPixel(50, 20), radial.getPixel(50, 79));
    // At (50,20) the linear shader is halfway, (50-20)/60 = 0.5, while the radial one is about
    // 42/60 = 0.71 of the way, so the colours differ.
    assertNotEquals(linear.getPixel(50, 20), radial.getPixel(50, 20));
  }

  @Test
  public void colorCallbackRepaintsAnAlreadyDrawnStroke() {
    GradientShaderContent content = stroke(GradientType.LINEAR);
    draw(content);
    content.addValueCallback(LottieProperty.GRADIENT_COLOR,
        new LottieValueCallback<>(new Integer[] {Color.GREEN, Color.GREEN}));
    Bitmap bitmap = draw(content);
    assertEquals(Color.GREEN, bitmap.getPixel(20, 50));
    assertEquals(Color.GREEN, bitmap.getPixel(80, 50));
  }

  @Test
  public void opacityCallbackSetsThePaintedAlphaAndWidthCallbackFollowsTheLayersProgress() {
    GradientShaderContent content = stroke(GradientType.LINEAR);
    // Opacity 0 hides the whole stroke, so even the red start point reads transparent.
    content.addValueCallback(LottieProperty.OPACITY, new LottieValueCallback<>(0));
    assertEquals(Color.TRANSPARENT, draw(content).getPixel(20, 50));

    content.addValueCallback(LottieProperty.STROKE_WIDTH, new LottieValueCallback<Float>() {
      @Override
      public Float getValue(LottieFrameInfo<Float> frameInfo) {
        // Width runs from 2 at progress 0 to 22 at progress 1.
        return 2f + 20f * frameInfo.getOverallProgress();
      }
    });
    RectF bounds = new RectF();
    // Bounds grow by half the stroke width on each side: 60 + 2 = 62 at progress 0, 60 + 22 = 82
    // at progress 1, a difference of 20.
    layer.setProgress(0f);
    content.getBounds(bounds, new Matrix(), false);
    float thin = bounds.width();
    layer.setProgress(1f);
    content.getBounds(bounds, new Matrix(), false);
    assertEquals(thin + 20f, bounds.width(), 0.01f);
  }
}
