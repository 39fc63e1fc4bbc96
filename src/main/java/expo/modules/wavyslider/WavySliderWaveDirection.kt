package expo.modules.wavyslider

import ir.mahozad.multiplatform.wavyslider.WaveDirection as i_2

import expo.modules.kotlin.types.Enumerable

enum class WavySliderWaveDirection(val value: String) : Enumerable {
  LEFT("left"),
  RIGHT("right"),
  TAIL("tail"),
  HEAD("head");

  /**
   * Exhaustive when, so a new constant fails to compile until mapped here.
   */
  fun toWaveDirection(): i_2 = when (this) {
    LEFT -> i_2.LEFT
    RIGHT -> i_2.RIGHT
    TAIL -> i_2.TAIL
    HEAD -> i_2.HEAD
  }
}
