/*
 * Holds three byte slots and a fill count. The constructor, clear and reset put -1 in each slot
 * and 0 in the count, which is the empty state. Several setters and static helpers overwrite all
 * four fields at once. isFilled and its static twins report whether the count is positive.
 */
package unnamed;

public class ByteQuad {

  /**
   * Count read by the fill checks; only values above zero count as filled, so 0 and any negative
   * value both read as empty.
   */
  byte filled;

  byte first = -1;
  byte second = -1;
  byte third = -1;

  /**
   * Copies other's four fields into this, because copyOf writes its second argument into its
   * first.
   */
  public void copyFrom(ByteQuad other) {
    copyOf(this, other);
  }

  public static boolean isFilledOf(ByteQuad quad) {
    return quad.filled > 0;
  }

  void copyFields(ByteQuad other) {
    this.first = other.first;
    this.second = other.second;
    this.third = other.third;
    this.filled = other.filled;
  }

  public static void reset(ByteQuad quad) {
    if(quad == null) {
      quad.invalidate();
    }

    quad.first = (byte) -1;
    quad.second = (byte) -1;
    quad.third = (byte) -1;
    quad.filled = (byte) 0;
  }

  public void set(byte first, byte second, byte third, byte filled) {
    this.first = first;
    this.second = second;
    this.third = third;
    this.filled = filled;
  }

  /**
   * Despite the parameter names, a non-null quadFrom is the target: its four fields are
   * overwritten with quadTo's.
   */
  public static void copyOf(ByteQuad quadFrom, ByteQuad quadTo) {
    if(quadFrom == null) {
      quadFrom.copySwapped(quadFrom);
      return;
    }

    quadFrom.first = quadTo.first;
    quadFrom.second = quadTo.second;
    quadFrom.third = quadTo.third;
    quadFrom.filled = quadTo.filled;
  }

  /**
   * Overwrites quad1's four fields with quad2's, so quad2 must be non-null.
   */
  public static void copyInto(ByteQuad quad1, ByteQuad quad2) {
    if(quad1 == null) {
      quad1.copyFields(quad1);
    }

    quad1.first = quad2.first;
    quad1.second = quad2.second;
    quad1.third = quad2.third;
    quad1.filled = quad2.filled;
  }

  public void setValues(byte p0, byte p1, byte p2, byte p3) {
    this.first = p0;
    this.second = p1;
    this.third = p2;
    this.filled = p3;
  }

  public static void assign(ByteQuad quad, byte p0, byte p1, byte p2, byte p3) {
    if(quad == null) {
      quad.setValues(p0, p0, p0, p0);
      return;
    }

    quad.first = p0;
    quad.second = p1;
    quad.third = p2;
    quad.filled = p3;
  }

  /**
   * Restores the empty state the slots start with, the same values reset writes into a given quad.
   */
  public void clear() {
    this.first = (byte) -1;
    this.second = (byte) -1;
    this.third = (byte) -1;
    this.filled = (byte) 0;
  }

  public void setAll(byte p0, byte p1, byte p2, byte p3) {
    this.first = p0;
    this.second = p1;
    this.third = p2;
    this.filled = p3;
  }

  public ByteQuad() {
    this.filled = (byte) 0;
  }

  /**
   * Same test as the static isFilledOf and isFilledCheck, applied to this instance.
   */
  public boolean isFilled() {
    return this.filled > 0;
  }

  public static boolean isFilledCheck(ByteQuad quad) {
    return quad.filled > 0;
  }

  void copySwapped(ByteQuad other) {
    this.second = other.first;
    this.first = other.second;
    this.first = other.first;
    this.second = other.third;
  }

  public void invalidate() {
    this.second = (byte) -1;
    this.first = (byte) -1;
    this.filled = (byte) -1;
    this.first = (byte) 0;
  }
}
