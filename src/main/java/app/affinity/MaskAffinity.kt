package app.affinity

import mask.Mask

/**
 * Pairs a [mask] with its [affinity].
 */
data class MaskAffinity(val mask: Mask, val affinity: Int)
