/*
 * Draws a stroke whose paint carries a linear or radial gradient, driven by keyframe animations
 * for the colours, the start point and the end point. Each draw turns the animations' progress,
 * quantised into cacheSteps buckets, into a key, and either reuses the cached shader for that key
 * or builds and stores a new one. The parent matrix becomes the shader's local matrix before the
 * base stroke draws. Setting a GRADIENT_COLOR callback clears both caches and swaps in a callback
 * animation whose colours replace the keyframed ones.
 */
package gradient;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.Nullable;
import androidx.collection.LongSparseArray;

import app.model.GradientFillData;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.ValueCallbackKeyframeAnimation;
import com.airbnb.lottie.model.content.GradientColor;
import com.airbnb.lottie.model.content.GradientType;
import com.airbnb.lottie.model.layer.BaseLayer;
import com.airbnb.lottie.value.LottieValueCallback;

/**
 * Stroke content painted with a cached linear or radial gradient shader.
 */
public class GradientShaderContent extends BaseStrokeContent {

  private final String name;
  private final boolean isHidden;
  private final GradientType type;
  private final int cacheSteps;

  /**
   * Both caches are keyed by computeGradientHash and are emptied only when a GRADIENT_COLOR
   * callback is set or removed.
   */
  private final LongSparseArray<LinearGradient> linearGradientCache = new LongSparseArray<>();
  private final LongSparseArray<RadialGradient> radialGradientCache = new LongSparseArray<>();
  private final RectF boundsRect = new RectF();
  private final BaseKeyframeAnimation<GradientColor, GradientColor> colorAnimation;
  private final BaseKeyframeAnimation<PointF, PointF> startPointAnimation;
  private final BaseKeyframeAnimation<PointF, PointF> endPointAnimation;

  /**
   * Set only by addValueCallback; while non-null, its colours replace those from colorAnimation.
   */
  @Nullable private ValueCallbackKeyframeAnimation colorCallback;

  public GradientShaderContent(LottieDrawable lottieDrawable, BaseLayer baseLayer, GradientFillData stroke) {
    super(lottieDrawable, baseLayer, stroke.getGradientColor().getColors(), stroke.getOpacity().createAnimation(), stroke.getCapType(), stroke.getJoinType(), stroke.getMiterLimit(), stroke.getHighlightLength(), stroke.getHighlightAngle());
    name = stroke.getName();
    type = stroke.getType();
    isHidden = stroke.isHidden();
    // One cached shader per 32 units of the composition's duration
    cacheSteps = (int) (lottieDrawable.getComposition().getDuration() / 32f);
    colorAnimation = stroke.getColor().createAnimation();
    // Each animation listens back to this content and is added to the layer, so it advances with
    // the layer's progress.
    colorAnimation.addUpdateListener(this);
    baseLayer.addAnimation(colorAnimation);
    startPointAnimation = stroke.getStartPoint().createAnimation();
    startPointAnimation.addUpdateListener(this);
    baseLayer.addAnimation(startPointAnimation);
    endPointAnimation = stroke.getEndPoint().createAnimation();
    endPointAnimation.addUpdateListener(this);
    baseLayer.addAnimation(endPointAnimation);
  }

  /**
   * Starts at 17 and multiplies by 31 and each non-zero bucket. With 31 steps and progress 0.5, 0
   * and 1.0, the buckets are 16, 0 and 31, so the key is 17·31·16 = 8432, then 8432·31·31 =
   * 8,103,152.
   */
  private int computeGradientHash() {
    int startPointProgress = Math.round(startPointAnimation.getProgress() * cacheSteps);
    int endPointProgress = Math.round(endPointAnimation.getProgress() * cacheSteps);
    int colorProgress = Math.round(colorAnimation.getProgress() * cacheSteps);
    int hash = 17;
    if (startPointProgress != 0) {
      hash = hash * 31 * startPointProgress;
    }
    if (endPointProgress != 0) {
      hash = hash * 31 * endPointProgress;
    }
    if (colorProgress != 0) {
      hash = hash * 31 * colorProgress;
    }
    return hash;
  }

