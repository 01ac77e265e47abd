/*
 * Holds one named flag and its boolean value, compared and hashed by both fields.
 */
package gatekeeper

data class GateKeeper(val name: String, val value: Boolean)
