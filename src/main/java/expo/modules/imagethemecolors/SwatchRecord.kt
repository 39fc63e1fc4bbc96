/*
 * Describes one color swatch as a record: a hex color string, two text color strings and an
 * integer population. Like PaletteRecord, it exposes a shared object that serves both as the
 * index-based accessor and as the holder of the metadata listing the four properties.
 * PaletteRecord embeds that metadata for each of its swatch fields.
 */
package expo.modules.imagethemecolors

import introspection.AnnotationData
import introspection.ClassKind
import introspection.IntrospectionData
import introspection.IntrospectionProvider
import introspection.PropertyAccessor
import introspection.PropertyData
import introspection.TypeData
import introspection.Visibility

import expo.modules.kotlin.records.Field
import expo.modules.kotlin.records.Record

import expo.modules.kotlin.types.OptimizedRecord

/**
 * The indexes 0 through 3 in get and set must match the index given to each PropertyData entry
 * below.
 */
class SwatchRecord : Record, IntrospectionProvider {
  /**
   * The string fields start as empty strings; set casts to non-null String, so a null value for
   * indexes 0 to 2 throws.
   */
  @Field var hex: String = ""

  @Field var titleTextColor: String = ""

  @Field var bodyTextColor: String = ""

  /**
   * Population defaults to 0, and set takes only a boxed Int for it.
   */
  @Field var population: Int = 0

  /**
   * Returns the same metadata instance for every SwatchRecord.
   */
  override val introspectionData get() = SwatchRecordIntrospection.introspectionData

  // Reads and writes properties by their index in the introspection metadata below.
  object SwatchRecordIntrospection : PropertyAccessor {
    /**
     * Casts before indexing, so a null or non-SwatchRecord obj throws first. get(s, 3) returns
     * population as a boxed Int, and an index outside 0 to 3 throws IndexOutOfBoundsException with
     * the index as its message.
     */
    override fun get(obj: Any?, index: Int) = with(obj as SwatchRecord) {
      when (index) {
        0 -> hex
        1 -> titleTextColor
        2 -> bodyTextColor
        3 -> population
        else -> throw IndexOutOfBoundsException(index.toString())
      }
    }

    /**
     * A value of the wrong type, such as an Int for index 0, fails its cast with
     * ClassCastException and leaves the field unchanged.
     */
    override fun set(obj: Any?, index: Int, value: Any?) = with(obj as SwatchRecord) {
      when (index) {
        0 -> hex = value as String
        1 -> titleTextColor = value as String
        2 -> bodyTextColor = value as String
        3 -> population = value as Int
        else -> throw IndexOutOfBoundsException(index.toString())
      }
    }

    /**
     * Each PropertyData pairs a name and type with its index and uses this object as its accessor.
     * The class-level OptimizedRecord annotation is recorded here alongside the Field annotation
     * on every property.
     */
    val introspectionData = IntrospectionData(
      SwatchRecord::class.java,
      arrayOf(AnnotationData(OptimizedRecord::class.java, emptyMap())),
      arrayOf(
        PropertyData(
          "hex",
          Visibility.PUBLIC,
          arrayOf(AnnotationData(Field::class.java, emptyMap())),
          TypeData.STRING,
          0,
          this,
          true,
          true,
          false
        ),
        PropertyData(
          "titleTextColor",
          Visibility.PUBLIC,
          arrayOf(AnnotationData(Field::class.java, emptyMap())),
          TypeData.STRING,
          1,
          this,
          true,
          true,
          false
        ),
        PropertyData(
          "bodyTextColor",
          Visibility.PUBLIC,
          arrayOf(AnnotationData(Field::class.java, emptyMap())),
          TypeData.STRING,
          2,
          this,
          true,
          true,
          false
        ),
        PropertyData(
          "population",
          Visibility.PUBLIC,
          arrayOf(AnnotationData(Field::class.java, emptyMap())),
          TypeData.INT,
          3,
          this,
          true,
          true,
          false
        )
      ),
      ClassKind.CLASS,
      null
    )
  }
}
