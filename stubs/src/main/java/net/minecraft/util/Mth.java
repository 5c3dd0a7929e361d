// Stand-in for Minecraft's Mth: float math helpers as plain static members.
package net.minecraft.util;

public final class Mth {
  public static final float PI = (float) Math.PI;
  public static final float HALF_PI = PI / 2.0F;
  public static final float TWO_PI = PI * 2.0F;
  public static final float DEG_TO_RAD = PI / 180.0F;

  private Mth() {
  }

  /**
   * Minecraft reads sin and cos from a lookup table; these call Math directly, so results can
   * differ slightly.
   */
  public static float sin(float radians) {
    return (float) Math.sin(radians);
  }

  public static float cos(float radians) {
    return (float) Math.cos(radians);
  }

  public static float lerp(float delta, float start, float end) {
    return start + delta * (end - start);
  }

  public static float clamp(float value, float min, float max) {
    return value < min ? min : Math.min(value, max);
  }

  public static double clamp(double value, double min, double max) {
    return value < min ? min : Math.min(value, max);
  }

  public static float approach(float value, float target, float step) {
    return value < target ? Math.min(value + step, target) : Math.max(value - step, target);
  }

  public static float wrapDegrees(float degrees) {
    float wrapped = degrees % 360.0F;
    if (wrapped >= 180.0F) {
      wrapped -= 360.0F;
    }
    if (wrapped < -180.0F) {
      wrapped += 360.0F;
    }
    return wrapped;
  }

  public static int ceil(double value) {
    return (int) Math.ceil(value);
  }

  public static double atan2(double y, double x) {
    return Math.atan2(y, x);
  }
}
