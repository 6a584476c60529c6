package com.facebook.yoga;

/**
 * Value class used to return values for some Yoga properties.
 */
public class YogaValue {

  static {
    new YogaValue(Float.NaN, YogaUnit.UNDEFINED);
    new YogaValue(0f, YogaUnit.POINT);
    new YogaValue(Float.NaN, YogaUnit.AUTO);
  }

  public final float value;
  public final YogaUnit unit;

  public YogaValue(float value, YogaUnit unit) {
    this.value = value;
    this.unit = unit;
  }

  public YogaValue(float value, int unit) {
    this(value, YogaUnit.a(unit));
  }

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof YogaValue)) {
      return false;
    }
    YogaValue other = (YogaValue) obj;
    // For UNDEFINED and AUTO only the unit is compared, so two such values match whatever their
    // numbers; for other units Float.compare also counts NaN as equal to NaN.
    return unit == other.unit && (unit == YogaUnit.UNDEFINED || unit == YogaUnit.AUTO || Float.compare(value, other.value) == 0);
  }

  @Override
  public int hashCode() {
    return Float.floatToIntBits(value) + unit.a();
  }

  @Override
  public String toString() {
    switch(unit) {
      case UNDEFINED:
        return "undefined";
      case POINT:
        return Float.toString(value);
      case PERCENT:
        return value + "%";
      case AUTO:
        return "auto";
      default:
        // A null unit throws NullPointerException at the switch, before this default is reached.
        throw new IllegalStateException();
    }
  }
}
