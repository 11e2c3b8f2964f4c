package io.sentry.hints

/**
 * Stand-in for a Sentry hint marker: only what the project calls.
 */
interface h_2
