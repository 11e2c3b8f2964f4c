// Stand-in for a scheduler service config, a fragment of an outside library that the project's InAppActionHandler holds.
package scheduling

open class ServiceConfig
