/*
 * Lottie drawing content that strokes the combined outline of the shape contents that follow it in
 * its group. setContents collects those shapes once. Each draw rebuilds one path from them in the
 * parent matrix's space, sets alpha from the parent alpha and the opacity animation, scales the
 * width by the matrix, and strokes the path. Opacity and width can be overridden through value
 * callbacks, and every animated change invalidates the drawable so that the next frame redraws.
 */
package gradient;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.animation.content.DrawingContent;
import com.airbnb.lottie.animation.content.EllipseContent;
import com.airbnb.lottie.animation.content.KeyPathElementContent;
import com.airbnb.lottie.animation.content.PolystarContent;
import com.airbnb.lottie.animation.content.RectangleContent;
import com.airbnb.lottie.animation.content.ShapeContent;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.ValueCallbackKeyframeAnimation;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.model.layer.BaseLayer;
import com.airbnb.lottie.utils.MiscUtils;
import com.airbnb.lottie.utils.Utils;
import com.airbnb.lottie.value.LottieValueCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Stroke along the shapes that follow it in its group, with the given opacity, cap, join and width;
 * subclasses give the paint its shader.
 */
public abstract class BaseStrokeContent
    implements BaseKeyframeAnimation.AnimationListener, KeyPathElementContent, DrawingContent {

  private final LottieDrawable lottieDrawable;
  protected final BaseLayer layer;
  /**
   * Package-private so subclasses in this package can set its shader. Style, cap, join and miter
   * are fixed in the constructor, while alpha and width are reset on every draw.
   */
  final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final BaseKeyframeAnimation<?, Integer> opacityAnimation;
  /**
   * This is the unscaled width in the layer's own units; draw multiplies it by the matrix scale.
   */
  private final float width;
  /**
   * Null until a STROKE_WIDTH callback is set; while it is set, it replaces width.
   */
  @Nullable private BaseKeyframeAnimation<?, Float> widthCallback;
  /**
   * Holds only the contents pathOf recognizes. setContents appends to this list and never clears
   * it.
   */
  private final List<Content> shapes = new ArrayList<>();
  private final Path path = new Path();

  BaseStrokeContent(LottieDrawable lottieDrawable, BaseLayer layer, int[] colors,
      BaseKeyframeAnimation<?, Integer> opacityAnimation, Paint.Cap cap, Paint.Join join,
      float miterLimit, float width, float highlightAngle) {
    this.lottieDrawable = lottieDrawable;
    this.layer = layer;
    this.opacityAnimation = opacityAnimation;
    this.width = width;
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeCap(cap);
    paint.setStrokeJoin(join);
    paint.setStrokeMiter(miterLimit);
    // Registering with the layer lets the layer drive the animation's progress. Listening to it
    // makes each opacity change invalidate the drawable.
    layer.addAnimation(opacityAnimation);
    opacityAnimation.addUpdateListener(this);
  }

  @Override
  public void onValueChanged() {
    // Only asks for a redraw; draw reads the new values when it runs.
    lottieDrawable.invalidateSelf();
  }

  @Override
  public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
    // Contents before the stroke are ignored, and fills, trims and any other contents without a
    // path are skipped.
    for (Content content : contentsAfter) {
      if (pathOf(content) != null) {
        shapes.add(content);
      }
    }
  }

  /** Lottie's path contents share a package-private interface; these are its public ones. */
  @Nullable
  private static Path pathOf(Content content) {
    if (content instanceof ShapeContent) return ((ShapeContent) content).getPath();
    if (content instanceof RectangleContent) return ((RectangleContent) content).getPath();
    if (content instanceof EllipseContent) return ((EllipseContent) content).getPath();
    if (content instanceof PolystarContent) return ((PolystarContent) content).getPath();
    return null;
  }

  private void buildPath(Matrix parentMatrix) {
    // The path is reused, so it is reset first. Each shape's path is added already transformed by
    // the parent matrix.
    path.reset();
    for (Content shape : shapes) {
      // pathOf cannot return null here, because setContents kept only the contents it recognized.
      path.addPath(pathOf(shape), parentMatrix);
    }
  }

  @Override
  public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
    // The opacity is in percent, and both factors are scaled to 0..1 before multiplying. For
    // example, parentAlpha 255 with opacity 50 gives 127.5, which truncates to 127.
    int alpha = (int) (parentAlpha / 255f * opacityAnimation.getValue() / 100f * 255);
    // Clamping keeps an opacity callback outside 0..100 from producing an invalid alpha.
    paint.setAlpha(MiscUtils.clamp(alpha, 0, 255));
    // The width is scaled like the path, since the path is transformed while the canvas is not;
    // for example, width 4 under a matrix scale of 2 strokes 8 px.
    paint.setStrokeWidth(strokeWidth() * Utils.getScale(parentMatrix));
    buildPath(parentMatrix);
    canvas.drawPath(path, paint);
  }

  /** The width, or what a STROKE_WIDTH callback gives for it. */
  private float strokeWidth() {
    return widthCallback == null ? width : widthCallback.getValue();
  }

  @Override
  public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
    // Uses the same transformed path as draw, so the bounds are in the parent matrix's space.
    buildPath(parentMatrix);
    path.computeBounds(outBounds, false);
    float halfWidth = strokeWidth() * Utils.getScale(parentMatrix) / 2f;
    // The stroke reaches half its width beyond the outline, so each side grows by that amount plus
    // 1; for example, a scaled width of 6 insets by -4.
    outBounds.inset(-halfWidth - 1, -halfWidth - 1);
  }

  @Override
  public void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
    // Lets key paths that match this content pass their value callbacks to addValueCallback.
    MiscUtils.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath, this);
  }

  /** The stroke's own values: its opacity and width; subclasses take theirs. */
  @Override
  public <T> void addValueCallback(T property, @Nullable LottieValueCallback<T> callback) {
    if (property == LottieProperty.OPACITY) {
      // A null callback clears the override, and the keyframes apply again.
      opacityAnimation.setValueCallback((LottieValueCallback<Integer>) callback);
    } else if (property == LottieProperty.STROKE_WIDTH) {
      // The old override is detached from the layer before it is replaced, so at most one stays
      // registered.
      if (widthCallback != null) {
        layer.removeAnimation(widthCallback);
      }
      // A null callback removes the override, and strokeWidth falls back to width. Otherwise the
      // callback is wrapped with width as its default value.
      widthCallback = callback == null ? null : new ValueCallbackKeyframeAnimation<>((LottieValueCallback<Float>) callback, width);
      if (widthCallback != null) {
        // As with opacity, listening triggers redraws and registering lets the layer drive
        // progress.
        widthCallback.addUpdateListener(this);
        layer.addAnimation(widthCallback);
      }
    }
  }
}
