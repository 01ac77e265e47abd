/*
 * Float metric whose increment adds the given amount to the current value held by the Metric base
 * class.
 */
package com.cyvazo.sdk.metrics.model.base

import com.cyvazo.sdk.metrics.annotation.MetricType

internal open class FloatMetric(
    name: String,
    initialValue: Float,
    type: MetricType,
    dependsOn: List<String>? = null
) : Metric<Float>(name, initialValue, type, dependsOn)
{

    override fun increment(incrementBy: Float) {
        this.value = incrementBy + this.value as Float
    }
}
