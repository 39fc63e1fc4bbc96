// Stand-in for the introspection runtime that the records were generated against; no registry
// serves it. s_2 describes a property's type: the class it stands for, whether it may be null,
// and, for a nested record, that record's introspection data.
package Bf

class s_2(val type: Class<*>, val isNullable: Boolean, val introspectionData: i_2?) {
  companion object {
    val b = s_2(Int::class.java, false, null)
    val d = s_2(Long::class.java, false, null)
    val f = s_2(Float::class.java, false, null)
    val k = s_2(Double::class.javaObjectType, true, null)
    val l = s_2(String::class.java, false, null)
    val m = s_2(String::class.java, true, null)

    fun h(type: Class<*>, isNullable: Boolean, introspectionData: i_2?) = s_2(type, isNullable, introspectionData)
  }
}
