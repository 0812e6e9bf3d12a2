/*
 * Declares an empty final class with no fields or methods.
 */
package com.prirovio.android.expert.util;

public final class VersionUtil$$ExternalSyntheticApiModelOutline0 {
}
