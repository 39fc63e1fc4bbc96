// Stand-in for the introspection runtime that the records were generated against; no registry
// serves it. l_2 reads (a) and writes (b) a property of target by its index.
package Bf

interface l_2 {
  fun a(target: Any?, index: Int): Any?

  fun b(target: Any?, index: Int, value: Any?)
}
