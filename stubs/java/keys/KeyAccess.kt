// Stand-in for Tink's SecretKeyAccess token (outside code, no served jar here).
package keys

class KeyAccess
