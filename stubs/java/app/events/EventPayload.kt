// Stand-in for a payload handed to a task completion (outside-library fragment); only a type.
package app.events

interface EventPayload
