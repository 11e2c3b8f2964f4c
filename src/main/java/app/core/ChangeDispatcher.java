/*
 * Abstract contract for subclasses: three boolean checks of a Query against a pair of Bounds,
 * Tickets or objects, plus setting a ticket's owner thread and a transfer between two tickets.
 */
package app.core;

import futures.Bound;
import futures.Query;
import futures.Ticket;

public abstract class ChangeDispatcher {
    public abstract boolean matchesKey(Query query, Bound bound, Bound bound2);

    public abstract boolean matchesRange(Query query, Ticket ticket, Ticket ticket2);

    public abstract boolean matchesValue(Query query, Object obj, Object obj2);

    public abstract void setOwner(Ticket ticket, Thread thread);

    public abstract void transfer(Ticket ticket, Ticket ticket2);
}
