/*
 * Empty marker interface: it declares no methods for implementers.
 */
package com.prirovio.android.expert.std.adapter;

public interface IStandardAdapter {
}
