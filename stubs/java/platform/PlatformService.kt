// Stand-in for a Play-services platform service a component creates (library code, not served).
package platform

interface PlatformService
