// Stand-in for the CrystalRangeSeekbar library (com.crystal.crystalrangeseekbar), which no
// registry serves: told of the range when a thumb is released.
package com.crystal.crystalrangeseekbar.interfaces;

public interface OnRangeSeekbarFinalValueListener {
    void finalValue(Number minValue, Number maxValue);
}
