/*
 * Lists four wave directions, each tied to a string value and mapped one-to-one onto the slider
 * library's WaveDirection.
 */
package expo.modules.wavyslider

import ir.mahozad.multiplatform.wavyslider.WaveDirection

import expo.modules.kotlin.types.Enumerable

enum class WavySliderWaveDirection(val value: String) : Enumerable {
  LEFT("left"),
  RIGHT("right"),
  TAIL("tail"),
  HEAD("head");

  /**
   * An exhaustive when, so a new constant will not compile until it is mapped.
   */
  fun toWaveDirection(): WaveDirection = when (this) {
    LEFT -> WaveDirection.LEFT
    RIGHT -> WaveDirection.RIGHT
    TAIL -> WaveDirection.TAIL
    HEAD -> WaveDirection.HEAD
  }
}