  private LinearGradient createLinearGradient() {
    int hash = computeGradientHash();
    // On a hit the cached shader is returned without reading any animation values.
    LinearGradient gradient = linearGradientCache.get(hash);
    if (gradient != null) {
      return gradient;
    }

    PointF startPoint = startPointAnimation.getValue();
    PointF endPoint = endPointAnimation.getValue();
    GradientColor gradientColor = colorAnimation.getValue();
    int[] colors = resolveColors(gradientColor.getColors());
    float[] positions = gradientColor.getPositions();

    gradient =
        new LinearGradient(
            startPoint.x, startPoint.y, endPoint.x, endPoint.y, colors, positions, Shader.TileMode.CLAMP);
    linearGradientCache.put(hash, gradient);
    return gradient;
  }

  private RadialGradient createRadialGradient() {
    int hash = computeGradientHash();
    RadialGradient gradient = radialGradientCache.get(hash);
    if (gradient != null) {
      return gradient;
    }
    PointF startPoint = startPointAnimation.getValue();
    PointF endPoint = endPointAnimation.getValue();
    GradientColor gradientColor = colorAnimation.getValue();
    int[] colors = resolveColors(gradientColor.getColors());
    float[] positions = gradientColor.getPositions();

    float x0 = startPoint.x;
    float y0 = startPoint.y;
    float x1 = endPoint.x;
    float y1 = endPoint.y;
    // The centre is the start point and the radius is the distance to the end point, so (0,0) to
    // (3,4) gives 5.
    float r = (float) Math.hypot(x1 - x0, y1 - y0);

    gradient = new RadialGradient(x0, y0, r, colors, positions, Shader.TileMode.CLAMP);
    radialGradientCache.put(hash, gradient);
    return gradient;
  }

  @Override
  public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
    if (isHidden) {
      return;
    }
    getBounds(boundsRect, parentMatrix, false);

    // Any type other than LINEAR is drawn as radial.
    Shader shader = type == GradientType.LINEAR ? createLinearGradient() : createRadialGradient();
    // Gradient coordinates are in layer space, so the parent matrix maps them the same way as the
    // path.
    shader.setLocalMatrix(parentMatrix);
    paint.setShader(shader);
    super.draw(canvas, parentMatrix, parentAlpha);
  }

  @Override
  public String getName() {
    return name;
  }

  /**
   * With no callback the colours pass through unchanged. When the callback gives as many colours,
   * they are written into the passed array itself; otherwise a new array sized to the callback is
   * returned, so three keyframed colours with a two-colour callback yield two colours.
   */
  private int[] resolveColors(int[] colors) {
    if (colorCallback != null) {
      Integer[] colorFilters = (Integer[]) colorCallback.getValue();
      if (colors.length == colorFilters.length) {
        for (int i = 0; i < colors.length; i++) {
          colors[i] = colorFilters[i];
        }
      } else {
        colors = new int[colorFilters.length];
        for (int i = 0; i < colorFilters.length; i++) {
          colors[i] = colorFilters[i];
        }
      }
    }
    return colors;
  }

  @Override
  public <T> void addValueCallback(T property, @Nullable LottieValueCallback<T> callback) {
    super.addValueCallback(property, callback);
    // Other properties are handled entirely by the base class.
    if (property == LottieProperty.GRADIENT_COLOR) {
      // Cached shaders hold the old colours, so they must be rebuilt once the colour source
      // changes.
      linearGradientCache.clear();
      radialGradientCache.clear();
      // The previous callback animation is removed from the layer so the layer stops updating it.
      if (colorCallback != null) {
        layer.removeAnimation(colorCallback);
      }

      // A null callback returns drawing to the keyframed colours.
      if (callback == null) {
        colorCallback = null;
      } else {
        colorCallback = new ValueCallbackKeyframeAnimation<>(callback);
        colorCallback.addUpdateListener(this);
        layer.addAnimation(colorCallback);
      }
    }
  }
}
