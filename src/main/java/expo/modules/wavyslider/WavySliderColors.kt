package expo.modules.wavyslider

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

import android.graphics.Color

/**
 * Six nullable colors with private setters; IntrospectionHolder.b is the only writer shown.
 */
class WavySliderColors : Record, j_2 {
  @Field
  var thumbColor: Color? = null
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
   * Every instance returns the same structure, built once in the companion init.
   */
  override val introspectionData: i_2 get() = IntrospectionHolder.introspectionData

  class IntrospectionHolder private constructor() : l_2 {
    /**
     * Indices must match the index given to each k_2 below; they do not follow declaration order,
     * since 2 is inactiveTrackColor and 5 is bufferedTrackColor. Unknown indices throw with the
     * index as the message.
     */
    override fun a(obj: Any?, propertyIndex: Int): Any? = when (propertyIndex) {
      0 -> (obj as WavySliderColors).thumbColor
      1 -> (obj as WavySliderColors).activeTrackColor
      2 -> (obj as WavySliderColors).inactiveTrackColor
      3 -> (obj as WavySliderColors).activeTickColor
      4 -> (obj as WavySliderColors).inactiveTickColor
      5 -> (obj as WavySliderColors).bufferedTrackColor
      else -> throw IndexOutOfBoundsException(propertyIndex.toString())
    }

    override fun b(obj: Any?, propertyIndex: Int, value: Any?) {
      when (propertyIndex) {
        // A value that is not a Color throws ClassCastException; null is accepted and stored.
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
       * Declared before the init block, which reads it; companion members initialize in textual
       * order.
       */
      val instance = IntrospectionHolder()
      val introspectionData: i_2

      init {
        introspectionData = i_2(
          WavySliderColors::class.java,
          arrayOf(f_2(OptimizedRecord::class.java, emptyMap())),
          arrayOf(
            k_2("thumbColor", t_2.PUBLIC, arrayOf(f_2(Field::class.java, emptyMap())), s_2.h(Color::class.java, true, null), 0, instance, false, true, false),
            k_2("activeTrackColor", t_2.PUBLIC, arrayOf(f_2(Field::class.java, emptyMap())), s_2.h(Color::class.java, true, null), 1, instance, false, true, false),
            k_2("inactiveTrackColor", t_2.PUBLIC, arrayOf(f_2(Field::class.java, emptyMap())), s_2.h(Color::class.java, true, null), 2, instance, false, true, false),
            k_2("activeTickColor", t_2.PUBLIC, arrayOf(f_2(Field::class.java, emptyMap())), s_2.h(Color::class.java, true, null), 3, instance, false, true, false),
            k_2("inactiveTickColor", t_2.PUBLIC, arrayOf(f_2(Field::class.java, emptyMap())), s_2.h(Color::class.java, true, null), 4, instance, false, true, false),
            k_2("bufferedTrackColor", t_2.PUBLIC, arrayOf(f_2(Field::class.java, emptyMap())), s_2.h(Color::class.java, true, null), 5, instance, false, true, false)
          ),
          g_2.c,
          null
        )
      }
    }
  }
}
