/*
 * Holds a palette result as a record: image width and height plus seven optional swatches, each a
 * SwatchRecord. Besides the @Field annotations, the class supplies introspection metadata through
 * one shared object. Each PropertyData entry names a property, gives its type and an index, and
 * points at that same object as its accessor, so a reader of the metadata reads and writes fields
 * by calling get or set with that index. The swatch entries embed SwatchRecord's own metadata, so
 * nested records are described the same way. Field order, branch numbers in get and set, and
 * PropertyData indexes have to agree.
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

class PaletteRecord : Record, IntrospectionProvider {
  /**
   * Width and height default to 0 until assigned, and set accepts only boxed Int values for them.
   */
  @Field var width: Int = 0

  @Field var height: Int = 0

  /**
   * Each swatch stays null unless assigned, and calling set with a null value clears it again.
   */
  @Field var dominant: SwatchRecord? = null

  @Field var vibrant: SwatchRecord? = null

  @Field var lightVibrant: SwatchRecord? = null

  @Field var darkVibrant: SwatchRecord? = null

  @Field var muted: SwatchRecord? = null

  @Field var lightMuted: SwatchRecord? = null

  @Field var darkMuted: SwatchRecord? = null

  /**
   * The getter returns the single metadata instance held by the shared object, so every
   * PaletteRecord reports the same IntrospectionData.
   */
  override val introspectionData get() = PaletteRecordIntrospection.introspectionData

  // Reads and writes properties by their index in the introspection metadata below.
  object PaletteRecordIntrospection : PropertyAccessor {
    /**
     * Casts obj first, so a null or non-PaletteRecord argument throws before the index is checked.
     * Indexes 0 to 8 follow the declaration order of the fields; for example, get(p, 2) returns
     * p.dominant. Any other index, such as 9 or -1, throws IndexOutOfBoundsException with the
     * index as its message.
     */
    override fun get(obj: Any?, index: Int) = with(obj as PaletteRecord) {
      when (index) {
        0 -> width
        1 -> height
        2 -> dominant
        3 -> vibrant
        4 -> lightVibrant
        5 -> darkVibrant
        6 -> muted
        7 -> lightMuted
        8 -> darkMuted
        else -> throw IndexOutOfBoundsException(index.toString())
      }
    }

    /**
     * Each value is cast to the field's exact type before it is assigned. set(p, 0, 5) stores
     * width 5, while a null or a Long for index 0 or 1 throws and leaves the field unchanged. A
     * null for indexes 2 to 8 is accepted and clears that swatch.
     */
    override fun set(obj: Any?, index: Int, value: Any?) = with(obj as PaletteRecord) {
      when (index) {
        0 -> width = value as Int
        1 -> height = value as Int
        2 -> dominant = value as SwatchRecord?
        3 -> vibrant = value as SwatchRecord?
        4 -> lightVibrant = value as SwatchRecord?
        5 -> darkVibrant = value as SwatchRecord?
        6 -> muted = value as SwatchRecord?
        7 -> lightMuted = value as SwatchRecord?
        8 -> darkMuted = value as SwatchRecord?
        else -> throw IndexOutOfBoundsException(index.toString())
      }
    }

    /**
     * Lists the nine properties in index order; the number given to each PropertyData is the index
     * that get and set switch on. Each swatch entry's type carries SwatchRecord's metadata, so
     * building this value also initializes SwatchRecordIntrospection.
     */
    val introspectionData = IntrospectionData(
      PaletteRecord::class.java,
      arrayOf(AnnotationData(OptimizedRecord::class.java, emptyMap())),
      arrayOf(
        PropertyData(
          "width",
          Visibility.PUBLIC,
          arrayOf(AnnotationData(Field::class.java, emptyMap())),
          TypeData.INT,
          0,
          this,
          true,
          true,
          false
        ),
        PropertyData(
          "height",
          Visibility.PUBLIC,
          arrayOf(AnnotationData(Field::class.java, emptyMap())),
          TypeData.INT,
          1,
          this,
          true,
          true,
          false
        ),
        PropertyData(
          "dominant",
          Visibility.PUBLIC,
          arrayOf(AnnotationData(Field::class.java, emptyMap())),
          TypeData.of(SwatchRecord::class.java, true, SwatchRecord.SwatchRecordIntrospection.introspectionData),
          2,
          this,
          true,
          true,
          false
        ),
        PropertyData(
          "vibrant",
          Visibility.PUBLIC,
          arrayOf(AnnotationData(Field::class.java, emptyMap())),
          TypeData.of(SwatchRecord::class.java, true, SwatchRecord.SwatchRecordIntrospection.introspectionData),
          3,
          this,
          true,
          true,
          false
        ),
        PropertyData(
          "lightVibrant",
          Visibility.PUBLIC,
          arrayOf(AnnotationData(Field::class.java, emptyMap())),
          TypeData.of(SwatchRecord::class.java, true, SwatchRecord.SwatchRecordIntrospection.introspectionData),
          4,
          this,
          true,
          true,
          false
        ),
        PropertyData(
          "darkVibrant",
          Visibility.PUBLIC,
          arrayOf(AnnotationData(Field::class.java, emptyMap())),
          TypeData.of(SwatchRecord::class.java, true, SwatchRecord.SwatchRecordIntrospection.introspectionData),
          5,
          this,
          true,
          true,
          false
        ),
        PropertyData(
          "muted",
          Visibility.PUBLIC,
          arrayOf(AnnotationData(Field::class.java, emptyMap())),
          TypeData.of(SwatchRecord::class.java, true, SwatchRecord.SwatchRecordIntrospection.introspectionData),
          6,
          this,
          true,
          true,
          false
        ),
        PropertyData(
          "lightMuted",
          Visibility.PUBLIC,
          arrayOf(AnnotationData(Field::class.java, emptyMap())),
          TypeData.of(SwatchRecord::class.java, true, SwatchRecord.SwatchRecordIntrospection.introspectionData),
          7,
          this,
          true,
          true,
          false
        ),
        PropertyData(
          "darkMuted",
          Visibility.PUBLIC,
          arrayOf(AnnotationData(Field::class.java, emptyMap())),
          TypeData.of(SwatchRecord::class.java, true, SwatchRecord.SwatchRecordIntrospection.introspectionData),
          8,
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
