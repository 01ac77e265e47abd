package mask

/**
 * A text mask given by its format, such as "[000]-[000]"; MaskAffinity pairs one with its affinity.
 */
class Mask(val format: String)
