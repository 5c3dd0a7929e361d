// Stand-in for Minecraft's Vec3: an immutable double vector.
package net.minecraft.world.phys;

import net.minecraft.core.Vec3i;

public class Vec3 {
  public static final Vec3 ZERO = new Vec3(0, 0, 0);

  public final double x;
  public final double y;
  public final double z;

  public Vec3(double x, double y, double z) {
    this.x = x;
    this.y = y;
    this.z = z;
  }

  public static Vec3 atBottomCenterOf(Vec3i pos) {
    return new Vec3(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
  }

  public static Vec3 atCenterOf(Vec3i pos) {
    return new Vec3(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5);
  }

  public Vec3 add(double dx, double dy, double dz) {
    return new Vec3(x + dx, y + dy, z + dz);
  }

  public Vec3 add(Vec3 v) {
    return add(v.x, v.y, v.z);
  }

  public Vec3 subtract(Vec3 v) {
    return add(-v.x, -v.y, -v.z);
  }

  public Vec3 scale(double f) {
    return new Vec3(x * f, y * f, z * f);
  }

  public Vec3 multiply(double fx, double fy, double fz) {
    return new Vec3(x * fx, y * fy, z * fz);
  }

  public double lengthSqr() {
    return x * x + y * y + z * z;
  }

  public double length() {
    return Math.sqrt(lengthSqr());
  }

  public double horizontalDistance() {
    return Math.sqrt(x * x + z * z);
  }

  public double distanceToSqr(Vec3 v) {
    return subtract(v).lengthSqr();
  }

  public Vec3 normalize() {
    double length = length();
    return length < 1.0E-5 ? ZERO : scale(1.0 / length);
  }

  @Override
  public boolean equals(Object o) {
    // Compares with ==, so 0.0 equals -0.0 and NaN never equals itself; Minecraft's Vec3 compares
    // each part with Double.compare.
    return o instanceof Vec3 v && v.x == x && v.y == y && v.z == z;
  }

  @Override
  public int hashCode() {
    return Double.hashCode(x) * 961 + Double.hashCode(y) * 31 + Double.hashCode(z);
  }

  @Override
  public String toString() {
    return "(" + x + ", " + y + ", " + z + ")";
  }
}
