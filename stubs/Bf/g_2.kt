// Stand-in for the introspection runtime that the records were generated against; no registry
// serves it. g_2 is the kind of an introspected declaration; c is a plain class.
package Bf

enum class g_2 { c }
