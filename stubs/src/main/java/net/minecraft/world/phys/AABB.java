// Stand-in for Minecraft's AABB: an axis-aligned box.
package net.minecraft.world.phys;

import java.util.Optional;

public class AABB {
  public final double minX;
  public final double minY;
  public final double minZ;
  public final double maxX;
  public final double maxY;
  public final double maxZ;

  public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
    this.minX = Math.min(x1, x2);
    this.minY = Math.min(y1, y2);
    this.minZ = Math.min(z1, z2);
    this.maxX = Math.max(x1, x2);
    this.maxY = Math.max(y1, y2);
    this.maxZ = Math.max(z1, z2);
  }

  public AABB inflate(double d) {
    return inflate(d, d, d);
  }

  public AABB inflate(double dx, double dy, double dz) {
    return new AABB(minX - dx, minY - dy, minZ - dz, maxX + dx, maxY + dy, maxZ + dz);
  }

  public AABB expandTowards(Vec3 v) {
    return new AABB(minX + Math.min(0, v.x), minY + Math.min(0, v.y), minZ + Math.min(0, v.z),
        maxX + Math.max(0, v.x), maxY + Math.max(0, v.y), maxZ + Math.max(0, v.z));
  }

  public boolean intersects(AABB o) {
    return minX < o.maxX && maxX > o.minX && minY < o.maxY && maxY > o.minY && minZ < o.maxZ && maxZ > o.minZ;
  }

  /**
   * A segment that starts inside the box gives back its start here, since t0 stays 0; Minecraft's
   * clip finds no hit in that case.
   */
  public Optional<Vec3> clip(Vec3 from, Vec3 to) {
    double t0 = 0.0;
    double t1 = 1.0;
    double[] start = {from.x, from.y, from.z};
    double[] delta = {to.x - from.x, to.y - from.y, to.z - from.z};
    double[] min = {minX, minY, minZ};
    double[] max = {maxX, maxY, maxZ};
    for (int axis = 0; axis < 3; axis++) {
      if (Math.abs(delta[axis]) < 1.0E-9) {
        if (start[axis] < min[axis] || start[axis] > max[axis]) {
          return Optional.empty();
        }
        continue;
      }
      double a = (min[axis] - start[axis]) / delta[axis];
      double b = (max[axis] - start[axis]) / delta[axis];
      t0 = Math.max(t0, Math.min(a, b));
      t1 = Math.min(t1, Math.max(a, b));
      if (t0 > t1) {
        return Optional.empty();
      }
    }
    return Optional.of(from.add(to.subtract(from).scale(t0)));
  }

}
