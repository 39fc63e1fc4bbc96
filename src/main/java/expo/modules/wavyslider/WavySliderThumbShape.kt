/*
 * Lists four thumb shapes, each paired with the string in value.
 */
package expo.modules.wavyslider

import expo.modules.kotlin.types.Enumerable

enum class WavySliderThumbShape(val value: String) : Enumerable {
  DEFAULT("default"),
  CIRCLE("circle"),
  SQUARE("square"),
  DIAMOND("diamond")
}
