/*
 * Declares an event class with no fields or behaviour, usable as a marker that carries no payload.
 */
package app.event;

public class EmptyEvent {
}
