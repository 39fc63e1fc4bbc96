// Stand-in for the introspection runtime that the records were generated against; no registry
// serves it. IntrospectionProvider is a type that hands out its own introspection data.
package introspection

interface IntrospectionProvider {
  val introspectionData: IntrospectionData
}
