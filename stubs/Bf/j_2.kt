// Stand-in for the introspection runtime that the records were generated against; no registry
// serves it. j_2 is a type that hands out its own introspection data.
package Bf

interface j_2 {
  val introspectionData: i_2
}
