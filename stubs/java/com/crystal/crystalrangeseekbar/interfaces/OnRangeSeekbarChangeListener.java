// Stand-in for the CrystalRangeSeekbar library (com.crystal.crystalrangeseekbar), which no
// registry serves: told of the range while a thumb moves.
package com.crystal.crystalrangeseekbar.interfaces;

public interface OnRangeSeekbarChangeListener {
    void valueChanged(Number minValue, Number maxValue);
}
