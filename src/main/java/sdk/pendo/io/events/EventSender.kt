package sdk.pendo.io.events

import sdk.pendo.io.eventmodels.Event
import sdk.pendo.io.eventmodels.EventEnvelope
import sdk.pendo.io.eventmodels.SessionDataResult
import sdk.pendo.io.models.SessionData

/** Sends events, event envelopes and session data. */
interface EventSender {
    /**
     * sends an event envelope
     *
     * @param envelope the [EventEnvelope] object to be dispatched
     */
    suspend fun sendEnvelope(envelope: EventEnvelope)

    /**
     * sends a list of events
     *
     * @param eventList the [Event] objects to be dispatched
     */
    suspend fun sendEvents(eventList: List<Event>)

    /**
     * sends session data
     *
     * @param sessionData the [SessionData] object containing data to be dispatched
     */
    suspend fun sendSessionData(sessionData: SessionData): SessionDataResult
}
