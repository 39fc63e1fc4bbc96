// Stand-in for the introspection runtime that the records were generated against; no registry
// serves it. AnnotationData describes one annotation: its class and its arguments by name.
package introspection

class AnnotationData(val annotationClass: Class<*>, val arguments: Map<String, Any?>)
