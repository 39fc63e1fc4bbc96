// Stand-in for the introspection runtime that the records were generated against; no registry
// serves it. PropertyAccessor reads (get) and writes (set) a property of target by its
// index.
package introspection

interface PropertyAccessor {
  fun get(target: Any?, index: Int): Any?

  fun set(target: Any?, index: Int, value: Any?)
}
