// Stand-in for a kotlinx.coroutines internal (outside library fragment under an invented name); only what the project calls.
package app.coroutine.internal;

/** A coroutine dispatcher. */
public class CampaignIdLogLambda {
}
