// Replacement for the screen-recording SDK's metric base (com.cyvazo.sdk, served by no registry).
package com.cyvazo.sdk.metrics.model.base

import com.cyvazo.sdk.metrics.annotation.MetricType

/** A named value that grows by [increment]; [dependsOn] names the metrics it is derived from. */
abstract class Metric<T>(
    val name: String,
    var value: T,
    val type: MetricType,
    val dependsOn: List<String>?
) {
    abstract fun increment(incrementBy: T)
}
