// Stand-in for the introspection runtime that the records were generated against; no registry
// serves it. f_2 describes one annotation: its class and its arguments by name.
package Bf

class f_2(val annotationClass: Class<*>, val arguments: Map<String, Any?>)
