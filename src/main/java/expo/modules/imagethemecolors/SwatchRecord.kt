package expo.modules.imagethemecolors

import Bf.f_2
import Bf.g_2
import Bf.i_2
import Bf.j_2
import Bf.k_2
import Bf.l_2
import Bf.s_2
import Bf.t_2

import expo.modules.kotlin.records.Field
import expo.modules.kotlin.records.Record

import expo.modules.kotlin.types.OptimizedRecord

/**
 * The indexes 0 through 3 in a and b must match the index given to each k_2 entry below.
 */
class SwatchRecord : Record, j_2 {
  @Field var hex: String = ""

  @Field var titleTextColor: String = ""

  @Field var bodyTextColor: String = ""

  @Field var population: Int = 0

  override val introspectionData get() = SwatchRecordIntrospection.introspectionData

  // Reads and writes properties by their index in the introspection metadata below.
  object SwatchRecordIntrospection : l_2 {
    /**
     * A non-SwatchRecord obj throws, and indexes outside 0..3 throw IndexOutOfBoundsException
     * carrying the index.
     */
    override fun a(obj: Any?, index: Int) = with(obj as SwatchRecord) {
      when (index) {
        0 -> hex
        1 -> titleTextColor
        2 -> bodyTextColor
        3 -> population
        else -> throw IndexOutOfBoundsException(index.toString())
      }
    }

    override fun b(obj: Any?, index: Int, value: Any?) = with(obj as SwatchRecord) {
      when (index) {
        // The three colour strings are non-null, so a null value throws on these casts.
        0 -> hex = value as String
        1 -> titleTextColor = value as String
        2 -> bodyTextColor = value as String
        // A null or non-Int population throws as well.
        3 -> population = value as Int
        else -> throw IndexOutOfBoundsException(index.toString())
      }
    }

    /**
     * Built once and returned by every SwatchRecord's introspectionData getter.
     * PaletteRecordIntrospection embeds this same value in each of its swatch entries.
     */
    val introspectionData = i_2(
      SwatchRecord::class.java,
      arrayOf(f_2(OptimizedRecord::class.java, emptyMap())),
      arrayOf(
        k_2(
          "hex",
          t_2.PUBLIC,
          arrayOf(f_2(Field::class.java, emptyMap())),
          s_2.l,
          0,
          this,
          true,
          true,
          false
        ),
        k_2(
          "titleTextColor",
          t_2.PUBLIC,
          arrayOf(f_2(Field::class.java, emptyMap())),
          s_2.l,
          1,
          this,
          true,
          true,
          false
        ),
        k_2(
          "bodyTextColor",
          t_2.PUBLIC,
          arrayOf(f_2(Field::class.java, emptyMap())),
          s_2.l,
          2,
          this,
          true,
          true,
          false
        ),
        k_2(
          "population",
          t_2.PUBLIC,
          arrayOf(f_2(Field::class.java, emptyMap())),
          s_2.b,
          3,
          this,
          true,
          true,
          false
        )
      ),
      g_2.c,
      null
    )
  }
}
