// Stand-in for Flutter's settings-channel config generation, a fragment of an outside library that the project's InAppActionHandler holds;
// only the members the project calls.
package configs

class ConfigGeneration(val generation: Int)
