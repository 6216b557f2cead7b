package com.tcs.xlsa.request;

/**
 * Signals to stop generic request manager
 */
class StopSignal {
}
