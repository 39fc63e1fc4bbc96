// Stand-in for the introspection runtime that the records were generated against; no registry
// serves it. t_2 is a property's visibility.
package Bf

enum class t_2 { PUBLIC }
