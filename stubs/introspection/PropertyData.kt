// Stand-in for the introspection runtime that the records were generated against; no registry
// serves it. PropertyData describes one property: the host reads it through
// accessor.get(target, index) and writes it through accessor.set(target, index, value).
package introspection

class PropertyData(
  val name: String,
  val visibility: Visibility,
  val annotations: Array<AnnotationData>,
  val type: TypeData,
  val index: Int,
  val accessor: PropertyAccessor,
  val hasPublicSetter: Boolean,
  val hasPublicGetter: Boolean,
  val isLateinit: Boolean
)
