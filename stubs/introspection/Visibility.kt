// Stand-in for the introspection runtime that the records were generated against; no registry
// serves it. Visibility is a property's visibility.
package introspection

enum class Visibility { PUBLIC }
