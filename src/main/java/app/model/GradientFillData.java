/*
 * Immutable value holder for a Lottie gradient stroke's properties. The constructor sets every
 * field once and a getter reads each one back, with no checks or defaults, so nulls pass through
 * unchanged.
 */
package app.model;

import android.graphics.Paint;

import com.airbnb.lottie.model.animatable.AnimatableGradientColorValue;
import com.airbnb.lottie.model.animatable.AnimatableIntegerValue;
import com.airbnb.lottie.model.animatable.AnimatablePointValue;
import com.airbnb.lottie.model.content.GradientColor;
import com.airbnb.lottie.model.content.GradientType;

/** A gradient stroke as the gradient stroke content reads it: its colours, end points, opacity and line. */
public class GradientFillData {
  private final String name;
  /**
   * Lottie's gradient kind, linear or radial.
   */
  private final GradientType type;
  private final boolean hidden;
  private final GradientColor gradientColor;
  /**
   * Animatable colours and stops; gradientColor holds a fixed GradientColor, and both are kept as
   * given.
   */
  private final AnimatableGradientColorValue color;
  private final AnimatableIntegerValue opacity;
  /**
   * Start and end points of the gradient, each animatable.
   */
  private final AnimatablePointValue startPoint;
  private final AnimatablePointValue endPoint;
  /**
   * Cap and join use Android's Paint enums directly; in Paint the miter limit matters only for a
   * miter join.
   */
  private final Paint.Cap capType;
  private final Paint.Join joinType;
  private final float miterLimit;
  /**
   * The highlight length and angle are stored as plain floats and are not animated.
   */
  private final float highlightLength;
  private final float highlightAngle;

  public GradientFillData(String name, GradientType type, boolean hidden, GradientColor gradientColor,
      AnimatableGradientColorValue color, AnimatableIntegerValue opacity, AnimatablePointValue startPoint,
      AnimatablePointValue endPoint, Paint.Cap capType, Paint.Join joinType, float miterLimit,
      float highlightLength, float highlightAngle) {
    this.name = name;
    this.type = type;
    this.hidden = hidden;
    this.gradientColor = gradientColor;
    this.color = color;
    this.opacity = opacity;
    this.startPoint = startPoint;
    this.endPoint = endPoint;
    this.capType = capType;
    this.joinType = joinType;
    this.miterLimit = miterLimit;
    this.highlightLength = highlightLength;
    this.highlightAngle = highlightAngle;
  }

  public String getName() { return name; }
  public GradientType getType() { return type; }
  public boolean isHidden() { return hidden; }
  public GradientColor getGradientColor() { return gradientColor; }
  public AnimatableGradientColorValue getColor() { return color; }
  public AnimatableIntegerValue getOpacity() { return opacity; }
  public AnimatablePointValue getStartPoint() { return startPoint; }
  public AnimatablePointValue getEndPoint() { return endPoint; }
  public Paint.Cap getCapType() { return capType; }
  public Paint.Join getJoinType() { return joinType; }
  public float getMiterLimit() { return miterLimit; }
  public float getHighlightLength() { return highlightLength; }
  public float getHighlightAngle() { return highlightAngle; }
}
