package com.renterex.booking.data.repository

import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards every emitted result to the enclosing flow's collector.
 */
internal class ResultForwardingCollector<T>(
    private val collector: FlowCollector<Result<T>>
) : FlowCollector<Result<T>> {
    /**
     * Passes each result through unchanged and in order, without buffering.
     */
    override suspend fun emit(value: Result<T>) {
        collector.emit(value)
    }
}
