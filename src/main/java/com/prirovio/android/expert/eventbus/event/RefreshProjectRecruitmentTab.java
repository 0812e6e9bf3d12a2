package com.prirovio.android.expert.eventbus.event;

/**
 * Marker event with no fields; only its type is meaningful.
 */
public class RefreshProjectRecruitmentTab {
}
