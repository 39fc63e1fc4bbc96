/*
 * Checks the slider's colours record through fill, read and its accessor, and checks that both
 * enums are found by their string values. It runs under Robolectric so that android.graphics.Color
 * works.
 */
package expo.modules.wavyslider

import android.graphics.Color

import expo.modules.example.enumOf
import expo.modules.example.fill
import expo.modules.example.read

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WavySliderTest {
  @Test
  fun colorsAreWrittenThroughTheAccessorAndReadBack() {
    val names = listOf("thumbColor", "activeTrackColor", "inactiveTrackColor", "activeTickColor", "inactiveTickColor", "bufferedTrackColor")
    // Each colour gets its own red level, from 0 up to 200 in steps of 40, so a swapped index
    // would show.
    val values = names.mapIndexed { i, name -> name to Color.valueOf(Color.rgb(i * 40, 0, 0)) }.toMap()

    // Color objects are not numbers, so convert passes them through as they are.
    assertEquals(values, read(fill(WavySliderColors::class.java, values)))
  }

  @Test
  fun accessorMapsItsIndicesAndCastsValues() {
    val colors = WavySliderColors()
    val accessor = WavySliderColors.IntrospectionHolder.instance
    val inactive = Color.valueOf(Color.GRAY)
    val buffered = Color.valueOf(Color.BLUE)

    // Index 2 is inactiveTrackColor and index 5 is bufferedTrackColor; the same instances come
    // back, not copies.
    accessor.set(colors, 2, inactive)
    accessor.set(colors, 5, buffered)
    assertSame(inactive, colors.inactiveTrackColor)
    assertSame(buffered, colors.bufferedTrackColor)
    assertSame(buffered, accessor.get(colors, 5))
    accessor.set(colors, 2, null)
    assertNull(colors.inactiveTrackColor)
    // A packed Int colour such as Color.RED is refused, because the property wants a Color object.
    assertThrows(ClassCastException::class.java) { accessor.set(colors, 0, Color.RED) }
    // There are six colours, so 6 is out of range for get and set alike.
    assertEquals("6", assertThrows(IndexOutOfBoundsException::class.java) { accessor.get(colors, 6) }.message)
    assertEquals("6", assertThrows(IndexOutOfBoundsException::class.java) { accessor.set(colors, 6, null) }.message)
  }

  @Test
  fun thumbShapeIsPickedByItsValue() {
    assertSame(WavySliderThumbShape.DIAMOND, enumOf(WavySliderThumbShape::class.java, "diamond"))
    // Every constant is found from its own value, which holds only if no two constants share a
    // value, since enumOf takes the first match.
    WavySliderThumbShape.entries.forEach { assertSame(it, enumOf(WavySliderThumbShape::class.java, it.value)) }
  }

  @Test
  fun waveDirectionIsPickedByItsValueAndMapped() {
    // toWaveDirection maps each constant to one with the same name.
    assertEquals("HEAD", enumOf(WavySliderWaveDirection::class.java, "head").toWaveDirection().name)
    WavySliderWaveDirection.entries.forEach {
      assertEquals(it.name, enumOf(WavySliderWaveDirection::class.java, it.value).toWaveDirection().name)
    }
  }
}
