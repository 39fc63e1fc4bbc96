// Stand-in for the introspection runtime that the records were generated against; no registry
// serves it. ClassKind is the kind of an introspected declaration; CLASS is a plain class.
package introspection

enum class ClassKind { CLASS }
