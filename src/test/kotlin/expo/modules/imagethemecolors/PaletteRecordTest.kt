/*
 * Checks the generated palette record and its swatch records through the host's fill and read, and
 * through their accessors directly. It covers a round trip of all seven swatches, the swatches'
 * shared introspection data, and how the accessors treat bad indices, nulls and wrong types.
 */
package expo.modules.imagethemecolors

import expo.modules.example.fill
import expo.modules.example.read

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test

class PaletteRecordTest {
  /**
   * population is an Int here, so it is written without conversion and reads back equal.
   */
  private val swatch = mapOf("hex" to "#e03030", "titleTextColor" to "#000000", "bodyTextColor" to "#ffffff", "population" to 42)

  @Test
  fun fillsFromAMapAndReadsBack() {
    val names = listOf("dominant", "vibrant", "lightVibrant", "darkVibrant", "muted", "lightMuted", "darkMuted")
    // Each swatch gets its list position as population, so darkMuted, the seventh, holds 6.
    val swatches = names.mapIndexed { i, name -> name to swatch + ("population" to i) }.toMap()

    val palette = fill(PaletteRecord::class.java, mapOf("width" to 640.0, "height" to 480.0) + swatches) as PaletteRecord

    assertEquals(6, palette.darkMuted!!.population)
    // 640.0 and 480.0 come back as Ints, since convert narrows them to the property type.
    assertEquals(mapOf("width" to 640, "height" to 480) + swatches, read(palette))
    // An absent key leaves muted at its default, null.
    assertNull((fill(PaletteRecord::class.java, swatches - "muted") as PaletteRecord).muted)
  }

  @Test
  fun swatchEntriesHoldSwatchRecordsOwnIntrospectionData() {
    val entries = PaletteRecord().introspectionData.properties.filter { it.type.type == SwatchRecord::class.java }

    assertEquals(7, entries.size)
    // Every swatch property points at one and the same SwatchRecord data instance.
    entries.forEach { assertSame(SwatchRecord().introspectionData, it.type.introspectionData) }
  }

  @Test
  fun accessorsCastValuesAndRejectUnknownIndices() {
    val palette = PaletteRecord()
    val accessor = PaletteRecord.PaletteRecordIntrospection

    // An index out of range throws with the index alone as the message.
    assertEquals("9", assertThrows(IndexOutOfBoundsException::class.java) { accessor.get(palette, 9) }.message)
    assertEquals("-1", assertThrows(IndexOutOfBoundsException::class.java) { accessor.set(palette, -1, 0) }.message)
    // Index 0 refuses null, index 1 refuses a Double, and index 3 refuses a map that fill would
    // have turned into a record.
    assertThrows(NullPointerException::class.java) { accessor.set(palette, 0, null) }
    assertThrows(ClassCastException::class.java) { accessor.set(palette, 1, 480.0) }
    assertThrows(ClassCastException::class.java) { accessor.set(palette, 3, swatch) }
    // Index 2, dominant, takes a record and also null.
    accessor.set(palette, 2, SwatchRecord())
    accessor.set(palette, 2, null)
    assertNull(palette.dominant)

    val swatchAccessor = SwatchRecord.SwatchRecordIntrospection
    assertEquals("4", assertThrows(IndexOutOfBoundsException::class.java) { swatchAccessor.get(SwatchRecord(), 4) }.message)
    assertEquals("4", assertThrows(IndexOutOfBoundsException::class.java) { swatchAccessor.set(SwatchRecord(), 4, "") }.message)
    assertThrows(NullPointerException::class.java) { swatchAccessor.set(SwatchRecord(), 0, null) }
    // The swatch's index 3 wants an Int, so a Long of 42 fails.
    assertThrows(ClassCastException::class.java) { swatchAccessor.set(SwatchRecord(), 3, 42L) }
  }
}
