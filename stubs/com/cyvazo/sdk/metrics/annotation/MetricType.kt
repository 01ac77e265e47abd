// Replacement for the screen-recording SDK's metric kinds (com.cyvazo.sdk, served by no registry).
package com.cyvazo.sdk.metrics.annotation

/** Whether a metric counts events or adds up durations. */
enum class MetricType { COUNTER, DURATION }
