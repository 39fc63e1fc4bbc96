// Stand-in for the introspection runtime that the records were generated against; no registry
// serves it. IntrospectionData is a record's introspection data: its class, its
// annotations, its properties in index order, its kind, and the data of the class it extends, null
// where there is none.
package introspection

class IntrospectionData(
  val type: Class<*>,
  val annotations: Array<AnnotationData>,
  val properties: Array<PropertyData>,
  val kind: ClassKind,
  val superclassData: IntrospectionData?
)
