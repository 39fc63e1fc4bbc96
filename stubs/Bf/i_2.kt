// Stand-in for the introspection runtime that the records were generated against; no registry
// serves it. i_2 is a record's introspection data: its class, its annotations, its properties in
// index order, its kind, and the data of the class it extends, null where there is none.
package Bf

class i_2(
  val type: Class<*>,
  val annotations: Array<f_2>,
  val properties: Array<k_2>,
  val kind: g_2,
  val superclassData: i_2?
)
