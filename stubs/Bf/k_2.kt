// Stand-in for the introspection runtime that the records were generated against; no registry
// serves it. k_2 describes one property: the host reads it through accessor.a(target, index) and
// writes it through accessor.b(target, index, value).
package Bf

class k_2(
  val name: String,
  val visibility: t_2,
  val annotations: Array<f_2>,
  val type: s_2,
  val index: Int,
  val accessor: l_2,
  val hasPublicSetter: Boolean,
  val hasPublicGetter: Boolean,
  val isLateinit: Boolean
)
