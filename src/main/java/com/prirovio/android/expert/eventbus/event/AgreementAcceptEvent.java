/*
 * Empty event type: subscribers react to its class alone, since it holds no fields.
 */
package com.prirovio.android.expert.eventbus.event;

public class AgreementAcceptEvent {
}
