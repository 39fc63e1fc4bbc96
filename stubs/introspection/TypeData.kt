// Stand-in for the introspection runtime that the records were generated against; no registry
// serves it. TypeData describes a property's type: the class it stands for, whether it may be
// null, and, for a nested record, that record's introspection data.
package introspection

class TypeData(val type: Class<*>, val isNullable: Boolean, val introspectionData: IntrospectionData?) {
  companion object {
    val INT = TypeData(Int::class.java, false, null)
    val LONG = TypeData(Long::class.java, false, null)
    val FLOAT = TypeData(Float::class.java, false, null)
    val NULLABLE_DOUBLE = TypeData(Double::class.javaObjectType, true, null)
    val STRING = TypeData(String::class.java, false, null)
    val NULLABLE_STRING = TypeData(String::class.java, true, null)

    fun of(type: Class<*>, isNullable: Boolean, introspectionData: IntrospectionData?) = TypeData(type, isNullable, introspectionData)
  }
}
