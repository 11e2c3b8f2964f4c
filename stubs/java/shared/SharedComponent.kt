// Stand-in for a Play-services shared component (library code, not served).
package shared

interface SharedComponent
