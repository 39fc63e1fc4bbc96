/*
 * Holds six optional slider colors as an Expo record and describes them through hand-built
 * introspection metadata. The companion of IntrospectionHolder builds one IntrospectionData in
 * which each PropertyData gives a name, a Color type and an index. The single holder instance then
 * reads and writes fields by that index. Each property's index in the metadata must match the one
 * that get and set use for it.
 */
package expo.modules.wavyslider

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

import android.graphics.Color

/**
 * Six nullable colors with private setters; IntrospectionHolder.set is the only writer shown.
 */
class WavySliderColors : Record, IntrospectionProvider {
  @Field
  var thumbColor: Color? = null
    /**
     * private set blocks writes from outside code, but the nested holder class can still assign.
     */
    private set

  @Field
  var activeTrackColor: Color? = null
    private set

  @Field
  var bufferedTrackColor: Color? = null
    private set

  @Field
  var inactiveTickColor: Color? = null
    private set

  @Field
  var inactiveTrackColor: Color? = null
    private set

  @Field
  var activeTickColor: Color? = null
    private set

  /**
   * Every instance returns the same shared metadata, built once in the companion.
   */
  override val introspectionData: IntrospectionData get() = IntrospectionHolder.introspectionData

  /**
   * The private constructor leaves the companion's instance as the only holder.
   */
  class IntrospectionHolder private constructor() : PropertyAccessor {
    /**
     * Indices must match the index given to each PropertyData below; they do not follow
     * declaration order, since 2 is inactiveTrackColor and 5 is bufferedTrackColor. Unknown indices
     * throw with the index as the message.
     */
    override fun get(obj: Any?, propertyIndex: Int): Any? = when (propertyIndex) {
      0 -> (obj as WavySliderColors).thumbColor
      1 -> (obj as WavySliderColors).activeTrackColor
      2 -> (obj as WavySliderColors).inactiveTrackColor
      3 -> (obj as WavySliderColors).activeTickColor
      4 -> (obj as WavySliderColors).inactiveTickColor
      5 -> (obj as WavySliderColors).bufferedTrackColor
      else -> throw IndexOutOfBoundsException(propertyIndex.toString())
    }

    /**
     * A null value is stored as is; a non-Color value, or an obj that is not a WavySliderColors,
     * throws ClassCastException.
     */
    override fun set(obj: Any?, propertyIndex: Int, value: Any?) {
      when (propertyIndex) {
        0 -> (obj as WavySliderColors).thumbColor = value as Color?
        1 -> (obj as WavySliderColors).activeTrackColor = value as Color?
        2 -> (obj as WavySliderColors).inactiveTrackColor = value as Color?
        3 -> (obj as WavySliderColors).activeTickColor = value as Color?
        4 -> (obj as WavySliderColors).inactiveTickColor = value as Color?
        5 -> (obj as WavySliderColors).bufferedTrackColor = value as Color?
        else -> throw IndexOutOfBoundsException(propertyIndex.toString())
      }
    }

    companion object {
      /**
       * Created before introspectionData so every PropertyData entry can reference it.
       */
      val instance = IntrospectionHolder()
      val introspectionData: IntrospectionData

      init {
        // Entries are listed in index order 0 to 5; each is public, annotated with Field and typed
        // as Color, and the class itself carries only the OptimizedRecord annotation.
        introspectionData = IntrospectionData(
          WavySliderColors::class.java,
          arrayOf(AnnotationData(OptimizedRecord::class.java, emptyMap())),
          arrayOf(
            PropertyData("thumbColor", Visibility.PUBLIC, arrayOf(AnnotationData(Field::class.java, emptyMap())), TypeData.of(Color::class.java, true, null), 0, instance, false, true, false),
            PropertyData("activeTrackColor", Visibility.PUBLIC, arrayOf(AnnotationData(Field::class.java, emptyMap())), TypeData.of(Color::class.java, true, null), 1, instance, false, true, false),
            PropertyData("inactiveTrackColor", Visibility.PUBLIC, arrayOf(AnnotationData(Field::class.java, emptyMap())), TypeData.of(Color::class.java, true, null), 2, instance, false, true, false),
            PropertyData("activeTickColor", Visibility.PUBLIC, arrayOf(AnnotationData(Field::class.java, emptyMap())), TypeData.of(Color::class.java, true, null), 3, instance, false, true, false),
            PropertyData("inactiveTickColor", Visibility.PUBLIC, arrayOf(AnnotationData(Field::class.java, emptyMap())), TypeData.of(Color::class.java, true, null), 4, instance, false, true, false),
            PropertyData("bufferedTrackColor", Visibility.PUBLIC, arrayOf(AnnotationData(Field::class.java, emptyMap())), TypeData.of(Color::class.java, true, null), 5, instance, false, true, false)
          ),
          ClassKind.CLASS,
          null
        )
      }
    }
  }
}
