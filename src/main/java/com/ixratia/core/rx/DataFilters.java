package com.ixratia.core.rx;

import com.ixratia.a.rx.ResponseFilters;

/**
 * Same filters as {@link ResponseFilters}, under the name its callers use.
 */
public class DataFilters extends ResponseFilters {
}
