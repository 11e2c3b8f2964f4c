// Stand-in for a Google Play services internal (obfuscated, no served artifact names it), a fragment of an outside library; only what the project calls.
package app.apiclient;

import app.outcome.Outcome;

public interface ResultConsumer {
    void accept(Outcome outcome);
}
